package com.neusoft.cooventure.fragment.base;

import com.neusoft.cooventure.bean.ResultBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply envelope of every service call; the start config fills the update fields.
 */
public class BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	// "1" 成功, "0" 失败
	private String resultCode;
	private String errorCode;
	private String resultMsg;
	// 签名密钥
	private String key;
	// 总页数
	private String pageCount;
	private ArrayList<ResultBean> resultBeans;
	// 版本号
	private String version_num;
	private String version_num_fragments;
	// "0" 强制更新
	private String force_upd_flag;
	// Base64 编码
	private String upd_title;
	private String upd_content;
	private String update_url;

	public String getResultCode() {
		return resultCode;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public String getKey() {
		return key;
	}

	public String getPageCount() {
		return pageCount;
	}

	public ArrayList<ResultBean> getResultBeans() {
		return resultBeans;
	}

	public String getVersion_num() {
		return version_num;
	}

	public String getVersion_num_fragments() {
		return version_num_fragments;
	}

	public String getForce_upd_flag() {
		return force_upd_flag;
	}

	public String getUpd_title() {
		return upd_title;
	}

	public String getUpd_content() {
		return upd_content;
	}

	public String getUpdate_url() {
		return update_url;
	}
}
