/*
 * Describes an advertising picture by an image path, a link address and the isNet flag. It
 * converts into CompanyAdvertiseItem, which keeps the path and link but has no flag.
 */
package com.ixneza.ui.enterprise.info;

import java.io.Serializable;

public class AdvertiseUploadItem implements Serializable
{
	private String picimg;
	//图片文件路径；
	private String picurl;
	//图片连接地址；
	private boolean isNet;
	
	public AdvertiseUploadItem()
	{
		
	}
	/**
	 * Arguments map in order: path goes to picimg, url goes to picurl.
	 */
	public AdvertiseUploadItem(String path, String url, boolean isNet)
	{
		this.picimg = path;
		this.picurl = url;
		this.isNet = isNet;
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
	public boolean isNet() {
		return isNet;
	}
	public void setNet(boolean isNet) {
		this.isNet = isNet;
	}
	/**
	 * Only picimg and picurl are copied, so a round trip through convertUpload always comes back
	 * with isNet true.
	 */
	public CompanyAdvertiseItem convertNet()
	{
		CompanyAdvertiseItem item = new CompanyAdvertiseItem(picimg, picurl);
		return item;
	}
	
}
