/*
 * Converts lists of ImgList to and from JSON through the shared Gson in BaseDao, wrapping them in
 * a ShowImageList. Both helpers are static and do no network work, and either one returns null
 * when conversion throws.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ixneza.classes.ImgList;
import com.ixneza.network.protocol.request.ShowImageList;

import java.util.ArrayList;

public class ShowImageListDao extends BaseDao{
	
	private static ShowImageListDao mInstance = null;
	
	/**
	 * Creates one shared instance on first use and binds it to the application context, so it does
	 * not keep an Activity alive. Later calls ignore their context argument.
	 */
	public static ShowImageListDao getInstance(Context context){
		if(mInstance == null){
			mInstance = new ShowImageListDao(context.getApplicationContext());
		}
		return mInstance;
	}


	public ShowImageListDao(Context context) {
		super(context);
	}
	
	public static String getImglistJson(ArrayList<ImgList> imglist){
		String requestJson = null;
		try {
			ShowImageList request = new ShowImageList(imglist);
			requestJson = gson.toJson(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return requestJson;
	}
	
	/**
	 * Also returns null for a null or empty string, because Gson maps such input to null.
	 */
	public static ShowImageList getShowImageList(String json){
		ShowImageList response = null;
		try{
			response = BaseDao.gson.fromJson(
					json,
					new TypeToken<ShowImageList>() {
					}.getType());
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return response;
	}
}
