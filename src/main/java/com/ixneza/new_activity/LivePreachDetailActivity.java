/*
 * Shows one reserved live-stream record, fetched by the "oid" extra, and offers delete, cancel,
 * replay or start/continue-live actions depending on the record's state. initView binds the views
 * and shows the loading view, and initData reads the extras and session ids, then requests the
 * record. Server replies arrive as events in onEventMainThread, which fills the views and picks
 * the single action layout to show. title, videoimg and reviewpath are set only from the record
 * response, so the replay and start-live actions depend on it having arrived. Delete, cancel and
 * an OK return from the live screen all finish with RESULT_OK and "isDeleted" true.
 */
package com.ixneza.new_activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.live.activity.EnterpriseliveActivity;
import com.ixneza.ui.live.activity.PLVideoViewActivity;
import com.ixneza.protocol.response.CancelLiveOrderByIdResponse;
import com.ixneza.protocol.response.CheckLiveStatusResponse;
import com.ixneza.protocol.response.DeleteLiveOrderByIdResponse;
import com.ixneza.network.protocol.response.GetLiveOrderByIdResponse;
import com.ixneza.util.T;
import com.ixneza.util.TimeUtil;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.QuitDialog;

/**
 * 预约直播详情
 */
public class LivePreachDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleText;
    private ImageView preachCoverImage, preachAudituserStatusImg, preachAvatarImage, preachStatusImg;
    private TextView preachNameTxt, preachPostionTxt, preachCompanyNameTxt, preachTimeTxt, preachEmailTxt, preachVisitorNumTxt;
    private Button preachDeleteBtn, preachReplayingBtn;
    private TextView preachDeleteLiveTxt, preachCancelBtn, preachStartLiveBtn;
    private View preachVisitorLayout, preachOverdueLayout, preachCompletedLayout, preachAppointmentLayout;
    private LoadingView mLoadingView;

    /**
     * Stays -1 until a successful record response maps the server's status and auditstatus onto
     * it; status 2 always maps to 4, whatever the audit state.
     */
    private int preachStatus = -1;  //直播记录列表标识 预约成功 0: 已审核 1: 等待审核 2:未通过 3:已过期 4:已完成
    private String oid; //记录ID
    private String vid; //直播ID
    /**
     * Taken from the caller's intent rather than the record response, and shown only when the
     * record is completed.
     */
    private String snum; //访客数
    /**
     * companyid and userid come from the XtManager session, not the intent; companyid must be
     * non-empty before the live status can be queried.
     */
    private String companyid;
    private String userid;
    /**
     * Only filled when the record has status 2, so it stays null for every other state.
     */
    private String reviewpath;  //回看视频路径
    private String title;  //直播标题
    private String videoimg;  //直播封面图片


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livepreach_detail);
        // Views are bound before the request is issued, so every field the response handler writes
        // to already refers to its view.
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.backButton).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title);
        preachCoverImage = (ImageView) findViewById(R.id.preachCoverImage);
        preachAudituserStatusImg = (ImageView) findViewById(R.id.preachAudituserStatusImg);
        preachAvatarImage = (ImageView) findViewById(R.id.preachAvatarImage);
        preachNameTxt = (TextView) findViewById(R.id.preachNameTxt);
        preachPostionTxt = (TextView) findViewById(R.id.preachPostionTxt);
        preachCompanyNameTxt = (TextView) findViewById(R.id.preachCompanyNameTxt);
        preachTimeTxt = (TextView) findViewById(R.id.preachTimeTxt);
        preachEmailTxt = (TextView) findViewById(R.id.preachEmailTxt);
        preachVisitorNumTxt = (TextView) findViewById(R.id.preachVisitorNumTxt);
        preachVisitorLayout = findViewById(R.id.preachVisitorLayout);
        preachStatusImg = (ImageView) findViewById(R.id.preachStatusImg);
        preachOverdueLayout = findViewById(R.id.preachOverdueLayout);
        preachDeleteBtn = (Button) findViewById(R.id.preachDeleteBtn);
        preachDeleteBtn.setOnClickListener(this);
        preachCompletedLayout = findViewById(R.id.preachCompletedLayout);
        preachReplayingBtn = (Button) findViewById(R.id.preachReplayingBtn);
        preachReplayingBtn.setOnClickListener(this);
        preachDeleteLiveTxt = (TextView) findViewById(R.id.preachDeleteLiveTxt);
        preachDeleteLiveTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        preachDeleteLiveTxt.setOnClickListener(this);
        preachAppointmentLayout = findViewById(R.id.preachAppointmentLayout);
        preachStartLiveBtn = (Button) findViewById(R.id.preachStartLiveBtn);
        preachStartLiveBtn.setOnClickListener(this);
        preachCancelBtn = (TextView) findViewById(R.id.preachCancelBtn);
        preachCancelBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        preachCancelBtn.setOnClickListener(this);
        mLoadingView = (LoadingView) findViewById(R.id.mloadingView);
        // Covers the content until a successful record response hides it; a failed response calls
        // setConentVisible(true) on it instead.
        mLoadingView.setVisibility(View.VISIBLE);
    }

    private void initData() {
        Intent mIntent = getIntent();
        oid = mIntent.getStringExtra("oid");
        vid = mIntent.getStringExtra("vid");
        snum = mIntent.getStringExtra("snum");
        userid = XtManager.getInstance().getUserid();
        companyid = XtManager.getInstance().getCompanyid();
        // A missing or empty oid only shows a toast: no request is sent and the loading view stays
        // up.
        if (TextUtils.isEmpty(oid)) {
            T.showShort("该条记录不存在");
        } else {
            createDialog();
            // The reply comes back asynchronously as a GetLiveOrderByIdResponse or a FailedEvent,
            // handled in onEventMainThread.
            HttpImpl.getInstance(this).getLiveOrderById(oid, true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                hideKeyBoard(view);
                finish();
                break;
            case R.id.preachDeleteBtn:  //删除 已过期
                // This button in the overdue layout deletes straight away, while
                // preachDeleteLiveTxt first asks for confirmation.
                createDialog();
                HttpImpl.getInstance(this).deleteLiveOrderById(oid, true);
                break;
            case R.id.preachReplayingBtn:  //查看回看
                // reviewpath is only set once a completed record has loaded, so a tap before that,
                // or on a record without a path, just shows a toast.
                if (TextUtils.isEmpty(reviewpath)) {
                    T.showShort("回看地址不存在");
                    return;
                }
                Intent mIntent = new Intent(LivePreachDetailActivity.this, PLVideoViewActivity.class);
                mIntent.putExtra("videoPath", reviewpath);
                startActivity(mIntent);
                break;
            case R.id.preachDeleteLiveTxt:  //删除直播
                // Declared final so the anonymous listener can dismiss this same dialog; the
                // delete request is sent only from OK.
                final QuitDialog dialog = new QuitDialog();
                dialog.show(LivePreachDetailActivity.this, "确认删除此条职播视频？", "取消", "删除", new QuitDialog.ResultLIstener() {
                    @Override
                    public void OK() {
                        dialog.dismiss();
                        createDialog();
                        HttpImpl.getInstance(LivePreachDetailActivity.this).deleteLiveOrderById(oid, true);
                    }

                    @Override
                    public void Cancel() {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.preachStartLiveBtn:  //开始直播
                //查询直播状态
                if (TextUtils.isEmpty(companyid)) {
                    T.showShort("企业信息有误");
                    return;
                }
                createDialog("查询直播状态");
                // The answer arrives as a CheckLiveStatusResponse, whose code decides whether the
                // live screen opens.
                HttpImpl.getInstance(this).checkLiveStatus(userid, oid, companyid, 1, 0, true);
                break;
            case R.id.preachCancelBtn:  //取消预约
                final QuitDialog cancelDialog = new QuitDialog();
                cancelDialog.show(LivePreachDetailActivity.this, "大量人才正在赶来，\n确认取消本次预约？", "点错了", "确认取消", new QuitDialog.ResultLIstener() {
                    @Override
                    public void OK() {
                        cancelDialog.dismiss();
                        createDialog("取消预约");
                        HttpImpl.getInstance(LivePreachDetailActivity.this).cancelLiveOrderById(oid, true);
                    }

                    @Override
                    public void Cancel() {
                        cancelDialog.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // The event types are tested with separate if blocks, and each block dismisses the
        // progress dialog itself.
        if (event instanceof GetLiveOrderByIdResponse) {  //获取直播记录
            hideProgressDialog();
            GetLiveOrderByIdResponse response = (GetLiveOrderByIdResponse) event;
            if (response.getCode() == 0) {
                mLoadingView.setVisibility(View.GONE);
                titleText.setText(response.getTitle());
                GlideUtils.setGlideImage(LivePreachDetailActivity.this, response.getLiveimage(), R.drawable.bg_enterprise_living, preachCoverImage);
                GlideUtils.setGlideRoundImage(LivePreachDetailActivity.this, response.getPhotopath(), R.drawable.ic_header, preachAvatarImage);
                preachNameTxt.setText(response.getName());
                preachPostionTxt.setText(response.getMyjob());
                preachCompanyNameTxt.setText(response.getCompanyname());
                preachTimeTxt.setText(TimeUtil.formatDate(response.getOrdertime()));
                preachEmailTxt.setText(response.getEmail());
                title = response.getTitle();
                videoimg = response.getLiveimage();
                //预约状态
                if (response.getStatus() == 2) {  //直播已完成。展示观看人数、回看按钮
                    preachStatus = 4;
                    preachVisitorLayout.setVisibility(View.VISIBLE);
                    preachVisitorNumTxt.setText(snum + "");
                    preachCompletedLayout.setVisibility(View.VISIBLE);
                    reviewpath = response.getReviewpath();
                } else {
                    // An auditstatus outside 0 to 3 leaves every action layout hidden and
                    // preachStatus unchanged.
                    switch (response.getAuditstatus()) {
                        case 0:  //已通过 预约状态
                            preachStatus = 0;
                            preachAppointmentLayout.setVisibility(View.VISIBLE);
                            preachAudituserStatusImg.setImageResource(R.drawable.preach_pass_img);
                            // Example: status 1 with auditstatus 0 keeps the appointment layout
                            // but hides cancel and relabels the start button.
                            if (response.getStatus() == 1) {  //直播中 隐藏取消预约按钮
                                preachCancelBtn.setVisibility(View.GONE);
                                preachStartLiveBtn.setText("继续直播");
                            }
                            break;
                        case 1:  //待审核
                            preachStatus = 1;
                            // Pending, rejected and expired records all reuse the overdue layout
                            // with its delete button; only expired also shows preachStatusImg.
                            preachOverdueLayout.setVisibility(View.VISIBLE);
                            preachAudituserStatusImg.setImageResource(R.drawable.preach_auditing_img);
                            break;
                        case 2:  //未通过
                            preachStatus = 2;
                            preachOverdueLayout.setVisibility(View.VISIBLE);
                            preachAudituserStatusImg.setImageResource(R.drawable.preach_not_pass_img);
                            break;
                        case 3:  //已过期
                            preachStatus = 3;
                            preachOverdueLayout.setVisibility(View.VISIBLE);
                            preachStatusImg.setVisibility(View.VISIBLE);
                            preachAudituserStatusImg.setImageResource(R.drawable.preach_pastdue_img);
                            break;
                    }
                }
            } else {
                T.showShort("获取直播记录失败");
                // The loading view stays visible in this case and switches to its content mode
                // rather than disappearing.
                mLoadingView.setConentVisible(true);
            }
        }
        if (event instanceof DeleteLiveOrderByIdResponse) {  //删除直播记录
            hideProgressDialog();
            DeleteLiveOrderByIdResponse response = (DeleteLiveOrderByIdResponse) event;
            if (response.getCode() == 0) {
                T.showShort("删除职播成功");
                // The "isDeleted" flag with RESULT_OK is the signal the caller receives; the same
                // pair is sent after a cancel and after an OK return from the live screen.
                Intent intent = new Intent();
                intent.putExtra("isDeleted", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                T.showShort("删除职播失败");
            }
        }
        if (event instanceof CancelLiveOrderByIdResponse) {  //取消直播记录
            hideProgressDialog();
            CancelLiveOrderByIdResponse response = (CancelLiveOrderByIdResponse) event;
            if (response.getCode() == 0) {
                T.showShort("取消预约成功");
                Intent intent = new Intent();
                intent.putExtra("isDeleted", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                T.showShort("取消预约失败");
            }
        }
        // The intent and bundle are built for every code but used only for 0 and 1; codes -1 to -8
        // show a toast, and any other code does nothing beyond dismissing the dialog.
        if (event instanceof CheckLiveStatusResponse) {
            hideProgressDialog();
            CheckLiveStatusResponse mResponse = (CheckLiveStatusResponse) event;
            Intent intent = new Intent(LivePreachDetailActivity.this, EnterpriseliveActivity.class);
            Bundle bundle = new Bundle();
            switch (mResponse.getCode()) {
                case -1:
                    T.showShort("查询直播状态失败");
                    break;
                case -2:
                    T.showShort("无直播权限");
                    break;
                case -3:
                    T.showShort("企业直播超出数量");
                    break;
                case -4:
                    T.showShort("企业直播被禁播");
                    break;
                case -5:
                    T.showShort("预约时间未到");
                    break;
                case -6:
                    T.showShort("审核未通过");
                    break;
                case -7:
                    T.showShort("不存在此预约");
                    break;
                case -8:
                    T.showShort("预约直播已结束");
                    break;
                case 0:
                case 1:
                    bundle.putString("companyid", companyid);
                    // The record id oid is what travels under the "vid" key.
                    bundle.putString("vid", oid);
                    bundle.putString("title", title);
                    bundle.putString("videoimg", videoimg);
                    // The whole status response is handed to the live screen as a Serializable.
                    bundle.putSerializable("status", mResponse);
                    intent.putExtras(bundle);
                    // Request code 85 is the one onActivityResult matches.
                    startActivityForResult(intent, 85);
                    break;
            }
        }
        // Failure types not listed here only dismiss the progress dialog, with no message.
        if (event instanceof FailedEvent) {
            hideProgressDialog();
            int type = ((FailedEvent) event).getType();
            switch (type) {
                case 163:  //获取直播记录
                    T.showShort("获取直播记录失败");
                    break;
                case 164:  //删除直播记录
                    T.showShort("删除职播失败");
                    break;
                case 165:  //取消直播记录
                    T.showShort("取消预约失败");
                    break;
                case 132:  //查询直播状态
                    T.showShort("查询直播状态失败");
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 85 is acted on: the detail screen closes with the same
        // "isDeleted" result it sends after a delete.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 85:  //返回预约直播展示详情
                    Intent intent = new Intent();
                    intent.putExtra("isDeleted", true);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }
}
