/*
 * Plain holder for an advertisement's image string and link string, with getters and setters.
 */
package com.ixneza.classes;

public class CompanyAdvertiseItem {
	private String picimg;
	private String picurl;

	public String getPicimg() {
		return picimg;
	}

	public void setPicimg(String picimg) {
		this.picimg = picimg;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
	
}
