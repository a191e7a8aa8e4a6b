package com.android.util.tools.example;

/**
 * Request body of TestExample's demo login.
 */
public class LoginToBean {
	private String login_name;
	private String password;

	public void setLogin_name(String login_name) {
		this.login_name = login_name;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
