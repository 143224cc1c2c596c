/*
 * Converts shared job details to and from JSON through one shared Gson instance, reached via the
 * getInstance singleton. Serializing wraps the fields in a ShareContentTojosn before calling
 * toJson, and parsing turns a JSON string back into that type.
 */
package com.ixneza.classes;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class ShareContentDao {
	
	private static ShareContentDao instance = null;
	private static Gson gson = new Gson();

	public static synchronized ShareContentDao getInstance() {
		if (null == instance) {
			synchronized (ShareContentDao.class) {
				if (null == instance) {
					instance = new ShareContentDao();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 分享内容转json
	 * 
	 * @return json字符串，失败时返回空字符串
	 */
	public String getObjToJson(int sharetype, String sharejobId, String sharejobname,String sharejobjob_top,String sharejobimg,int sharejobhot_value,int sharejobsalary,int sharejobwork_age,String sharejobempnm) {
		String jsonstr = "";
		try {
			// Any exception is printed and reported as an empty string instead of being thrown.
			jsonstr = gson.toJson(new ShareContentTojosn(sharetype,  sharejobId,sharejobname, sharejobjob_top, sharejobimg, sharejobhot_value,sharejobsalary,sharejobwork_age, sharejobempnm));
		} catch (Exception e) {
			e.printStackTrace();
			jsonstr = "";
		}
		return jsonstr;
	}

	/** 把json格式转为ShareContentTojosn对象
	 * @param jsonstr
	 * @return
	 */
	public ShareContentTojosn getJsonToObj(String jsonstr)
	{
		ShareContentTojosn mShare = null;
		try {
			// A failed parse yields null, so callers must check the result.
			mShare = gson.fromJson(
					jsonstr,
					new TypeToken<ShareContentTojosn>()  {}
							.getType());
			} 
		catch (Exception e) {
			e.printStackTrace();
			mShare = null;
		}
		
		return mShare;
	}
}
