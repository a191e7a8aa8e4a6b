package com.neusoft.cooventure.bean;

import java.io.Serializable;

/**
 * One department of a school: {"id":..,"name":..}.
 */
public class FacultyInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
