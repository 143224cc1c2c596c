/*
 * Request body for editing an enterprise page, copied field by field from a String-keyed map in
 * which each key equals the field name. String fields simply stay null when their key is missing,
 * but the two int fields are unboxed and so require an Integer entry.
 */
package com.ixneza.network.protocol.request;

import java.util.HashMap;

/**
 * @ClassName: EditEnterprisepageRequest
 */
public class EditEnterprisepageRequest {
	private String userid;
	private String companyid;
	private String companyname;
	private String shortname;
	private int companyscale;
	private String companyinfo;
	private String companyweb;
	private String companybright;
	private String companyaddr;
	private String latitude;
	private String longitude;
	private String companytel;
	private String city;
	private String companylogo;
	private String companylogoid;
	private int industry;
	private String videoimg;
	private String videourl;
	
	public EditEnterprisepageRequest(HashMap<String, Object> info) {
		userid = (String) info.get("userid");
		companyid = (String) info.get("companyid");
		companyname = (String) info.get("companyname");
		shortname = (String) info.get("shortname");
		// companyscale and industry (below) must be present as Integer values. A missing key
		// throws NullPointerException on unboxing, and a number stored as another type, such as a
		// String, throws ClassCastException.
		companyscale = (Integer) info.get("companyscale");
		companyinfo = (String) info.get("companyinfo");
		companyweb = (String) info.get("companyweb");
		
		companybright = (String) info.get("companybright");
		companyaddr = (String) info.get("companyaddr");
	
		latitude = (String) info.get("latitude");
		longitude = (String) info.get("longitude");
		companytel = (String) info.get("companytel");
		city = (String) info.get("city");
		companylogo = (String) info.get("companylogo");
		companylogoid = (String) info.get("companylogoid");
		industry = (Integer) info.get("industry");
		videoimg = (String) info.get("videoimg");
		videourl = (String) info.get("videourl");
		
	}
	
	
}
