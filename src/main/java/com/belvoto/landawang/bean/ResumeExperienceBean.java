/*
 * Holds one experience entry as a set of strings, including the identifiers record_id, member_id
 * and resumes_id. Each field is read and written directly through its getter and setter with no
 * checks or conversion. toString renders the object as JSON through Gson, using the field names as
 * keys.
 */
package com.belvoto.landawang.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class ResumeExperienceBean implements Serializable{

	/**
	 * Fixed Java serialization version; Gson ignores static fields, so it is not part of the JSON.
	 */
	private static final long serialVersionUID = 1L;
	
	private String record_id;//经历表id
	private String member_id;
	private String resumes_id;
	private String tb_type; //经历类型
	private String tb_post;
	/**
	 * tb_post and tb_post_value are stored separately; setting one leaves the other unchanged.
	 */
	private String tb_post_value;
	private String tb_unitname;
	private String tb_unittype;
	private String tb_industry;  //从事行业
	private String tb_salary;//薪酬
	/**
	 * tb_salary and tb_salary_value are independent strings, neither computed from the other.
	 */
	private String tb_salary_value;//薪酬
	/**
	 * Start and end are free-form strings; nothing here parses them or checks that start comes
	 * before end.
	 */
	private String tb_startday;//开始时间
	private String tb_endday;//结束时间
	private String tb_txt;
	private String tb_addtime;
	
	public String getRecord_id() {
		return record_id;
	}
	public void setRecord_id(String record_id) {
		this.record_id = record_id;
	}
	public String getMember_id() {
		return member_id;
	}
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
	public String getResumes_id() {
		return resumes_id;
	}
	public void setResumes_id(String resumes_id) {
		this.resumes_id = resumes_id;
	}
	public String getTb_type() {
		return tb_type;
	}
	public void setTb_type(String tb_type) {
		this.tb_type = tb_type;
	}
	public String getTb_post() {
		return tb_post;
	}
	public void setTb_post(String tb_post) {
		this.tb_post = tb_post;
	}
	public String getTb_unitname() {
		return tb_unitname;
	}
	public void setTb_unitname(String tb_unitname) {
		this.tb_unitname = tb_unitname;
	}
	public String getTb_unittype() {
		return tb_unittype;
	}
	public void setTb_unittype(String tb_unittype) {
		this.tb_unittype = tb_unittype;
	}
	public String getTb_industry() {
		return tb_industry;
	}
	public void setTb_industry(String tb_industry) {
		this.tb_industry = tb_industry;
	}
	public String getTb_salary() {
		return tb_salary;
	}
	public void setTb_salary(String tb_salary) {
		this.tb_salary = tb_salary;
	}
	public String getTb_startday() {
		return tb_startday;
	}
	public void setTb_startday(String tb_startday) {
		this.tb_startday = tb_startday;
	}
	public String getTb_endday() {
		return tb_endday;
	}
	public void setTb_endday(String tb_endday) {
		this.tb_endday = tb_endday;
	}
	public String getTb_txt() {
		return tb_txt;
	}
	public void setTb_txt(String tb_txt) {
		this.tb_txt = tb_txt;
	}
	public String getTb_addtime() {
		return tb_addtime;
	}
	public void setTb_addtime(String tb_addtime) {
		this.tb_addtime = tb_addtime;
	}
	public String getTb_post_value() {
		return tb_post_value;
	}
	public void setTb_post_value(String tb_post_value) {
		this.tb_post_value = tb_post_value;
	}
	public String getTb_salary_value() {
		return tb_salary_value;
	}
	public void setTb_salary_value(String tb_salary_value) {
		this.tb_salary_value = tb_salary_value;
	}
	
	@Override  
    public String toString() {
		// A fresh Gson with default settings omits null fields, so an entry with only tb_type set
		// to "1" prints as {"tb_type":"1"}.
		return new Gson().toJson(this);
	}  
	
	
}
