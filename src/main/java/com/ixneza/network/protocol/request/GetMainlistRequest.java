/*
 * Request body for a list query, built from a String-keyed map whose keys equal the field names.
 */
package com.ixneza.network.protocol.request;

import java.util.HashMap;

/**
 * @ClassName: GetMainlistRequest
 * @Description: 职位列表请求
 */
public class GetMainlistRequest extends BaseRequest{
	private String userid;
	private int type; 
	private int rtype;
	private int jobfaridtype;
	private int num;
	private String marktime;
	private String city;
	private String keyword;
	private int status;

	public GetMainlistRequest(HashMap<String, Object> info) {
		userid = (String) info.get("userid");
		// type, rtype, jobfaridtype, num and status are unboxed, so all five keys need Integer
		// values. A missing one throws NullPointerException, while missing string keys just leave
		// null.
		type = (Integer) info.get("type");
		rtype = (Integer) info.get("rtype");
		jobfaridtype = (Integer) info.get("jobfaridtype");
		num = (Integer) info.get("num");
		marktime = (String) info.get("marktime");
		city = (String) info.get("city");	
		keyword = (String) info.get("keyword");
		status = (Integer) info.get("status");				
		
	}
	
}
