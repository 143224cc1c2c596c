package com.ixneza.network.protocol.response;

/**
 * Data bean; the field names are the JSON keys.
 */
public class ShowApplicantItem {
	private String age;
	private String attention;
	private String education;
	private String hotvalue;
	private String id;
	private String imgurl;
	private String jobcontent;
	private String name;
	private String peoplebright;
	private String salary;
	private String sex;
	private String url;
	private String videothumb;
	private String workage;
}
