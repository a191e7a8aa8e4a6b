package com.neusoft.cooventure.activity.login.model;

/**
 * The logged-in user, stored as Gson JSON by LoginModelSharePreference.
 */
public class LoginUserBean {

	private String key;
	private String userId;
	private String userName;
	private String userRealName;
	private String herderImageUrl;
	private String sexValue;// "0" 女, "1" 男
	private String userPhoneNumber;
	private String userSId;
	private String schoolName;
	private String schoolCode;
	private String facultyName;
	private String facultyCode;
	private String roleid;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserRealName() {
		return userRealName;
	}

	public void setUserRealName(String userRealName) {
		this.userRealName = userRealName;
	}

	public String getHerderImageUrl() {
		return herderImageUrl;
	}

	public void setHerderImageUrl(String herderImageUrl) {
		this.herderImageUrl = herderImageUrl;
	}

	public String getSexValue() {
		return sexValue;
	}

	public void setSexValue(String sexValue) {
		this.sexValue = sexValue;
	}

	public String getUserPhoneNumber() {
		return userPhoneNumber;
	}

	public void setUserPhoneNumber(String userPhoneNumber) {
		this.userPhoneNumber = userPhoneNumber;
	}

	public String getUserSId() {
		return userSId;
	}

	public void setUserSId(String userSId) {
		this.userSId = userSId;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getSchoolCode() {
		return schoolCode;
	}

	public void setSchoolCode(String schoolCode) {
		this.schoolCode = schoolCode;
	}

	public String getFacultyName() {
		return facultyName;
	}

	public void setFacultyName(String facultyName) {
		this.facultyName = facultyName;
	}

	public String getFacultyCode() {
		return facultyCode;
	}

	public void setFacultyCode(String facultyCode) {
		this.facultyCode = facultyCode;
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}
}
