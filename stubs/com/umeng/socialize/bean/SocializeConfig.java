// Stand-in for the old Umeng share API's configuration: keeps the SSO handlers added to it.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SocializeConfig {
	private static final SocializeConfig INSTANCE = new SocializeConfig();
	private final List<UMSsoHandler> handlers = new CopyOnWriteArrayList<>();

	public static SocializeConfig getSocializeConfig() {
		return INSTANCE;
	}

	public void setSsoHandler(UMSsoHandler handler) {
		handlers.remove(handler);
		handlers.add(handler);
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		for (UMSsoHandler handler : handlers) {
			if (handler.getRequestCode() == requestCode) {
				return handler;
			}
		}
		return null;
	}
}
