package com.neusoft.cooventure.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable wrapper for a school list. getSchool returns null when the reply has no school list.
 */
public class SchoolListBean implements Serializable {

	private static final long serialVersionUID = 8667417678658531278L;

	private ArrayList<SchoolInfoBean> school;

	/**
	 * @return the school
	 */
	public ArrayList<SchoolInfoBean> getSchool() {
		return school;
	}

	/**
	 * @param school
	 *            the school to set
	 */
	public void setSchool(ArrayList<SchoolInfoBean> school) {
		this.school = school;
	}

}
