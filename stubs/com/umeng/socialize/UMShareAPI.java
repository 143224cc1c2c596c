// Stand-in for the Umeng share SDK 6.x API: no third-party app or account is reachable, so sign-in answers the WeChat profile named by the
// system properties ixneza.wechat.unionid, ixneza.wechat.name and ixneza.wechat.iconurl, and onError when no unionid is named.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
	private static UMShareAPI instance;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized UMShareAPI get(Context context) {
		if (instance == null) {
			instance = new UMShareAPI();
		}
		return instance;
	}

	public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
		signIn(platform, UMAuthListener.ACTION_GET_PROFILE, listener);
	}

	public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
		signIn(platform, UMAuthListener.ACTION_AUTHORIZE, listener);
	}

	private void signIn(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
		if (listener == null) {
			return;
		}
		listener.onStart(platform);
		String unionid = System.getProperty("ixneza.wechat.unionid");
		if (unionid == null) {
			handler.post(() -> listener.onError(platform, action,
					new IllegalStateException(platform.getName() + " sign-in is not available on this device")));
			return;
		}
		// Umeng's profile keys; for WeChat its uid is the unionid.
		Map<String, String> data = new HashMap<>();
		data.put("uid", unionid);
		data.put("unionid", unionid);
		data.put("name", System.getProperty("ixneza.wechat.name", ""));
		data.put("iconurl", System.getProperty("ixneza.wechat.iconurl", ""));
		handler.post(() -> listener.onComplete(platform, action, data));
	}

	/**
	 * Revokes nothing; always reports a deletion with an empty map.
	 */
	public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
		if (listener == null) {
			return;
		}
		listener.onStart(platform);
		handler.post(() -> listener.onComplete(platform, UMAuthListener.ACTION_DELETE, new HashMap<String, String>()));
	}

	/**
	 * Empty: the SDK routes third-party results through here; this stub answers listeners itself.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void release() {
	}
}
