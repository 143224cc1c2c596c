/*
 * Maps a message id to the company id and activity id it refers to, plus jnum, the number of job
 * seekers invited.
 */
package com.ixneza.network.protocol.response;

public class GetCompanyidBymsgidResponse extends BaseResponse{
	//"resultcode":"10000"
	//"msg":null
	//"data":null

	//"companyid": "1" //String 公司id
	//”actid”: “1”//”String 活动id”
	//”jnum”:100  //邀请求职者人数

	private String companyid;
	private String actid;
	/**
	 * jnum is an int, so it reads 0 when never set.
	 */
	private int jnum;

	public String getCompanyid() {
		return companyid;
	}

	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}

	public String getActid() {
		return actid;
	}

	public void setActid(String actid) {
		this.actid = actid;
	}

	public int getJnum() {
		return jnum;
	}

	public void setJnum(int jnum) {
		this.jnum = jnum;
	}
}
