/*
 * Wraps Umeng social sharing and WeChat login for one Activity. initUMWeb or initUMWechat must run
 * first: each builds a web link card and a share board whose platform buttons start a share of
 * that card. show then opens the board, and share sends to a chosen platform directly. Results are
 * shown as toasts and passed to the optional dismiss listener. onDestroy closes the board and
 * releases the SDK.
 */
package com.ixneza.application;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.ixneza.app.R;
import com.ixneza.util.L;

import java.util.Map;

public class ShareManager {
    UMWeb mUMWeb;
    private ShareAction mShareAction;
    private Context context;

    /**
     * Shared listener used when removing WeChat authorisation; it only logs a completed logout.
     */
    public static UMAuthListener umAuthListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
            L.i("StaggeredGridLayoutManager", share_media.getName() + "注销登录");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };
    private onDismissListener dismissListener;
    private Activity baseActivity;
    private ProgressDialog dialog;

    public ShareManager(Activity activity) {
        // Keeps the application context for images and toasts, and the Activity for the share
        // actions themselves.
        context = activity.getApplicationContext();
        baseActivity = activity;
        dialog = new ProgressDialog(context);
    }


    public void initUMWeb(String title, String web, String imgPath, String descriptionStr) {
        // An empty link does nothing, so mShareAction stays as before and show may open nothing.
        if (!TextUtils.isEmpty(web)) {
            mUMWeb = new UMWeb(web);
            mUMWeb.setTitle(title);//标题
            UMImage umImage = null;
            // With no image path, the app logo drawable is used as the thumbnail.
            if (TextUtils.isEmpty(imgPath)) {
                umImage = new UMImage(context, R.drawable.logo);
            } else {
                umImage = new UMImage(context, imgPath);
            }
            mUMWeb.setThumb(umImage);  //缩略图
            mUMWeb.setDescription(descriptionStr);//描述

            // The board offers WeChat, WeChat Moments, QQ and Qzone. A tap shares the current
            // mUMWeb through the internal result listener.
            mShareAction = new ShareAction(baseActivity)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                    .setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            new ShareAction(baseActivity).withText("").withMedia(mUMWeb)
                                    .setPlatform(share_media).setCallback(shareListener).share();
                        }
                    });
        }
    }

    /**
     * Offers only WeChat and Moments, always uses the logo thumbnail, and reports results to the
     * caller's listener instead of the internal one.
     */
    public void initUMWechat(String title, String web, String descriptionStr, final UMShareListener shareListener) {
        if (!TextUtils.isEmpty(web)) {
            mUMWeb = new UMWeb(web);
            mUMWeb.setTitle(title);//标题
            UMImage umImage = new UMImage(context, R.drawable.logo);
            mUMWeb.setThumb(umImage);  //缩略图
            mUMWeb.setDescription(descriptionStr);//描述

            mShareAction = new ShareAction(baseActivity)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            new ShareAction(baseActivity).withText("").withMedia(mUMWeb)
                                    .setPlatform(share_media).setCallback(shareListener).share();
                        }
                    });
        }
    }


    /**
     * Shares the card from the last init call directly to one platform, bypassing the board.
     */
    public void share(SHARE_MEDIA share_media) {
        new ShareAction(baseActivity).withText("").withMedia(mUMWeb)
                .setPlatform(share_media).setCallback(shareListener).share();
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Success, error and cancel all show a toast and then notify the dismiss listener, if
            // one is set.
            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, "分享失败" + t.getMessage(), Toast.LENGTH_SHORT).show();
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    };

    public void show() {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setIndicatorVisibility(false);
        config.setTitleVisibility(false);

        // Does nothing when no init call has built a share board yet.
        if (mShareAction != null) {
            mShareAction.open(config);
        }
    }

    public interface onDismissListener {
        void onDismiss();
    }

    public void setOnDismiss(onDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void onDestroy() {
        // Closes the board if open, releases the SDK for this Activity and drops the Activity
        // reference.
        if (mShareAction != null) {
            mShareAction.close();
        }
        UMShareAPI.get(baseActivity).release();
        baseActivity = null;
    }

    /**
     * 友盟登录
     */
    public static void UmengLogin(Activity mActivity, UMAuthListener umAuthListener) {
        // Requests WeChat user info through Umeng; the caller's listener receives the result.
        UMShareAPI umShareAPI = UMShareAPI.get(mActivity);
        umShareAPI.getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    /**
     * 退出时需要 清空之前的授权信息
     */
    public static void umengLogout(Activity mActivity) {
        // Removes the stored WeChat authorisation so that the next login asks again.
        UMShareAPI.get(mActivity).deleteOauth(mActivity, SHARE_MEDIA.WEIXIN, umAuthListener);
    }
}
