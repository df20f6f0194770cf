/*
 * Holds one saved or viewed job record as twelve text fields, with a getter and setter for each
 * field and a toString that prints the whole record as JSON. Nothing here checks or converts
 * values. Every field, including ids, times and salary bounds, stays exactly as the string it was
 * given, and no method reads one field to work out another.
 */
package com.belvoto.landawang.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class CollectionJobBean implements Serializable{

	/**
	 * Fixed at 1 so that a serialized copy still reads back after fields are added; Java
	 * serialization leaves the new fields at null in that case.
	 */
	private static final long serialVersionUID = 1L;

	/* id : 职位收藏id
			member_id : 个人收藏职位 会员id
            sub_id : 职位id
            type : 收藏/浏览 [1,2]
            add_time : 收藏时间
            openings_name : 招聘标题
            tb_city : 求职意向 工作地区
            tb_jobtype_value : 求职意向 工作类别
            tb_degree_value : 求职意向 学历要求
            tb_workyear_value : 求职意向 工作经验
            tb_salary_start_value : 求职意向 职位起始薪资
            tb_salary_end_value : 求职意向 职位结束薪资*/
	
	private String id;
	private String member_id;
	/**
	 * type is kept as a string, so a check against the collect or browse codes must compare text,
	 * for example "1".equals(getType()), not a number.
	 */
	private String type;
	private String sub_id;
	private String add_time;
	private String openings_name;
	private String tb_city;
	private String tb_jobtype_value;
	private String tb_degree_value;
	private String tb_workyear_value;
	/**
	 * Both salary bounds are plain strings, and no order is kept between them. Compared as text,
	 * "10000" ranks below "9000", so parse them before comparing.
	 */
	private String tb_salary_start_value;
	private String tb_salary_end_value;
	
	/**
	 * Builds a fresh Gson on each call and writes every non-null field under its Java field name.
	 * Null fields are left out, so a bean with nothing set prints as {}.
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
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getSub_id() {
		return sub_id;
	}
	public void setSub_id(String sub_id) {
		this.sub_id = sub_id;
	}
	public String getAdd_time() {
		return add_time;
	}
	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
	public String getOpenings_name() {
		return openings_name;
	}
	public void setOpenings_name(String openings_name) {
		this.openings_name = openings_name;
	}
	public String getTb_city() {
		return tb_city;
	}
	public void setTb_city(String tb_city) {
		this.tb_city = tb_city;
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
	public String getTb_salary_start_value() {
		return tb_salary_start_value;
	}
	public void setTb_salary_start_value(String tb_salary_start_value) {
		this.tb_salary_start_value = tb_salary_start_value;
	}
	public String getTb_salary_end_value() {
		return tb_salary_end_value;
	}
	public void setTb_salary_end_value(String tb_salary_end_value) {
		this.tb_salary_end_value = tb_salary_end_value;
	}

}
