/*
 * Holds one second-level dictionary entry as four strings, with getters, setters and a Gson-based
 * toString. Unlike the first-level bean, it has no parent id or data id fields.
 */
package com.belvoto.landawang.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/** 二级数据字典
 */
public class DictSecondBean implements Serializable{

	private static final long serialVersionUID = 1L;

	/*
	 *tb_id: 字典表的id
	 *tb_tilte     字典表名称
	 *tb_parameter     字典参数
	 *tb_weight     权重用于排序
	 */
	private String tb_id;
	private String tb_tilte;
	private String tb_parameter;
	/**
	 * The weight is a string, so numeric ordering needs parsing, since as text "10" comes before
	 * "9".
	 */
	private String tb_weight;
	
	
	/**
	 * Uses a fresh Gson on each call, and null fields are left out of the output.
	 */
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}


	public String getTb_id() {
		return tb_id;
	}


	public void setTb_id(String tb_id) {
		this.tb_id = tb_id;
	}


	public String getTb_tilte() {
		return tb_tilte;
	}


	public void setTb_tilte(String tb_tilte) {
		this.tb_tilte = tb_tilte;
	}


	public String getTb_parameter() {
		return tb_parameter;
	}


	public void setTb_parameter(String tb_parameter) {
		this.tb_parameter = tb_parameter;
	}


	public String getTb_weight() {
		return tb_weight;
	}


	public void setTb_weight(String tb_weight) {
		this.tb_weight = tb_weight;
	}
	
	
}
