// Stand-in for the Umeng share SDK 6.x share action: the board is a plain list dialog and a share answers onStart/onResult (no network).
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
	private final Activity activity;
	private SHARE_MEDIA[] displayList = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};
	private ShareBoardlistener boardListener;
	private SHARE_MEDIA platform;
	private UMShareListener callback;
	private String text;
	private Object media;
	private AlertDialog board;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction setDisplayList(SHARE_MEDIA... list) {
		this.displayList = list;
		return this;
	}

	public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
		this.boardListener = listener;
		return this;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction setCallback(UMShareListener callback) {
		this.callback = callback;
		return this;
	}

	public ShareAction withText(String text) {
		this.text = text;
		return this;
	}

	public ShareAction withMedia(UMWeb web) {
		this.media = web;
		return this;
	}

	public ShareAction withMedia(UMImage image) {
		this.media = image;
		return this;
	}

	/**
	 * With no callback nothing happens, whereas the SDK still shares; with one, the outcome comes
	 * only from the platform and content set here, never from a third-party app.
	 */
	public void share() {
		final SHARE_MEDIA target = platform;
		final UMShareListener listener = callback;
		if (listener == null) {
			return;
		}
		listener.onStart(target);
		new Handler(Looper.getMainLooper()).post(() -> {
			if (target == null || (media == null && (text == null || text.isEmpty()))) {
				listener.onError(target, new IllegalArgumentException("nothing to share"));
			} else {
				listener.onResult(target);
			}
		});
	}

	public void open() {
		open(null);
	}

	public void open(ShareBoardConfig config) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		final SHARE_MEDIA[] list = displayList;
		String[] names = new String[list.length];
		for (int i = 0; i < list.length; i++) {
			names[i] = list[i].toSnsPlatform().mShowWord;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		if (config == null || config.titleVisible) {
			builder.setTitle("分享到");
		}
		board = builder.setItems(names, (dialog, which) -> {
			SHARE_MEDIA chosen = list[which];
			if (boardListener != null) {
				boardListener.onclick(chosen.toSnsPlatform(), chosen);
			} else {
				setPlatform(chosen).share();
			}
		}).show();
	}

	public void close() {
		if (board != null && board.isShowing()) {
			board.dismiss();
		}
		board = null;
	}
}
