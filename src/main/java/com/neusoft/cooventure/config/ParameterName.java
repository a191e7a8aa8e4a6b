/*
 * Shared constants that serve as request parameter names, intent extra keys, server code values
 * and int codes. ApplyDialogActivity reads its result bean from the intent under _RESULTBEAN. It
 * treats a result code equal to _RESULTCODE, the string "1", as success. Most fields are public
 * static but not final, so any code can reassign them. Every int field is final.
 */
package com.neusoft.cooventure.config;

public class ParameterName {

	// 返回结果
	public static String _RESULTCODE = "1";
	public static String _RESULTBEAN = "resultBean";

	// 选择学校标识位
	public static final int CHOOSE_SCHOOLS = 10;
	// 选择学校附带参数名称，示例：湖南农业大学
	public static String SCHOOLCODE = "schoolCode";

	// 选择学校界面跳转学校信息界面，指定学校返回参数名称，示例：湖南农业大学
	public static final String SCHOOLNAME = "SchoolName";

	// 选择学校界面跳转学院信息界面，携带学院名称，示例：计算机学院
	public static String FACULTYINFO = "facultyInfo";
	/**
	 * Kept distinct from CHOOSE_SCHOOLS (10) and RENAME (20). Int codes that must be told apart by
	 * comparison need different values.
	 */
	public static final int CHOOSE_FACULTY = 11;

	// 选择学院界面返回参数名称，示例：计算机学院
	public static String FACULTYNAME = "facultyName";
	// 选择学院界面返回参数值，示例：33
	public static String FACULTYCODE = "facultyCode";

	// 登录方式LOGINTYPE=用户名/手机号 对应值=2/1
	public static String LOGINTYPE = "loginType";
	/**
	 * These are strings, so compare them with equals. A value other than "1" or "2" matches
	 * neither constant.
	 */
	public static String STUDENTNUM_LOGIN = "2";
	public static String PHONENUM_LOGIN = "1";
	// 手机号参数
	public static String USER_PHONENUMBER = "user.phoneNumber";
	// 服务端验证码返回键 示例：AJWDA
	public static String KEY = "Key";
	// 用户/学生角色ID 对应值=3/5
	public static String STUDENTROLEID = "3";
	/**
	 * Role ids are strings like the other server codes, so "3" and the int 3 do not compare equal.
	 */
	public static String IDENTITYROLEID = "5";
	/**
	 * 用户信息参数
	 */
	// 验证码
	public static String USER_RANDCODE = "user.randCode";
	// 确认密码
	public static String USER_REPASSWORD = "user.repassword";
	// 用户名
	public static String USER_USERNAME = "user.userName";
	// 登陆密码
	public static String USER_LOGINPASSWORD = "user.loginPassword";
	// 角色ID
	public static String USER_ROLEID = "user.roleid";
	// 昵称
	public static String USER_USERREALNAME = "user.userRealName";
	// 性别
	public static String USER_GENDER = "user.gender";
	//学校代码
	public static String USER_AREAID="user.areaid";
	//学院ID
	public static String USER_DEPARTMENTID="user.departmentid";
	//头像URL
	public static String USER_HERDERIMAGEURL="user.herderImageUrl";
	//学号
	public static String USER_STUDENTNO="user.studentno";
	// 签名标识
	public static String SIGNATURE = "signature";

