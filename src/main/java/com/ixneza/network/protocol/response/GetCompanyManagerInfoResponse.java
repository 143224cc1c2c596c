/*
 * Gathers a company's management-centre figures: job counts, resume counts, live-stream counts and
 * profile completeness, plus a user id and a message. Each figure is a plain int property with a
 * getter and setter, so any figure that is never set reads as 0.
 */
package com.ixneza.network.protocol.response;

/**
 * 	企业管理中心获取他的企业信息
 */
public class GetCompanyManagerInfoResponse extends BaseResponse {

	//"resultcode":"10000"
	//"msg":""

	private String userid;

	/**
	 * The open, closed and remaining job counts are stored separately, and nothing here checks
	 * them against each other.
	 */
	private int openJobNum;//正在开放职位数

	private int closeJobNum;//关闭职位数

	private int overplusJobNum;//剩余职位数

	/**
	 * The resume counts for received, downloaded, remaining downloads and held are likewise
	 * separate values, taken as set.
	 */
	private int receiveRemuseNum;//收到简历数

	private int downloadRemuseNum;//已经下载简历数

	private int surplusRemuseNum;//剩余下载简历数

	private int makeRemuseNum;//持有简历数

	private int companyLiveNum;//直播次数
	private int liveLookPeopleNum;//直播人数
	/**
	 * Completeness is kept as an int, and no range is enforced here.
	 */
	private int companyPerfectDegree;//企业资料完善度


	/**
	 * message is a field of this class in its own right, with its own getter and setter.
	 */
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public int getOpenJobNum() {
		return openJobNum;
	}

	public void setOpenJobNum(int openJobNum) {
		this.openJobNum = openJobNum;
	}

	public int getCloseJobNum() {
		return closeJobNum;
	}

	public void setCloseJobNum(int closeJobNum) {
		this.closeJobNum = closeJobNum;
	}

	public int getOverplusJobNum() {
		return overplusJobNum;
	}

	public void setOverplusJobNum(int overplusJobNum) {
		this.overplusJobNum = overplusJobNum;
	}

	public int getReceiveRemuseNum() {
		return receiveRemuseNum;
	}

	public void setReceiveRemuseNum(int receiveRemuseNum) {
		this.receiveRemuseNum = receiveRemuseNum;
	}

	public int getDownloadRemuseNum() {
		return downloadRemuseNum;
	}

	public void setDownloadRemuseNum(int downloadRemuseNum) {
		this.downloadRemuseNum = downloadRemuseNum;
	}

	public int getSurplusRemuseNum() {
		return surplusRemuseNum;
	}

	public void setSurplusRemuseNum(int surplusRemuseNum) {
		this.surplusRemuseNum = surplusRemuseNum;
	}

	public int getMakeRemuseNum() {
		return makeRemuseNum;
	}

	public void setMakeRemuseNum(int makeRemuseNum) {
		this.makeRemuseNum = makeRemuseNum;
	}

	public int getCompanyLiveNum() {
		return companyLiveNum;
	}

	public void setCompanyLiveNum(int companyLiveNum) {
		this.companyLiveNum = companyLiveNum;
	}

	public int getLiveLookPeopleNum() {
		return liveLookPeopleNum;
	}

	public void setLiveLookPeopleNum(int liveLookPeopleNum) {
		this.liveLookPeopleNum = liveLookPeopleNum;
	}

	public int getCompanyPerfectDegree() {
		return companyPerfectDegree;
	}

	public void setCompanyPerfectDegree(int companyPerfectDegree) {
		this.companyPerfectDegree = companyPerfectDegree;
	}
}
