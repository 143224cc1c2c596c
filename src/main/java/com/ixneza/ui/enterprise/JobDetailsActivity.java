/*
 * Shows one job posting, loaded by the job id in the launching intent, and shapes the screen by
 * login identity (0 or 1), by the mode extra, and by whether the viewer's id equals the poster's
 * id. onCreate reads the extras and sends a job-info request. Each server reply arrives in
 * onEventMainThread, which fills the views, sets shared state (aid, isSelf, icode, jobStatus,
 * isAttention, questionLists) and may send follow-up interview and question requests. Click
 * handlers read that state to chat, send a resume, answer questions, follow, share, edit, or open
 * and close the job; onActivityResult re-requests data after the edit and answer screens return.
 */
package com.ixneza.ui.enterprise;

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

import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.ShareManager;
import com.ixneza.application.XtManager;
import com.ixneza.classes.QuestionItem;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.AttentionResponse;
import com.ixneza.network.protocol.response.GetInterviewJobResponse;
import com.ixneza.network.protocol.response.GetJobInfoResponse;
import com.ixneza.network.protocol.response.GetquestionforjobResponse;
import com.ixneza.network.protocol.response.RequestJobResponse;
import com.ixneza.network.protocol.response.SetJobStatusResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.enterprise.position.PublishPositionActivity;
import com.ixneza.ui.interview.QuestionlistAdapter;
import com.ixneza.ui.media.VideoListActivity;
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

