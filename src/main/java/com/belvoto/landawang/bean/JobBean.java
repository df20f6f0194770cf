/*
 * Holds one job posting as a flat set of string fields plus one list. Every field is read and
 * written only through plain getters and setters, with no validation or conversion. toString turns
 * the whole object into JSON through Gson, so each instance field name becomes a JSON key exactly
 * as spelled. The class is Serializable, so it can also travel by Java serialization as long as
 * the list it holds is serializable. Nothing links related fields: each setter stores its value as
 * given and never touches a partner field.
 */
package com.belvoto.landawang.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class JobBean implements Serializable {

	/**
	 * Fixed serialization version for Java serialization; Gson skips static fields, so this never
	 * appears in the toString output.
	 */
	private static final long serialVersionUID = 1L;

	private String tb_address;    //工作地点
	private String tb_description;//职位描述
	/**
	 * Dates and times here, like tb_edittime, tb_uptime and tb_uptime_value below, are plain
	 * strings stored and serialized verbatim with no parsing, so their format is whatever the
	 * caller supplied.
	 */
	private String tb_enddate;    //截至日期
	private String tb_city;       //市
	private String tb_edittime;   //修改时间
	
	/**
	 * Each *_value field has a plain field of the same stem, such as tb_degree, tb_jobtype or
	 * tb_workyear; the two are set separately and neither is derived from the other here.
	 */
	private String tb_degree_value;
	private String tb_jobtype_value;
	private String tb_workyear_value;
	private String tb_name;
	private String tb_status;
	private String tb_lc_id;
	/**
	 * Salary bounds are text, so any comparison or arithmetic needs parsing by the caller; the
	 * setters accept any string or null and do not check start against end.
	 */
	private String tb_salary_start;
	private String tb_salary_end;
	/**
	 * openings_no and openings_id are separate fields with separate setters; setting one leaves
	 * the other as it was.
	 */
	private String openings_no;
	
	private String tb_degree;
	private String district; //区/县
	private String tb_jobtype;
	private String tb_jobtype_two;
	private String com_fullname; //分公司名字
	private String tb_worknature;
	private String company_size;//  公司大小
	
	private String tb_comment;
	private String tb_audit;
	private String tb_type;
	private String tb_title;
	/**
	 * Counts and flags such as tb_worknum, tb_view, tb_good and tb_audit are held as strings, so
	 * Gson writes them as quoted JSON strings, not numbers.
	 */
	private String tb_worknum;
	private String tb_view;
	/**
	 * tb_welfare and tb_welfare_arr are independent; filling the list does not fill this string,
	 * nor the reverse.
	 */
	private String tb_welfare;
	private String tb_good;
	private String tb_uptime;
	private String tb_salary;
	private String member_id;
	private String tb_workyear;
	private String openings_id;
	
	/**
	 * company_name, com_fullname and company_abbreviation are three unrelated fields as far as
	 * this class goes; each must be set on its own.
	 */
	private String company_name; //父公司名字
	private String tb_address_value; //工作地点
	private String tb_uptime_value; //刷新日期
	private String tb_jobtype_two_value; //具体职位
	private String tb_worknature_value;  //工作类型
	private String company_abbreviation; //公司简称
	
	/**
	 * The only non-string field; Java serialization of the bean fails unless the List assigned
	 * here is a serializable implementation such as ArrayList, and Gson writes it as a JSON array.
	 */
	private List<String> tb_welfare_arr; //福利


	@Override  
    public String toString() {
		// A new Gson is built on each call; with default settings null fields are left out, so a
		// bean with only tb_name set to "Clerk" prints as {"tb_name":"Clerk"}.
		return new Gson().toJson(this);
	}  
	
	public String getOpenings_id() {
		return openings_id;
	}

	public void setOpenings_id(String openings_id) {
		this.openings_id = openings_id;
	}
	
	public String getOpenings_no() {
		return openings_no;
	}

	public void setOpenings_no(String openings_no) {
		this.openings_no = openings_no;
	}
	
	
	public String getTb_lc_id() {
		return tb_lc_id;
	}

	public void setTb_lc_id(String tb_lc_id) {
		this.tb_lc_id = tb_lc_id;
	}

	public String getTb_name() {
		return tb_name;
	}

	public void setTb_name(String tb_name) {
		this.tb_name = tb_name;
	}
	
	public String getTb_type() {
		return tb_type;
	}

	public void setTb_type(String tb_type) {
		this.tb_type = tb_type;
	}
	

	public String getTb_title() {
		return tb_title;
	}

	public void setTb_title(String tb_title) {
		this.tb_title = tb_title;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	
	public String getTb_jobtype() {
		return tb_jobtype;
	}

	public void setTb_jobtype(String tb_jobtype) {
		this.tb_jobtype = tb_jobtype;
	}
	
	public String getTb_jobtype_two() {
		return tb_jobtype_two;
	}

	public void setTb_jobtype_two(String tb_jobtype_two) {
		this.tb_jobtype_two = tb_jobtype_two;
	}

	public String getTb_worknature() {
		return tb_worknature;
	}

	public void setTb_worknature(String tb_worknature) {
		this.tb_worknature = tb_worknature;
	}

	public String getTb_workyear() {
		return tb_workyear;
	}

	public void setTb_workyear(String tb_workyear) {
		this.tb_workyear = tb_workyear;
	}

	public String getTb_city() {
		return tb_city;
	}

	public void setTb_city(String tb_city) {
		this.tb_city = tb_city;
	}

	public String getTb_address() {
		return tb_address;
	}

	public void setTb_address(String tb_address) {
		this.tb_address = tb_address;
	}
	public String getTb_enddate() {
		return tb_enddate;
	}

	public void setTb_enddate(String tb_enddate) {
		this.tb_enddate = tb_enddate;
	}

	public String getTb_worknum() {
		return tb_worknum;
	}

	public void setTb_worknum(String tb_worknum) {
		this.tb_worknum = tb_worknum;
	}

	public String getTb_degree() {
		return tb_degree;
	}

	public void setTb_degree(String tb_degree) {
		this.tb_degree = tb_degree;
	}

	public String getTb_salary() {
		return tb_salary;
	}

	public void setTb_salary(String tb_salary) {
		this.tb_salary = tb_salary;
	}
	
	public String getTb_salary_start() {
		return tb_salary_start;
	}

	public void setTb_salary_start(String tb_salary_start) {
		this.tb_salary_start = tb_salary_start;
	}

	public String getTb_salary_end() {
		return tb_salary_end;
	}

	public void setTb_salary_end(String tb_salary_end) {
		this.tb_salary_end = tb_salary_end;
	}

	public String getTb_welfare() {
		return tb_welfare;
	}

	public void setTb_welfare(String tb_welfare) {
		this.tb_welfare = tb_welfare;
	}
	
	public String getCompany_size() {
		return company_size;
	}

	public void setCompany_size(String company_size) {
		this.company_size = company_size;
	}
	
	public String getCom_fullname() {
		return com_fullname;
	}

	public void setCom_fullname(String com_fullname) {
		this.com_fullname = com_fullname;
	}

	public String getTb_description() {
		return tb_description;
	}

	public void setTb_description(String tb_description) {
		this.tb_description = tb_description;
	}
	
	public String getTb_view() {
		return tb_view;
	}

	public void setTb_view(String tb_view) {
		this.tb_view = tb_view;
	}
	
	public String getTb_good() {
		return tb_good;
	}

	public void setTb_good(String tb_good) {
		this.tb_good = tb_good;
	}
	public String getTb_comment() {
		return tb_comment;
	}

	public void setTb_comment(String tb_comment) {
		this.tb_comment = tb_comment;
	}

	public String getTb_uptime() {
		return tb_uptime;
	}

	public void setTb_uptime(String tb_uptime) {
		this.tb_uptime = tb_uptime;
	}

	public String getTb_audit() {
		return tb_audit;
	}

	public void setTb_audit(String tb_audit) {
		this.tb_audit = tb_audit;
	}

	public String getTb_status() {
		return tb_status;
	}

	public void setTb_status(String tb_status) {
		this.tb_status = tb_status;
	}
	
	public String getTb_edittime() {
		return tb_edittime;
	}

	public void setTb_edittime(String tb_edittime) {
		this.tb_edittime = tb_edittime;
	}

	public String getTb_jobtype_value() {
		return tb_jobtype_value;
	}

	public void setTb_jobtype_value(String tb_jobtype_value) {
		this.tb_jobtype_value = tb_jobtype_value;
	}

	public String getTb_degree_value() {
		return tb_degree_value;
	}

	public void setTb_degree_value(String tb_degree_value) {
		this.tb_degree_value = tb_degree_value;
	}

	public String getTb_workyear_value() {
		return tb_workyear_value;
	}

	public void setTb_workyear_value(String tb_workyear_value) {
		this.tb_workyear_value = tb_workyear_value;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}
	public String getTb_address_value() {
		return tb_address_value;
	}

	public void setTb_address_value(String tb_address_value) {
		this.tb_address_value = tb_address_value;
	}

	public String getTb_uptime_value() {
		return tb_uptime_value;
	}

	public void setTb_uptime_value(String tb_uptime_value) {
		this.tb_uptime_value = tb_uptime_value;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getTb_jobtype_two_value() {
		return tb_jobtype_two_value;
	}

	public void setTb_jobtype_two_value(String tb_jobtype_two_value) {
		this.tb_jobtype_two_value = tb_jobtype_two_value;
	}

	public String getTb_worknature_value() {
		return tb_worknature_value;
	}

	public void setTb_worknature_value(String tb_worknature_value) {
		this.tb_worknature_value = tb_worknature_value;
	}


	public String getCompany_abbreviation() {
		return company_abbreviation;
	}

	public void setCompany_abbreviation(String company_abbreviation) {
		this.company_abbreviation = company_abbreviation;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through the result show up in
	 * this bean and in later toString output.
	 */
	public List<String> getTb_welfare_arr() {
		return tb_welfare_arr;
	}

	/**
	 * Keeps the caller's list by reference, so later changes the caller makes to it change this
	 * bean too; passing null makes toString drop the key.
	 */
	public void setTb_welfare_arr(List<String> tb_welfare_arr) {
		this.tb_welfare_arr = tb_welfare_arr;
	}



}
