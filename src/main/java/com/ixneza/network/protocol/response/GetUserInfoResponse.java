/*
 * Holds one user's profile, resume settings and two CenterImage lists; most values are fixed once
 * parsed, but imgurl, jobnum and list2 have setters, so a caller can update the held object in
 * place.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.CenterImage;

import java.util.List;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class GetUserInfoResponse extends BaseResponse {
	/**
	 * age, sex, isopenresume, jobnum, hotvalue, open, iszhaopin and swicth_talants are ints, so an
	 * absent key reads 0, the same as a sent 0.
	 */
	private int age;
	/**
	 * birthdate and workyear are Strings, so no date or number parsing happens here, even though
	 * age beside them is an int.
	 */
	private String birthdate;
	private String city;
	private String education;
	private String email;
	private String expectcity;
	private String expectposition;
	private String imgurl;
	private int isopenresume;
	private int jobnum;
	private String name;
	private String position;
	private String profession;
	private String school;
	private int sex;
	/**
	 * The field name is what binds it to its JSON key, so renaming swicth_talants stops it from
	 * being filled.
	 */
	private int swicth_talants;
	private String telephone;
	private String workyear;
	private int hotvalue;
	private int open;
	private int iszhaopin;
	private String companyname;
	private String content;
	/**
	 * list1 and list2 are declared as List, and their getters return the stored lists themselves
	 * rather than copies.
	 */
	private List<CenterImage> list1;
	private List<CenterImage> list2;

	public int getAge() {
		return age;
	}

	public String getBirthdate() {
		return birthdate;
	}

	public String getCity() {
		return city;
	}

	public String getEducation() {
		return education;
	}

	public String getEmail() {
		return email;
	}

	public String getExpectcity() {
		return expectcity;
	}

	public String getExpectposition() {
		return expectposition;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public int getIsopenresume() {
		return isopenresume;
	}

	public int getJobnum() {
		return jobnum;
	}

	public void setJobnum(int jobnum) {
		this.jobnum = jobnum;
	}

	public String getName() {
		return name;
	}

	public String getPosition() {
		return position;
	}

	public String getProfession() {
		return profession;
	}

	public String getSchool() {
		return school;
	}

	public int getSex() {
		return sex;
	}

	public int getSwicth_talants() {
		return swicth_talants;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getWorkyear() {
		return workyear;
	}

	public int getHotvalue() {
		return hotvalue;
	}

	public int getOpen() {
		return open;
	}

	public int getIszhaopin() {
		return iszhaopin;
	}

	public String getCompanyname() {
		return companyname;
	}

	public String getContent() {
		return content;
	}

	public List<CenterImage> getList1() {
		return list1;
	}

	public List<CenterImage> getList2() {
		return list2;
	}

	public void setList2(List<CenterImage> list2) {
		this.list2 = list2;
	}
}
