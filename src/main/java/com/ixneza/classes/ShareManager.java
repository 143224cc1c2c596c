/*
 * Sets up the Umeng social SDK for sharing to QQ, QZone, SMS, WeChat and WeChat Moments, and maps
 * the Chinese labels of share buttons to SHARE_MEDIA values. initShareManager runs three steps in
 * order: register each platform handler with the app credentials, put one content object per
 * platform on the given UMSocialService using string resources, then fill the label map. The
 * public setShareContent overload fills the same content objects from caller strings instead.
 * getInstance hands out one shared instance and repoints it at the caller's Activity, which
 * supplies handlers, resources and images.
 */
package com.ixneza.classes;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.ixneza.app.R;

import java.util.HashMap;
import java.util.Map;

public class ShareManager {
	/**
	 * WeChat credentials passed to both handlers in addWXPlatform.
	 */
	public final static String appid_WX = "YOUR_WX_APP_ID", appSecret_WX = "YOUR_WX_APP_SECRET";

	/**
	 * Used as app id and key for both the QQ and the QZone handler.
	 */
	public static final String appid_QQ = "YOUR_QQ_APP_ID", appSecret_QQ = "YOUR_QQ_APP_KEY";

	private Activity context;
	private static ShareManager instance;

	/**
	 * Double-checked lazy singleton. Each call points the shared instance at the caller's
	 * Activity.
	 */
	public static ShareManager getInstance(Activity context) {
		if (instance == null) {
			synchronized (ShareManager.class) {
				if (instance == null) {
					instance = new ShareManager(context);
				}
			}
		}
		// Runs on every call, not only on creation, so the static instance holds the Activity from
		// the latest call until the next one replaces it.
		instance.context = context;
		return instance;
	}

	/**
	 * Public, so callers can also build separate instances that getInstance does not share.
	 */
	public ShareManager(Activity context) {
		this.context = context;
	}

	// 设置平台分享的参数
	public void configPlatforms() {
		// 添加QQ、QZone平台
		addQQQZonePlatform();
		// 添加短信
		addSMS();
		// 添加微信平台
		addWXPlatform();
	}

	public void initShareManager(UMSocialService mController) {
		// 设置平台
		configPlatforms();
		// 设置分享内容
		setShareContent(mController);
		initPlatformMap();
	}

	/**
	 * 下面需要一个Map ，里面保留着每个钮与平台的对应关系。
	 */
	private Map<String, SHARE_MEDIA> mPlatformsMap = new HashMap<String, SHARE_MEDIA>();

