/*
 * Runs one video interview answer: shows the job's questions, opens a recorder screen for them,
 * uploads the recorded video to OSS and submits it as the answer. Questions come from the
 * launching intent or are fetched with getquestionforjob. When ishandler is 1, the screen instead
 * shows the video already submitted, from the intent's URL or from getinterviewjob. A recording
 * comes back as a local path in onActivityResult; the finish button uploads it, the upload
 * callbacks post messages to mHandler, and its success case submits answerquestionforjob. Network
 * replies arrive as typed events in onEventMainThread, which updates the views, deletes local
 * files and opens the success dialog.
 */
package com.ixneza.ui.media;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.QuestionItem;
import com.ixneza.network.OssUpload.OSSUploadLinstener;
import com.ixneza.network.OssUpload.OssUploadUtil;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.AnswerQuestionResponse;
import com.ixneza.network.protocol.response.CombinResponse;
import com.ixneza.network.protocol.response.GetInterviewJobResponse;
import com.ixneza.network.protocol.response.GetquestionforjobResponse;
import com.ixneza.ui.base.EditBaseActivity;
import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.DimensionUtil;
import com.ixneza.util.L;
import com.ixneza.util.NetUtil;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.LoadingDialog;
import com.ixneza.widget.QuitDialog;

import java.util.ArrayList;
import java.util.List;

import org.wysaid.RecorderActivity;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @description 在线应聘视频列表
 */
