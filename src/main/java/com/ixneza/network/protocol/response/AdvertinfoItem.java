/*
 * Holds one pop-up advertisement's id, name, type, state, image URL and link as strings, readable
 * through getters only. No serialVersionUID is declared, so the runtime derives one from the class
 * shape. Adding or renaming fields therefore makes older serialized copies unreadable.
 */
package com.ixneza.network.protocol.response;

import android.content.Context;

import java.io.Serializable;

/**
 * 弹出广告
 *
 */
@SuppressWarnings("serial")
public class AdvertinfoItem implements Serializable{
	/**
	 * 广告ID
	 * userid
	 * 广告名称
	 * 广告类型
	 * otherInfo{}
	 * advertisementState广告状态
	 * 广告图片imgurl
	 * 广告链接imglink
	 */
	private String advertisementId;
	private String advertisementName;
	private String advertisementType;
	/**
	 * otherInfo is kept as one plain string, not as a nested object.
	 */
	private String otherInfo;
	private String advertisementState;
	private String imgUrl;
	private String imgLink;
	private String liveid;
	private String userid;
	
	public String getAdvertisementId(){
		return advertisementId;
	}
	
	public String getAdvertisementName(){
		return advertisementName;
	}
	
	public String getAdvertisementType(){
		return advertisementType;
	}
	
	public String getOtherInfo(){
		return otherInfo;
	}
	
	public String getAdvertisementState(){
		return advertisementState;
	}
	
	public String getImgUrl(){
		return imgUrl;
	}
	
	public String getImgLink(){
		return imgLink;
	}
	
	public void jumpToLink(Context mContext){
		
	}
}
