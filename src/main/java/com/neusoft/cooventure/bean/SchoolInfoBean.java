package com.neusoft.cooventure.bean;

import java.io.Serializable;

/**
 * One school of the school list: {"id":..,"name":..}.
 */
public class SchoolInfoBean implements Serializable {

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