	/**
	 * Keys are button labels; HashMap put overwrites, so calling this again keeps five entries
	 * instead of adding copies.
	 */
	public void initPlatformMap() {
		mPlatformsMap.put("微信好友", SHARE_MEDIA.WEIXIN);
		mPlatformsMap.put("微信朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE);
		mPlatformsMap.put("短信", SHARE_MEDIA.SMS);
		mPlatformsMap.put("QQ好友", SHARE_MEDIA.QQ);
		mPlatformsMap.put("QQ空间", SHARE_MEDIA.QZONE);
	}

	/**
	 * 添加更多平台的支持。
	 */
	private void initMorePlatformMap() {
		mPlatformsMap.put("微信好友", SHARE_MEDIA.WEIXIN);
		mPlatformsMap.put("微信朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE);
		mPlatformsMap.put("短信", SHARE_MEDIA.SMS);
		mPlatformsMap.put("QQ好友", SHARE_MEDIA.QQ);
		mPlatformsMap.put("QQ空间", SHARE_MEDIA.QZONE);
		// The extra label maps to SHARE_MEDIA.PINTEREST; the other five match initPlatformMap.
		mPlatformsMap.put("一见招聘", SHARE_MEDIA.PINTEREST);
	}

	/**
	 * Returns the field itself, so a caller's changes are seen by every later user of the shared
	 * instance.
	 */
	public Map<String, SHARE_MEDIA> getPlatformsMap() {
		return mPlatformsMap;
	}

	// 添加短信
	private void addSMS() {
		// 添加短信
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();
	}

	// 添加QQ空间和QQ好友分享平台
	private void addQQQZonePlatform() {
		String appId = appid_QQ;
		String appKey = appSecret_QQ;
		// 添加QQ支持
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(context, appId, appKey);
		// Both QQ handlers get the shareWeb string resource as their target URL.
		qqSsoHandler.setTargetUrl(context.getResources().getString(R.string.shareWeb));
		qqSsoHandler.addToSocialSDK();

		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(context, appId, appKey);
		qZoneSsoHandler.setTargetUrl(context.getResources().getString(R.string.shareWeb));
		qZoneSsoHandler.addToSocialSDK();
	}

	// 添加微信平台分享
	private void addWXPlatform() {
		String appId = appid_WX;
		String appSecret = appSecret_WX;
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(context, appId, appSecret);
		wxHandler.addToSocialSDK();

		// 添加微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(context, appId, appSecret);
		// A second handler with the same credentials; setToCircle(true) makes it serve Moments
		// rather than chat.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	// 设置分享的内容
	private void setShareContent(UMSocialService mController) {
		// One logo image is attached to every content object except SMS, which carries text only.
		UMImage umimage = new UMImage(context, R.drawable.logo);
		// 设置微信分享
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		// WeChat and Moments take shareContent_url as text while QQ and QZone take shareContent;
		// Moments also uses shareContent_url as its title where the others use shareTitle.
		weixinContent.setShareContent(context.getResources().getString(R.string.shareContent_url));
		weixinContent.setTitle(context.getResources().getString(R.string.shareTitle));
		weixinContent.setTargetUrl(context.getResources().getString(R.string.shareWeb));
		weixinContent.setShareMedia(umimage);
		mController.setShareMedia(weixinContent);
		// 设置微信朋友圈
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(context.getResources().getString(R.string.shareContent_url));
		circleMedia.setTitle(context.getResources().getString(R.string.shareContent_url));
		circleMedia.setTargetUrl(context.getResources().getString(R.string.shareWeb));
		circleMedia.setShareMedia(umimage);
		mController.setShareMedia(circleMedia);
		// 设置QQ分享
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(context.getResources().getString(R.string.shareContent));
		qqShareContent.setTargetUrl(context.getResources().getString(R.string.shareWeb));
		qqShareContent.setTitle(context.getResources().getString(R.string.shareTitle));
		qqShareContent.setShareMedia(umimage);
		mController.setShareMedia(qqShareContent);
		// 设置QQ空间分享
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(context.getResources().getString(R.string.shareContent));
		qzone.setTargetUrl(context.getResources().getString(R.string.shareWeb));
		qzone.setTitle(context.getResources().getString(R.string.shareTitle));
		// QZone takes the image through setShareImage, not setShareMedia as the other platforms
		// do.
		qzone.setShareImage(umimage);
		mController.setShareMedia(qzone);
		// 设置短信分享
		SmsShareContent sms = new SmsShareContent();
		sms.setShareContent(context.getResources().getString(R.string.shareContent_url));
		mController.setShareMedia(sms);
	}

	// 设置分享内容
	public void setShareContent(UMSocialService mController, String content_url, String content, String title,
			String web) {
		// Mirrors the resource version: content_url feeds WeChat text, Moments text and title, and
		// SMS; content feeds QQ and QZone; title feeds WeChat, QQ and QZone; web is the target URL
		// for every platform but SMS.
		UMImage umimage = new UMImage(context, R.drawable.logo);
		// 设置微信分享
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(content_url);
		weixinContent.setTitle(title);
		weixinContent.setTargetUrl(web);
		weixinContent.setShareMedia(umimage);
		mController.setShareMedia(weixinContent);
		// 设置微信朋友圈
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(content_url);
		circleMedia.setTitle(content_url);
		circleMedia.setTargetUrl(web);
		circleMedia.setShareMedia(umimage);
		mController.setShareMedia(circleMedia);
		// 设置QQ分享
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(content);
		qqShareContent.setTargetUrl(web);
		qqShareContent.setTitle(title);
		qqShareContent.setShareMedia(umimage);
		mController.setShareMedia(qqShareContent);
		// 设置QQ空间分享
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(content);
		qzone.setTargetUrl(web);
		qzone.setTitle(title);
		qzone.setShareImage(umimage);
		mController.setShareMedia(qzone);
		// 设置短信分享
		SmsShareContent sms = new SmsShareContent();
		sms.setShareContent(content_url);
		mController.setShareMedia(sms);
	}
}
