/*
 * A flat, Serializable container for many kinds of reply records, with fields for user profiles,
 * notices, news items and activities side by side, all held as Strings. It extends BaseBean, and
 * each accessor only reads or writes its own field. No getter converts, checks or defaults a
 * value, so any field that was never set reads as null. Any record type uses just a subset of the
 * fields, and the rest stay null.
 */
package com.neusoft.cooventure.bean;

import com.neusoft.cooventure.fragment.base.BaseBean;

import java.io.Serializable;

public class ResultBean extends BaseBean implements Serializable {
	/**
	 * Keeping this constant fixed lets objects that were serialized earlier still deserialize
	 * after recompiling; changing it makes Java reject those older serialized forms.
	 */
	private static final long serialVersionUID = 8485992692495348440L;

	/**
	 * These identity fields are independent of one another; for example, setting id leaves userid
	 * untouched, and each must be set on its own.
	 */
	private String id;
	private String userName;
	private String userType;
	private String userRealName;
	private String userPath;

	private String gender;
	/**
	 * herderImageUrl and imageUrl are separate fields, so filling one does not fill the other.
	 */
	private String herderImageUrl;
	private String birthday;
	private String email;
	private String identifyCard;
	private String authentication;
	private String studentno;
	private String entryYear;
	private String originCanal;
	private String originCanalid;
	private String major;
	private String politicalStatusCode;
	private String partid;
	private String phoneNumber;
	private String departmentName;
	private String departmentid;
	/**
	 * The notice fields are plain Strings; readFlag and noticeType come back exactly as they were
	 * set, so callers compare them as text.
	 */
	private String noticeType;
	private String noticeSrc;
	private String noticeTitle;
	private String noticeDetail;
	/**
	 * Numbers are kept as text. For example, count "12" must be turned into a number by the caller
	 * with Integer.parseInt("12"), which gives 12. If count is null, parseInt throws
	 * NumberFormatException.
	 */
	private String count;
	private String readFlag;
	private String userid;
	private String createtime;
	private String areaName;
	private String newsType;
	private String newsTitle;
	/**
	 * newsTitleLength is a String in its own right and is not worked out from newsTitle; changing
	 * newsTitle does not update it.
	 */
	private String newsTitleLength;
	private String releaseTime;
	private String imageUrl;
	private String partName;
	private String roleid;
	private String community;
	private String activationFlag;
	private String areaid;
	private String educationalSystem;
	private String studentSourceCode;
	private String intendedDate;
	private String graduationDate;
	private String nationCode;
	private String positionalTitle;
	private String administrativeRankings;
	private String schoolid;
	/**
	 * department, departmentName and departmentid are three separate fields, and none is derived
	 * from another.
	 */
	private String department;
	private String activityTitle;
	private String userCount;
	/**
	 * Times such as holdStartTime and releaseTime are stored as raw text in whatever format they
	 * were set with; nothing here parses them.
	 */
	private String holdStartTime;
	private String activityPlace;
	/**
	 * activitySeq is a String, so sorting by it compares text: "10" comes before "9" because '1'
	 * is less than '9'.
	 */
	private String activitySeq;
	private String activityStatus;
	private String applyStatus;
	/**
	 * whetherCheckin, activityStatus and applyStatus hold status values as text exactly as they
	 * were supplied.
	 */
	private String whetherCheckin;

	public String getActivitySeq() {
		return activitySeq;
	}

	public void setActivitySeq(String activitySeq) {
		this.activitySeq = activitySeq;
	}

