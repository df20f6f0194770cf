/*
 * Pairs a member_id with a truename as a small serializable value whose toString gives their JSON
 * form through Gson, omitting whichever field is null.
 */
package com.belvoto.landawang.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 屏蔽公司类
 */
public class ShieldCompanyBean implements Serializable{

	private static final long serialVersionUID = 1L;
	private String truename;
	private String member_id;
	

	@Override  
    public String toString() {
		return new Gson().toJson(this);
	}  
	
	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
}