	/**
	 * 登录记录参数
	 */
	public static String USERLOGINRECORD_APP_VERSION = "userLoginRecord.app_version";
	/**
	 * Every login-record key shares the userLoginRecord. prefix, just as the user fields share
	 * user., so a change to the prefix has to be made across the whole group.
	 */
	public static String USERLOGINRECORD_APP_CODE = "userLoginRecord.app_code";
	public static String USERLOGINRECORD_PHONE_SYSTEM_VERSION = "userLoginRecord.phone_system_version";
	public static String USERLOGINRECORD_PHONE_IMEI = "userLoginRecord.phone_imei";
	public static String USERLOGINRECORD_PHONE_IMSI = "userLoginRecord.phone_imsi";
	public static String USERLOGINRECORD_DEVICEID = "userLoginRecord.deviceid";
	public static String USERLOGINRECORD_PHONE_MODEL = "userLoginRecord.phone_model";
	public static String USERLOGINRECORD_SCREEN_WIDTH = "userLoginRecord.screen_width";
	public static String USERLOGINRECORD_SCREEN_HEIGHT = "userLoginRecord.screen_height";
	
	
	//区分获取验证码的接口
	//基本码
	public static String BASECODE="baseCode";
	//验证码类型
	public static String CODETYPE="codeType";
	//注册手机号
	public static String REGISTERCODETYPE="100";
	//更改手机号
	public static String RESETPHONENUM="200";
	//忘记密码
	public static String FORGETPASS="300";
	//手机激活
	public static String PHONENUMACTIVATE="400";
	

	// 身份修改字段
	// 用户ID
	public static String USER_ID = "user.id";
	// 用户获取ID
	public static final String USERID = "userId";

	// 头像
	public static final String ALTERHEAD = "alterHead";
	/**
	 * ALTERHEADCODE and ALTERPHONENUMCODE (100 and 101) pair with their string keys in the same
	 * key-plus-code pattern as RENAME and RENAMEVALUE below.
	 */
	public static final int ALTERHEADCODE = 100;
	//手机号
	public static final String ALTERPHONENUM ="alter_phone";
	public static final int ALTERPHONENUMCODE = 101;
	//性别
	public static final String ALTERSEX="alterSex";
	/**
	 * Its value 0 equals REQUEST_CODE_SCAN, so the two cannot be told apart by number alone
	 * wherever both reach one result handler.
	 */
	public static final int ALTERSEXCODE = 0;
	

	// 更新字段UPDTYPE＝100，为检查更新,UPDTYPE=200，为设置中检查更新
	public static String UPDTYPE = "updType";
	/**
	 * The same strings "100" and "200" also appear as REGISTERCODETYPE/RESETPHONENUM and
	 * EXERCISE_APPLY/EXERCISE_SIGNIN, so their meaning depends on the key they are sent under.
	 */
	public static String UPDTYPE_CHECK = "100";
	public static String UPDTYPE_ALTER = "200";
	
	
	/*重命名Key*/
	public static final String RENAMEVALUE="reName_value";
	public static final int RENAME=20;

	// 消息详情字段，包含 公告字段
	/**
	 * 消息类型
	 */
	// 公告
	public static String NOTICETYPE = "noticeType";
	/**
	 * Note that NOTICEID is "noticeId" while MESSAGEID below is "noticeid". The two keys differ
	 * only in case and are distinct.
	 */
	public static String NOTICETYPE_VALUE = "900";
	// 公告ID
	public static String NOTICEID = "noticeId";
	/**
	 * 公告字段
	 * 
	 */
	// 消息ID
	public static String MESSAGEID = "noticeid";
	// 综合字段公告标题
	public static String NOTICETITLE = "noticeTitle";
	/** 公告列表 */
	// 页数标识位
	public static String PAGENUM = "pagenum";

	/** 活动列表传值 ***/
	// 实体类
	public static String EXERCISEBEAN = "exerciseBean";
	// 活动报名参数
	public static String EXERCISE_APPLY = "100";
	// 活动签到参数
	public static String EXERCISE_SIGNIN = "200";
	// 活动ID
	public static String ACTIVITYID = "activityid";

	// 通知或公告Url跳转通用变量
	public static String ACTIVITYURL = "activityUrl";
	// 通知或公告处理类型
	public static String DEALTYPE = "dealType";
	// 界面标题
	public static String FLAG = "flag";
	
	/**
	 * The key strings differ from the field names ("codedContent", not "decoded..."), so readers
	 * and writers of these extras must share the constants rather than retype the text.
	 */
	public static final String DECODED_CONTENT_KEY = "codedContent";
	public static final String DECODED_BITMAP_KEY = "codedBitmap";
	public static final int REQUEST_CODE_SCAN = 0;

}