	public String getActivityTitle() {
		return activityTitle;
	}

	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
	}

	public String getHoldStartTime() {
		return holdStartTime;
	}

	public void setHoldStartTime(String holdStartTime) {
		this.holdStartTime = holdStartTime;
	}

	public String getActivityPlace() {
		return activityPlace;
	}

	public void setActivityPlace(String activityPlace) {
		this.activityPlace = activityPlace;
	}

	public String getPartid() {
		return partid;
	}

	public void setPartid(String partid) {
		this.partid = partid;
	}

	public String getUserCount() {
		return userCount;
	}

	public void setUserCount(String userCount) {
		this.userCount = userCount;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getActivityStatus() {
		return activityStatus;
	}

	public void setActivityStatus(String activityStatus) {
		this.activityStatus = activityStatus;
	}

	public String getApplyStatus() {
		return applyStatus;
	}

	public void setApplyStatus(String applyStatus) {
		this.applyStatus = applyStatus;
	}

	public String getPartName() {
		return partName;
	}

	public void setPartName(String partName) {
		this.partName = partName;
	}

	public String getNewsType() {
		return newsType;
	}

	public void setNewsType(String newsType) {
		this.newsType = newsType;
	}

	public String getNewsTitle() {
		return newsTitle;
	}

	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}

	/**
	 * @return the schoolid
	 */
	public String getSchoolid() {
		return schoolid;
	}

	/**
	 * @param schoolid
	 *            the schoolid to set
	 */
	public void setSchoolid(String schoolid) {
		this.schoolid = schoolid;
	}

	public String getNewsTitleLength() {
		return newsTitleLength;
	}

	public void setNewsTitleLength(String newsTitleLength) {
		this.newsTitleLength = newsTitleLength;
	}

	public String getReleaseTime() {
		return releaseTime;
	}

	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getNoticeType() {
		return noticeType;
	}

	public void setNoticeType(String noticeType) {
		this.noticeType = noticeType;
	}

	public String getNoticeSrc() {
		return noticeSrc;
	}

	public void setNoticeSrc(String noticeSrc) {
		this.noticeSrc = noticeSrc;
	}

	public String getNoticeTitle() {
		return noticeTitle;
	}

	public void setNoticeTitle(String noticeTitle) {
		this.noticeTitle = noticeTitle;
	}

	public String getNoticeDetail() {
		return noticeDetail;
	}

	public void setNoticeDetail(String noticeDetail) {
		this.noticeDetail = noticeDetail;
	}

	public String getReadFlag() {
		return readFlag;
	}

	public void setReadFlag(String readFlag) {
		this.readFlag = readFlag;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getHerderImageUrl() {
		return herderImageUrl;
	}

	public void setHerderImageUrl(String herderImageUrl) {
		this.herderImageUrl = herderImageUrl;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getIdentifyCard() {
		return identifyCard;
	}

	public void setIdentifyCard(String identifyCard) {
		this.identifyCard = identifyCard;
	}

	public String getAuthentication() {
		return authentication;
	}

	public void setAuthentication(String authentication) {
		this.authentication = authentication;
	}

	public String getStudentno() {
		return studentno;
	}

	public void setStudentno(String studentno) {
		this.studentno = studentno;
	}

	public String getEntryYear() {
		return entryYear;
	}

	public void setEntryYear(String entryYear) {
		this.entryYear = entryYear;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getDepartmentid() {
		return departmentid;
	}

	public void setDepartmentid(String departmentid) {
		this.departmentid = departmentid;
	}

	public String getOriginCanalid() {
		return originCanalid;
	}

	public void setOriginCanalid(String originCanalid) {
		this.originCanalid = originCanalid;
	}

	public String getOriginCanal() {
		return originCanal;
	}

	public void setOriginCanal(String originCanal) {
		this.originCanal = originCanal;
	}

	public String getActivationFlag() {
		return activationFlag;
	}

	public void setActivationFlag(String activationFlag) {
		this.activationFlag = activationFlag;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public String getCommunity() {
		return community;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	public String getEducationalSystem() {
		return educationalSystem;
	}

	public void setEducationalSystem(String educationalSystem) {
		this.educationalSystem = educationalSystem;
	}

	public String getStudentSourceCode() {
		return studentSourceCode;
	}

	public void setStudentSourceCode(String studentSourceCode) {
		this.studentSourceCode = studentSourceCode;
	}

	public String getIntendedDate() {
		return intendedDate;
	}

	public void setIntendedDate(String intendedDate) {
		this.intendedDate = intendedDate;
	}

	public String getGraduationDate() {
		return graduationDate;
	}

	public void setGraduationDate(String graduationDate) {
		this.graduationDate = graduationDate;
	}

	public String getNationCode() {
		return nationCode;
	}

	public void setNationCode(String nationCode) {
		this.nationCode = nationCode;
	}

	public String getPoliticalStatusCode() {
		return politicalStatusCode;
	}

	public void setPoliticalStatusCode(String politicalStatusCode) {
		this.politicalStatusCode = politicalStatusCode;
	}

	public String getPositionalTitle() {
		return positionalTitle;
	}

	public void setPositionalTitle(String positionalTitle) {
		this.positionalTitle = positionalTitle;
	}

	public String getAdministrativeRankings() {
		return administrativeRankings;
	}

	public void setAdministrativeRankings(String administrativeRankings) {
		this.administrativeRankings = administrativeRankings;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	/**
	 * Returns the raw text or null, with no default such as "0" supplied for a missing value.
	 */
	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	/**
	 * userPath is returned as stored, and nothing here links it to id or userName.
	 */
	public String getUserPath() {
		return userPath;
	}

	public void setUserPath(String userPath) {
		this.userPath = userPath;
	}

	/**
	 * @return the whetherCheckin
	 */
	public String getWhetherCheckin() {
		// Returns null unless setWhetherCheckin has been called on this instance.
		return whetherCheckin;
	}

	/**
	 * @param whetherCheckin
	 *            the whetherCheckin to set
	 */
	public void setWhetherCheckin(String whetherCheckin) {
		this.whetherCheckin = whetherCheckin;
	}

}
