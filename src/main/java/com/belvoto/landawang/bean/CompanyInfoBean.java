/*
 * Models the company details a personal user sees: raw codes, display values, counts and flags as
 * strings, one int for the feedback duration, and a string array of welfare tags. Every field
 * except the welfare array has a plain getter and setter, and toString renders all non-null fields
 * as JSON through Gson. The array has only a getter. It gets its value only through reflective
 * filling, such as Gson writing fields directly, or through Java deserialization; otherwise it
 * stays null.
 */
package com.belvoto.landawang.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class CompanyInfoBean implements Serializable{

	/**
	 * Kept at 1 so that older serialized copies still load after fields are added, with the new
	 * fields left at their defaults.
	 */
	private static final long serialVersionUID = 1L;

	/*
	 * 个人端看到的企业信息详情
         * data :
            member_id : 个人id
            truename : 企业名称
            abbreviation : 企业简称
            tb_attention : 是否关注 [ 0:否,1:是 ]
            img : 企业logo
            phone : 企业电话
            unittype : 企业性质
            industry : 所属行业
            tb_jobtype : 所属职能
            unitsize : 企业规模
            mobile : 个人手机号
            is_email : 是否绑定邮箱 [0:否,1:是]
            email : 邮箱
            certificationinc : 是否已认证营业执照 [0:否,1:是]
            sex : 推荐人性别 [0:女,1:男]
            codeinfo : 企业经营状态 [0:在营]
            amount : 注册资金
            integral : 企业积分
            addresss : 所属地址
            adviser : 招聘顾问
            op_num : 在招职位数
            fraction : 企业评分

	 */
	
		private String member_id;
        private String truename;
        private String abbreviation;
        /**
         * tb_attention holds the follow flag as text, so compare it to "1" as a string, not as a
         * number.
         */
        private String tb_attention;
        private String img;
        private String phone;
        /**
         * Raw code fields such as unittype, industry and unitsize each have a _value partner
         * further down that holds display text. Setting one does not update the other.
         */
        private String unittype;
        private String industry;
        private String tb_jobtype;
        private String unitsize;
        private String mobile;
        private String is_email;
        private String email;
        private String certificationinc;
        private String sex;
        private String codeinfo;
        private String amount;
        private String integral;
        /**
         * addresss keeps its triple s. The getter and setter follow that spelling, and toString
         * prints it under that exact key.
         */
        private String addresss;
        /**
         * feedback_time is a string here, while feedback_time_value below is an int whose unit
         * sits in feedback_time_unit. The three are set independently, and none is derived from
         * the others.
         */
        private String feedback_time;
        private String handle24_rate;
        private String adviser;
        private String op_num;
        private String fraction;
        private String remark;//个人端是否收藏
        private String is_online;//是否在线
        private String unittype_value;//企业性质
        private String industry_value;//所属行业
        private String unitsize_value;//所属规模
        /**
         * This is the only int field in the class. A missing key leaves it at 0, and Gson rejects
         * a non-numeric string such as "2h" with a JsonSyntaxException when parsing into it.
         * Because it is a primitive, toString always prints it, even when it was never set.
         */
        private int   feedback_time_value;//时间
        private String feedback_time_unit;//时长单位
        /**
         * district and address_value are separate from addresss, and no method builds any one of
         * them from the others.
         */
        private String district;//地区
        private String address_value;//城市
        /**
         * Read by CompanySpaceActivity as its tags. A missing key leaves null, not an empty array.
         */
        private String[] company_welfare_arr;//公司福利
        
        
		/**
		 * Creates a new Gson on each call. Nulls are dropped, so a null welfare array is absent
		 * from the JSON rather than printed as null.
		 */
		@Override
		public String toString() {
			return new Gson().toJson(this);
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

		public String getAbbreviation() {
			return abbreviation;
		}

		public void setAbbreviation(String abbreviation) {
			this.abbreviation = abbreviation;
		}

		public String getTb_attention() {
			return tb_attention;
		}

		public void setTb_attention(String tb_attention) {
			this.tb_attention = tb_attention;
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getUnittype() {
			return unittype;
		}

		public void setUnittype(String unittype) {
			this.unittype = unittype;
		}

		public String getIndustry() {
			return industry;
		}

		public void setIndustry(String industry) {
			this.industry = industry;
		}

		public String getTb_jobtype() {
			return tb_jobtype;
		}

		public void setTb_jobtype(String tb_jobtype) {
			this.tb_jobtype = tb_jobtype;
		}

		public String getUnitsize() {
			return unitsize;
		}

		public void setUnitsize(String unitsize) {
			this.unitsize = unitsize;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public String getIs_email() {
			return is_email;
		}

		public void setIs_email(String is_email) {
			this.is_email = is_email;
		}

		public String getEmail() {
			return email;
		}

		public void setEmail(String email) {
			this.email = email;
		}

		public String getCertificationinc() {
			return certificationinc;
		}

		public void setCertificationinc(String certificationinc) {
			this.certificationinc = certificationinc;
		}

		public String getSex() {
			return sex;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public String getCodeinfo() {
			return codeinfo;
		}

		public void setCodeinfo(String codeinfo) {
			this.codeinfo = codeinfo;
		}

		public String getAmount() {
			return amount;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

		public String getIntegral() {
			return integral;
		}

		public void setIntegral(String integral) {
			this.integral = integral;
		}

		public String getAddresss() {
			return addresss;
		}

		public void setAddresss(String addresss) {
			this.addresss = addresss;
		}

		public String getFeedback_time() {
			return feedback_time;
		}

		public void setFeedback_time(String feedback_time) {
			this.feedback_time = feedback_time;
		}

		public String getHandle24_rate() {
			return handle24_rate;
		}

		public void setHandle24_rate(String handle24_rate) {
			this.handle24_rate = handle24_rate;
		}

		public String getAdviser() {
			return adviser;
		}

		public void setAdviser(String adviser) {
			this.adviser = adviser;
		}

		public String getOp_num() {
			return op_num;
		}

		public void setOp_num(String op_num) {
			this.op_num = op_num;
		}

		public String getFraction() {
			return fraction;
		}

		public void setFraction(String fraction) {
			this.fraction = fraction;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getIs_online() {
			return is_online;
		}

		public void setIs_online(String is_online) {
			this.is_online = is_online;
		}

		public String getUnittype_value() {
			return unittype_value;
		}

		public void setUnittype_value(String unittype_value) {
			this.unittype_value = unittype_value;
		}

		public String getIndustry_value() {
			return industry_value;
		}

		public void setIndustry_value(String industry_value) {
			this.industry_value = industry_value;
		}

		public String getUnitsize_value() {
			return unitsize_value;
		}

		public void setUnitsize_value(String unitsize_value) {
			this.unitsize_value = unitsize_value;
		}

		public int getFeedback_time_value() {
			return feedback_time_value;
		}

		public void setFeedback_time_value(int feedback_time_value) {
			this.feedback_time_value = feedback_time_value;
		}

		public String getFeedback_time_unit() {
			return feedback_time_unit;
		}

		public void setFeedback_time_unit(String feedback_time_unit) {
			this.feedback_time_unit = feedback_time_unit;
		}

		public String getDistrict() {
			return district;
		}

		public void setDistrict(String district) {
			this.district = district;
		}

		public String getAddress_value() {
			return address_value;
		}

		public void setAddress_value(String address_value) {
			this.address_value = address_value;
		}

		/**
		 * Returns the stored array itself, so a caller that changes an element also changes this
		 * bean's tags. The result is null when nothing filled the field.
		 */
		public String[] getCompany_welfare_arr() {
			return company_welfare_arr;
		}
	

        
}
