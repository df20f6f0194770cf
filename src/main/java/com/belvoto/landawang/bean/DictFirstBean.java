/*
 * Represents one entry of the first-level data dictionary as six strings, including a
 * parent-category id and a weight, with getters, setters and a Gson-based toString.
 */
package com.belvoto.landawang.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/** 一级数据字典
 */
public class DictFirstBean implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * tb_id is this entry's own id, held apart from tb_dbid and tb_pid, and no method links the
	 * three.
	 */
	private String tb_id;
	/**
	 * The tb_tilte spelling carries through the field, its accessors and its JSON key.
	 */
	private String tb_tilte;//字典名称
	private String tb_parameter;//字典参数
	private String tb_dbid;//数据id
	private String tb_pid;//大类id
	/**
	 * The weight is text, so ordering by it needs parsing first: as strings, "10" sorts before
	 * "9".
	 */
	private String tb_weight;//权重
	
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


	public String getTb_dbid() {
		return tb_dbid;
	}


	public void setTb_dbid(String tb_dbid) {
		this.tb_dbid = tb_dbid;
	}


	public String getTb_pid() {
		return tb_pid;
	}


	public void setTb_pid(String tb_pid) {
		this.tb_pid = tb_pid;
	}


	public String getTb_weight() {
		return tb_weight;
	}


	public void setTb_weight(String tb_weight) {
		this.tb_weight = tb_weight;
	}

   
}
