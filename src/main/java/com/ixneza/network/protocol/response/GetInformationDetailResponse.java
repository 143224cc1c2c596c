/*
 * Keeps ten private fields for a single information detail behind getters only. No setter or
 * assignment appears in the class, so every String reads null and every int reads 0 unless the
 * fields are filled without going through these methods.
 */
package com.ixneza.network.protocol.response;

public class GetInformationDetailResponse extends BaseResponse {

	private String username;
	public String getUsername(){
		return username;
	}
	private String origin;
	public String getOrigin(){
		return origin;
	}
	private String titleimg;
	public String getTitleimg(){
		return titleimg;
	}
	private int type;
	public int getType(){
		return type;
	}
	private String title;
	public String getTitle(){
		return title;
	}
	private String contenttext;
	public String getContenttext(){
		return contenttext;
	}
	
	private String videourl;
	public String getVideourl(){
		return videourl;
	}
	
	/**
	 * Kept as a String with no date parsing or format check.
	 */
	private String adddatetime;
	public String getAdddatetime(){
		return adddatetime;
	}
	
	private int browsenum;
	public int getBrowsenum(){
		return browsenum;
	}
	
	private int disnum;
	public int getDisnum(){
		return disnum;
	}
}
