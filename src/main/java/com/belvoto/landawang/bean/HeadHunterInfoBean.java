/*
 * Stores a recruitment adviser's profile: ids, name, contact, counts, rates, flags and feedback
 * timing as strings, plus a string array of good-at industries. Each field has a getter and a
 * setter, and toString dumps the non-null fields as JSON through Gson. Values are stored as given.
 * Counts such as op_num or interview_mon are never parsed or summed here.
 */
package com.belvoto.landawang.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class HeadHunterInfoBean implements Serializable{

	/**
	 * Kept at 1 so that serialized copies from before a field was added still load, with that
	 * field left null.
	 */
	private static final long serialVersionUID = 1L;

	/*
	 * "id":招聘顾问id 
	 "member_id":会员id 
	 "truename":顾问名 
	 "mobile":手机号 
	 "img":头像 
	 "onesay":一句话介绍自己 
	 "op_num":在招职位 
	 "follow_num":关注数 
	 "interview_mon":本月邀约面试 
	 "interview_all":累计邀约面试 
	 "feedback_time":反馈时间
	 "feedback_time_value":时间
	 "feedback_time_unit":时长单位
		"interview_rate":面试邀约率 
		"good_at":擅长行业
		"good_at_arr":擅长行业列表
		"integral":积分 
		"is_online":[ 0:不在线, 1:在线 ] 
		"is_show":[ 0:不显示, 1:显示 ] 
		
	 ***/
	
	private String id;
    private String member_id;
    private String truename;
    private String mobile;
    private String img;
    private String onesay;
    private String op_num;
    /**
     * Counts such as follow_num and interview_all are strings, so adding them concatenates text:
     * "3" + "4" gives "34". Parse them before doing arithmetic.
     */
    private String follow_num;
    private String interview_mon;
    private String interview_all;
    private String feedback_time;
    /**
     * interview_rate stays a string and is not computed from interview_mon or interview_all here.
     */
    private String interview_rate;
    /**
     * good_at and good_at_arr are filled separately. Setting the array does not rewrite the single
     * string, and setting the string does not change the array.
     */
    private String good_at;
    private String integral;
    /**
     * is_online and is_show hold their flags as text, so compare them with "1" as strings.
     */
    private String is_online;
    private String is_show;
    /**
     * feedback_time_value is a String here, unlike the int field of the same name in
     * CompanyInfoBean, so code that reads both must handle each type separately.
     */
    private String feedback_time_value;
    private String feedback_time_unit;
    private String[] good_at_arr;
    /**
     * Returns the held array itself, so changes made through it show up in this bean.
     */
    public String[] getGood_at_arr() {
		return good_at_arr;
	}

	/**
	 * Stores the caller's array reference without copying it, so later edits by the caller change
	 * this bean. Null is accepted.
	 */
	public void setGood_at_arr(String[] good_at_arr) {
		this.good_at_arr = good_at_arr;
	}
    

	/**
	 * Creates a new Gson on each call, uses field names as keys and omits nulls, so a null
	 * good_at_arr simply does not appear.
	 */
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMember_id() {
		return member_id;
	}
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
	public String getTruename() {
		return truename;
	}
	public void setTruename(String truename) {
		this.truename = truename;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getOnesay() {
		return onesay;
	}
	public void setOnesay(String onesay) {
		this.onesay = onesay;
	}
	public String getOp_num() {
		return op_num;
	}
	public void setOp_num(String op_num) {
		this.op_num = op_num;
	}
	public String getFollow_num() {
		return follow_num;
	}
	public void setFollow_num(String follow_num) {
		this.follow_num = follow_num;
	}
	public String getInterview_mon() {
		return interview_mon;
	}
	public void setInterview_mon(String interview_mon) {
		this.interview_mon = interview_mon;
	}
	public String getInterview_all() {
		return interview_all;
	}
	public void setInterview_all(String interview_all) {
		this.interview_all = interview_all;
	}
	public String getFeedback_time() {
		return feedback_time;
	}
	public void setFeedback_time(String feedback_time) {
		this.feedback_time = feedback_time;
	}
	public String getInterview_rate() {
		return interview_rate;
	}
	public void setInterview_rate(String interview_rate) {
		this.interview_rate = interview_rate;
	}
	public String getGood_at() {
		return good_at;
	}
	public void setGood_at(String good_at) {
		this.good_at = good_at;
	}
	public String getIntegral() {
		return integral;
	}
	public void setIntegral(String integral) {
		this.integral = integral;
	}
	public String getIs_online() {
		return is_online;
	}
	public void setIs_online(String is_online) {
		this.is_online = is_online;
	}
	public String getIs_show() {
		return is_show;
	}
	public void setIs_show(String is_show) {
		this.is_show = is_show;
	}
	public String getFeedback_time_value() {
		return feedback_time_value;
	}
	public void setFeedback_time_value(String feedback_time_value) {
		this.feedback_time_value = feedback_time_value;
	}
	public String getFeedback_time_unit() {
		return feedback_time_unit;
	}
	public void setFeedback_time_unit(String feedback_time_unit) {
		this.feedback_time_unit = feedback_time_unit;
	}
	
	
 
    
}
