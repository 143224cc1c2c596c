/*
 * Holds the header counts and texts for the job-seeker circle page, each with a getter and setter.
 */
package com.ixneza.network.protocol.response;

/**
 * 获取求职圈头部相关信息
 */
public class GetDiscoveryMsgResponse extends BaseResponse {
	/**
	 * newmsg:新消息
	 * jnum:岗位数
	 * pnum:人才数
	 */
	private String newmsg;
	/**
	 * newmsg is a String while jnum and pnum are ints, so an absent count reads 0 but absent text
	 * reads null.
	 */
	private int jnum;
	private int pnum;
	
	/**
	 * dnum:求职圈入口消息数
	 * gwords:敬请期待
	 */
	private String gwords;
	private int dnum;
	/**
	 * crecommend is a plain string; this class puts no rule on it.
	 */
	private String crecommend;
	

	public int getDnum() {
		return dnum;
	}
	public void setDnum(int dnum) {
		this.dnum = dnum;
	}
	public String getCrecommend() {
		return crecommend;
	}
	public void setCrecommend(String crecommend) {
		this.crecommend = crecommend;
	}
	public String getGwords() {
		return gwords;
	}
	public void setGwords(String gwords) {
		this.gwords = gwords;
	}
	public String getNewmsg() {
		return newmsg;
	}
	public void setNewmsg(String newmsg) {
		this.newmsg = newmsg;
	}
	public int getPnum() {
		return pnum;
	}
	public void setPnum(int pnum) {
		this.pnum = pnum;
	}
	public int getJnum() {
		return jnum;
	}
	public void setJnum(int jnum) {
		this.jnum = jnum;
	}
	
}
