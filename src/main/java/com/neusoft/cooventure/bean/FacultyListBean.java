package com.neusoft.cooventure.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable holder for a school's department list. A field the reply lacks stays null, so
 * callers must check for null.
 */
public class FacultyListBean implements Serializable {

	/**
	 * Keep this value fixed so that instances serialized earlier still deserialize.
	 */
	private static final long serialVersionUID = -8666800177273915228L;

	private ArrayList<FacultyInfoBean> department;
	private String schoolid;

	
	/**
	 * @return the department
	 */
	public ArrayList<FacultyInfoBean> getDepartment() {
		return department;
	}

	/**
	 * @param department the department to set
	 */
	public void setDepartment(ArrayList<FacultyInfoBean> department) {
		this.department = department;
	}

	/**
	 * @return the schoolid
	 */
	public String getSchoolid() {
		return schoolid;
	}

	/**
	 * @param schoolid the schoolid to set
	 */
	public void setSchoolid(String schoolid) {
		this.schoolid = schoolid;
	}

}
