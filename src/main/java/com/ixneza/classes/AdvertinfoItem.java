/*
 * Serializable advertisement record that exposes its id, type, name, display text, image address,
 * image link and switch state through getters. Being Serializable lets it be passed in an Intent
 * extra or a Bundle.
 */
package com.ixneza.classes;

import android.content.Context;

import java.io.Serializable;

public class AdvertinfoItem implements Serializable{
	 
	private String advertisementId;//广告id
	private String userid;//登陆用户ID
	private String liveid;//广播id
	private String advertisementType;//广告类型
	private String advertisementName;//广告名称
	private String otherInfo;//显示内容
	private String imgUrl;//图片地址
	private String imgLink;//图片跳转链接

	/**
	 * The switch is stored as a String, not a boolean, so callers compare its text to decide
	 * whether the ad is on.
	 */
	private String advertisementState;//开关

	public String getAdvertisementId() {
		return advertisementId;
	}

	public String getAdvertisementName() {
		return advertisementName;
	}
	public String getAdvertisementType() {
		return advertisementType;
	}
	public String getOtherInfo() {
		return otherInfo;
	}
	public String getAdvertisementState() {
		return advertisementState;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public String getImgLink() {
		return imgLink;
	}

	public void jumpToLink(Context mContext){
	}

}