public class VideoListActivity extends EditBaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private static final String TAG = "VideoListActivity";
    /**
     * Request code passed to startActivityForResult for the recorder; onActivityResult only acts
     * on results carrying this code.
     */
    private static final int RECORD_VIDEO = 10;
    /**
     * Request code for the runtime permission prompt, kept apart from the recorder's request code.
     */
    private static int RECORD_VIDEO_CODE = 1010;
    private ArrayList<QuestionItem> questionlist = new ArrayList();
    /**
     * Plain question texts taken from questionlist, in the same order; this is the list handed to
     * the recorder screen.
     */
    private ArrayList<String> contentList = new ArrayList();
    private RelativeLayout tipsLayout;//录制提示
    private RelativeLayout listLayout;
    private Button finishBtn;//完成
    /**
     * Local path of the latest recording; empty means nothing is waiting to upload, so the finish
     * button starts a recording instead.
     */
    private String mVideopath;
    private ImageView videobgImg;//视频封面
    private ImageView playImg;//播放按钮
    private LinearLayout videoLayout;
    LoadingDialog progressDlg;

    private String jobinfoid;//信息ID
    private int type;//答题类型
    private TextView answerstuTxt;//答题状态
    private TextView repeatTxt;//重录
    /**
     * 1 means the question was already answered, which switches the screen to playback of the
     * submitted video; showFinishDialog also sets it to 1.
     */
    private int ishandler;//是否回答问题

    private String videourl;//视频链接
    private String videoimg;//视频封面
    private String icode;
    private String qcode;
    private String phoneNum;
    private String userid;

    /**
     * Set when the user asks to re-record, so the file saved in mOldpath is deleted once a new
     * recording arrives.
     */
    private boolean isRecordAgin = false;
    /**
     * Becomes true only after a successful answer submission; backtoActivity then adds ishandler
     * to the result intent.
     */
    private boolean isComplete = false;
    private String mOldpath;
    private ArrayList<String> pathList = new ArrayList<>();
    private ArrayList<String> oldPathlist = new ArrayList<>();

    private LinearLayout questionListLayout;
    private OssUploadUtil ossUploadUtil;
    /**
     * Guards the finish button: while true, another tap only shows a "please wait" toast instead
     * of starting a second upload.
     */
    private boolean uploadVideo = false;//视频上传

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_videolist);
        // initView must run first, because getData and requestData change the visibility of views
        // that initView looks up.
        initView();
        getData();
    }

    private void getData() {
        // The upload helper is created here for every launch, because onDestroy calls destory on
        // it unconditionally.
        ossUploadUtil = new OssUploadUtil(this);
        uploadVideo = false;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
            ishandler = bundle.getInt("ishandler", 0);
            jobinfoid = bundle.getString("jobinfoid", "");
            // May be null when the caller sent no list; in that case the questions are fetched
            // from the server below.
            questionlist = (ArrayList<QuestionItem>) bundle.getSerializable("questionlist");
            icode = bundle.getString("icode", "");
            qcode = bundle.getString("qcode", "");
            phoneNum = bundle.getString("phone", "");
            // Falls back to the logged-in user's id when the intent carries none, so userid is
            // empty only if both sources are empty.
            userid = TextUtils.isEmpty(bundle.getString("userid")) ? XtManager.getInstance().getUserid() : bundle.getString("userid");
            // Builds contentList in the same order as questionlist so the recorder gets the
            // questions numbered as they are displayed.
            if (questionlist != null) {
                contentList = new ArrayList();
                for (QuestionItem item : questionlist) {
                    contentList.add(item.getContent());
                }
                createQuestionTextView(questionlist);
            } else {
                HttpImpl.getInstance(VideoListActivity.this).getquestionforjob(jobinfoid, phoneNum, icode, true);
            }
            // Already answered: the recording controls are hidden and the existing video is loaded
            // instead.
            if (ishandler == 1) {
                tipsLayout.setVisibility(View.GONE);
                finishBtn.setVisibility(View.GONE);
                answerstuTxt.setVisibility(View.VISIBLE);
                videourl = bundle.getString("videourl");
                videoimg = bundle.getString("videoimg");
                requestData();
            }
        }
    }

    private void requestData() {
        // With no video URL in the intent, the interview record is requested from the server; its
        // reply fills videourl in the GetInterviewJobResponse branch.
        if (TextUtils.isEmpty(videourl)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HttpImpl.getInstance(VideoListActivity.this).getinterviewjob(icode, phoneNum, qcode, VideoListActivity.this.userid, true);
                }
            });
        } else {
            // The URL came with the intent, so the thumbnail and play icon are shown at once
            // without a request.
            videoLayout.setVisibility(View.VISIBLE);
            GlideUtils.setGlideImage(VideoListActivity.this, videoimg, R.drawable.pic2, videobgImg);
            videobgImg.setVisibility(View.VISIBLE);
            playImg.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Rebuilds the question list view from scratch, so calling it again after a server reply
     * replaces the old rows instead of appending to them.
     */
    private void createQuestionTextView(ArrayList<QuestionItem> questionlist) {
        questionListLayout.setVisibility(View.VISIBLE);
        // Clearing first keeps the rows from doubling when the questions come from both the intent
        // and the server.
        questionListLayout.removeAllViews();//清空布局
        if (questionlist != null && questionlist.size() > 0) {
            for (int i = 0; i < questionlist.size(); i++) {
                TextView tv = new TextView(VideoListActivity.this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tv.setTextColor(getResources().getColor(R.color.about_text_color));
                // Numbers rows from 1, for example the first item reads "1.<content>".
                tv.setText((i + 1) + "." + questionlist.get(i).getContent());
                tv.setTextSize(DimensionUtil.getXmlDef(VideoListActivity.this, R.dimen.font_size_13));
                tv.setMaxLines(2);
                // Long questions are cut to two lines with an ellipsis at the end.
                tv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                tv.setPadding(0, 10, 0, 10);
                questionListLayout.addView(tv);
            }
        }
    }

    /**
     * Looks up the views and attaches this activity as the click listener; getData depends on
     * these fields being set.
     */
    private void initView() {
        ((TextView) findViewById(com.gugalor.citylist.R.id.title)).setText("面试过程");
        findViewById(R.id.chatBtn).setOnClickListener(this);
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.startVideo).setOnClickListener(this);
        finishBtn = (Button) findViewById(R.id.finishBtn);
        finishBtn.setOnClickListener(this);
        listLayout = (RelativeLayout) findViewById(R.id.listLayout);
        tipsLayout = (RelativeLayout) findViewById(R.id.tipsLayout);
        videobgImg = (ImageView) findViewById(R.id.videoImg);
        playImg = (ImageView) findViewById(R.id.playImg);
        videoLayout = (LinearLayout) findViewById(R.id.videoLayout);

        answerstuTxt = (TextView) findViewById(R.id.answerstatusTxt);
        repeatTxt = (TextView) findViewById(R.id.repeatTxt);

        repeatTxt.setOnClickListener(this);
        videobgImg.setOnClickListener(this);
        questionListLayout = (LinearLayout) findViewById(R.id.questionListLayout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the upload helper together with the activity.
        ossUploadUtil.destory();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, even a cancelled recording, so the tips panel is replaced by the
        // list either way.
        tipsLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);
        // A recording is accepted only when the recorder returns OK with a path that exists on
        // disk; any other result leaves mVideopath unchanged.
        if (resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                switch (requestCode) {
                    case RECORD_VIDEO:
                        String path = bundle.getString("path", "");
                        L.i(TAG, "path = " + path);
                        if (!TextUtils.isEmpty(path) && CommonUtil.existFile(path)) {
                            mVideopath = path;
                            videoLayout.setVisibility(View.VISIBLE);
                            repeatTxt.setVisibility(View.VISIBLE);
                            playImg.setVisibility(View.VISIBLE);
                            videobgImg.setVisibility(View.VISIBLE);
                            // The previous recording is deleted only after a valid replacement
                            // exists, so a cancelled re-record keeps the old file.
                            if (isRecordAgin) {
                                CommonUtil.deleteFile(mOldpath);
                                isRecordAgin = false;
                            }
                            // From now on the finish button uploads instead of starting a
                            // recording, because mVideopath is no longer empty.
                            finishBtn.setText("面试完成");
                        }
                        break;
                }
            }

        }
    }

    /**
     * Opens the recorder only when camera, storage and microphone permissions are all held;
     * otherwise it asks for them, and since onPermissionsGranted only logs, the user has to tap
     * again after granting.
     */
    private void startRecording() {
        if (EasyPermissions.hasPermissions(VideoListActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)) {
            Intent intent = new Intent(VideoListActivity.this, RecorderActivity.class);
            Bundle bundle = new Bundle();
            // The recorder gets type 1, the question texts and a start position of 0, meaning the
            // first question.
            bundle.putInt("type", 1);
            bundle.putStringArrayList("questionlist", contentList);
            bundle.putInt("position", 0);
            intent.putExtras(bundle);
            startActivityForResult(intent, RECORD_VIDEO);
        } else {
            EasyPermissions.requestPermissions(VideoListActivity.this, "开启录制视频权限", RECORD_VIDEO_CODE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        L.i(TAG, "权限申请成功");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        L.i(TAG, "权限申请拒绝");
    }

    /**
     * Leaves the screen. With no user id it opens the main screen; otherwise it returns the
     * launching intent as an OK result.
     */
    private void backtoActivity() {
        if (TextUtils.isEmpty(userid)) {
            startActivity(new Intent(VideoListActivity.this, NewMainActivity.class));
            finish();
        } else {
            Intent intent = getIntent();
            // ishandler is put into the result only after a successful submission; otherwise the
            // caller gets back the intent as it was sent.
            if (isComplete) {
                intent.putExtra("ishandler", ishandler);
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chatBtn:
                backtoActivity();
                break;
            // Plays the server video when already answered, or else the local recording, but only
            // if that file still exists.
            case R.id.videoImg:
                Intent intents = new Intent(this, VideoActivity.class);
                if (ishandler == 1) {
                    intents.putExtra("url", videourl);
                    startActivity(intents);
                } else {
                    if (CommonUtil.existFile(mVideopath)) {
                        intents.putExtra("url", mVideopath);
                        startActivity(intents);
                    }
                }
                break;
            // Remembers the current file so onActivityResult can delete it once the new recording
            // arrives.
            case R.id.repeatTxt:
                mOldpath = mVideopath;
                isRecordAgin = true;
                startRecording();
                break;
            case R.id.finishBtn:
                // With nothing recorded yet, the finish button acts as a record button.
                if (TextUtils.isEmpty(mVideopath)) {
                    startRecording();
                    return;
                }
                // 0 is treated as no network and 1 as Wi-Fi; any other state is treated as mobile
                // data, where the user must confirm before uploading.
                int state = NetUtil.getNetworkState(this);
                if (state == 0) {//无网络
                    T.showShort("请检测网络连接！");
                } else if (state == 1) {//WIFI
                    if (!uploadVideo) {
                        uploadVideo = true;
                        OssUploadVideo(mVideopath);
                    } else {
                        T.showShort("正在上传视频，请稍后");
                    }
                } else {//移动网络
                    final QuitDialog dialog = new QuitDialog();
                    dialog.show(VideoListActivity.this, "文件可能较大，建议在WIFI环境下上传", new QuitDialog.ResultLIstener() {
                        @Override
                        public void OK() {
                            dialog.dismiss();
                            if (!uploadVideo) {
                                uploadVideo = true;
                                OssUploadVideo(mVideopath);
                            } else {
                                T.showShort("正在上传视频，请稍后");
                            }
                        }

                        @Override
                        public void Cancel() {
                            dialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.startVideo:
                startRecording();
                break;
            case R.id.backBtn:
                finish();
                break;
        }
    }

    /**
     * Oss Upload Video
     *
     * @param videopath
     */
    private void OssUploadVideo(String videopath) {
        // Shows the progress dialog, then uploads the file. The callbacks only post messages to
        // mHandler, so all view and flag changes happen in handleMessage on the main thread.
        createProgressDlg();
        ossUploadUtil.uploadVideoData(videopath, new OSSUploadLinstener() {

            @Override
            public void onProgress(int progress) {
                // Message 103 carries the upload percentage as an Integer in obj.
                Message msg = mHandler.obtainMessage();
                msg.what = 103;
                msg.obj = progress;
                mHandler.sendMessage(msg);
            }

            // The multi-file success callback is left empty; a single video upload reports through
            // the two-path overload below.
            @Override
            public void onSuccess(ArrayList<String> ossPathList) {

            }

            @Override
            public void onSuccess(String ossPath, String ossThumbPath) {
                Message msg = mHandler.obtainMessage();
                msg.what = 101;
                Bundle mBundle = new Bundle();
                mBundle.putString("ossPath", ossPath);
                mBundle.putString("ossThumbPath", ossThumbPath);
                msg.setData(mBundle);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(String errorMsg) {
                // Message 102 carries the error text, which may be empty; the handler then falls
                // back to a stock message.
                Message msg = mHandler.obtainMessage();
                msg.what = 102;
                msg.obj = errorMsg;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 物理返回键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through backtoActivity, so the caller receives a result,
        // whereas the backBtn in onClick just calls finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backtoActivity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    // 上传进度对话框
    private void createProgressDlg() {
        // The dialog is built once and reused; on reuse its progress is reset to 0 so an earlier
        // upload's percentage is not shown.
        if (progressDlg == null) {
            progressDlg = new LoadingDialog(this);
            progressDlg.setLoadingTextColor(getResources().getColor(R.color.white));
            progressDlg.setProgressTextVisible();
            progressDlg.setLoadingText("正在上传...");
            progressDlg.show();
        } else {
            progressDlg.setProgress(0);
            progressDlg.show();
        }
    }

    private void dissmissProgressDlg() {
        if (progressDlg != null && progressDlg.isShowing()) {
            progressDlg.dismiss();
        }
        // Nulling the field makes the next createProgressDlg build a fresh dialog, and it makes
        // pending progress messages (103) do nothing.
        progressDlg = null;
    }

    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * messages from the upload callbacks are handled on the main looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    Bundle mBundle = msg.getData();
                    // getData on a Message never returns null, so this branch is a guard only.
                    if (mBundle == null) {
                        T.showShort(getResources().getString(R.string.oss_upload_failure1));
                        return;
                    }
                    // The upload is finished, but the progress dialog stays open while the answer
                    // is submitted; the AnswerQuestionResponse branch dismisses it.
                    uploadVideo = false;
                    /*提交回答问题信息*/
                    HttpImpl.getInstance(VideoListActivity.this).answerquestionforjob(XtManager.getInstance().getUserid(), phoneNum, icode, jobinfoid, mBundle.getString("ossPath"), mBundle.getString("ossThumbPath"), true);
                    break;
                case 102:
                    dissmissProgressDlg();
                    // Clearing the flag lets the finish button start a new upload after a failure.
                    uploadVideo = false;
                    finishBtn.setEnabled(true);
                    hideProgressDialog();
                    String errorMsg = (String) msg.obj;
                    if (!TextUtils.isEmpty(errorMsg)) {
                        T.showShort(errorMsg);
                    } else {
                        T.showShort(getResources().getString(R.string.oss_upload_failure2));
                    }
                    break;

                case 103://OSS上传进度
                    if (progressDlg != null) {
                        int progress = (int) msg.obj;
                        // At 100 percent the upload is done and the text switches to submitting,
                        // e.g. 60 only moves the bar while 100 also relabels it.
                        if (progress < 100) {
                            progressDlg.setProgress(progress);
                        } else {
                            progressDlg.setProgress(progress);
                            progressDlg.setLoadingText("正在提交...");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Success dialog that can't be closed by touching outside it; its only button marks the
     * question answered and leaves through backtoActivity.
     */
    private void showFinishDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_answer_succ);
        window.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // Because isComplete is already true here, backtoActivity sends this ishandler
                // value of 1 back to the caller.
                ishandler = 1;
                backtoActivity();
            }
        });
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // A merged video result: on code 0 the merged file becomes mVideopath, and the segment
        // files listed in pathList are deleted.
        if (event instanceof CombinResponse) {
            CombinResponse response = (CombinResponse) event;
            if (response.getCode() == 0) {
                T.showShort("视频合成成功！");
                mVideopath = response.getVideopath();
                L.i(TAG, "mVecordFilePath =" + mVideopath);
                if (pathList != null) {
                    for (int i = 0; i < pathList.size(); i++) {
                        CommonUtil.deleteFile(pathList.get(i));
                    }
                    pathList.clear();
                }
                if (CommonUtil.existFile(mVideopath)) {
                    // Earlier merged files are removed only once the new merged file exists on
                    // disk.
                    if (isRecordAgin) {//重新录制视频，删除之前的合成的视频
                        for (String path : oldPathlist) {//重新录制视频，删除之前的合成的视频
                            CommonUtil.deleteFile(path);
                        }
                        isRecordAgin = false;
                    }
                    // If an upload was requested while merging, it starts here with the merged
                    // file.
                    if (uploadVideo) {//上传视频
                        OssUploadVideo(mVideopath);
                    }
                }
            } else {
                T.showShort("合成视频失败，请重新录制！");
            }
        }
        // The server's record of an earlier answer: recording controls are hidden, and the
        // thumbnail is shown only when a video URL came back.
        if (event instanceof GetInterviewJobResponse) {
            GetInterviewJobResponse response = (GetInterviewJobResponse) event;
            if (response.getCode() == 0) {
                tipsLayout.setVisibility(View.GONE);
                finishBtn.setVisibility(View.GONE);
                if (response.getIshandler() == 1) {
                    answerstuTxt.setVisibility(View.VISIBLE);
                } else {
                    answerstuTxt.setVisibility(View.GONE);
                }
                repeatTxt.setVisibility(View.GONE);
                videourl = response.getVideourl();
                videoimg = response.getVideoimg();
                if (TextUtils.isEmpty(videourl)) {
                    videobgImg.setVisibility(View.GONE);
                    playImg.setVisibility(View.GONE);
                } else {
                    GlideUtils.setGlideImage(this, videoimg, R.drawable.pic2, videobgImg);
                    videobgImg.setVisibility(View.VISIBLE);
                    playImg.setVisibility(View.VISIBLE);
                }
            }
        }
        // Questions fetched from the server replace the ones held; an empty list hides the
        // question area.
        if (event instanceof GetquestionforjobResponse) {
            GetquestionforjobResponse response = (GetquestionforjobResponse) event;
            if (response.getCode() == 0) {
                if (response.getList() != null && response.getList().size() > 0) {
                    questionlist = response.getList();
                    // contentList is emptied and refilled in place rather than replaced with a new
                    // list.
                    contentList.clear();
                    for (QuestionItem item : questionlist) {
                        contentList.add(item.getContent());
                    }
                    createQuestionTextView(questionlist);
                } else {
                    questionListLayout.setVisibility(View.GONE);
                }
            }
        }

        // Ends the submit step whatever the outcome: the dialog is closed and the finish button is
        // enabled again before the code is checked.
        if (event instanceof AnswerQuestionResponse) {
            dissmissProgressDlg();
            AnswerQuestionResponse response = (AnswerQuestionResponse) event;
            finishBtn.setEnabled(true);

            // On code 0 the local video is deleted and mVideopath is cleared, so a later tap on
            // finish would start a new recording.
            if (response.getCode() == 0) {
                T.showShort("回答问题成功！");
                isComplete = true;
                if (!TextUtils.isEmpty(mVideopath)) {
                    CommonUtil.deleteFile(mVideopath);//删除本地视频
                    mVideopath = "";
                }
                showFinishDialog();
            } else if (response.getCode() == -1) {
                isComplete = false;
                T.showShort("回答问题失败！");
            } else {
                T.showShort("您已回答过该问题！");
            }
        }

        // Only failure type 108 is handled: it closes the progress dialog and reports that loading
        // the answer failed.
        if (event instanceof FailedEvent) {
            FailedEvent e = (FailedEvent) event;
            int type = e.getType();
            switch (type) {
                case 108:
                    dissmissProgressDlg();
                    T.showShort(this, "获取面试答题失败！");
                    break;
            }
        }
    }
}
