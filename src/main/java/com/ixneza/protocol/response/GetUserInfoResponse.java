package com.ixneza.protocol.response;

import java.util.List;

/**
 * Reply of getuserinfo: the profile, list1 the show covers and list2 the company covers.
 */
public class GetUserInfoResponse extends BaseResponse {
	private String imgurl;
	private String name;
	private int sex;
	private String age;
	private String position;
	private String email;
	private String telephone;
	private String school;
	private String profession;
	private String education;
	private String birthdate;
	private String workyear;
	private String city;
	private String expectposition;
	private String expectcity;
	private int jobnum;
	private int hotvalue;
	private int open;
	private int isopenresume;
	private int iszhaopin;
	private String companyname;
	private String content;
	private List<CenterImage> list1;
	private List<CenterImage> list2;

	public String getImgurl() {
		return imgurl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSex() {
		return sex;
	}

	public String getAge() {
		return age;
	}

	public String getPosition() {
		return position;
	}

	public String getEmail() {
		return email;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getSchool() {
		return school;
	}

	public String getProfession() {
		return profession;
	}

	public String getEducation() {
		return education;
	}

	public String getBirthdate() {
		return birthdate;
	}

	public String getWorkyear() {
		return workyear;
	}

	public String getCity() {
		return city;
	}

	public String getExpectposition() {
		return expectposition;
	}

	public String getExpectcity() {
		return expectcity;
	}

	public int getJobnum() {
		return jobnum;
	}

	public void setJobnum(int jobnum) {
		this.jobnum = jobnum;
	}

	public int getHotvalue() {
		return hotvalue;
	}

	public int getOpen() {
		return open;
	}

	public int getIsopenresume() {
		return isopenresume;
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
