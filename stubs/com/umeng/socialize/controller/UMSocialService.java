// Stand-in for the old Umeng share API's service: keeps the content per platform and answers shares with success (no network).
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UMSocialService {
	public static final int ST_CODE_SUCCESSED = 200;
	public static final int ST_CODE_ERROR = 40000;

	private final Map<SHARE_MEDIA, BaseShareContent> contents = new ConcurrentHashMap<>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	UMSocialService(String descriptor) {
	}

	public void setShareMedia(BaseShareContent content) {
		contents.put(content.getTargetPlatform(), content);
	}

	public BaseShareContent getShareContent(SHARE_MEDIA platform) {
		return contents.get(platform);
	}

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	/**
	 * No post is sent: success only means content for that platform was stored through
	 * setShareMedia, otherwise ST_CODE_ERROR.
	 */
	public void postShare(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
		if (listener == null) {
			return;
		}
		listener.onStart();
		final int code = platform != null && contents.containsKey(platform) ? ST_CODE_SUCCESSED : ST_CODE_ERROR;
		handler.post(() -> listener.onComplete(platform, code, new SocializeEntity()));
	}

	public void deleteOauth(Context context, SHARE_MEDIA platform, final SocializeListeners.SocializeClientListener listener) {
		if (listener == null) {
			return;
		}
		listener.onStart();
		handler.post(() -> listener.onComplete(ST_CODE_SUCCESSED, new SocializeEntity()));
	}
}