public class JobDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used only as the tag of the share URL log line in initShare.
     */
    private String TAG = JobDetailsActivity.class.getSimpleName();

    /**
     * Starts as the logged-in id from XtManager; in mode 68 a non-empty "userid" extra replaces
     * it. This id goes into every request and is compared with aid to decide isSelf.
     */
    private String userid = "";

    private String jobname;
    private String jobcontent;
    private String salary;
    private String workage;
    private String education;
    private String city;
    private String detailAddress;

    /**
     * Poster id taken from GetJobInfoResponse.getId(). It drives the self check, the company
     * detail screen and the chat target.
     */
    private String aid;
    private String content;
    private String jobinfoid;
    private String jobtype = "全职";
    private int hirnum = 0;
    private String gender;


    private int attentionNum = 0;

    /**
     * Holds 0 or 1 from the response's isattention value. Each follow request sends it unchanged,
     * and only a code-0 AttentionResponse flips it locally. backJobActivity hands it back to the
     * caller.
     */
    private int isAttention;

    private TextView mJobnamTv;
    private TextView mSalaryTv;
    private TextView mWorkageTv;
    private TextView mDegreeTv;
    private TextView mCityTv;
    private TextView mJobnumTv;
    private TextView mGenderTv;
    private TextView mNameTv;
    private TextView mPositionTv;
    private ImageView mInterImage;
    private TextView mCompanynameTv;
    private TextView mJobinfoTv;
    private LinearLayout checklistBtn;
    private LinearLayout mSendResumeLy;
    private LinearLayout mResumeLy;
    private ImageView jobPastdueImg;
    private LoadingView mLoadingView;

    /**
     * Taken from the extras in mode 68 and otherwise from the job-info response. A non-empty value
     * makes identity 0 viewers load interview and question data.
     */
    String icode;

    String qcode;
    private LinearLayout answerQuestionLy;
    private WAutoLabel label;
    private LinearLayout companyInfoLayout;
    private String famousid = "";
    /**
     * Read from the extras with default 0; 68 selects the interview path in several handlers, and
     * 44 makes the company row finish this screen.
     */
    private int mode;

    String phone;
    /**
     * Like isLogin below, read from the extras only in mode 68. Outside that mode both keep their
     * default 0.
     */
    private int ishandler;
    /**
     * An int field, separate from the isLogin() method. In mode 68 it defaults to 72, and that
     * value lets the questions button skip checkResumeInfo.
     */
    private int isLogin;
    private RelativeLayout mAnswerLy;

    /**
     * Starts from the extras and is replaced by a code-0 GetInterviewJobResponse;
     * gotoAnswerActivity forwards whatever value is current.
     */
    String videourl;
    String videoimg;
    /**
     * Read once in onCreate. The job-info handler compares it with 0 and 1, and other values fall
     * through both branches.
     */
    int identityInt;

    private LinearLayout userinfoLy;
    private LinearLayout questionLy;
    private TextView companyscaleTxt;
    private TextView companywebTxt;
    private TextView companynameTxt;
    private TextView companyaddrTxt;
    private QuestionlistAdapter mQuestionAdapter;
    private MyListView myListView;
    private ImageView yindaoImg;


    private ImageView shareBtn;
    private TextView closejobText;
    private TextView editjobText;

    private String shareUrl;
    private String shareip = "";


    /**
     * Returned to the caller as "refreash". It becomes true after an edit returns or after an
     * unfollow, and false after a follow.
     */
    private boolean isRefreash = false;

    private LinearLayout titlerighLy;

    /**
     * Created on the first share tap, so the share title keeps the companyname and jobname known
     * at that moment even if the job is reloaded later.
     */
    private ShareManager shareManager;


    private LinearLayout chatLy;
    private LinearLayout questionsLy;
    private ImageView chatImg;
    private TextView chatTxt;


    private ImageView sendImg;
    private TextView sendTxt;

    private TextView contactTxt2;

    private TextView sendTxt2;

    private ImageView attentionImg;

    /**
     * Sets the layout, reads identity, then runs initData before initView. initView's title reads
     * jobname from the extras, and initShare appends jobinfoid.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs on every creation, including a recreation from saved state.
        setContentView(R.layout.activity_jobdetail);
        identityInt = XtManager.getInstance().getLoginIdentity(this);
        initData();
        initView();
        shareip = "www.recruit.example";
    }



    /**
     * The open/closed flag for the poster's own job. It is assigned from the response only when
     * identity is 1 and isSelf, so in every other case it keeps its default 0. Values 0 and 1
     * toggle; 2 only shows a toast.
     */
    private int jobStatus;

    private String companylogo;

    private String companyname;

    /**
     * False until a job-info response supplies a non-empty aid equal to userid. An empty aid
     * leaves the previous value in place.
     */
    private boolean isSelf = false;


    /**
     * The adapter is built over this list. A non-empty question response replaces the field and
     * pushes the new list to the adapter. The edit and answer screens receive the current list as
     * a serializable extra.
     */
    ArrayList<QuestionItem> questionLists = new ArrayList<QuestionItem>();

    @SuppressLint("NewApi")
    private void initData() {
        // Paired with unbindService in onDestroy.
        bindService();
        userid = XtManager.getInstance().getUserid();
        Bundle bundle = getIntent().getExtras();
        // Without extras no request is sent, so the loading view shown by initView stays visible.
        if (bundle != null) {
            mode = bundle.getInt( "mode", 0 );
            famousid = bundle.getString( "famousid", "" );
            jobname = bundle.getString( "jobname", "" );
            // An empty jobinfoid still goes into the request below and into the share URL.
            jobinfoid = bundle.getString( "jobinfoid", "" );
            // 面试上传模式
            if (mode == 68) {
                // These extras exist only for mode 68 and are later forwarded by
                // gotoAnswerActivity and used by the interview request in onActivityResult.
                phone = bundle.getString( "phone" );
                ishandler = bundle.getInt( "ishandler", 0 );
                isLogin = bundle.getInt( "isLogin", 72 );
                videourl = bundle.getString( "videourl" );
                videoimg = bundle.getString( "videoimg" );
                icode = bundle.getString( "icode" );
                qcode = bundle.getString( "qcode" );
                // Example: extras userid "" keep the XtManager id; extras userid "u7" make every
                // later request use "u7".
                userid = TextUtils.isEmpty( bundle.getString( "userid" ) ) ? userid : bundle.getString( "userid" );
            }
            // The progress dialog is hidden when a GetJobInfoResponse or FailedEvent arrives.
            createDialog();
            // The reply is handled in onEventMainThread, which fills all views found in initView.
            HttpImpl.getInstance( JobDetailsActivity.this ).getJobInfo( userid, jobinfoid, true );
        }
    }

    /**
     * Finds every view and attaches listeners, and leaves content empty behind the loading view.
     * It ends with initShare, which needs jobinfoid from initData.
     */
    private void initView() {


        // Sets the caller's result before finishing, the same way the hardware back key does in
        // onKeyDown.
        findViewById( R.id.backLy ).setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                backJobActivity();
                finish();
            }
        } );
        TextView title = (TextView) findViewById( R.id.title );
        // Falls back to a fixed title when the extras carry no job name; the title is not updated
        // after the job loads.
        if (TextUtils.isEmpty( jobname )) {
            title.setText( "岗位详情" );
        } else {
            title.setText( jobname );
        }

        yindaoImg = (ImageView) findViewById( R.id.yindaoImg );


        titlerighLy = (LinearLayout) findViewById( R.id.toprightLy );

        attentionImg = (ImageView) findViewById( R.id.collectImg );
        // Default star until the job-info response calls setAttentionImage.
        attentionImg.setBackgroundResource( R.drawable.icon_star_black );
        attentionImg.setOnClickListener( this );
        companyInfoLayout = (LinearLayout) findViewById( R.id.companyInfoLayout );
        companyInfoLayout.setOnClickListener( this );
        editjobText = (TextView) findViewById( R.id.editjobText );
        editjobText.setOnClickListener( this );
        checklistBtn = (LinearLayout) findViewById( R.id.checklistBtn );
        checklistBtn.setOnClickListener( this );

        shareBtn = (ImageView) findViewById( R.id.shareImg );
        shareBtn.setBackgroundResource( R.drawable.ic_n_share_bg3 );
        // Shown now and hidden later only if the job status is 1.
        shareBtn.setVisibility( View.VISIBLE );
        shareBtn.setOnClickListener( this );
        answerQuestionLy = (LinearLayout) findViewById( R.id.answerQuestionLy );

        mJobnamTv = (TextView) findViewById( R.id.jobnameTV );
        mSalaryTv = (TextView) findViewById( R.id.salaryTV );
        mWorkageTv = (TextView) findViewById( R.id.workageTV );
        mDegreeTv = (TextView) findViewById( R.id.degreeTV );
        mCityTv = (TextView) findViewById( R.id.regionalTV );
        mJobnumTv = (TextView) findViewById( R.id.jobnumTV );
        mGenderTv = (TextView) findViewById( R.id.genderTV );

        mNameTv = (TextView) findViewById( R.id.nameTV );
        mPositionTv = (TextView) findViewById( R.id.positionTV );
        mCompanynameTv = (TextView) findViewById( R.id.companynameTV );
        mJobinfoTv = (TextView) findViewById( R.id.workinfoTV );
        jobPastdueImg = (ImageView) findViewById( R.id.jobPastdueImg );
        mInterImage = (ImageView) findViewById( R.id.interviewerImage );
        mInterImage.setOnClickListener( this );

        mAnswerLy = (RelativeLayout) findViewById( R.id.answerLy );
        mResumeLy = (LinearLayout) findViewById( R.id.resumeLy );
        mSendResumeLy = (LinearLayout) findViewById( R.id.sendResumeLy );
        mSendResumeLy.setOnClickListener( this );

        // The resume confirmation disables this view while a request is pending.
        // RequestJobResponse and FailedEvent type 48 enable it again.
        sendTxt2 = (TextView) findViewById( R.id.sendTxt2 );
        sendTxt2.setOnClickListener( this );

        sendImg  = (ImageView) findViewById( R.id.sendImg );

        sendTxt = (TextView)findViewById(R.id.sendTxt);

        closejobText = (TextView) findViewById( R.id.closejobText );
        closejobText.setOnClickListener( this );

        questionsLy = (LinearLayout) findViewById( R.id.questionsLy );
        questionsLy.setOnClickListener( this );

        chatLy= (LinearLayout) findViewById( R.id.chatLy );
        chatLy.setOnClickListener( this );

        chatImg = (ImageView) findViewById( R.id.chatImg );

        contactTxt2 = (TextView) findViewById( R.id.contactTxt2 );
        contactTxt2.setOnClickListener( this );


        chatTxt = (TextView) findViewById( R.id.chatTxt );

        mLoadingView = (LoadingView) findViewById( R.id.mLoadingView );
        // Stays visible until a code-0 job-info response hides it.
        mLoadingView.setVisibility( View.VISIBLE );


        questionLy = (LinearLayout) findViewById( R.id.questionLy );
        userinfoLy = (LinearLayout) findViewById( R.id.userinfoLayout );

        companyscaleTxt = (TextView) findViewById( R.id.companyscaleTxt );
        companywebTxt = (TextView) findViewById( R.id.companywebTxt );
        companynameTxt = (TextView) findViewById( R.id.companynameTxt );
        companyaddrTxt = (TextView) findViewById( R.id.companyaddrTxt );
        label = (WAutoLabel) findViewById( R.id.commpanybrightLabel );
        myListView = (MyListView) findViewById( R.id.questionList );
        // The adapter starts with the same list instance as questionLists.
        mQuestionAdapter = new QuestionlistAdapter( this, questionLists );
        myListView.setAdapter( mQuestionAdapter );
        initShare();

    }




    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {

        unbindService();
        if (shareManager != null ){
            shareManager.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Builds the share link from the stored server address, choosing the beta site when that
     * address contains the beta host and the main site otherwise. jobinfoid is appended as the p
     * parameter. Example: jobinfoid "105" gives a link ending in "?p=105".
     */
    private void initShare() {
        // When no server was saved, WebServiceUrl.BaseUrl is checked instead.
        String storeserver = PreferenceUtils.getPrefString( this, "device_IP", WebServiceUrl.BaseUrl );
        PreferenceUtils.getPrefString( this, "device_port", WebServiceUrl.PORT );
        if (storeserver.contains( "beta.recruit.example" )) {
            shareUrl = "http://beta.recruit.example/mobile/positioninfo.html?p=" + jobinfoid;
        } else {
            shareUrl = "http://www.recruit.example/mobile/positioninfo.html?p=" + jobinfoid;
        }
        L.i( TAG, "shareUrl : " + shareUrl );
    }

    // 编辑职位
    private void ToEditJobinfo() {
        // Opens the publish screen in mode 39 with the loaded response and question list. mInfo is
        // still null if no code-0 job-info response has arrived.
        Intent intent = new Intent( this, PublishPositionActivity.class );
        Bundle bundle = new Bundle();
        bundle.putInt( "mode", 39 );
        bundle.putString( "jobinfoid", jobinfoid );
        bundle.putSerializable( "jobinfo", mInfo );
        bundle.putSerializable( "questionList", questionLists );
        intent.putExtras( bundle );
        // Request code 39 is what onActivityResult matches to reload the job and its questions.
        startActivityForResult( intent, 39 );
    }



    private GetJobInfoResponse mInfo = null;

    /**
     * Passes the interview context (mode, questions, video, handler flag, phone, job id, icode,
     * qcode) to VideoListActivity. Request code 68 makes onActivityResult check the returned
     * ishandler.
     */
    private void gotoAnswerActivity() {
        Intent mintent = new Intent(JobDetailsActivity.this, VideoListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        bundle.putSerializable("questionlist", questionLists);
        bundle.putString("videourl", videourl);
        bundle.putString("videoimg", videoimg);
        // The fixed type value 15 is passed through as it stands.
        bundle.putInt("type", 15);
        bundle.putInt("ishandler", ishandler);
        bundle.putString("phone", phone);
        bundle.putString("jobinfoid", jobinfoid);
        bundle.putString("icode", icode);
        bundle.putString("qcode", qcode);
        mintent.putExtras(bundle);
        startActivityForResult(mintent, 68);
    }

    /**
     * Routes every registered click. Actions that talk to the server first call createDialog, and
     * the matching response or FailedEvent in onEventMainThread hides it.
     */
    @Override
    public void onClick(View v) {
        Intent intentmm;
        switch (v.getId()) {
            case R.id.companyInfoLayout:
                // In mode 44 this row finishes the screen instead of opening
                // CompanyDetailActivity.
                if (mode == 44) {
                    finish();
                } else {
                    // The isLogin() method, not the int field; it shows the login popup and
                    // returns false when nobody is logged in.
                    if (isLogin()) {
                        intentmm = new Intent( JobDetailsActivity.this, CompanyDetailActivity.class );
                        intentmm.putExtra( "aid", aid );
                        intentmm.putExtra( "isback", true );
                        startActivity( intentmm );
                    }
                }
                break;
            case R.id.editjobText:
                if (isLogin()) {
                    ToEditJobinfo();
                }
                break;
            case R.id.closejobText:
                createDialog();
                // The request asks for the opposite state: 0 sends 1, and 1 sends 0. jobStatus
                // itself changes only when SetJobStatusResponse reports code 0.
                if (jobStatus == 0) {
                    HttpImpl.getInstance( JobDetailsActivity.this ).setjobstatus( userid, jobinfoid, 1, true );
                } else if (jobStatus == 1) {
                    HttpImpl.getInstance( JobDetailsActivity.this ).setjobstatus( userid, jobinfoid, 0, true );
                } else if (jobStatus == 2) {
                    T.showShort( "该职位已被删除" );
                }
                break;
            case R.id.contactTxt2:
            case R.id.chatLy:
                // checkUserInfo comes from the base class; chat needs it to pass, then the self
                // check, then a loaded response.
                if (checkUserInfo()) {
                    if (isSelf) {
                        T.showShort( "无法与自己联系哦" );
                    } else {

                        if (mInfo != null) {
                            // Builds a JSON object by string concatenation. name is quoted, imgurl
                            // becomes an empty string when missing, and sex is written as a bare
                            // number, e.g. {"name":"Li","imgurl":"","sex":1}.
                            String toInfo = "{\"name\":\"" + mInfo.getName() + "\"," + "\"imgurl\":\""
                                    + (TextUtils.isEmpty( mInfo.getImgurl() ) ? "" : mInfo.getImgurl()) + "\"," + "\"sex\":" + mInfo.getSex()
                                    + "}";
                            toSingleChat( JobDetailsActivity.this, aid, companyname, toInfo );
                        }
                    }
                }
                break;
            case R.id.questionsLy:
                if (isSelf) {
                    T.showShort( "不能面试自己发布的职位" );
                } else {
                    // Compares the int field, not the method. In mode 68 with no "isLogin" extra
                    // the value is 72, so the answer screen opens without checkResumeInfo; outside
                    // mode 68 it is 0 and the resume check runs.
                    if (isLogin == 72) {
                        gotoAnswerActivity();
                    } else {

                        if (checkResumeInfo()) {
                            gotoAnswerActivity();
                        }
                    }
                }
                break;
            case R.id.sendTxt2:
            case R.id.sendResumeLy:
                if (isSelf) {
                    T.showShort( "无法投递自己发布的职位哦" );
                } else {
                    if (isLogin()) {
                        // Sending needs a logged-in user and a complete resume; only then is the
                        // confirmation dialog shown.
                        if (!DataCacheHelper.isCompleteResume()) {
                            T.showShort( "请先完善简历信息！" );
                        } else {
                            final QuitDialog dlg = new QuitDialog();
                            dlg.show( this, "投递不可撤回，确认投递？", "取消", "确认投递", new QuitDialog.ResultLIstener() {
                                @Override
                                public void OK() {
                                    createDialog();
                                    // Disabling here means sendTxt2 cannot start a second request
                                    // until a response or a type-48 failure enables it again.
                                    sendTxt2.setEnabled(false);
                                    HttpImpl.getInstance( JobDetailsActivity.this ).requestJob( userid, famousid, jobinfoid,
                                            "", true );
                                }

                                @Override
                                public void Cancel() {
                                    dlg.dismiss();
                                }

                            } );

                        }
                    }
                }
                break;
            case R.id.shareImg:
                // The ShareManager is created once and reused; onDestroy releases it.
                if (shareManager == null){
                    shareManager = new ShareManager( JobDetailsActivity.this );
                    shareManager.initUMWeb( "是你么？"+companyname+"正在星聘寻找"+jobname,shareUrl,companylogo,"终于找到你了，好工作都送上门了还不来勾搭！"  );
                }
                shareManager.show();

                break;
            case R.id.collectImg:
                if (isLogin()) {
                    createDialog();
                    // Sends the current isAttention. The response handler, not this call, flips
                    // the flag, so a failed request leaves the star unchanged.
                    HttpImpl.getInstance(JobDetailsActivity.this).attention(1, userid, jobinfoid, isAttention, true);
                }
            default:
                break;
        }
    }

    /**
     * Overrides the base check so that a logged-out user sees the login popup. Callers treat false
     * as a stop.
     */
    @Override
    public boolean isLogin() {
        if (!DataCacheHelper.isLogin()) {
            showLoginPopWindow( this );
            return false;
        }
        return true;
    }

    /**
     * Handles the answer screen (68) and the edit screen (39). Only RESULT_OK with a non-null
     * intent is acted on, so backing out without data changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult( requestCode, resultCode, intent );
        if (intent == null) {
            return;
        }
        // This local shadows the field, so the returned ishandler is only logged and tested and
        // never stored. The field changes when the interview response arrives.
        int ishandler;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 68:
                    ishandler = intent.getIntExtra( "ishandler", 0 );
                    L.i( "JobDetail", " ishandler = " + ishandler );
                    // Only ishandler 1 reloads the interview data with the stored phone and qcode.
                    if (ishandler == 1) {
                        createDialog();
                        HttpImpl.getInstance( JobDetailsActivity.this ).getinterviewjob( icode, phone, qcode, userid, true );
                    }
                    break;
                case 39:
                    // Marks the caller's list as stale, then reloads both the job and its
                    // questions.
                    isRefreash = true;
                    String icodestr = intent.getStringExtra( "icode" );
                    HttpImpl.getInstance( JobDetailsActivity.this ).getJobInfo( userid, jobinfoid, true );
                    // A non-empty icode returned by the edit screen is used; otherwise the current
                    // icode is used.
                    HttpImpl.getInstance( JobDetailsActivity.this ).getquestionforjob( jobinfoid, "", TextUtils.isEmpty( icodestr ) ? icode : icodestr, true );
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Stores the result on back press, then lets the default handling close the activity, so the
     * caller receives the follow state and refresh flag.
     */
    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backJobActivity();
        }
        return super.onKeyDown( keyCode, event );
    }


    /**
     * The caller receives isAttention, the job id as "jobid", and isRefreash as "refreash".
     * RESULT_OK is set even when nothing changed.
     */
    private void backJobActivity() {
        Intent intent = new Intent();
        intent.putExtra( "isAttention", isAttention );
        intent.putExtra( "jobid", jobinfoid );
        intent.putExtra( "refreash", isRefreash );
        setResult( RESULT_OK, intent );
    }

    /**
     * Only 0 and 1 change the icon; any other value leaves the current star.
     */
    private void setAttentionImage(int isAttention) {
        switch (isAttention) {
            case 0:
                attentionImg.setBackgroundResource( R.drawable.icon_star_black );
                break;
            case 1:
                attentionImg.setBackgroundResource( R.drawable.icon_star_collect );
                break;
            default:
                break;
        }
    }

    /**
     * Handles every network reply on the main thread. The interview and question checks are
     * separate ifs; the rest form one else-if chain starting at the job-info check, so one event
     * matches at most one branch there.
     */
    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread( event );
        if (event instanceof GetInterviewJobResponse) {


            // Hides the dialog shown for the interview request; on a non-zero code the stored
            // video and handler values stay as they were.
            hideProgressDialog();
            GetInterviewJobResponse response = (GetInterviewJobResponse) event;
            if (response.getCode() == 0) {

                ishandler = response.getIshandler();
                videoimg = response.getVideoimg();
                videourl = response.getVideourl();

            }

        }

        // Unlike the other replies, this branch calls no hideProgressDialog.
        if (event instanceof GetquestionforjobResponse) {
            GetquestionforjobResponse response = (GetquestionforjobResponse) event;
            if (response.getCode() == 0) {
                if (response.getList() != null) {
                    // A non-null list replaces the field. A non-empty list updates the adapter,
                    // and an empty one hides the question section and shows the resume layout
                    // instead. A null list changes nothing.
                    questionLists = response.getList();
                    if (questionLists != null && questionLists.size() > 0) {
                        mQuestionAdapter.updateList( questionLists );
                        mQuestionAdapter.notifyDataSetChanged();

                    } else {
                        questionLy.setVisibility( View.GONE );
                        mResumeLy.setVisibility( View.VISIBLE );
                        mAnswerLy.setVisibility( View.GONE );
                    }
                }

            }
        }

        // The main loader, reached both on first load and after an edit. It sets the poster id and
        // self flag, picks the bottom bar and button states from the status, chooses the layout
        // for mode and identity, may chain interview and question requests, then fills every text
        // view.
        if (event instanceof GetJobInfoResponse) {
            hideProgressDialog();
            GetJobInfoResponse response = (GetJobInfoResponse) event;
            if (response.getCode() == 0) {
                mLoadingView.setVisibility( View.GONE );
                mInfo = response;
                aid = response.getId();
                // An empty aid leaves isSelf unchanged, so a poster id is needed for the self-only
                // layout.
                if (!TextUtils.isEmpty( aid )) {
                    isSelf = aid.equals( userid );
                }

                // Hides the bottom action bar for identity 1 when the job belongs to someone else,
                // except in mode 68.
                if (identityInt == 1 && !isSelf && !(mode == 68)) {
                    findViewById( R.id.bottomLayout ).setVisibility( View.GONE );
                }
                if (isSelf) {
                    yindaoImg.setVisibility( View.GONE );
                } else {
                    if (!TextUtils.isEmpty( XtManager.getInstance().getUserid() )) {
                        // Shown only to a non-self viewer with a non-empty user id whose flag is
                        // not yet set. The flag is set right after showing, and later loads check
                        // it.
                        if (!MyGuidPreferences.activityIsGuided( this, "JobDetailsActivity" )) {
                            yindaoImg.setVisibility( View.VISIBLE );
                            MyGuidPreferences.setIsGuided( this, "JobDetailsActivity" );
                        }
                    }

                }
                // Status 1 greys the title and salary, disables chat, resume and questions, hides
                // share and follow, and swaps in the disabled icons and backgrounds. Any other
                // status restores the enabled versions, so a reload after reopening undoes a
                // previous greying.
                if (response.getStatus() == 1) {
                    jobPastdueImg.setVisibility( View.VISIBLE );
                    mJobnamTv.setTextColor(getResources().getColor( R.color.color_666666 ));
                    mSalaryTv.setTextColor(getResources().getColor( R.color.color_999999 ));

                    mSendResumeLy.setEnabled( false );
                    chatLy.setEnabled( false );
                    questionsLy.setEnabled( false );

                    sendTxt.setTextColor( getResources().getColor( R.color.color_b3b3b3 ));

                    chatTxt.setTextColor( getResources().getColor( R.color.color_b3b3b3 ) );

                    questionsLy.setBackgroundResource( R.color.color_cccccc );

                    sendImg.setBackgroundResource( R.drawable.icon_resume_disable );

                    chatImg.setBackgroundResource( R.drawable.icon_chat_disable );


                    contactTxt2.setTextColor( getResources().getColor( R.color.white ) );

                    contactTxt2.setBackgroundResource( R.drawable.close_job_disable_selector );

                    contactTxt2.setEnabled(false);


                    sendTxt2.setTextColor( getResources().getColor( R.color.white ) );

                    sendTxt2.setBackgroundResource( R.drawable.close_job_disable_selector );

                    sendTxt2.setEnabled(false);



                    shareBtn.setVisibility( View.GONE );
                    attentionImg.setVisibility( View.GONE );
                } else {
                    jobPastdueImg.setVisibility( View.GONE );
                    mJobnamTv.setTextColor(getResources().getColor( R.color.color_1a1a1a ));
                    mSalaryTv.setTextColor(getResources().getColor( R.color.login_click ));
                    mSendResumeLy.setEnabled( true );
                    chatLy.setEnabled( true );
                    questionsLy.setEnabled( true );


                    sendTxt.setTextColor( getResources().getColor( R.color.color_333333 ));

                    chatTxt.setTextColor( getResources().getColor( R.color.color_333333 ) );

                    questionsLy.setBackgroundResource( R.drawable.login_button_selector );

                    sendImg.setBackgroundResource( R.drawable.icon_resume );

                    chatImg.setBackgroundResource( R.drawable.icon_chat );


                    contactTxt2.setTextColor( getResources().getColor( R.color.color_ff7300 ) );

                    contactTxt2.setBackgroundResource( R.drawable.close_job_selector );

                    contactTxt2.setEnabled(true);


                    sendTxt2.setTextColor( getResources().getColor( R.color.white ) );

                    sendTxt2.setBackgroundResource( R.drawable.login_button_selector );

                    sendTxt2.setEnabled(true);


                    shareBtn.setVisibility( View.VISIBLE );
                    attentionImg.setVisibility( View.VISIBLE );
                }
                // These fields feed the chat target and the lazily built share text.
                companyname = response.getCompanyname();
                companylogo = response.getCompanylogo();
                jobname = response.getJobname();
                jobcontent = response.getJobcontent();
                // Mode 68 always shows the answer area and requests both interview and question
                // data, using the icode from the extras and empty phone and qcode.
                if (mode == 68) {
                    questionLy.setVisibility( View.GONE );
                    userinfoLy.setVisibility( View.VISIBLE );
                    checklistBtn.setVisibility( View.GONE );
                    answerQuestionLy.setVisibility( View.VISIBLE );
                    HttpImpl.getInstance( JobDetailsActivity.this ).getinterviewjob( icode, "", "", userid, true );
                    HttpImpl.getInstance( JobDetailsActivity.this ).getquestionforjob( jobinfoid, "", icode, true );
                } else {
                    // Outside mode 68 icode is replaced by the response value, and the next
                    // branches depend on it.
                    icode = response.getIcode();
                    questionLy.setVisibility( View.GONE );
                    mJobnumTv.setVisibility( View.VISIBLE );
                    companyInfoLayout.setVisibility( View.VISIBLE );
                    checklistBtn.setVisibility( View.GONE );
                    answerQuestionLy.setVisibility( View.VISIBLE );

                    // Identity 0 with an icode shows the answer layout and requests interview and
                    // question data. Without an icode it shows the resume layout only.
                    if (identityInt == 0) {

                        if (!TextUtils.isEmpty( icode )) {
                            mAnswerLy.setVisibility( View.VISIBLE );
                            mResumeLy.setVisibility( View.GONE );
                            HttpImpl.getInstance( JobDetailsActivity.this ).getinterviewjob( icode, "", "", userid, true );
                            HttpImpl.getInstance( JobDetailsActivity.this ).getquestionforjob( jobinfoid, "", icode, true );
                        } else {
                            mAnswerLy.setVisibility( View.GONE );
                            mResumeLy.setVisibility( View.VISIBLE );
                        }

                    } else if (identityInt == 1) {
                        // Identity 1 sees the resume layout without the send button. If the job is
                        // their own, the screen switches to management: status label, question
                        // list, and check-list button, with the company row, job count, top-right
                        // area and answer area hidden.
                        mAnswerLy.setVisibility( View.GONE );
                        mResumeLy.setVisibility( View.VISIBLE );
                        sendTxt2.setVisibility( View.GONE );

                        if (isSelf) {
                            // The only place jobStatus is read from the server, so
                            // setPositionStatus below has a real value.
                            jobStatus = response.getStatus();
                            questionLy.setVisibility( View.VISIBLE );
                            mJobnumTv.setVisibility( View.GONE );
                            companyInfoLayout.setVisibility( View.GONE );
                            titlerighLy.setVisibility( View.GONE );
                            answerQuestionLy.setVisibility( View.GONE );
                            checklistBtn.setVisibility( View.VISIBLE );
                            setPositionStatus();
                            HttpImpl.getInstance( JobDetailsActivity.this ).getquestionforjob( jobinfoid, "", icode, true );
                        }


                    }


                }
                setViewText( companyscaleTxt, ArrayUtils.getCompanyScale( this, response.getCompanyscale() ) );
                companywebTxt.setText( response.getCompanyweb() );
                companynameTxt.setText( companyname );
                // The city and detailed address are joined with no separator; an empty part is
                // dropped. This uses the raw city, before the fallback applied further down.
                companyaddrTxt.setText( (TextUtils.isEmpty( response.getCity() ) ? "" : response.getCity())
                        + (TextUtils.isEmpty( response.getDetailedaddress() ) ? "" : response.getDetailedaddress()) );


                salary = ArrayUtils.getCompanySalary( response.getSalary() );
                workage = ArrayUtils.getWorkAgeFormIndex( this, response.getRworkage() );
                hirnum = response.getHirnum();
                city = response.getCity();
                content = response.getContent();
                mNameTv.setText( response.getName() );
                // mJobnamTv shows jobcontent, not jobname, and shows 不限 when it is empty.
                if (TextUtils.isEmpty( jobcontent )) {
                    mJobnamTv.setText( "不限" );
                } else {
                    mJobnamTv.setText( jobcontent );
                }
                mSalaryTv.setText( salary );
                mWorkageTv.setText( workage );
                education = TextUtils.isEmpty( response.getEducation() ) ? "不限" : response.getEducation();
                mDegreeTv.setText( education );
                // An empty city shows as 全国 in mCityTv only.
                if (TextUtils.isEmpty( city )) {
                    city = "全国";
                }
                mCityTv.setText( city );
                detailAddress = response.getDetailedaddress();

                // Example: sex 0 shows 女, 1 shows 男, and any other value, such as 2, shows 不限.
                gender = response.getSex() == 0 ? "女" : response.getSex() == 1 ? "男" : "不限";
                mGenderTv.setText( gender );

                mJobnumTv.setText( "共" + response.getJobnum() + "个职位" );
                attentionNum = response.getAttention();
                // The star is set from the server value on every load, so a reload after an edit
                // also refreshes it.
                isAttention = response.getIsattention();
                setAttentionImage( isAttention );
                mPositionTv.setText( response.getPosition() );
                GlideUtils.setGlideRoundImage( this, response.getImgurl(), R.drawable.ic_header, mInterImage );

                // Without a company name the company row is hidden, even if an earlier branch made
                // it visible.
                if (TextUtils.isEmpty( response.getCompanyname() )) {
                    companyInfoLayout.setVisibility( View.GONE );
                } else {
                    mCompanynameTv.setText( response.getCompanyname() );
                }
                if (TextUtils.isEmpty( content )) {
                    mJobinfoTv.setText( "暂无内容" );
                } else {
                    mJobinfoTv.setText( content );
                }
                String[] tags = CommonUtil.getArray( response.getCompanybright() );
                // Labels are set only when the split gives at least one tag; otherwise the label
                // view keeps its previous content.
                if (tags != null && tags.length > 0) {
                    label.setSingleLine( false );
                    label.setLabelArray( tags );
                }
            } else {
                // Any non-zero code keeps the loading view up and shows its content part.
                mLoadingView.setVisibility( View.VISIBLE );
                mLoadingView.setConentVisible( true );
            }

        } else if (event instanceof AttentionResponse) {
            hideProgressDialog();
            AttentionResponse response = (AttentionResponse) event;
            switch (response.getCode()) {
                case 0:
                    // On code 0 the flag flips from its value before the request. Example: 0
                    // becomes 1, with a toast and isRefreash false; 1 becomes 0, with isRefreash
                    // true so the caller reloads its list.
                    if (isAttention == 0) {
                        T.showShort( this, "已收藏！" );
                        isRefreash = false;
                        isAttention = 1;
                    } else {
                        T.showShort( this, "取消收藏！" );
                        isRefreash = true;
                        isAttention = 0;
                    }
                    setAttentionImage( isAttention );
                    break;
                case -1:
                    T.showShort( this, "操作失败！" );
                    break;
                case -2:
                    T.showShort( "不能对自己发布的职位进行操作" );
                    break;
                default:

                    break;
            }
        } else if (event instanceof RequestJobResponse) {
            hideProgressDialog();
            // Enabled before the code is checked, so every outcome, including an unknown code,
            // allows a new attempt.
            sendTxt2.setEnabled(true);
            RequestJobResponse response = (RequestJobResponse) event;
            // Code 0 shows a dialog with only the OK button; -3, -2 and -1 show toasts, and other
            // codes show nothing.
            switch (response.getCode()) {
                case 0:
                    QuitDialog dlg = new QuitDialog();
                    dlg.setHideCancelBtn(true);
                    dlg.show(this, "投递简历成功！",  new QuitDialog.ResultLIstener() {
                        @Override
                        public void OK() {
                            dlg.dismiss();
                        }
                        @Override
                        public void Cancel() {
                        }
                    });
                    break;
                case -3:
                    T.showShort( "您不能申请自己发布的职位！" );
                    break;
                case -2:
                    T.showShort( "您已投递过该职位，同一职位三天内只可投递一次" );
                    break;
                case -1:
                    T.showShort( "投递简历失败！" );
                    break;
                default:
                    break;
            }
        } else if (event instanceof SetJobStatusResponse) {
            hideProgressDialog();
            SetJobStatusResponse response = (SetJobStatusResponse) event;
            if (response.getCode() == 0) {
                // On code 0 the status flips from its value before the request. Example: 0 becomes
                // 1, with the closed image shown and the title and salary greyed; 1 becomes 0 and
                // the colors are restored. setPositionStatus then updates the button label.
                if (jobStatus == 0) {
                    T.showShort( "关闭职位成功" );
                    jobStatus = 1;
                    jobPastdueImg.setVisibility( View.VISIBLE );
                    mJobnamTv.setTextColor(getResources().getColor( R.color.color_666666 ));
                    mSalaryTv.setTextColor(getResources().getColor( R.color.color_999999 ));
                } else {
                    T.showShort( "打开职位成功" );
                    jobStatus = 0;
                    jobPastdueImg.setVisibility( View.GONE );
                    mJobnamTv.setTextColor(getResources().getColor( R.color.color_1a1a1a ));
                    mSalaryTv.setTextColor(getResources().getColor( R.color.login_click ));
                }
                setPositionStatus();

            } else {
                T.showShort( this, "操作失败！" );
            }

        } else if (event instanceof FailedEvent) {
            // Each failure type hides the dialog. Only the listed types add a message or view
            // change; others only hide it.
            hideProgressDialog();
            int type = ((FailedEvent) event).getType();
            switch (type) {
                case 16:
                    T.showShort( this, "收藏操作异常！" );
                    break;
                case 48:
                    // Restores the send view that was disabled in the resume confirmation.
                    sendTxt2.setEnabled(true);
                    T.showShort( "投递简历失败！" );
                    break;
                case 11:
                    // Shows the same loading-view state as a non-zero job-info code.
                    mLoadingView.setVisibility( View.VISIBLE );
                    mLoadingView.setConentVisible( true );
                    break;
                case 167:

                    // The message follows the current jobStatus, which has not changed because
                    // only a code-0 response flips it.
                    if (jobStatus == 0) {
                        T.showShort( "关闭职位失败" );
                    } else if (jobStatus == 1) {
                        T.showShort( "打开职位失败" );
                    } else if (jobStatus == 2) {
                        T.showShort( "该职位已被删除" );
                    }


                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Sets the management button label from jobStatus: 0 offers closing, 1 offers opening, and 2
     * keeps the current label and shows a toast. Any other value does nothing.
     */
    public void setPositionStatus() {
        if (jobStatus == 0) {
            closejobText.setText( "关闭职位" );
        } else if (jobStatus == 1) {
            closejobText.setText( "打开职位" );
        } else if (jobStatus == 2) {
            T.showShort( "该职位已被删除" );
        }
    }


}
