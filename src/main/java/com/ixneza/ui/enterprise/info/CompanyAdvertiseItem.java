/*
 * Holds an advertising picture's image path and link address, and converts into an
 * AdvertiseUploadItem.
 */
package com.ixneza.ui.enterprise.info;

import java.io.Serializable;

public class CompanyAdvertiseItem implements Serializable
{
	private String picimg;
	private String picurl;
	
	public CompanyAdvertiseItem()
	{
		
	}
	public CompanyAdvertiseItem(String path, String url)
	{
		this.picimg = path;
		this.picurl = url;
	}
	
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
	
	/**
	 * This type carries no flag, so the result always has isNet set to true. picimg and picurl are
	 * passed on unchanged.
	 */
	public AdvertiseUploadItem convertUpload()
	{
		AdvertiseUploadItem item = new AdvertiseUploadItem(picimg, picurl, true);
		return item;
	}
}
