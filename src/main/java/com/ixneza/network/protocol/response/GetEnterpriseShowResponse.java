/*
 * Holds the image list returned for a user id and show type as ImgList entries. It stays null
 * until setImglist is called.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.ImgList;

import java.util.ArrayList;

/**
 * <h1>根据用户id和showtype获取信息</h1>
 */
public class GetEnterpriseShowResponse extends BaseResponse {
	private ArrayList<ImgList> imglist;

	public ArrayList<ImgList> getImglist() {
		return imglist;
	}

	public void setImglist(ArrayList<ImgList> imglist) {
		this.imglist = imglist;
	}
	
}
