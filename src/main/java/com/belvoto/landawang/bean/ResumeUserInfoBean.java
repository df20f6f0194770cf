/*
 * Plain data holder for a resume's basic fields, filled and read by Gson and passed between
 * screens as Serializable. Field names double as JSON keys, since Gson maps them by name, so
 * renaming one changes what is read and written. Several fields come in pairs: a dictionary id and
 * a matching _value holding its display text. The setters do not keep the two in step.
 */
package com.belvoto.landawang.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 简历基本信息（resumes_obj）
 */
public class ResumeUserInfoBean implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Identifier of the resume record; like every field here it is null until set or read from
     * JSON, since none has a default.
     */
    private String resumes_id;
    private String truename;
    /**
     * Stored as given; this class attaches no meaning to its values.
     */
    private String sex;
    private String mobile;
    private String birthday;
    private String email;
    private String tb_degree; // 学历 id
    private String tb_workyear; // 工作年限 id
    private String tb_workstate; // 求职状态 id
    private String tb_selfassessment; // 自我评价
    private String industry; // 行业 id
    /**
     * Display text for industry; set it together with the id, since nothing here derives one from
     * the other.
     */
    private String industry_value;
    private String tb_positionid; // 职位 id
    /**
     * Display text paired with tb_positionid.
     */
    private String tb_positionid_value;
    private String tb_salary; // 薪资 id
    /**
     * Display text paired with tb_salary, which itself holds only a dictionary id.
     */
    private String tb_salary_value;
    private String tb_worknature; // 工作性质 id
    /**
     * Display text paired with tb_worknature; update both together.
     */
    private String tb_worknature_value;
    private String tb_city; // 城市名称

    /**
     * Serializes the fields to JSON; Gson omits null fields by default, so an empty bean prints as
     * {}.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public String getResumes_id() {
        return resumes_id;
    }

    public void setResumes_id(String resumes_id) {
        this.resumes_id = resumes_id;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getTb_degree() {
        return tb_degree;
    }

    public void setTb_degree(String tb_degree) {
        this.tb_degree = tb_degree;
    }

    public String getTb_workyear() {
        return tb_workyear;
    }

    public void setTb_workyear(String tb_workyear) {
        this.tb_workyear = tb_workyear;
    }

    public String getTb_workstate() {
        return tb_workstate;
    }

    public void setTb_workstate(String tb_workstate) {
        this.tb_workstate = tb_workstate;
    }

    public String getTb_selfassessment() {
        return tb_selfassessment;
    }

    public void setTb_selfassessment(String tb_selfassessment) {
        this.tb_selfassessment = tb_selfassessment;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getIndustry_value() {
        return industry_value;
    }

    public void setIndustry_value(String industry_value) {
        this.industry_value = industry_value;
    }

    public String getTb_positionid() {
        return tb_positionid;
    }

    public void setTb_positionid(String tb_positionid) {
        this.tb_positionid = tb_positionid;
    }

    public String getTb_positionid_value() {
        return tb_positionid_value;
    }

    public void setTb_positionid_value(String tb_positionid_value) {
        this.tb_positionid_value = tb_positionid_value;
    }

    public String getTb_salary() {
        return tb_salary;
    }

    public void setTb_salary(String tb_salary) {
        this.tb_salary = tb_salary;
    }

    public String getTb_salary_value() {
        return tb_salary_value;
    }

    public void setTb_salary_value(String tb_salary_value) {
        this.tb_salary_value = tb_salary_value;
    }

    public String getTb_worknature() {
        return tb_worknature;
    }

    public void setTb_worknature(String tb_worknature) {
        this.tb_worknature = tb_worknature;
    }

    public String getTb_worknature_value() {
        return tb_worknature_value;
    }

    public void setTb_worknature_value(String tb_worknature_value) {
        this.tb_worknature_value = tb_worknature_value;
    }

    public String getTb_city() {
        return tb_city;
    }

    public void setTb_city(String tb_city) {
        this.tb_city = tb_city;
    }
}
