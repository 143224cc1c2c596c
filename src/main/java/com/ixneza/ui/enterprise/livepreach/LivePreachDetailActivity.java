/*
 * Loads one live-stream appointment by the order id passed in the intent, and shows its details
 * with the actions that fit its state. Each server call opens a progress dialog and is answered
 * later through onEventMainThread, which matches the response type, hides the dialog and updates
 * the screen. The loaded record decides which action area appears. Delete, cancel and start-live
 * then each send a further request. A successful delete or cancel, or an OK result from the
 * streaming screen, returns RESULT_OK with isDeleted set to true and closes this screen.
 */
package com.ixneza.ui.enterprise.livepreach;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.CancelLiveOrderByIdResponse;
import com.ixneza.network.protocol.response.CheckLiveStatusResponse;
import com.ixneza.network.protocol.response.DeleteLiveOrderByIdResponse;
import com.ixneza.network.protocol.response.GetLiveOrderByIdResponse;
import com.ixneza.ui.base.EditBaseActivity;
import com.ixneza.ui.live.stream.activity.AVStreamingActivity;
import com.ixneza.util.T;
import com.ixneza.util.TimeUtil;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.QuitDialog;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 直播预约详情
 *
 */
public class LivePreachDetailActivity extends EditBaseActivity implements View.OnClickListener{

