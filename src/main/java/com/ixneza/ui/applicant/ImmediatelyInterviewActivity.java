/*
 * Shows the signed-in user's profile summary and their saved job intentions, and lets them open
 * the editor, clear all intentions, or play a video resume. onCreate fills the header from the
 * user info cached in XtManager. onResume then either draws the cached intention list or, when
 * none is cached, requests it and draws the GetUserIntentionResponse when it arrives in
 * onEventMainThread. showInfo rebuilds the whole intention area on every call. parseJson stores
 * the video URL and thumbnail in fields that the play button reads later.
 */
package com.ixneza.ui.applicant;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.request.IntentionItem;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.network.protocol.response.GetUserIntentionResponse;
import com.ixneza.network.protocol.response.SaveUserIntentionResponse;
import com.ixneza.ui.base.EditBaseActivity;
import com.ixneza.ui.media.VideoActivity;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置立即面试 我的意向
 */

public class ImmediatelyInterviewActivity extends EditBaseActivity implements View.OnClickListener {
    private ImageView headerImage;
    private TextView nameText, baseInfoText, primaryPositionText, primaryIndustryText, primaryLocationText, primarySalaryText;
    private LinearLayout minorPositionView, minorIndustryView, minorLocationView, minorSalaryView;
    private TextView tv_delete_demands;
    /**
     * Set only in initData when user info exists, and sent with both the fetch and the save
     * requests.
     */
    private String userid;
    // 视频简历
    private ImageView videoImage;
    private RelativeLayout videoResumeLayout;
    private TextView videoEmpty;
    /**
     * Filled by parseJson from a type-5 item; playVideo checks videoUrl for empty before starting
     * the player.
     */
    private String videoUrl, videoImg;
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_immediately_interview);

        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        headerImage = (ImageView) findViewById(R.id.iv_header);
        nameText = (TextView) findViewById(R.id.tv_name);
        baseInfoText = (TextView) findViewById(R.id.tv_base_info);
        primaryPositionText = (TextView) findViewById(R.id.tv_primary_position);
        primaryIndustryText = (TextView) findViewById(R.id.tv_primary_industry);
        primaryLocationText = (TextView) findViewById(R.id.tv_primary_location);
        primarySalaryText = (TextView) findViewById(R.id.tv_primary_salary);
        minorPositionView = (LinearLayout) findViewById(R.id.layout_minor_position);
        minorIndustryView = (LinearLayout) findViewById(R.id.layout_minor_industry);
        minorLocationView = (LinearLayout) findViewById(R.id.layout_minor_location);
        minorSalaryView = (LinearLayout) findViewById(R.id.layout_minor_salary);
        tv_delete_demands = (TextView) findViewById(R.id.tv_delete_demands);
        // setFlags replaces the whole flag set with underline only, so anti-aliasing has to be
        // switched back on in the next call.
        tv_delete_demands.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_delete_demands.getPaint().setAntiAlias(true);

        // 视频简历
        videoImage = (ImageView) findViewById(R.id.iv_video);
        videoResumeLayout = (RelativeLayout) findViewById(R.id.videoResumeLayout);
        videoEmpty = (TextView) findViewById(R.id.video_is_empty);

        findViewById(R.id.previewButton).setOnClickListener(this);
        findViewById(R.id.tv_delete_demands).setOnClickListener(this);
        findViewById(R.id.playVideoImg).setOnClickListener(this);
    }

    public void initData() {
        // When no user info is cached, the screen shows only a toast, and userid keeps its default
        // null.
        GetUserInfoResponse resume = XtManager.getInstance().getUserInfo();
        if (resume == null) {
            T.showShort("个人信息不完善");
        } else {
            userid = XtManager.getInstance().getUserid();

            // 头像
            GlideUtils.setGlideRoundImage(this, resume.getImgurl(), R.drawable.ic_header, headerImage);

            // 姓名
            nameText.setText(resume.getName());
            // 工作经验和学历城市
            StringBuilder infoSb = new StringBuilder();
        // Builds "work age | education | city", with 本科 as the default education and 全国 as the
        // default city; for example, empty education and city 上海 give "<work age> | 本科 | 上海".
        infoSb.append(ArrayUtils.getPersonWorkAge(ArrayUtils.getIntWorkYear(resume.getWorkyear()))).append(" | ");
        if (TextUtils.isEmpty(resume.getEducation())) {
            infoSb.append("本科");
        } else {
            infoSb.append(resume.getEducation());
        }
        infoSb.append(" | ");
        if (TextUtils.isEmpty(resume.getCity())) {
            infoSb.append("全国");
        } else {
            infoSb.append(resume.getCity());
        }
        baseInfoText.setText(infoSb.toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs again on return from the edit screen, so the screen shows whatever list is
        // cached at that moment; a null cache triggers a fetch behind a progress dialog.
        List<IntentionItem> items = XtManager.getInstance().getUserIntentionList();
        if (items == null) {
            createDialog();
            HttpImpl.getInstance(this).getUserIntention(userid, true);
        } else {
            showInfo(items);
        }
    }

    @Override
    public void onEventMainThread(Object eventType) {
        super.onEventMainThread(eventType);
        if (eventType instanceof GetUserIntentionResponse) {
            hideProgressDialog();
            GetUserIntentionResponse result = (GetUserIntentionResponse) eventType;
            // Code 0 means success, and the returned list is drawn as is; any other code only
            // shows a toast.
            if (result.getCode() == 0) {
                showInfo(result.getData());
            } else {
                T.showShort("获取工作需求失败");
            }
        }

        if (eventType instanceof SaveUserIntentionResponse) {
            hideProgressDialog();
            SaveUserIntentionResponse result = (SaveUserIntentionResponse) eventType;
            if (result.getCode() == 0) {
                T.showShort("操作成功");
                // Starts a fresh fetch of the list and then closes the screen at once, without
                // waiting for the response.
                HttpImpl.getInstance(this).getUserIntention(userid, true);
                finish();
            } else {
                T.showShort("操作失败");
            }
        }

        if (eventType instanceof FailedEvent) {
            hideProgressDialog();
            // The failed request type decides the toast: 206 gets the same message as a failed
            // save, 207 the same as a failed fetch, and other types show nothing beyond hiding the
            // dialog.
            int requestType = ((FailedEvent) eventType).getType();
            switch (requestType) {
                case 206:
                    T.showShort("操作失败");
                    break;
                case 207:
                    T.showShort("获取工作需求失败");
                    break;
            }
        }
    }

    /**
     * 显示数据
     *
     * @param items
     */
    private void showInfo(List<IntentionItem> items) {
        // showInfo can run on each resume and on each fetch response, and minor rows are appended
        // with addView, so the old rows and primary texts must be cleared first or they would pile
        // up.
        emptyAllContentView();
        // 填内容
        boolean isMainInfo = false;
        for (IntentionItem itemData : items) {
            ViewGroup parentView = null;
            // A tag of 1 marks the primary entry, which goes into a fixed text view; any other tag
            // makes the item an extra row under the matching minor layout.
            isMainInfo = itemData.getTag() == 1;
            // type 1:行业 2:岗位 3:地区 4:期望薪资 5:视频简历
            switch (itemData.getType()) {
                case 1:
                    if (isMainInfo) {
                        primaryIndustryText.setText(itemData.getContent());
                    } else {
                        parentView = minorIndustryView;
                    }
                    break;
                case 2:
                    if (isMainInfo) {
                        primaryPositionText.setText(itemData.getContent());
                    } else {
                        parentView = minorPositionView;
                    }
                    break;
                case 3:
                    if (isMainInfo) {
                        primaryLocationText.setText(getAreaName(itemData.getContent()));
                    } else {
                        parentView = minorLocationView;
                    }
                    break;
                case 4:
                    // Salary ignores the tag, so each type-4 item overwrites the primary salary
                    // text and the last one wins; minorSalaryView never receives rows here.
                    primarySalaryText.setText(itemData.getContent());
                    break;

                case 5:
                    // 视频数据 有数据显示出来，没有不显示
                    if (TextUtils.isEmpty(itemData.getContent())) {
                        videoResumeLayout.setVisibility(View.GONE);
                        videoEmpty.setVisibility(View.VISIBLE);
                    } else {
                        videoResumeLayout.setVisibility(View.VISIBLE);
                        videoEmpty.setVisibility(View.GONE);
                        parseJson(itemData.getContent());
                        if (!TextUtils.isEmpty(videoImg)) {
                            GlideUtils.setGlideImage(this, videoImg, R.drawable.default_video_resume, videoImage);
                        }
                    }
                    break;
            }
            // parentView is set only for non-primary items of types 1 to 3; each one becomes a
            // centred wrap-content TextView with a top margin.
            if (parentView != null) {
                TextView textView = new TextView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Every minor row's text goes through getAreaName, industry and position rows
                // included, not just location rows.
                textView.setText(getAreaName(itemData.getContent()));
                textView.setTextColor(getResources().getColor(R.color.color_1a1a1a));
                // COMPLEX_UNIT_PX is used because getDimensionPixelOffset already returns pixels,
                // so an SP unit would scale the size a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.font_size_12));
                params.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.widget_size_5), 0, 0);
                params.gravity = Gravity.CENTER;
                textView.setLayoutParams(params);
                parentView.addView(textView);
            }
        }
    }

    /**
     * 清空所有数据
     */
    private void emptyAllContentView() {
        // The video views are not reset here; they keep the state set by the last type-5 item.
        minorIndustryView.removeAllViews();
        minorPositionView.removeAllViews();
        minorLocationView.removeAllViews();
        minorSalaryView.removeAllViews();

        primaryIndustryText.setText("");
        primaryPositionText.setText("");
        primaryLocationText.setText("");
        primarySalaryText.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.previewButton:
                // 编辑期望
                doStartActivity(this, EditInterviewIntensionActivity.class);
                break;
            case R.id.tv_delete_demands:
                // 删除需求
                createDialog();
                // Clearing is done by saving an empty intention list; the outcome arrives as a
                // SaveUserIntentionResponse or as a FailedEvent.
                HttpImpl.getInstance(this).saveUserIntention(userid, new ArrayList<IntentionItem>(), true);
                break;
            case R.id.playVideoImg:
                // 播放视频
                playVideo(videoUrl);
                break;
        }
    }

    /**
     * 播放视频
     *
     * @param url
     */
    private void playVideo(String url) {
        if (TextUtils.isEmpty(url)) {
            T.showShort("视频地址错误，无法播放！");
        } else {
            Intent intent = new Intent(this, VideoActivity.class);
            // The URL goes to VideoActivity under the extra key "url".
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    /**
     * Reads the keys "videoimg" and then "videourl". A missing key throws JSONException, which is
     * caught and printed. For example, {"videoimg":"a.jpg"} updates videoImg but leaves videoUrl
     * at its earlier value.
     */
    private void parseJson(String jsonData) {
        if (!TextUtils.isEmpty(jsonData)) {
            JSONObject obj;
            try {
                obj = new JSONObject(jsonData);
                videoImg = obj.getString("videoimg");
                videoUrl = obj.getString("videourl");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
