package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

/**
 * @Description: 接口实体基类***
 */
public class BaseDao {
	Context mContext=null;
	/**
	 * One static Gson instance is shared by every DAO subclass and every request.
	 */
	static Gson gson=new Gson();
	public BaseDao(Context context) {
		this.mContext=context;
	}
	/***
	 * 通过默认的EventBus发送事件
	 */
	protected void postEvent(Object object){
			EventBus.getDefault().post(object);
	}

	/** Sends the request; each DAO writes its own. */
	public void mapperJson(boolean isUpdate) {
	}
}
