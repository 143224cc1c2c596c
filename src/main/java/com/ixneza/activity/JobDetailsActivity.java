/*
 * Shows one job posting and lets the viewer act on it. initData reads the launch extras and
 * requests the job info from HttpImpl, and initView binds the views and listeners. Replies come
 * back to onEventMainThread, which fills the fields and views. Depending on mode, poor, icode and
 * whether the viewer posted the job, it then sends further requests for interview data and
 * questions. Button taps in onClick start more requests or open the edit and answer screens, whose
 * results return through onActivityResult and reload data; backJobActivity hands the favourite
 * state, job id and refresh flag back to the caller before the screen closes.
 */
package com.ixneza.activity;

import com.ixneza.ui.base.BaseActivity;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.ui.interview.QuestionlistAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.QuestionItem;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.new_activity.CompanyDetailActivity;
import com.ixneza.new_activity.PublishPositionActivity;
import com.ixneza.protocol.response.AttentionResponse;
import com.ixneza.protocol.response.GetInterviewJobResponse;
import com.ixneza.network.protocol.response.GetJobInfoResponse;
import com.ixneza.network.protocol.response.GetquestionforjobResponse;
import com.ixneza.protocol.response.RequestJobResponse;
import com.ixneza.protocol.response.SetJobStatusResponse;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.L;
import com.ixneza.util.MyGuidPreferences;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.MyListView;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.WAutoLabel;

import java.util.ArrayList;

/**
 * The activity is its own click listener, so onClick switches on the view id of every view that
 * initView registers with this.
 */