    private String oid;
    private String userid;
    private String companyid;
    private TextView titleText;
    private LoadingView mLoadingView;
    private ImageView preachCoverImage;
    private ImageView preachAudituserStatusImg;
    private ImageView preachAvatarImage;
    private TextView preachNameTxt;
    private TextView preachPostionTxt;
    private TextView preachCompanyNameTxt;
    private TextView preachTimeTxt;
    private TextView preachEmailTxt;
    private TextView preachVisitorNumTxt;
    private View preachVisitorLayout;
    private ImageView preachStatusImg;
    private View preachOverdueLayout;
    private Button preachDeleteBtn;
    private View preachCompletedLayout;
    private Button preachReplayingBtn;
    private TextView preachDeleteLiveTxt;
    private View preachAppointmentLayout;
    private TextView preachStartLiveBtn;
    private TextView preachCancelBtn;
    /**
     * Records the state the details were shown in: -1 until a record loads, 4 when the stream has
     * ended, and otherwise the audit status 0 to 3.
     */
    private int preachStatus = -1;
    private String title;
    private String vid;
    private String videoimg;
    /**
     * Taken from the intent, not from the server response, and shown only once the stream has
     * ended.
     */
    private String snum;// 观看人数
    /**
     * Set only when the loaded stream has ended. In every other state it stays unset, so the
     * replay button shows its error message.
     */
    private String reviewpath;// 回看

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livepreach_detail);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.leftImage_id).setOnClickListener(this);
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
        preachDeleteLiveTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        preachDeleteLiveTxt.setOnClickListener(this);
        preachAppointmentLayout = findViewById(R.id.preachAppointmentLayout);
        preachStartLiveBtn = (Button) findViewById(R.id.preachStartLiveBtn);
        preachStartLiveBtn.setOnClickListener(this);
        preachCancelBtn = (TextView) findViewById(R.id.preachCancelBtn);
        preachCancelBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        preachCancelBtn.setOnClickListener(this);
        mLoadingView = (LoadingView) findViewById(R.id.mloadingView);
        // The loading view covers the content until a successful detail response hides it.
        mLoadingView.setVisibility(View.VISIBLE);
    }

    private void initData() {
        Intent mIntent = getIntent();
        oid = mIntent.getStringExtra("oid");
        vid = mIntent.getStringExtra("vid");
        snum = mIntent.getStringExtra("snum");
        userid = XtManager.getInstance().getUserid();
        companyid = XtManager.getInstance().getCompanyid();

        // Without an order id no request is sent, so the loading view is never hidden.
        if (TextUtils.isEmpty(oid)) {
            T.showShort("该条记录不存在");
        } else {
            createDialog();
            // The answer arrives later in onEventMainThread, as a GetLiveOrderByIdResponse or as a
            // FailedEvent.
            HttpImpl.getInstance(this).getLiveOrderById(oid, true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftImage_id:
                hideKeyBoard(v);
                finish();
                break;

            // This button sits in the overdue area and deletes at once. The underlined delete link
            // asks for confirmation first. Both send the same delete request, answered by a
            // DeleteLiveOrderByIdResponse.
            case R.id.preachDeleteBtn:
                createDialog();
                HttpImpl.getInstance(this).deleteLiveOrderById(oid, true);
                break;

            case R.id.preachReplayingBtn:// 回看
                // reviewpath is filled only for an ended stream. A tap before the details load, or
                // in any other state, shows the missing-replay message.
                if (TextUtils.isEmpty(reviewpath)) {
                    T.showShort("回看地址不存在");
                } else {
                    jumpToVideoTextureActivity(this, reviewpath);
                }
                break;

            case R.id.preachDeleteLiveTxt:
                final QuitDialog dialog = new QuitDialog();
                // Confirming closes the dialog and sends the delete request. Cancelling only
                // closes the dialog.
                dialog.show(this, "确认删除此条职播视频？", "取消", "删除", new QuitDialog.ResultLIstener() {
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

            case R.id.preachStartLiveBtn:// 开始直播
                // Starting a stream needs a company id. The camera permission check and the
                // live-status request happen in requestCamera.
                if (TextUtils.isEmpty(companyid)) {
                    T.showShort("企业信息有误");
                } else {//判断权限
                    requestCamera();
                }
                break;

            case R.id.preachCancelBtn:// 取消预约
                final QuitDialog dialog1 = new QuitDialog();
                // Confirming sends the cancel request, answered by a CancelLiveOrderByIdResponse.
                // Backing out only closes the dialog.
                dialog1.show(this, "大量人才正在赶来，\n确认取消本次预约？", "点错了", "确认取消", new QuitDialog.ResultLIstener() {
                    @Override
                    public void OK() {
                        dialog1.dismiss();
                        createDialog("取消预约");
                        HttpImpl.getInstance(LivePreachDetailActivity.this).cancelLiveOrderById(oid, true);
                    }

                    @Override
                    public void Cancel() {
                        dialog1.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    public void onEventMainThread(Object object) {
        super.onEventMainThread(object);
        // The branches are separate instanceof tests, so an event that matches none of them is
        // handled only by the base class.
        if (object instanceof GetLiveOrderByIdResponse) {
            hideProgressDialog();
            GetLiveOrderByIdResponse response = (GetLiveOrderByIdResponse) object;
            // Code 0 means success. Any other code shows a toast and calls setConentVisible(true)
            // on the loading view instead of hiding it.
            if (response.getCode() == 0) {
                mLoadingView.setVisibility(View.GONE);
                titleText.setText(response.getTitle());
                GlideUtils.setGlideImage(this, response.getLiveimage(), R.drawable.bg_enterprise_living,
                        R.drawable.default_enterprise_preach, preachCoverImage);
                GlideUtils.setGlideRoundImage(this, response.getPhotopath(), R.drawable.ic_header, preachAvatarImage);
                preachNameTxt.setText(response.getName());
                preachPostionTxt.setText(response.getMyjob());
                preachCompanyNameTxt.setText(response.getCompanyname());
                preachTimeTxt.setText(TimeUtil.formatDate(response.getOrdertime()));
                preachEmailTxt.setText(response.getEmail());
                this.title = response.getTitle();
                this.videoimg = response.getLiveimage();
                // Status 2 takes priority over the audit status. It shows the ended layout with
                // the visitor count and the replay button, and hides the audit badge.
                if (response.getStatus() == 2) {// 直播已结束
                    preachStatus = 4;
                    preachVisitorLayout.setVisibility(View.VISIBLE);
                    preachVisitorNumTxt.setText("" + snum);
                    preachAudituserStatusImg.setVisibility(View.GONE);
                    preachCompletedLayout.setVisibility(View.VISIBLE);
                    reviewpath = response.getReviewpath();
                } else {
                    preachAudituserStatusImg.setVisibility(View.VISIBLE);
                    // Each audit status shows one action area and badge. For example, status 1
                    // with audit status 0 gives preachStatus 0, the appointment area with the
                    // cancel link hidden, and the start button relabeled to continue the stream.
                    // Audit statuses 1 to 3 show the overdue area, and status 3 also shows
                    // preachStatusImg. A value outside 0 to 3 shows no area and leaves
                    // preachStatus unchanged.
                    switch (response.getAuditstatus()) {
                        case 0: // 已审核通过
                            preachStatus = 0;
                            preachAppointmentLayout.setVisibility(View.VISIBLE);
                            preachAudituserStatusImg.setImageResource(R.drawable.preach_pass_img);
                            if (response.getStatus() == 1) {// 直播中
                                preachCancelBtn.setVisibility(View.GONE);
                                preachStartLiveBtn.setText("继续直播");
                            }
                            break;

                        case 1: // 审核中
                            preachStatus = 1;
                            preachOverdueLayout.setVisibility(View.VISIBLE);
                            preachAudituserStatusImg.setImageResource(R.drawable.preach_auditing_img);
                            break;

                        case 2: // 已拒绝
                            preachStatus = 2;
                            preachOverdueLayout.setVisibility(View.VISIBLE);
                            preachAudituserStatusImg.setImageResource(R.drawable.preach_not_pass_img);
                            break;

                        case 3: // 已过期
                            preachStatus = 3;
                            preachOverdueLayout.setVisibility(View.VISIBLE);
                            preachStatusImg.setVisibility(View.VISIBLE);
                            preachAudituserStatusImg.setImageResource(R.drawable.preach_pastdue_img);
                            break;
                    }
                }
            } else {
                T.showShort("获取直播记录失败");
                mLoadingView.setConentVisible(true);
            }
        }
        if (object instanceof DeleteLiveOrderByIdResponse) {
            hideProgressDialog();
            DeleteLiveOrderByIdResponse response = (DeleteLiveOrderByIdResponse) object;
            // On success the caller gets RESULT_OK with isDeleted set to true, the same result a
            // cancel produces, and this screen closes.
            if (response.getCode() == 0) {
                T.showShort("删除职播成功");
                Intent intent = new Intent();
                intent.putExtra("isDeleted", true);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                T.showShort("删除职播失败");
            }
        }
        if (object instanceof CancelLiveOrderByIdResponse) {
            hideProgressDialog();
            CancelLiveOrderByIdResponse response = (CancelLiveOrderByIdResponse) object;
            if (response.getCode() == 0) {
                T.showShort("取消预约成功");
                Intent intent = new Intent();
                intent.putExtra("isDeleted", true);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                T.showShort("取消预约失败");
            }
        }
        if (object instanceof CheckLiveStatusResponse) {
            hideProgressDialog();
            // The dialog was opened by requestCamera. The response code decides whether the
            // streaming screen opens.
            CheckLiveStatusResponse mResponse = (CheckLiveStatusResponse) object;
            Intent intent = new Intent(this, AVStreamingActivity.class);
            Bundle bundle = new Bundle();
            switch (mResponse.getCode()) {
                // Resumes an existing stream. The status response itself is passed along as a
                // Serializable, and the order id oid is sent under the key vid.
                case 1:// 直播中
                    bundle.putBoolean("existstream", true);
                    bundle.putString("companyid", companyid);
                    bundle.putString("vid", oid);
                    bundle.putString("title", title);
                    bundle.putString("videoimg", videoimg);
                    bundle.putSerializable("status", mResponse);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 0x55);
                    break;

                // No stream exists yet. The extras match case 1, except that existstream is false
                // and no status object is included.
                case 0:// 没有直播
                    bundle.putBoolean("existstream", false);
                    bundle.putString("companyid", companyid);
                    bundle.putString("vid", oid);
                    bundle.putString("title", title);
                    bundle.putString("videoimg", videoimg);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 0x55);
                    break;

                // Negative codes only show a message and leave this screen as it is. A code not
                // listed here does nothing beyond closing the dialog.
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

                case -8:// 预约直播已结束
                    T.showShort("预约直播已结束");
                    break;
            }
        }
        if (object instanceof FailedEvent) {
            hideProgressDialog();
            int type = ((FailedEvent) object).getType();
            // Each listed type code shows the failure message of the request it belongs to. Any
            // other type only closes the dialog.
            switch (type) {
                case 163:
                    T.showShort("获取直播记录失败");
                    break;

                case 164:
                    T.showShort("删除职播失败");
                    break;

                case 132:
                    T.showShort("查询直播状态失败");
                    break;

                case 165:
                    T.showShort("取消预约失败");
                    break;
            }
        }
    }

    /**
     * 开启直播间的相机权限
     */
    public void requestCamera() {
        // When camera permission is already granted, the live status is checked and the reply is
        // handled in the CheckLiveStatusResponse branch. Otherwise camera permission is requested
        // with code 101, and no status check is sent.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            createDialog("查询直播状态");
            HttpImpl.getInstance(this).checkLiveStatus(userid, oid, companyid,
                    1, 0, true);
        } else {
            EasyPermissions.requestPermissions(this, "",
                    101, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the streaming screen, started with request code 0x55, is acted
        // on. It is passed back to this screen's caller as isDeleted set to true, and this screen
        // closes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0x55:
                    Intent intent = new Intent();
                    intent.putExtra("isDeleted", true);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }
}
