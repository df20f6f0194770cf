/*
 * Holds the user's profile fields as Gson reads them from stored JSON and writes them back through
 * toString. UserInfoUtil returns one of these, and PhotoActivity reads its img.
 */
package com.belvoto.landawang.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 个人信息（personal_obj）
 */
public class UserInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Every field starts as an empty string. Gson builds the object with the no-arg constructor,
     * so keys missing from the JSON keep that empty value instead of null.
     */
    private String img = ""; // 头像 url
    private String truename = "";
    private String sex = "";
    private String birthday = "";
    private String email = "";
    private String tb_jobtype = ""; // 行业 id
    private String tb_jobtype_two = ""; // 职位 id
    /**
     * Display text for tb_jobtype; the setters do not keep the id and the text in step.
     */
    private String tb_jobtype_value = "";
    /**
     * Display text for tb_jobtype_two.
     */
    private String tb_jobtype_two_value = "";

    /**
     * The empty strings are not null, so they are written out and a fresh bean prints every key
     * with "".
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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

    public String getTb_jobtype_value() {
        return tb_jobtype_value;
    }

    public void setTb_jobtype_value(String tb_jobtype_value) {
        this.tb_jobtype_value = tb_jobtype_value;
    }

    public String getTb_jobtype_two_value() {
        return tb_jobtype_two_value;
    }

    public void setTb_jobtype_two_value(String tb_jobtype_two_value) {
        this.tb_jobtype_two_value = tb_jobtype_two_value;
    }
}
