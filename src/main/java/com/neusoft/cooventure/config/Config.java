/*
 * Holds the server endpoint addresses the app calls, each built by appending a fixed path to
 * TESTURL. TESTURL comes from the cooventure.server system property and falls back to the built-in
 * address when that property is not set. Every field is public static and not final. The endpoint
 * strings are joined only once, when the class is first initialized.
 */
package com.neusoft.cooventure.config;

public class Config {

	// 正式域名
	public static String TESTURL = System.getProperty("cooventure.server", "https://www.service.example");
	public static String BASEURL = "";
	// 测试域名
	 public static String TESTURL1 = "https://test.service.example";

	public static String RECOMMEND_SCHOOL =  TESTURL
			+ "/hs/commondata/school/recommendSchool.jsp";// 获取推荐学校
	/**
	 * Ends in a query key with an empty value, so the caller appends the school name directly
	 * after the equals sign to form the full request address.
	 */
	public static String SCHOOL_CONFIG = TESTURL
			+ "/hs/commondata/school/schoolData.jsp?schoolName=";// 获取学校数据
	/**
	 * Ends in a slash, so the caller appends the rest of the path after it.
	 */
	public static String FACULTY_CONFIG = TESTURL
			+ "/hs/commondata/school/department/";// 获取学院
	public static String LOGIN_CONFIG = TESTURL
			+ "/api/mobileCommon_mobile_login.shtml";// 登陆
	public static String REGISTER_CONFIG = TESTURL
			+ "/api/mobileCommon_mobile_register.shtml";// 注册
	public static String AUTHCODE_CONFIG = TESTURL
			+ "/api/mobileCommon_mobile_sms_code.shtml";// 获取验证码
	public static String RESETPASS_CONFIG = TESTURL
			+ "/api/mobileUser_mobile_pwd_reset.shtml";// 重置密码
	public static String PERFECTINFO_CONFIG = TESTURL
			+ "/api/mobileUser_mobile_register_finishInfo.shtml";// 完善用户信息
	public static String USERINFO_CONFIG = TESTURL
			+ "/api/mobileUser_mobile_personal.shtml";// 获取用户信息
	public static String RESETUSERINFO_CONFIG = TESTURL
			+ "/api/mobileUser_mobile_upd_userData.shtml";// 重置用户信息
	public static String RESETPHONENUM_CONFIG = TESTURL
			+ "/api/mobileUser_mobile_upd_phone.shtml";// 重置手机号
	public static String FORGETPASS_CONFIG =  TESTURL
			+ "/api/mobileCommon_mobile_remember.shtml";// 忘记密码
	public static String UNREAD_CONFIG = TESTURL
			+ "/api/mobileMessage_mobile_unread_num.shtml";// 获取未读消息个数
	public static String MESSAGELIST_CONFIG = TESTURL
			+ "/api/mobileMessage_mobile_query_readlist.shtml";// 消息列表
	public static String NOTICELIST_CONFIG = TESTURL
			+ "/api/mobileMessage_mobile_news.shtml";// 通知列表
	/**
	 * Like EXERCISE_DETAIL_CONFIG, this needs the id appended after the trailing equals sign.
	 */
	public static String NOTICEDETAIL_CONFIG = TESTURL
			+ "/gw/news_query_content.shtml?newsid=";// 通知详情
	public static String ACTIVATE_CONFIG = TESTURL
			+ "/api/mobileUser_mobile_activation.shtml";// 用户激活
	public static String EXERCISE_CONFIG = TESTURL
			+ "/api/mobileActivity_mobile_activity.shtml";// 活动列表
	public static String EXERCISE_DETAIL_CONFIG = TESTURL
			+ "/api/mobileActivity_mobile_activity_detailHtml.shtml?activityid=";// 活动详情
	public static String CHECKEXERCISEDETAIL = TESTURL
			+ "/api/mobileActivity_mobile_activityDetail.shtml";// 活动详情(包含状态)
	public static String MESSAGE_DETAIL_CONFIG = TESTURL
			+ "/api/mobileMessage_mobile_message_detail.shtml";// 消息详情，包括公告
	public static String MYEXERCISE_CONFIG = TESTURL
			+ "/api/mobileActivity_mobile_activity_list.shtml";// 已报名活动列表
	public static String APPLY_CONFIG = TESTURL
			+ "/api/mobileActivity_mobile_activity_sign_up.shtml";// 报名
	public static String SIGNIN_CONFIG =  TESTURL
			+ "/api/mobileActivity_mobile_activity_sign.shtml";// 签到
	public static String UPLOADIMG_CONFIG =  TESTURL
			+ "/api/mobileUser_upd_header.shtml";// 头像上传
	public static String UPDATA_CONFIG = TESTURL
			+ "/hs/commondata/mobile/android_start_config.jsp";// 获取启动配置

}
