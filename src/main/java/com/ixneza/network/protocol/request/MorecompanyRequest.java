/*
 * Request body built from a String-keyed map whose keys equal the field names. Here industry is a
 * String, not an int as in EditEnterprisepageRequest.
 */
package com.ixneza.network.protocol.request;

import java.util.HashMap;

/**
 * @ClassName: MorecompanyRequest
 */
public class MorecompanyRequest {
	private String userid;
	private String id;
	private String city;
	private String industry;
	private String companyname;
	private int companyscale;//公司规模
	private int islive;
	private int num;	//数量
	private String marktime;
	
	
	public MorecompanyRequest(HashMap<String, Object> map) {
		this.userid = (String) map.get("userid");
		this.id = (String) map.get("id");
		this.city = (String) map.get("city");
		
		this.industry = (String) map.get("industry");
		this.companyname = (String) map.get("companyname");
		// companyscale, islive and num are unboxed, so these three keys must hold Integer values
		// or construction throws. Missing string keys just leave null.
		this.companyscale = (Integer) map.get("companyscale");
		this.islive = (Integer) map.get("islive");
		this.num = (Integer) map.get("num");
		this.marktime = (String) map.get("marktime");
	}
	
}
