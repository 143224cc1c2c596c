// Stand-in for the Umeng share SDK's platform keys (kept, never sent anywhere).
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlatformConfig {
	static final Map<SHARE_MEDIA, String> appIds = new ConcurrentHashMap<>();

	/**
	 * Drops the secret; the SDK keeps it.
	 */
	public static void setWeixin(String appId, String appSecret) {
		appIds.put(SHARE_MEDIA.WEIXIN, appId);
		appIds.put(SHARE_MEDIA.WEIXIN_CIRCLE, appId);
	}

	public static void setQQZone(String appId, String appKey) {
		appIds.put(SHARE_MEDIA.QQ, appId);
		appIds.put(SHARE_MEDIA.QZONE, appId);
	}
}
