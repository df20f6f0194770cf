/*
 * Carries one review record as eleven text fields prefixed oc_, with paired getters and setters
 * and a JSON toString. The fields are plain storage. Scores, the anonymous flag and the timestamp
 * all stay strings, and no method reads one field to derive another.
 */
package com.belvoto.landawang.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/** 点评bean
 */
public class CommentBean implements Serializable{

	private static final long serialVersionUID = 1L;

	/*id : 点评id
			member_id : 点评会员id
			to_member_id : 被点评企业id
			openings_id : 被点评职位id
			label : 标签
			fraction_fhd : 点评分数
            fraction_msg : 点评内容
            fraction_fhd_hj : 综合分数
            anonymo : 匿名 [ 0:否,1:是 ]
            time : 点评时间
            */
	
	private String oc_id;
	private String oc_member_id;
	private String oc_to_member_id;
	private String oc_openings_id;
	private String oc_label;
	private String oc_fraction_fhd;
	/**
	 * oc_txt and oc_fraction_msg are separate fields with separate accessors; setting one leaves
	 * the other untouched.
	 */
	private String oc_txt;
	private String oc_fraction_fhd_hj;
	/**
	 * The anonymity flag stays a string, so a test for the anonymous case compares text, such as
	 * "1".equals(getOc_anonymo()). A null value matches neither code.
	 */
	private String oc_anonymo;
	private String oc_fraction_msg;
	private String oc_time;

	
	/**
	 * Each call makes a new Gson and emits only the non-null fields, keyed by field name.
	 */
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
	public String getOc_id() {
		return oc_id;
	}
	public void setOc_id(String oc_id) {
		this.oc_id = oc_id;
	}
	public String getOc_member_id() {
		return oc_member_id;
	}
	public void setOc_member_id(String oc_member_id) {
		this.oc_member_id = oc_member_id;
	}
	public String getOc_to_member_id() {
		return oc_to_member_id;
	}
	public void setOc_to_member_id(String oc_to_member_id) {
		this.oc_to_member_id = oc_to_member_id;
	}
	public String getOc_openings_id() {
		return oc_openings_id;
	}
	public void setOc_openings_id(String oc_openings_id) {
		this.oc_openings_id = oc_openings_id;
	}
	public String getOc_fraction_fhd() {
		return oc_fraction_fhd;
	}
	public void setOc_fraction_fhd(String oc_fraction_fhd) {
		this.oc_fraction_fhd = oc_fraction_fhd;
	}
	public String getOc_fraction_msg() {
		return oc_fraction_msg;
	}
	public void setOc_fraction_msg(String oc_fraction_msg) {
		this.oc_fraction_msg = oc_fraction_msg;
	}
	public String getOc_fraction_fhd_hj() {
		return oc_fraction_fhd_hj;
	}
	public void setOc_fraction_fhd_hj(String oc_fraction_fhd_hj) {
		this.oc_fraction_fhd_hj = oc_fraction_fhd_hj;
	}
	public String getOc_label() {
		return oc_label;
	}
	public void setOc_label(String oc_label) {
		this.oc_label = oc_label;
	}
	public String getOc_txt() {
		return oc_txt;
	}
	public void setOc_txt(String oc_txt) {
		this.oc_txt = oc_txt;
	}
	public String getOc_anonymo() {
		return oc_anonymo;
	}
	public void setOc_anonymo(String oc_anonymo) {
		this.oc_anonymo = oc_anonymo;
	}
	public String getOc_time() {
		return oc_time;
	}
	public void setOc_time(String oc_time) {
		this.oc_time = oc_time;
	}
	
}
