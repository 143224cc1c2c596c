/*
 * Shared base for the request DAOs: one static Gson for all of them, and posting of results to
 * EventBus's default bus.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

public class BaseDao {
	static Gson gson = new Gson();
	Context mContext = null;

	public BaseDao(Context context) {
		mContext = context;
	}

	protected void postEvent(Object object) {
		EventBus.getDefault().post(object);
	}
}
