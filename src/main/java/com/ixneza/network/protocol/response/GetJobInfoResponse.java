/*
 * Holds one job's full detail together with its company's, as read-only values that change only
 * when a new response is parsed.
 */
package com.ixneza.network.protocol.response;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class GetJobInfoResponse extends BaseResponse {
	/**
	 * attention and isattention are separate ints; nothing here derives one from the other, and
	 * each reads 0 when its key is absent.
	 */
	private int attention;
	private String city;
	private String companybright;
	private String companylogo;
	private String companyname;
	private int companyscale;
	private String companyweb;
	private String content;
	/**
	 * detailedaddress, companyaddr, city and companycity are all held apart, and this class never
	 * merges them or picks between them.
	 */
	private String detailedaddress;
	private String education;
	/**
	 * hirnum is an int, while jobnum below is a String kept exactly as received.
	 */
	private int hirnum;
	private String icode;
	private String id;
	private String imgurl;
	private int isattention;
	private String jobcontent;
	private String jobname;
	private String jobnum;
	/**
	 * jobtype, rworkage, salary, sex, status and agerange are ints as well, so a sent 0 and a
	 * missing key look the same.
	 */
	private int jobtype;
	private String name;
	private String position;
	private int rworkage;
	private int salary;
	private int sex;
	private int status;
	private int agerange;
	private String companyaddr;
	private String companycity;

	public int getAttention() {
		return attention;
	}

	public String getCity() {
		return city;
	}

	public String getCompanybright() {
		return companybright;
	}

	public String getCompanylogo() {
		return companylogo;
	}

	public String getCompanyname() {
		return companyname;
	}

	public int getCompanyscale() {
		return companyscale;
	}

	public String getCompanyweb() {
		return companyweb;
	}

	public String getContent() {
		return content;
	}

	public String getDetailedaddress() {
		return detailedaddress;
	}

	public String getEducation() {
		return education;
	}

	public int getHirnum() {
		return hirnum;
	}

	public String getIcode() {
		return icode;
	}

	public String getId() {
		return id;
	}

	public String getImgurl() {
		return imgurl;
	}

	public int getIsattention() {
		return isattention;
	}

	public String getJobcontent() {
		return jobcontent;
	}

	public String getJobname() {
		return jobname;
	}

	public String getJobnum() {
		return jobnum;
	}

	public int getJobtype() {
		return jobtype;
	}

	public String getName() {
		return name;
	}

	public String getPosition() {
		return position;
	}

	public int getRworkage() {
		return rworkage;
	}

	public int getSalary() {
		return salary;
	}

	public int getSex() {
		return sex;
	}

	public int getStatus() {
		return status;
	}

	public int getAgerange() {
		return agerange;
	}

	public String getCompanyaddr() {
		return companyaddr;
	}

	public String getCompanycity() {
		return companycity;
	}
}
