/*
 * Combines a profile (name, age, sex, position and company) with a list of LiveInfoList entries
 * and marktime.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.LiveInfoList;
import java.util.ArrayList;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class GetLiveRoomInfoResponse extends BaseResponse {
	private int age;
	/**
	 * anum and num are separate ints, and num is not recomputed from list.
	 */
	private int anum;
	private String companyid;
	private String companyname;
	private String imgurl;
	/**
	 * isattention, age and sex read 0 when their keys are absent.
	 */
	private int isattention;
	private ArrayList<LiveInfoList> list;
	private String marktime;
	private String name;
	private int num;
	private String position;
	private int sex;

	public int getAge() {
		return age;
	}

	public int getAnum() {
		return anum;
	}

	public String getCompanyid() {
		return companyid;
	}

	public String getCompanyname() {
		return companyname;
	}

	public String getImgurl() {
		return imgurl;
	}

	public int getIsattention() {
		return isattention;
	}

	/**
	 * Returns the stored list itself rather than a copy, and it is null unless the body carried
	 * it.
	 */
	public ArrayList<LiveInfoList> getList() {
		return list;
	}

	public String getMarktime() {
		return marktime;
	}

	public String getName() {
		return name;
	}

	public int getNum() {
		return num;
	}

	public String getPosition() {
		return position;
	}

	public int getSex() {
		return sex;
	}
}
