/*
 * Request body for a list query carrying userid, city, an int type, a jobfarid string, a count num
 * and a marktime string. All six values are set once by the constructor.
 */
package com.ixneza.network.protocol.request;

/**
 * @ClassName: DiscoveryShowListRequest
 */
public class DiscoveryShowListRequest {
	
	private String userid;
	private String city;
	private int type;
	private String jobfarid;
	private int num;
	private String marktime;
	
	public DiscoveryShowListRequest(String userid,String city,int type,String jobfarid,int num,String marktime) {
		this.userid = userid;
		this.city = city;
		this.type = type;
		this.jobfarid = jobfarid;
		this.num = num;
		this.marktime = marktime;
	}
	
	
}
