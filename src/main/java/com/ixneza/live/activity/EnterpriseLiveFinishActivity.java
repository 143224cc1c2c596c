/*
 * Shows the summary screen after a live broadcast ends and offers to share its recording. onCreate
 * inflates the layout, initView binds the widgets and click targets, and initData fills them. The
 * user's name and avatar come from the XtManager singleton. Duration, audience count and recording
 * fields come from the launching Intent. initShare then builds a ShareManager only when a record
 * id is present, so onClick must handle a null manager. Activity results and destruction are
 * forwarded to UMShareAPI so the share SDK can finish callbacks and free its resources.
 */
package com.ixneza.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.application.ShareManager;
import com.ixneza.application.XtManager;
import com.ixneza.network.protocol.response.GetEnterprisePageResponse;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.webutil.WebServiceUrl;

public class EnterpriseLiveFinishActivity extends BaseActivity implements View.OnClickListener{
    private String TAG = EnterpriseLiveFinishActivity.class.getSimpleName();

    private ImageView liveEndAvatar;
    private TextView liveEndName,liveEndMinute,liveEndSecond,liveEndNum;
    /**
     * videotrack holds the broadcast length in seconds and audiencenum the viewer count. Both come
     * from Intent extras and default to 0 when missing.
     */
    private int videotrack,audiencenum;
    /**
     * recordId decides whether sharing is set up. videoimg and liveTitle are read from the Intent
     * but not displayed here.
     */
    private String recordId,videoimg,liveTitle;

    //分享
    private ShareManager shareManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.i(TAG,"onCreate");
        setContentView(R.layout.view_finished_live);
        initView();
        // initData must run after initView because it writes into the TextViews and ImageView that
        // initView looks up.
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK may launch another app's screen, and it only learns the outcome through
        // this forwarded result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity so it is not kept alive after
        // destruction.
        UMShareAPI.get(this).release();
    }

    private void initView() {
        L.i(TAG,"initView");
        liveEndAvatar = (ImageView)findViewById(R.id.liveEndAvatar);
        liveEndName = (TextView)findViewById(R.id.liveEndName);
        liveEndMinute = (TextView)findViewById(R.id.liveEndMinute);
        liveEndSecond = (TextView)findViewById(R.id.liveEndSecond);
        liveEndNum = (TextView)findViewById(R.id.liveEndNum);

        findViewById(R.id.finishedBackLayout).setOnClickListener(this);
        findViewById(R.id.shareWechat).setOnClickListener(this);
        findViewById(R.id.shareMoments).setOnClickListener(this);
        findViewById(R.id.shareQq).setOnClickListener(this);
        findViewById(R.id.shareQzone).setOnClickListener(this);
    }

    private void initData(){
        L.i(TAG,"initData");
        GetUserInfoResponse userInfo = XtManager.getInstance().getUserInfo();
        // Without a logged-in user profile the name and avatar keep their layout defaults; an
        // empty name or image URL is skipped the same way.
        if (userInfo != null){
            if (!TextUtils.isEmpty(userInfo.getName())) {
                liveEndName.setText(userInfo.getName());
            }
            if (!TextUtils.isEmpty(userInfo.getImgurl())) {
                GlideUtils.setGlideRoundImage(this, userInfo.getImgurl(), R.drawable.ic_header, liveEndAvatar);
            }
        }

        Intent intent = getIntent();
        videotrack = intent.getIntExtra("videotrack",0);
        audiencenum = intent.getIntExtra("audiencenum",0);
        recordId = intent.getStringExtra("recordid");
        videoimg = intent.getStringExtra("videoimg");
        liveTitle = intent.getStringExtra("liveTitle");
        L.i(TAG,"videotrack:" + videotrack + ", audiencenum:" + audiencenum);
        // Splits the seconds into minutes and leftover seconds. For example, 125 gives 2 minutes
        // and 5 seconds.
        int liveTime = videotrack / 60;
        int liveMinute = videotrack % 60;
        // The minutes field is capped at 9999. A 700000-second track gives 11666 minutes and shows
        // 9999, while the seconds field still shows 700000 % 60 = 40.
        if (liveTime <= 9999) {
            liveEndMinute.setText(String.valueOf(liveTime));
        }else {
            liveEndMinute.setText(String.valueOf(9999));
        }
        liveEndSecond.setText(String.valueOf(liveMinute));
        liveEndNum.setText(String.valueOf(audiencenum));
        L.i(TAG,"liveEndMinute:" + liveTime + ", liveEndSecond:" + liveMinute + ", liveEndNum : " + liveEndNum);

        // Sharing is set up last because initShare depends on recordId, which is read just above.
        initShare();

    }



    public void onClick(View v) {
        // Share buttons do nothing when no share manager was created.
        if (shareManager == null && v.getId() != R.id.finishedBackLayout) {
            return;
        }
        switch (v.getId()){
            case R.id.finishedBackLayout:
                // Reports RESULT_OK to whichever activity started this screen for a result, then
                // closes it.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.shareWechat:
                // Each share button passes the matching UMeng platform to the same ShareManager.
                // The ShareManager is configured once in initShare.
                shareManager.share(SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform);
                break;
            case R.id.shareMoments:
                shareManager.share(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform().mPlatform);
                break;
            case R.id.shareQq:
                shareManager.share(SHARE_MEDIA.QQ.toSnsPlatform().mPlatform);
                break;
            case R.id.shareQzone:
                shareManager.share(SHARE_MEDIA.QZONE.toSnsPlatform().mPlatform);
                break;
        }
    }

    private void initShare() {
        // With an empty or missing record id, shareManager stays null, and onClick then ignores
        // every share button.
        if (!TextUtils.isEmpty(recordId)){
            // The server host and port are read from preferences, falling back to the
            // WebServiceUrl defaults. They pick which share page the link points to.
            String strUrl = PreferenceUtils.getPrefString(this, "device_IP", WebServiceUrl.BaseUrl);
            String Port = PreferenceUtils.getPrefString(this, "device_port", WebServiceUrl.PORT);
            String shareUrl;
            // These are substring checks, so a port string such as "8080" also matches "80". Any
            // host or port that matches neither branch falls through to the default share page.
            if (strUrl.contains("beta.host.example") && Port.contains("80")) {
                shareUrl = "http://beta.host.example/mobile/share-video.html?m=" + recordId + "&_wv=3";
            } else if (strUrl.contains("172.16.21.229") && Port.contains("7342")) {
                shareUrl = "http://172.16.21.61:8384/mobile/share-video.html?m=" + recordId + "&_wv=3";
            } else {
                shareUrl = "http://www.host.example/mobile/share-video.html?m=" + recordId + "&_wv=3";
            }
            L.i(TAG, "shareUrl : " + shareUrl);
            GetEnterprisePageResponse enterPrise = XtManager.getInstance().getCompanyInfo();
            shareManager = new ShareManager(this);
            // When company info is loaded, the share title includes the company name. Otherwise a
            // generic title is used. In both cases the image argument is empty and the description
            // text is the same.
            if (enterPrise != null){
                shareManager.initUMWeb("示例平台丨" + enterPrise.getCompanyname() + "正在职播,快来围观！", shareUrl,
                        "","与HR面对面聊工作，聊福利，你绝对想不到招聘还能这么玩！");

            }else {
                shareManager.initUMWeb("示例平台丨正在职播,快来围观！", shareUrl,
                        "", "与HR面对面聊工作，聊福利，你绝对想不到招聘还能这么玩！");
            }
        }
    }
}
