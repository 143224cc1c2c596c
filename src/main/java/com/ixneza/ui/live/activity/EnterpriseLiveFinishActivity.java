/*
 * Shows a summary once a live session ends: the cached user's name and avatar, the duration from
 * the videotrack extra split into minutes and seconds, and the audiencenum extra. onCreate
 * inflates the layout, then initView looks up the views and wires the click handlers. initData
 * then fills the views and calls initShare, which builds a share URL from the recordid extra and
 * the stored server address. The share buttons act only when a ShareManager was created, and the
 * back row finishes with RESULT_OK. Activity results and teardown are passed on to UMShareAPI and
 * the ShareManager.
 */
package com.ixneza.ui.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.ShareManager;
import com.ixneza.application.XtManager;
import com.ixneza.network.protocol.response.GetEnterprisePageResponse;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.glide.GlideUtils;

public class EnterpriseLiveFinishActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = EnterpriseLiveFinishActivity.class.getSimpleName();
    private ImageView liveEndAvatar;
    private TextView liveEndName;
    private TextView liveEndMinute;
    private TextView liveEndSecond;
    private TextView liveEndNum;
    /**
     * Session length in seconds, read from the intent; it is 0 when the extra is absent.
     */
    private int videotrack;
    private int audiencenum;
    private String videoimg;
    private String recordId;
    /**
     * Created only in initShare when recordId is non-empty, so it stays null otherwise and every
     * use checks for null first.
     */
    private ShareManager shareManager;
    private String liveTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.i(TAG, "onCreate");
        setContentView(R.layout.view_finished_live);
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        initView();
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the UMeng share SDK so that share flows started from this screen
        // can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null when initShare skipped setup because no record id was supplied.
        if (shareManager != null) {
            shareManager.onDestroy();
        }
    }

    private void initView() {
        L.i(TAG, "initView");

        liveEndAvatar = (ImageView) findViewById(R.id.liveEndAvatar);
        liveEndName = (TextView) findViewById(R.id.liveEndName);
        liveEndMinute = (TextView) findViewById(R.id.liveEndMinute);
        liveEndSecond = (TextView) findViewById(R.id.liveEndSecond);
        liveEndNum = (TextView) findViewById(R.id.liveEndNum);

        findViewById(R.id.finishedBackLayout).setOnClickListener(this);
        findViewById(R.id.shareWechat).setOnClickListener(this);
        findViewById(R.id.shareMoments).setOnClickListener(this);
        findViewById(R.id.shareQq).setOnClickListener(this);
        findViewById(R.id.shareQzone).setOnClickListener(this);
    }

    private void initData() {
        L.i(TAG, "initData");
        GetUserInfoResponse userInfoResponse = DataCacheHelper.getUserInfo();
        // Name and avatar keep their layout defaults when the cached info, or either field in it,
        // is missing.
        if (userInfoResponse != null) {
            if (!TextUtils.isEmpty(userInfoResponse.getName())) {
                liveEndName.setText(userInfoResponse.getName());
            }
            if (!TextUtils.isEmpty(userInfoResponse.getImgurl())) {
                GlideUtils.setGlideRoundImage(this, userInfoResponse.getImgurl(), R.drawable.ic_header, liveEndAvatar);
            }
        }
        Intent intent = getIntent();
        videotrack = intent.getIntExtra("videotrack", 0);
        audiencenum = intent.getIntExtra("audiencenum", 0);
        recordId = intent.getStringExtra("recordid");
        videoimg = intent.getStringExtra("videoimg");
        liveTitle = intent.getStringExtra("liveTitle");
        L.i(TAG, "videotrack:" + videotrack + ", audiencenum:" + audiencenum);

        // Example: a videotrack of 3725 gives minute 62 and second 5.
        int minute = videotrack / 60;
        int second = videotrack % 60;
        // Only the minutes are capped, at 9999; seconds are shown unpadded, so a value of 5
        // displays as "5".
        if (minute <= 9999) {
            liveEndMinute.setText(String.valueOf(minute));
        } else {
            liveEndMinute.setText(String.valueOf(9999));
        }
        liveEndSecond.setText(String.valueOf(second));
        liveEndNum.setText(String.valueOf(audiencenum));
        L.i(TAG, "liveEndMinute:" + minute + ", liveEndSecond:" + second + ", liveEndNum : " + liveEndNum);

        initShare();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finishedBackLayout:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.shareWechat:
                // Each share button maps to one UMeng platform; a tap does nothing when no record
                // id was supplied.
                if (shareManager != null) {
                    shareManager.share(SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform);
                }
                break;
            case R.id.shareMoments:
                if (shareManager != null) {
                    shareManager.share(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform().mPlatform);
                }
                break;
            case R.id.shareQq:
                if (shareManager != null) {
                    shareManager.share(SHARE_MEDIA.QQ.toSnsPlatform().mPlatform);
                }
                break;
            case R.id.shareQzone:
                if (shareManager != null) {
                    shareManager.share(SHARE_MEDIA.QZONE.toSnsPlatform().mPlatform);
                }
                break;
        }
    }

    private void initShare() {
        // Without a record id there is nothing to link to, so no ShareManager is made and sharing
        // stays inactive.
        if (!TextUtils.isEmpty(recordId)) {
            String shareUrl;
            // The share host follows the stored server address, which defaults to
            // WebServiceUrl.BaseUrl. A beta address maps to the beta host, the LAN address to a
            // LAN host, and anything else to the public host, each with the record id as the m
            // parameter.
            String ip = PreferenceUtils.getPrefString(this, "device_IP", WebServiceUrl.BaseUrl);
            PreferenceUtils.getPrefString(this, "device_port", WebServiceUrl.PORT);

            if (ip.contains("beta.jobshare.example")) {
                shareUrl = "http://beta.jobshare.example/mobile/share-video.html?m=" + recordId + "&_wv=3";
            } else if (ip.contains("172.16.21.12")) {
                shareUrl = "http://172.16.21.61:8384/mobile/share-video.html?m=" + recordId + "&_wv=3";
            } else {
                shareUrl = "http://www.jobshare.example/mobile/share-video.html?m=" + recordId + "&_wv=3";
            }

            L.i(TAG, "shareUrl : " + shareUrl);

            // The title includes the company name when company info is cached and falls back to a
            // generic title otherwise; the third argument is passed empty in both cases.
            GetEnterprisePageResponse getEnterprisePageResponse = XtManager.getInstance().getCompanyInfo();
            shareManager = new ShareManager(this);
            if (getEnterprisePageResponse != null) {
                shareManager.initUMWeb("乐职招聘丨" + getEnterprisePageResponse.getCompanyname() + "正在职播,快来围观！",
                        shareUrl, "", "与HR面对面聊工作，聊福利，你绝对想不到招聘还能这么玩！");
            } else {
                shareManager.initUMWeb("乐职招聘丨正在职播,快来围观！", shareUrl, "",
                        "与HR面对面聊工作，聊福利，你绝对想不到招聘还能这么玩！");
            }
        }
    }
}
