/*
 * Data holder for a person's profile, with private fields read and written through getters and
 * setters. Only part of the state is settable. photopath, idcardno, myjob, birthday, power,
 * ra_status, ia_status, is_secrecy, areatxt and areacode have getters but no setters, so outside
 * this class they can be filled only by reflection and otherwise keep their defaults of null or 0.
 * encryptkey and isqualified have neither a getter nor a setter.
 */
package com.ixneza.network.protocol.request;

public class InterviewData {

	private String id;
	private String userid;
	private String name;
	private int sex;
	private String mobile;
	private String areacode;
	private String photopath;
	private String idcardno;
	private String myjob;
	private String anonymity;
	/**
	 * workyear is stored as a String while workage is an int. They are separate fields with
	 * separate accessors, and nothing here keeps them consistent.
	 */
	private String workyear;
	private String birthday;
	private int industry;
	private int age;
	private int power;
	private int ra_status;
	private int ia_status;
	private int is_secrecy;
	private int workage;
	private String areatxt;
	private String amount;
	private String invitecode;
	private String encryptkey;
	private int isqualified;
	
	public void setInvitecode(String s){this.invitecode=s;}
	public String getInvitecode(){return this.invitecode;}
	public void setAnonymity(String s){this.anonymity = s;}
	public String getAnonymity(){return this.anonymity;}
	public String getAreatxt() {
		return areatxt;
	}
	public String getAreacode() {
		return areacode;
	}	
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	
	public int getWorkage() {
		return workage;
	}
	public void setWorkage(int workage) {
		this.workage= workage;
	}
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
	

	public void setId(String id) {
		this.id = id;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setWorkyear(String workyear) {
		this.workyear = workyear;
	}
	public void setIndustry(int industry) {
		this.industry = industry;
	}
	public String getId() {
		return id;
	}
	public String getUserid() {
		return userid;
	}
	public String getName() {
		return name;
	}
	public int getSex() {
		return sex;
	}
	public String getMobile() {
		return mobile;
	}
	public String getPhotopath() {
		return photopath;
	}
	public String getIdcardno() {
		return idcardno;
	}
	public String getMyjob() {
		return myjob;
	}
	public String getWorkyear() {
		return workyear;
	}
	public int getIndustry() {
		return industry;
	}
	public String getBirthday() {
		return birthday;
	}
	public int getRa_status() {
		return ra_status;
	}
	public int getIa_status() {
		return ia_status;
	}
	public int getIs_secrecy() {
		return is_secrecy;
	}
	public int getPower() {
		return power;
	}
}