public class JobDetailsActivity extends BaseActivity implements
        View.OnClickListener {
    private ImageView attentionImg;
    private ImageView shareBtn;
    private LinearLayout companyInfoLayout;
    private RelativeLayout mAnswerLy;
    private LinearLayout mResumeLy;
    private ImageView chatImg, sendImg, jobPastdueImg, mInterImage;
    private TextView chatTxt;
    private TextView sendTxt, sendTxt2, contactTxt2;
    private LinearLayout mSendResumeLy;// 投递
    private LinearLayout titlerighLy;
    /**
     * userid starts as the logged-in id from XtManager and, in mode 68, may be replaced by the
     * 'userid' extra; it goes into the job-info, status, apply, favourite and interview requests
     * and is compared with aid to set isSelf. jobinfoid has no default, so it stays null when the
     * activity starts without extras.
     */
    private String userid = "",jobinfoid;
    private TextView editjobText, closejobText;
    private ImageView yindaoImg;
    private LinearLayout checklistBtn, questionsLy, chatLy, userinfoLy,answerQuestionLy,questionLy;
    private LoadingView mLoadingView;
    /** 公司规模 */
    private TextView companyscaleTxt, companywebTxt, companynameTxt, companyaddrTxt;
    private WAutoLabel label;
    private MyListView myListView;
    private TextView mJobnamTv, mSalaryTv, mWorkageTv, mDegreeTv, mCityTv,
            mJobnumTv, mGenderTv, mNameTv, mPositionTv, mCompanynameTv,
            mJobinfoTv;

    /** 收藏标志 */
    private int isAttention=0;
    /**工作状态*/
    private int jobStatus;
    /**
     * Never reassigned in this class; it reaches the edit screen unchanged.
     */
    private String jobtype = "全职";
    private String companyname, city;
    private String salary, workage,education, agerange, content;
    /** 发布者用户ID */
    private String aid;
    /** 岗位名称 */
    private String jobname;
    /** 岗位详情 */
    private String jobcontent;
    /** 需求人数 */
    private int hirnum = 0;
    /** 关注数量 */
    private int attentionNum = 0;
    /** 界面数据 */
    private GetJobInfoResponse mInfo = null;
    // 返回标志
    private boolean isRefreash = false;
    private QuestionlistAdapter mQuestionAdapter;
    private String shareip="";
    /**
     * mode 44 makes the company panel close this screen instead of opening the company page; mode
     * 68 reads the extra interview fields and switches the layout once job info loads. isLogin is
     * read only in mode 68 (default 72), and when it equals 72 the questions button skips the
     * login check.
     */
    private int mode,isLogin;
    private String famousid="";
    private String gender;
    /**
     * Filled from extras only in mode 68. In other modes icode comes from the job info response,
     * and videourl and videoimg change only when a successful GetInterviewJobResponse arrives.
     */
    String phone,icode,qcode,videourl,videoimg;
    /**
     * Read from extras in mode 68, overwritten by each successful GetInterviewJobResponse, and
     * forwarded to the answer screen.
     */
    private int ishandler;
    /**
     * True once the publisher id aid equals userid; it blocks chat and applying, hides the guide
     * image and, when poor is false, switches on the owner controls.
     */
    private boolean isSelf=false;
    /**
     * Preference 'poor', default true. When false, the bottom bar is hidden for non-owners and the
     * owner layout replaces the interview/resume choice.
     */
    boolean poor=false;
    /**
     * Replaced, not appended to, by each non-null question list that arrives; the edit and answer
     * screens receive whichever list is current when they are opened.
     */
    ArrayList<QuestionItem> questionLists=new ArrayList<QuestionItem>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout, data and the request all run on every create, including a recreated instance
        // with saved state.
        {
            setContentView(R.layout.activity_jobdetail);
            // Read before initData sends the first request, so the value is in place when the job
            // info handler branches on it.
            poor = PreferenceUtils.getPrefBoolean(this, "poor", true);
            // initData runs before initView so jobname from the extras is already set when
            // initView chooses the title text.
            initData();
            initView();
            shareip="www.share-host.example";
        }
    }
    @SuppressLint("NewApi")
    private void initData() {
        // Without extras, only userid is set and no job info request goes out, so the loading view
        // shown by initView stays visible.
        userid = XtManager.getInstance().getUserid();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mode=bundle.getInt("mode", 0);
            famousid=bundle.getString("famousid","");
            jobname=bundle.getString("jobname","");
            jobinfoid=bundle.getString("jobinfoid","");
            // Only mode 68 carries the interview extras; in every other mode these fields keep
            // their defaults.
            if(mode==68){
                phone=bundle.getString("phone");
                ishandler=bundle.getInt("ishandler", 0);
                isLogin=bundle.getInt("isLogin",72);
                videourl=bundle.getString("videourl");
                videoimg=bundle.getString("videoimg");
                icode=bundle.getString("icode");
                qcode=bundle.getString("qcode");
                // A non-empty 'userid' extra replaces the logged-in id, so every later request
                // that carries userid acts for that user.
                userid=TextUtils.isEmpty(bundle.getString("userid"))?userid:bundle.getString("userid");
            }
            // Opens the progress dialog that the GetJobInfoResponse or FailedEvent handler later
            // closes with hideProgressDialog.
            createDialog();
            HttpImpl.getInstance(this).getJobInfo(userid, jobinfoid, true);
        }
    }
    /**
     * Looks up every view from the layout set in onCreate, so it must run after setContentView;
     * most clickable views get this activity as listener.
     */
    private void initView() {
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The result is set before finish so the caller receives the favourite state and
                // refresh flag.
                backJobActivity();
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title);
        // With no jobname extra a fixed heading is used; the title is not changed again when job
        // info later supplies a name.
        if (TextUtils.isEmpty(jobname)) {
            title.setText("岗位详情");
        } else {
            title.setText(jobname);
        }
        yindaoImg=(ImageView) findViewById(R.id.yindaoImg);
        titlerighLy = (LinearLayout) findViewById(R.id.toprightLy);
        attentionImg = (ImageView) findViewById(R.id.collectImg);
        // Starts as the unstarred icon until setAttentionImage applies the server state.
        attentionImg.setBackgroundResource(R.drawable.icon_star_black);
        attentionImg.setOnClickListener(this);

        companyInfoLayout = (LinearLayout) findViewById(R.id.companyInfoLayout);
        companyInfoLayout.setOnClickListener(this);
        editjobText = (TextView) findViewById(R.id.editjobText);
        editjobText.setOnClickListener(this);
        checklistBtn=(LinearLayout) findViewById(R.id.checklistBtn);
        checklistBtn.setOnClickListener(this);

        shareBtn = (ImageView) findViewById(R.id.shareImg);
        shareBtn.setOnClickListener(this);

        answerQuestionLy=(LinearLayout) findViewById(R.id.answerQuestionLy);
        mJobnamTv = (TextView) findViewById(R.id.jobnameTV);
        mSalaryTv = (TextView) findViewById(R.id.salaryTV);
        mWorkageTv = (TextView) findViewById(R.id.workageTV);
        mDegreeTv = (TextView) findViewById(R.id.degreeTV);
        mCityTv = (TextView) findViewById(R.id.regionalTV);
        mJobnumTv = (TextView) findViewById(R.id.jobnumTV);
        mGenderTv = (TextView) findViewById(R.id.genderTV);
        mNameTv = (TextView) findViewById(R.id.nameTV);
        mPositionTv = (TextView) findViewById(R.id.positionTV);
        mCompanynameTv = (TextView) findViewById(R.id.companynameTV);
        mJobinfoTv = (TextView) findViewById(R.id.workinfoTV);
        jobPastdueImg=(ImageView) findViewById(R.id.jobPastdueImg);
        mInterImage = (ImageView) findViewById(R.id.interviewerImage);
        mInterImage.setOnClickListener(this);
        mAnswerLy=(RelativeLayout) findViewById(R.id.answerLy);
        mResumeLy=(LinearLayout) findViewById(R.id.resumeLy);

        mSendResumeLy = (LinearLayout) findViewById(R.id.sendResumeLy);
        mSendResumeLy.setOnClickListener(this);
        sendTxt2=(TextView) findViewById(R.id.sendTxt2);//投递
        sendTxt2.setOnClickListener(this);
        sendImg=(ImageView) findViewById(R.id.sendImg);
        sendTxt=(TextView) findViewById(R.id.sendTxt);

        closejobText=(TextView) findViewById(R.id.closejobText);
        closejobText.setOnClickListener(this);



        questionsLy = (LinearLayout) findViewById(R.id.questionsLy);//报名查题按钮
        questionsLy.setOnClickListener(this);
        chatLy = (LinearLayout) findViewById(R.id.chatLy);//聊天按钮容器
        chatLy.setOnClickListener(this);
        chatImg=(ImageView) findViewById(R.id.chatImg);
        contactTxt2=(TextView) findViewById(R.id.contactTxt2);
        contactTxt2.setOnClickListener(this);
        chatTxt=(TextView) findViewById(R.id.chatTxt);

        mLoadingView = (LoadingView) findViewById(R.id.loadingView);
        // Stays visible until a job info response with code 0 hides it.
        mLoadingView.setVisibility(View.VISIBLE);
        questionLy=(LinearLayout) findViewById(R.id.questionLy);
        userinfoLy=(LinearLayout) findViewById(R.id.userinfoLayout);
        companyscaleTxt=(TextView) findViewById(R.id.companyscaleTxt);
        companywebTxt=(TextView) findViewById(R.id.companywebTxt);
        companynameTxt=(TextView) findViewById(R.id.companynameTxt);
        companyaddrTxt=(TextView) findViewById(R.id.companyaddrTxt);
        label = (WAutoLabel) findViewById(R.id.commpanybrightLabel);
        myListView=(MyListView) findViewById(R.id.questionList);
        // The adapter starts with the empty initial list; updateList swaps in each non-empty list
        // received later.
        mQuestionAdapter =new QuestionlistAdapter(this, questionLists);
        myListView.setAdapter(mQuestionAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /** 编辑岗位*/
    private void ToEditJobinfo() {

        // Opens PublishPositionActivity under request code 39 with mode 39, passing the values
        // stored by the last GetJobInfoResponse; before that response they are null or defaults
        // such as hirnum 0. A RESULT_OK reply under code 39 makes onActivityResult reload the job
        // and its questions.
        Intent intent = new Intent(this, PublishPositionActivity.class);

        Bundle bundle = new Bundle();// 传递数据
        bundle.putInt("mode", 39);//修改模式

        bundle.putString("jobinfoid", jobinfoid);
        bundle.putString("jobname", jobname);
        bundle.putString("jobcontent", jobcontent);
        bundle.putString("salary", salary);
        bundle.putString("workage", workage);
        bundle.putString("education", education);
        bundle.putString("gender", gender);
        bundle.putString("agerange", agerange);
        bundle.putString("city", city);
        bundle.putInt("hirnum", hirnum);
        bundle.putString("jobtype", jobtype);
        bundle.putString("content", content);
        bundle.putSerializable("questionList", questionLists);
        intent.putExtras(bundle);
        startActivityForResult(intent, 39);
    }

    private void gotoAnswerActivity() {
        // Opens VideoListActivity under request code 68 with the interview data; if the reply
        // carries ishandler 1, onActivityResult refreshes that data through getinterviewjob.
        Intent mintent=new Intent(this,VideoListActivity.class);
        Bundle mbundle=new Bundle();
        mbundle.putInt("mode", mode);
        mbundle.putSerializable("questionlist",questionLists);
        mbundle.putString("videourl",videourl);
        mbundle.putString("videoimg",videoimg);
        mbundle.putInt("type",15);
        mbundle.putInt("ishandler", ishandler);
        mbundle.putString("phone", phone);
        mbundle.putString("jobinfoid", jobinfoid);
        mbundle.putString("icode", icode);
        mbundle.putString("qcode", qcode);
        mintent.putExtras(mbundle);
        startActivityForResult(mintent,68);
    }

    @Override
    public void onClick(View v) {
        // Most actions check XtManager login first and show the login dialog instead of acting;
        // request results are handled in onEventMainThread.
        switch (v.getId()) {
            case R.id.companyInfoLayout:
                // In mode 44 the company panel only closes this screen.
                if (mode==44) {
                    finish();
                }else{
                    if (!XtManager.getInstance().isLogin()) {
                        showLoginDlg(this);
                    } else {

                        Intent intentmm = new Intent(JobDetailsActivity.this,
                                CompanyDetailActivity.class);
                        intentmm.putExtra("aid", aid);
                        intentmm.putExtra("isback", true);
                        startActivity(intentmm);
                    }
                }

                break;
            case R.id.editjobText://编辑岗位
                if (!XtManager.getInstance().isLogin()) {
                    showLoginDlg(this);
                } else {
                    ToEditJobinfo();
                }
                break;
            case R.id.closejobText:
                createDialog();
                // Requests the opposite status: 0 becomes 1, anything else becomes 0. jobStatus
                // itself changes only when SetJobStatusResponse succeeds.
                HttpImpl.getInstance(this).setjobstatus(userid, jobinfoid, jobStatus ==0?1:0, true);
                break;

            case R.id.chatLy://与发布者聊天
            case R.id.contactTxt2://与发布者聊天
                // Checks run in order: own job, login, complete profile. Chat also needs mInfo, so
                // a tap before the job info arrives does nothing.
                if (isSelf) {
                    T.showShort("无法与自己联系哦");
                } else {
                    if (!XtManager.getInstance().isLogin()) {
                        showLoginDlg(this);
                    } else if (!XtManager.getInstance().isCompleteUser()) {
                        T.showShort("请先完善基本信息！");
                    } else {
                        if (mInfo != null) {
                            toChatActivity(this, mInfo.getId(),
                                    mInfo.getName(),mInfo.getImgurl(),mInfo.getSex());
                        }
                    }
                }
                break;

            case R.id.questionsLy://查看面试题
                if (isSelf) {
                    T.showShort("无法投递自己发布的职位哦");
                } else if (isLogin==72) {//未登陆
                    gotoAnswerActivity();
                }else {

                    if (!XtManager.getInstance().isLogin()) {
                        showLoginDlg(this);
                    } else {
                        gotoAnswerActivity();
                    }
                }

                break;
            case R.id.sendTxt2:
            case R.id.sendResumeLy:
                if (isSelf) {
                    T.showShort("无法投递自己发布的职位哦");
                } else {
                    if (!XtManager.getInstance().isLogin()) {
                        showLoginDlg(this);
                    } else if (!XtManager.getInstance().isCompleteResume()) {
                        T.showShort("请先完善简历信息！");
                    } else {
										 // Applying asks for confirmation first. On OK, sendTxt2
										 // is disabled until RequestJobResponse or a type-48
										 // FailedEvent enables it again, so it cannot be tapped
										 // again while the request is pending.
										 final QuitDialog dlg = new QuitDialog();
												dlg.show(this, "投递不可撤回，确认投递？", "取消",
														"确认投递", new QuitDialog.ResultLIstener() {
															@Override
															public void OK() {
																createDialog();
																sendTxt2.setEnabled(false);
																// famousid is empty unless the launching intent
																// supplied it.
																HttpImpl.getInstance(JobDetailsActivity.this).requestJob(userid, famousid, jobinfoid, "", true);
															}

															@Override
															public void Cancel() {
																dlg.dismiss();
															}
        });
                    }
                }
                break;


            case R.id.shareImg:
                if (!XtManager.getInstance().isLogin()) {
                    showLoginDlg(this);
                } else {
                    if(mInfo!=null){
                    }
                }
                break;
            case R.id.collectImg:
                if (!XtManager.getInstance().isLogin()) {
                    showLoginDlg(this);
                } else {
                    // Sends the current isAttention value; the local flag and icon change only
                    // when AttentionResponse returns code 0.
                    createDialog();
                    HttpImpl.getInstance(JobDetailsActivity.this).attention(
                            1, userid, jobinfoid, isAttention,
                            true);
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled results and null intents are ignored, so returning from either screen without
        // OK changes nothing.
        if (resultCode == RESULT_OK) {
            if (null == intent) {
                return;
            }
            switch (requestCode) {
                case 39:
                    isRefreash = true;
                    // The edit screen may return a new icode. An empty one keeps the current icode
                    // for the question request; for example, an empty extra with icode "A1" still
                    // requests questions for "A1".
                    String icodeStr=intent.getStringExtra("icode");
                    HttpImpl.getInstance(this).getJobInfo(userid, jobinfoid, true);
                    HttpImpl.getInstance(this).getquestionforjob(jobinfoid, "", TextUtils.isEmpty(icodeStr)?icode:icodeStr, true);
                    break;
                case 68:
                    // This local shadows the field; the field itself is updated only when
                    // GetInterviewJobResponse arrives.
                    int ishandler=intent.getIntExtra("ishandler",0);
                    L.i("JobDetail", " ishandler = "+ishandler);
                    if (ishandler==1) {
                        createDialog();
                        HttpImpl.getInstance(this).getinterviewjob(icode, phone, qcode, userid, true);
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Like the back button, the back key sets the result before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backJobActivity();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /** 退出返回数据 */
    private void backJobActivity() {
        // Always reports RESULT_OK, whether or not anything changed on this screen.
        Intent intent = new Intent();
        intent.putExtra("isAttention", isAttention);
        intent.putExtra("jobid", jobinfoid);
        intent.putExtra("refreash", isRefreash);
        setResult(RESULT_OK, intent);
    }

    /** 是否收藏 */
    private void setAttentionImage(int isAttention){
        // Values other than 0 and 1 leave the icon as it was.
        switch (isAttention) {
            case 0:
                attentionImg.setBackgroundResource(R.drawable.icon_star_black);
                break;
            case 1:
                attentionImg.setBackgroundResource(R.drawable.icon_star_collect);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        // The first two event types are checked with separate ifs and the rest with an else-if
        // chain; an event has one class, so only one branch matches. GetquestionforjobResponse is
        // the only branch that does not close the progress dialog.
        super.onEventMainThread(event);

        if (event instanceof GetInterviewJobResponse) {
            hideProgressDialog();
            GetInterviewJobResponse response=(GetInterviewJobResponse) event;
            if (response.getCode()==0) {
                // Stores the interview values so a later gotoAnswerActivity sends them on.
                ishandler=response.getIshandler();
                videoimg=response.getVideoimg();
                videourl=response.getVideourl();
            }
        }
        if (event instanceof GetquestionforjobResponse) {
            GetquestionforjobResponse response=(GetquestionforjobResponse) event;
            // A null list leaves the current list and layout untouched; an empty list hides the
            // question area and shows the resume area instead of the answer area.
            if (response.getCode()==0 && response.getList()!=null) {
                questionLists=response.getList();
                if(questionLists!=null && questionLists.size()>0){
                    mQuestionAdapter.updateList(questionLists);
                    mQuestionAdapter.notifyDataSetChanged();
                }else {
                    questionLy.setVisibility(View.GONE);
                    mResumeLy.setVisibility(View.VISIBLE);
                    mAnswerLy.setVisibility(View.GONE);
                }
            }
        }

        if (event instanceof GetJobInfoResponse) {
            hideProgressDialog();
            final GetJobInfoResponse response = (GetJobInfoResponse) event;
            if (response.getCode() == 0) {
                mLoadingView.setVisibility(View.GONE);
                // Kept so the chat button can read the publisher's id, name, image and sex.
                mInfo = response;
                //用户ID
                aid = response.getId();
                // isSelf is updated only when aid is non-empty, so an empty id leaves the previous
                // value in place.
                if (!TextUtils.isEmpty(aid)) {
                    isSelf=aid.equals(userid);
                }
                // Without poor, only the owner keeps the bottom bar.
                if (!poor && !isSelf) {
                    findViewById(R.id.bottomLayout).setVisibility(View.GONE);
                }

                if (isSelf) {//自己
                    yindaoImg.setVisibility(View.GONE);
                } else {
                    if(!TextUtils.isEmpty(XtManager.getInstance().getUserid())){

                        // Shown only to a logged-in non-owner on the first load; the guided flag
                        // is written at once, so later loads skip the image.
                        if (!MyGuidPreferences.activityIsGuided(this, "JobDetailsActivity")) {
                            yindaoImg.setVisibility(View.VISIBLE);
                            MyGuidPreferences.setIsGuided(this, "JobDetailsActivity");
                        }
                    }
                }

							/*岗位状态*/
                if (response.getStatus() == 1) {//过期
                    // Status 1 greys out and disables chat, apply and questions; any other status
                    // re-enables them, so a reload after the job reopens restores the buttons.
                    jobPastdueImg.setVisibility(View.VISIBLE);
                    mJobnamTv.setTextColor(getResources().getColor(R.color.color_666666));//职位名称颜色
                    mSalaryTv.setTextColor(getResources().getColor(R.color.color_999999));//薪资颜色
                    mSendResumeLy.setEnabled(false);
                    chatLy.setEnabled(false);
                    questionsLy.setEnabled(false);
                    sendTxt.setTextColor(getResources().getColor(R.color.color_b3b3b3));
                    chatTxt.setTextColor(getResources().getColor(R.color.color_b3b3b3));
                    questionsLy.setBackgroundResource(R.color.color_cccccc);
                    sendImg.setBackgroundResource(R.drawable.icon_resume_disable);
                    chatImg.setBackgroundResource(R.drawable.icon_chat_disable);
                    contactTxt2.setTextColor(getResources().getColor(R.color.white));
                    contactTxt2.setBackgroundResource(R.drawable.close_job_disable_selector);
                    contactTxt2.setEnabled(false);
                    sendTxt2.setTextColor(getResources().getColor(R.color.white));
                    sendTxt2.setBackgroundResource(R.drawable.close_job_disable_selector);
                    sendTxt2.setEnabled(false);
                }else{
                    jobPastdueImg.setVisibility(View.GONE);
                    mJobnamTv.setTextColor(getResources().getColor(R.color.color_1a1a1a));
                    mSalaryTv.setTextColor(getResources().getColor(R.color.login_click));
                    mSendResumeLy.setEnabled(true);
                    chatLy.setEnabled(true);
                    questionsLy.setEnabled(true);
                    sendTxt.setTextColor(getResources().getColor(R.color.color_333333));
                    chatTxt.setTextColor(getResources().getColor(R.color.color_333333));
                    questionsLy.setBackgroundResource(R.drawable.login_button_selector);
                    sendImg.setBackgroundResource(R.drawable.icon_resume);
                    chatImg.setBackgroundResource(R.drawable.icon_chat);
                    contactTxt2.setTextColor(getResources().getColor(R.color.color_ff7300));
                    contactTxt2.setBackgroundResource(R.drawable.close_job_selector);
                    contactTxt2.setEnabled(true);
                    sendTxt2.setTextColor(getResources().getColor(R.color.white));
                    sendTxt2.setBackgroundResource(R.drawable.login_button_selector);
                    sendTxt2.setEnabled(true);
                }

                companyname = response.getCompanyname();

                String[] ageArray = getResources().getStringArray(R.array.age_request_array);
                if (response.getAgerange()>0 && ageArray!=null) {
                    // The index comes straight from the response: 2 picks the third entry of
                    // age_request_array, and 0 leaves agerange unchanged.
                    agerange = ageArray[response.getAgerange()];
                }
                jobname = response.getJobname();
                jobcontent = response.getJobcontent();
                if(mode==68){//面试B端

                    // Mode 68 always requests interview info and questions, using the icode taken
                    // from the extras rather than from the response.
                    questionLy.setVisibility(View.GONE);
                    userinfoLy.setVisibility(View.VISIBLE);//用户信息显示
                    checklistBtn.setVisibility(View.GONE);//查看求职者列表隐藏
                    answerQuestionLy.setVisibility(View.VISIBLE);
                    //面试信息
                    HttpImpl.getInstance(this).getinterviewjob(icode, "", "", userid, true);
                    //问答内容
                    HttpImpl.getInstance(this).getquestionforjob(jobinfoid, "", icode, true);
                }else{
                    // Outside mode 68 the icode from the response replaces any earlier value and
                    // drives the panel choice below.
                    icode=response.getIcode();
                    questionLy.setVisibility(View.GONE);
                    mJobnumTv.setVisibility(View.VISIBLE);
                    companyInfoLayout.setVisibility(View.VISIBLE);
                    checklistBtn.setVisibility(View.GONE);//查看求职者列表隐藏
                    answerQuestionLy.setVisibility(View.VISIBLE);
                    if(poor){
                        // With poor true, a non-empty icode selects the answer panel and loads
                        // interview info and questions; an empty icode shows the resume panel and
                        // sends no further request.
                        if (!TextUtils.isEmpty(icode)) {//面试查题界面

                        mAnswerLy.setVisibility(View.VISIBLE);
                        mResumeLy.setVisibility(View.GONE);
                        //面试信息
                        HttpImpl.getInstance(this).getinterviewjob(icode, "", "", userid, true);
                        //问答内容
                        HttpImpl.getInstance(this).getquestionforjob(jobinfoid, "", icode, true);
                    }else{
                        mAnswerLy.setVisibility(View.GONE);
                        mResumeLy.setVisibility(View.VISIBLE);
                    }
                    }else{
                        mAnswerLy.setVisibility(View.GONE);
                        mResumeLy.setVisibility(View.VISIBLE);
                        // With poor false sendTxt2 is hidden; an owner also gets the job-list
                        // button and the close/open toggle, and their own questions are loaded.
                        sendTxt2.setVisibility(View.GONE);
                        if (isSelf) {
                            jobStatus=response.getStatus();
                            questionLy.setVisibility(View.VISIBLE);
                            mJobnumTv.setVisibility(View.GONE);
                            companyInfoLayout.setVisibility(View.GONE);
                            titlerighLy.setVisibility(View.GONE);
                            answerQuestionLy.setVisibility(View.GONE);
                            checklistBtn.setVisibility(View.VISIBLE);
                            setPositionStatus();
                            HttpImpl.getInstance(JobDetailsActivity.this).getquestionforjob(jobinfoid, "", icode, true);
                        }
                    }
                }

                String[] companyscaleArray=getResources().getStringArray(R.array.companyscale_array);
                int companyscale=response.getCompanyscale();
                // Out-of-range indexes such as -1, or a value equal to the array length, leave the
                // previous text.
                if (companyscale>=0 &&companyscale< companyscaleArray.length) {
                    companyscaleTxt.setText(companyscaleArray[companyscale]);
                }
                companywebTxt.setText(response.getCompanyweb());
                companynameTxt.setText(companyname);
                // City and address are joined with no separator.
                companyaddrTxt.setText(response.getCompanycity()+response.getCompanyaddr());
                salary = CommonUtil.getSalary(this, response.getSalary());
                workage = ArrayUtils.getWorkAge(this,
                        response.getRworkage());

                hirnum = response.getHirnum();

                city = response.getCity();

                content = response.getContent();

                mNameTv.setText(response.getName());
                if (TextUtils.isEmpty(jobcontent)) {
                    mJobnamTv.setText("不限");
                } else {
                    // This view shows jobcontent, not jobname, falling back to 不限 when it is
                    // empty.
                    mJobnamTv.setText(jobcontent);
                }

                mSalaryTv.setText(salary);
                mWorkageTv.setText(workage);
                education=TextUtils.isEmpty(response.getEducation())?"不限":response.getEducation();
                if (TextUtils.isEmpty(education)) {
                    mDegreeTv.setText("不限");
                } else {
                    mDegreeTv.setText(education);
                }

                if (TextUtils.isEmpty(city)) {
                    // An empty city becomes 全国, and that value is also what the edit screen
                    // receives.
                    city = "全国";
                }
                mCityTv.setText(city);

                // 0 maps to 女, 1 to 男 and anything else to 不限; the resulting text is also sent to
                // the edit screen.
                if (response.getSex() == 0) {
                    gender="女";
                }else if (response.getSex() == 1) {
                    gender="男";
                }else{
                    gender="不限";
                }
                mGenderTv.setText(gender);

                // 职位数量
                mJobnumTv.setText("共" + response.getJobnum() + "个职位");
                attentionNum = response.getAttention();//收藏量
                isAttention = response.getIsattention();
                // Brings the star icon in line with the server's favourite state each time job
                // info loads.
                setAttentionImage(isAttention);

                mPositionTv.setText(response.getPosition());
                GlideUtils.setGlideRoundImage(this, response.getImgurl(), R.drawable.ic_header, mInterImage);
								/*公司名称*/
                if (TextUtils.isEmpty(response.getCompanyname())) {
                    // Without a company name the whole company panel is hidden, which also removes
                    // its click target.
                    companyInfoLayout.setVisibility(View.GONE);
                } else {
                    mCompanynameTv.setText(response.getCompanyname());
                }
                if (TextUtils.isEmpty(content)) {
                    mJobinfoTv.setText("暂无内容");
                } else {
                    mJobinfoTv.setText(content);
                }
                //公司亮点
                String[] cbArray = CommonUtil.getArray(response
                        .getCompanybright());
                // Labels are set only when the split list is non-empty; otherwise the label widget
                // keeps its previous content.
                if (cbArray != null && cbArray.length > 0) {
                    label.setSingleLine(false);
                    label.setLabelArray(cbArray);
                }

            } else {
                // 若未获取到数据，则界面占位
                mLoadingView.setVisibility(View.VISIBLE);
                // Shows the loading view's placeholder content, the same state a type-11
                // FailedEvent produces.
                mLoadingView.setConentVisible(true);
            }
            //关注状态
        } else if (event instanceof AttentionResponse) {
            hideProgressDialog();
            AttentionResponse response = (AttentionResponse) event;
            switch (response.getCode()) {
                case 0:
                    // Adding a favourite clears isRefreash and removing one sets it, so the caller
                    // is told to refresh only after a removal.
                    if (isAttention == 0) {
                        T.showShort(this, "已收藏！");
                        isRefreash = false;
                        isAttention = 1;
                    } else {
                        T.showShort(this, "取消收藏！");
                        isRefreash = true;
                        isAttention = 0;
                    }
                    setAttentionImage(isAttention);
                    break;
                case -2:
                    T.showShort("不能对自己发布的职位进行操作");
                    break;
                case -1:
                    T.showShort(this, "操作失败！");
                    break;
                default:
                    break;
            }
        } else if (event instanceof RequestJobResponse) {
            hideProgressDialog();
            // Enabled again whatever the result code, so a failed application can be retried.
            sendTxt2.setEnabled(true);
            RequestJobResponse response = (RequestJobResponse) event;
            switch (response.getCode()) {
                case 0:
                    final QuitDialog dlg = new QuitDialog();
                    dlg.setHideCancelBtn(true);
                    dlg.show(this, "投递简历成功！", new QuitDialog.ResultLIstener() {
                        @Override
                        public void OK() {
                            dlg.dismiss();
                        }

                        @Override
                        public void Cancel() {

                        }
                    });
                    break;
                case -1:
                    T.showShort("投递简历失败！");
                    break;
                case -2:
                    T.showShort("您已投递过该职位，同一职位三天内只可投递一次");
                    break;
                case -3:
                    T.showShort("您不能申请自己发布的职位！");
                    break;
                default:
                    break;
            }
        }else if(event instanceof SetJobStatusResponse){
            hideProgressDialog();
            SetJobStatusResponse response=(SetJobStatusResponse) event;
            if (response.getCode()==0) {
                // jobStatus 0 means the job was open and has just been closed, so it becomes 1 and
                // the name and salary grey out; the else branch reverses this.
                if (jobStatus==0) {
                    T.showShort("关闭职位成功");

                    jobStatus=1;
                    jobPastdueImg.setVisibility(View.VISIBLE);
                    mJobnamTv.setTextColor(getResources().getColor(R.color.color_666666));//职位名称颜色
                    mSalaryTv.setTextColor(getResources().getColor(R.color.color_999999));//薪资颜色
                }else{
                    T.showShort("打开职位成功");
                    jobStatus=0;
                    jobPastdueImg.setVisibility(View.GONE);
                    mJobnamTv.setTextColor(getResources().getColor(R.color.color_1a1a1a));
                    mSalaryTv.setTextColor(getResources().getColor(R.color.login_click));
                }
                // Relabels the toggle to match the new jobStatus.
                setPositionStatus();
            }else{
                T.showShort(this, "操作失败！");
            }
        } else if (event instanceof FailedEvent) {
            hideProgressDialog();
            int type = ((FailedEvent) event).getType();
            switch (type) {
                case 11://岗位详情
                    // A failed job info request leaves the loading view showing its placeholder,
                    // so the details stay hidden.
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.setConentVisible(true);
                    break;
                case 16://收藏
                    T.showShort(this, "收藏操作异常！");
                    break;
                case 48://投递简历
                    sendTxt2.setEnabled(true);
                    T.showShort("投递简历失败！");
                    break;
								case 167://设置职位状态
										// jobStatus is unchanged on failure, so 0 still means the
										// close attempt is the one that failed.
										if (jobStatus==0) {
												T.showShort("关闭职位失败");
										} else {
												T.showShort("打开职位失败");
										}
										break;
                default:
                    break;
            }
        }
    }

    public void setPositionStatus() {
        // The label names the action a tap will request: status 0 shows close, any other value
        // shows open.
        if (jobStatus==0) {

            closejobText.setText("关闭职位");
        }else{
            closejobText.setText("打开职位");
        }

    }
}
