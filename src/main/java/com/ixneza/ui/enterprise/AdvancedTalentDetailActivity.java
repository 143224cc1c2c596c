/*
 * Shows an enterprise user the talent report for one applicant and lets them chat, invite to an
 * interview, download the résumé or play a video résumé. onCreate first reads the record id and
 * applicant id from the intent and sends three requests (report details, résumé contents, download
 * state), then binds the views. The responses come back through onEventMainThread in any order,
 * and each one fills only its own section, so the handlers depend on initView having run before
 * any response arrives. The download state decides whether the download button is enabled and
 * whether phone and email are shown or masked. Name, photo, sex, phone and video url are cached in
 * fields as responses arrive, and the click handlers read those fields later.
 */
package com.ixneza.ui.enterprise;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.EducationList;
import com.ixneza.classes.ProjectList;
import com.ixneza.classes.WorkList;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.DownloadResumeResponse;
import com.ixneza.network.protocol.response.GetCompanyTalResponse;
import com.ixneza.network.protocol.response.GetEnterprisePageResponse;
import com.ixneza.network.protocol.response.GetTalentDetailResponse;
import com.ixneza.network.protocol.response.ShowResumeResponse;
import com.ixneza.ui.applicant.ChoseJobActivity;
import com.ixneza.ui.applicant.EducationHistoryAdapter;
import com.ixneza.ui.applicant.ProjectHistoryAdapter;
import com.ixneza.ui.applicant.WorkHistoryAdapter;
import com.ixneza.ui.base.EditBaseActivity;
import com.ixneza.ui.enterprise.info.JobIntention;
import com.ixneza.ui.enterprise.info.ReportScore;
import com.ixneza.ui.enterprise.info.TalentInfo;
import com.ixneza.ui.media.VideoActivity;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.ConfirmDialog;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.MyListView;
import com.ixneza.widget.RatingBar;
import com.ixneza.widget.RoundCornerImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 高级人才报告(企业端)
 */
public class AdvancedTalentDetailActivity extends EditBaseActivity implements View.OnClickListener {

    private static final String TAG = AdvancedTalentDetailActivity.class.getSimpleName();
    /**
     * Report record id, taken from the "id" extra and used only for the talent-detail request.
     */
    private String recordId;
    /**
     * Applicant's user id, taken from the "aid" extra; it drives the résumé, download-state and
     * download requests, and the chat and interview targets.
     */
    private String aid;

    private RoundCornerImageView talentPhoto; //头像
    private ImageView talentGender;//性别
    private TextView talentName; //姓名
    private TextView talentBasicInfo; //基本信息
    private TextView talentTel; //电话
    private TextView talentEmail; //邮箱

    private TextView talentJob;  //求职意向
    private TextView talentSalary;  //期望薪资
    private TextView talentArea; //期望城市
    private TextView talentJobtype; //期望工作性质

    private TextView recommendText; //评语内容
    /**
     * Title views for the five score rows, in the same order as the rating bars: job, skill,
     * experience, logic, management.
     */
    private TextView[] titleText = new TextView[5];
    private RatingBar jobRatingbar; //岗位匹配度
    private RatingBar skillRatingbar; //专业技能
    private RatingBar wrokExpRatingbar; //工作经验
    private RatingBar lgcRatingbar; //逻辑表达
    private RatingBar magRatingbar; //管理领导力

    /**
     * Mask images shown in place of the phone and email text while the résumé has not been
     * downloaded; see lookOverPhoneEmial.
     */
    private ImageView masaicPhoneImg; //手机号
    private ImageView masaicEmailImg; //邮箱
    private ImageView playVideoImg;

    private ProjectHistoryAdapter projectAdapter;
    private WorkHistoryAdapter workAdapter;
    private EducationHistoryAdapter eduAdapter;

    private MyListView workListView;
    private MyListView eduListView;
    private MyListView projectListView;
    private TextView selfDescribeTxt;
    private View defaultVideoLayout;
    private View selfDescribeLayout;
    private TextView loadResumeTxt;

    private View resumeWorkLayout, resumeEduLayout,resumeProjectLayout;
    private LinearLayout worklistEmpty;
    private TextView edulistEmpty; //空显示的文字

    private TextView projectlistEmpty; //空显示的文字

    private ImageView talentVideoImg;

    /**
     * Set from the résumé response; an empty or null value means the applicant has no video, so
     * the play button does nothing.
     */
    private String videourl;
    /**
     * Id of the logged-in user from XtManager; it is sent as the requester on every résumé request
     * and compared with aid to detect one's own résumé.
     */
    private String userid;

    private LoadingView loadingView;
    /**
     * These four are cached by setTalentBasicInfo for the chat and interview actions, and keep
     * their defaults (null or 0) until the detail response arrives.
     */
    private String name;
    private String imgurl;
    private String telephone;
    private int sex;
    /**
     * Each list is replaced by the response's list in setResumeDetail, so it can become null after
     * that point.
     */
    private List<WorkList> mWorkList = new ArrayList<>();//工作经验列表
    private List<EducationList> mEducationList = new ArrayList<>();
    private List<ProjectList> mProjectList = new ArrayList<>();//项目经验
    /**
     * Starts as "" so the chat call still gets a non-null company name when XtManager has no
     * company info.
     */
    private String companyName="";  // 公司名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advanced_talent_detail);
        getData();
        initView();
    }

    /**
     * Reads the identifiers and starts loading; it runs before initView, so it must not touch any
     * view field.
     */
    private void getData() {
        GetEnterprisePageResponse enterpriseInfo = XtManager.getInstance().getCompanyInfo();
        if (enterpriseInfo != null){
            companyName = enterpriseInfo.getCompanyname();
        }
        userid = XtManager.getInstance().getUserid();
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // A missing key falls back to "", so the requests still go out, just with empty ids.
            recordId = bundle.getString("id", "");
            aid = bundle.getString("aid", "");
            // The progress dialog opened here is hidden only when the résumé response (or a
            // download response) arrives, not by the detail or download-state responses.
            createDialog();
            HttpImpl.getInstance(this).getTalentDetails(recordId, true); //人才信息
            HttpImpl.getInstance(this).showResumeInfo(userid, aid, true); //获取简历信息
            HttpImpl.getInstance(this).getCompanyTal(userid, aid, true); //查询下载简历状态


        }
    }

    /**
     * Binds the views and sets the initial visibility; the response handlers later change that
     * visibility.
     */
    private void initView() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("人才报告");
        findViewById(R.id.backImgBtn).setOnClickListener(this);

        findViewById(R.id.chatLy).setOnClickListener(this);
        findViewById(R.id.interviewLy).setOnClickListener(this);

        loadResumeTxt = (TextView) findViewById(R.id.loadResumeTxt);
        loadResumeTxt.setOnClickListener(this);

        //如果是自己的简历就隐藏底栏
        if (userid.equals(aid)) {
            // The bottom bar holds the chat, interview and download actions.
            findViewById(R.id.bottomLayout).setVisibility(View.GONE);
        }

        loadingView = (LoadingView) findViewById(R.id.progress);
        // Shown until the first event of any kind reaches onEventMainThread.
        loadingView.setVisibility(View.VISIBLE);

        talentPhoto = (RoundCornerImageView) findViewById(R.id.talentPhoto);
        talentGender = (ImageView) findViewById(R.id.talentGender);
        talentName = (TextView) findViewById(R.id.talentName);
        talentBasicInfo = (TextView) findViewById(R.id.talentBasicInfo);
        talentTel = (TextView) findViewById(R.id.talentTel);
        talentEmail = (TextView) findViewById(R.id.telentEmail);

        talentJob = (TextView) findViewById(R.id.talentJob);
        talentSalary = (TextView) findViewById(R.id.talentSalary);
        talentArea = (TextView) findViewById(R.id.talentArea);
        talentJobtype = (TextView) findViewById(R.id.talentJobtype);
        masaicPhoneImg = (ImageView) findViewById(R.id.masaicPhoneImg);
        masaicEmailImg = (ImageView) findViewById(R.id.masaicEmailImg);
        // Both masks start hidden; setDownloadResumeTxt decides their final state once the
        // download-state response comes in.
        masaicPhoneImg.setVisibility(View.GONE);
        masaicEmailImg.setVisibility(View.GONE);

        jobRatingbar = (RatingBar) findViewById(R.id.jobRatingbar);
        skillRatingbar = (RatingBar) findViewById(R.id.profRatingbar);
        wrokExpRatingbar = (RatingBar) findViewById(R.id.wrokExpRatingbar);
        lgcRatingbar = (RatingBar) findViewById(R.id.comRatingbar);
        magRatingbar = (RatingBar) findViewById(R.id.mangmentRatingbar);
        recommendText = (TextView) findViewById(R.id.recommendText);

        titleText[0] = (TextView) findViewById(R.id.jobTitle);
        titleText[1] = (TextView) findViewById(R.id.skillTitle);
        titleText[2] = (TextView) findViewById(R.id.expTitle);
        titleText[3] = (TextView) findViewById(R.id.lgcTitle);
        titleText[4] = (TextView) findViewById(R.id.magTitle);

        // All five titles are hidden here, and nothing in this class shows them again.
        for (int i =0 ; i < titleText.length ; i++){
            titleText[i].setVisibility(View.GONE);
        }

        defaultVideoLayout = findViewById(R.id.vedioResumeLayout);
        talentVideoImg = (ImageView) findViewById(R.id.talentVideoImg);
        playVideoImg = (ImageView) findViewById(R.id.playVideoImg);
        playVideoImg.setOnClickListener(this);

        resumeWorkLayout = findViewById(R.id.resumeWorkLayout);
        resumeEduLayout = findViewById(R.id.resumeEduLayout);
        resumeProjectLayout = findViewById(R.id.resumeProjectLayout);
        selfDescribeTxt = (TextView) findViewById(R.id.selfDescribeTxt);
        selfDescribeLayout = findViewById(R.id.resumeSelfDescribeLayout);
        defaultVideoLayout = findViewById(R.id.vedioResumeLayout);
        workListView = (MyListView) findViewById(R.id.workList);
        eduListView = (MyListView) findViewById(R.id.educationList);
        projectListView = (MyListView) findViewById(R.id.projectList);
        worklistEmpty = (LinearLayout) findViewById(R.id.worklistempty);
        edulistEmpty = (TextView) findViewById(R.id.edulistempty);
        projectlistEmpty = (TextView) findViewById(R.id.projectlistempty);

        projectAdapter = new ProjectHistoryAdapter(this,false);
        projectListView.setAdapter(projectAdapter);

        workAdapter = new WorkHistoryAdapter(this, false);
        workAdapter.setContentVisiable(true);
        workListView.setAdapter(workAdapter);

        eduAdapter = new EducationHistoryAdapter(this, false);
        eduAdapter.setSingleLine(false);
        eduListView.setAdapter(eduAdapter);

    }


    /**
     * 设置基本信息
     */
    private void setTalentBasicInfo(TalentInfo info) {
        name = info.getName();
        sex = info.getGander();
        imgurl = info.getPhoto();
        telephone = info.getTel();
        setViewText(talentName, name);
        // Loads the photo as a rounded image, with ic_header shown as the placeholder.
        GlideUtils.setGlideRoundImage(this, info.getPhoto(), R.drawable.ic_header, talentPhoto);
        // A sex value of 0 gets the female icon, and every other value gets the male icon.
        if (sex == 0) {
            talentGender.setBackgroundResource(R.drawable.icon_female);
        } else {
            talentGender.setBackgroundResource(R.drawable.icon_man);
        }
        // Builds "edu | work age | city", using fixed defaults for the empty parts; for example,
        // an empty edu with city 上海 gives "不限 | <work-age text> | 上海", and an empty city gives
        // "全国" in the last slot.
        StringBuilder infoSb = new StringBuilder();
        if (TextUtils.isEmpty(info.getEdu())) {
            infoSb.append("不限");
        } else {
            infoSb.append(info.getEdu());
        }
        infoSb.append(" | ");
        infoSb.append(ArrayUtils.getPersonWorkAge(info.getWorkage()));
        infoSb.append(" | ");
        if(TextUtils.isEmpty(info.getCity())){
            infoSb.append("全国");
        }
        else {
            infoSb.append(info.getCity());
        }
        setViewText(talentBasicInfo, infoSb.toString());
        // The text is filled in even while it is masked; visibility alone decides whether the user
        // sees it.
        setViewText(talentTel, telephone);
        setViewText(talentEmail, info.getEmail());

    }

    /**
     * 设置求职意向
     *
     * @param info
     */
    private void setJobIntention(JobIntention info) {
        setViewText(talentJob, info.getJob());
        setViewText(talentArea, info.getArea());
        setViewText(talentSalary, info.getSalary());
        // The numeric work type is turned into a display label through ArrayUtils before it is
        // shown.
        String jobType = ArrayUtils.getPositioinType(this,info.getWorktype());
        setViewText(talentJobtype, jobType);
    }

    /**
     * //设置人才报告评分
     *
     * @param info
     */
    private void setReport(ReportScore info) {
        // Each score maps to one star bar, and the comment text goes straight into recommendText.
        jobRatingbar.setStar(info.getJob_score()); //岗位匹配
        skillRatingbar.setStar(info.getSkill_score()); //专业技能
        wrokExpRatingbar.setStar(info.getExp_score()); //工作经验
        lgcRatingbar.setStar(info.getLgc_expr_score()); //逻辑表达
        magRatingbar.setStar(info.getMag_lead_score()); //管理领导力
        recommendText.setText(info.getComment()); //综合点评
    }

    private void setResumeDetail(ShowResumeResponse response) {
        videourl = response.getUrl();
        // The video section appears only when a url is present; the thumbnail falls back to
        // default_video_resume.
        if (!TextUtils.isEmpty(videourl)) {
        	GlideUtils.setGlideImage(this, response.getVideothumb(), R.drawable.default_video_resume, talentVideoImg);
            defaultVideoLayout.setVisibility(View.VISIBLE);
        } else {
            defaultVideoLayout.setVisibility(View.GONE);
        }

        int isworkexperience = response.getIsworkexperience();
        mWorkList = response.getWorklist();
        // Work history has three outcomes: a non-empty list shows the list; an empty or null list
        // with isworkexperience == 1 shows the empty placeholder and hides the list; any other
        // case hides the whole section.
        if (mWorkList != null && mWorkList.size() > 0) {
            worklistEmpty.setVisibility(View.GONE);
            workAdapter.updata(mWorkList);
        } else {
            if(isworkexperience==1){  //有工作经验但是显示的时候没填
                worklistEmpty.setVisibility(View.VISIBLE);
                workListView.setVisibility(View.GONE);
            }else{
                resumeWorkLayout.setVisibility(View.GONE);
            }

        }
        mEducationList = response.getEducationlist();
        // The education and project sections have no placeholder path, so a null or empty list
        // hides the whole section.
        if (mEducationList != null && mEducationList.size() > 0) {
            resumeEduLayout.setVisibility(View.VISIBLE);
            edulistEmpty.setVisibility(View.GONE);
            eduAdapter.updata(mEducationList);
        } else {
            resumeEduLayout.setVisibility(View.GONE);
        }

        mProjectList=response.getProjectlist();
        if(mProjectList!=null && mProjectList.size()>0){
            resumeProjectLayout.setVisibility(View.VISIBLE);
            projectlistEmpty.setVisibility(View.GONE);
            projectAdapter.updata(mProjectList);
        }
        else {
            resumeProjectLayout.setVisibility(View.GONE);
        }

        String selfDescribeStr = response.getMydescription();
        // The self-description section is shown only when there is text for it.
        if (!TextUtils.isEmpty(selfDescribeStr)) {
            selfDescribeLayout.setVisibility(View.VISIBLE);
            setViewText(selfDescribeTxt, selfDescribeStr);
        } else {
            selfDescribeLayout.setVisibility(View.GONE);
        }

    }
    @Override
    public void onEventMainThread(final Object event) {
        // The super call comes first, before this class handles the event.
        super.onEventMainThread(event);
        //加载结束
        loadingView.setVisibility(View.GONE);

        // Code 0 means success; each part is null-checked separately, so a partial report fills in
        // whatever it contains.
        if (event instanceof GetTalentDetailResponse) {
            GetTalentDetailResponse response = (GetTalentDetailResponse) event;
            if (response.getCode() == 0) {
                if (response.getInfo() != null) {
                    setTalentBasicInfo(response.getInfo());
                }
                if (response.getIntention() != null) {
                    setJobIntention(response.getIntention());
                }
                if (response.getReport() != null) {
                    setReport(response.getReport());
                }
            }
        }
        if (event instanceof ShowResumeResponse) {
            // The progress dialog is hidden whatever the response code is.
            hideProgressDialog();
            ShowResumeResponse response = (ShowResumeResponse) event;
            if (response.getCode() == 0) {
                setResumeDetail(response);
            }
        }
        if (event instanceof GetCompanyTalResponse) {
            GetCompanyTalResponse response = (GetCompanyTalResponse) event;
            if (response.getCode() == 0) {
                // A state of 0 means the résumé has not been downloaded yet, so the button is
                // enabled and the contact details are masked; any other state disables the button
                // and shows the contact details.
                if (0 == response.getState()) {
                    setDownloadResumeTxt(true);
                } else {
                    setDownloadResumeTxt(false);
                }
            }
        }

        // Download outcomes: 0 shows the success dialog, reveals contact details and disables the
        // button; -1 to -3 show a short toast; -4 opens the failure dialog; other codes are
        // ignored.
        if (event instanceof DownloadResumeResponse) {
            hideProgressDialog();
            DownloadResumeResponse response = (DownloadResumeResponse) event;
            switch (response.getCode()) {
                case 0:
                    downloadFinishDialog();
                    lookOverPhoneEmial(true);
                    setDownloadResumeTxt(false);
                    break;
                case -1:
                case -2:
                case -3:
                    T.showShort(AdvancedTalentDetailActivity.this, "下载简历失败");
                    break;
                case -4:
                    downloadFailureDialog();
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * 查看电话和邮箱
     *
     * @param bool
     */
    private void lookOverPhoneEmial(boolean bool) {
        // true shows the phone and email text and hides the masks; false does the reverse.
        if (bool) {
            talentTel.setVisibility(View.VISIBLE);
            talentEmail.setVisibility(View.VISIBLE);
            masaicPhoneImg.setVisibility(View.GONE);
            masaicEmailImg.setVisibility(View.GONE);
        } else {
            talentTel.setVisibility(View.GONE);
            talentEmail.setVisibility(View.GONE);
            masaicPhoneImg.setVisibility(View.VISIBLE);
            masaicEmailImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置下载简历文本状态
     *
     * @param isCanDown
     */
    private void setDownloadResumeTxt(boolean isCanDown) {
        // Keeps the button and the contact visibility in step: an enabled download button always
        // goes with masked contact details.
        if (isCanDown) {
            loadResumeTxt.setEnabled(true);
            loadResumeTxt.setBackgroundResource(R.drawable.login_button_selector);
            lookOverPhoneEmial(false);

        } else {
            loadResumeTxt.setEnabled(false);
            loadResumeTxt.setBackgroundResource(R.drawable.login_button_disable);
            lookOverPhoneEmial(true);
        }
    }

    //下载成功
    private void downloadFinishDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_download_resume_finished, null);
        // Uses the transparent frame style; the dialog closes on an outside touch or a tap on
        // finishLayout.
        final Dialog dialog = new Dialog(AdvancedTalentDetailActivity.this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        view.findViewById(R.id.finishLayout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The window attributes are applied after show(), giving a full-width, content-high dialog
        // centered on screen.
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(wl);
    }

    //下载失败
    private void downloadFailureDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_download_resume_failure, null);
        final Dialog dialog = new Dialog(AdvancedTalentDetailActivity.this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // An outside touch does not close this dialog; the button inside is the way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // This id is looked up in the dialog's own view, not the activity's button with the same
        // id, and its tap opens DownloadResumeInfoActivity.
        view.findViewById(R.id.loadResumeTxt).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doStartActivity(AdvancedTalentDetailActivity.this, DownloadResumeInfoActivity.class);
                dialog.dismiss();

            }
        });
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(wl);
    }

    private void confirmDownloadResumeDialog() {
        final ConfirmDialog confirmDialog = new ConfirmDialog();
        // OK opens a progress dialog and requests the download, and the result returns as a
        // DownloadResumeResponse; the message tells the user that one download credit will be
        // used.
        confirmDialog.show(AdvancedTalentDetailActivity.this, "确认下载吗？", "本次下载将消耗一个下载数", new ConfirmDialog.ResultLIstener() {
            @Override
            public void OK() {
                createDialog();
                HttpImpl.getInstance(AdvancedTalentDetailActivity.this).downloadResume(userid, aid, true);
            }

            @Override
            public void Cancel() {
                confirmDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImgBtn:
                finish();
                break;
            case R.id.chatLy:

                // Builds the chat profile JSON by joining strings; for example, name "Li", a null
                // imgurl and sex 1 give {"name":"Li","imgurl":"","sex":1}. The name is inserted as
                // is, so before the detail response arrives it is the text null.
                String toInfo ="{\"name\":\"" + name + "\",\"imgurl\":\"" + (TextUtils.isEmpty(imgurl)? "": imgurl) + "\",\"sex\":" + sex + "}";
                toSingleChat(this, aid, companyName, toInfo);

                break;
            case R.id.interviewLy: //邀请面试
                // Inviting someone to an interview needs a login and a completed company profile;
                // the cached name and phone are passed to ChoseJobActivity along with aid.
                if (!isLogin()) {
                    return;
                }
                if (!XtManager.getInstance().isCompleteCompany()) {
                    T.showShort("请先完善企业信息！");
                    return;
                }
                Intent intent = new Intent(this, ChoseJobActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("phone", telephone);
                intent.putExtra("aid", aid);
                startActivity(intent);
                break;
            case R.id.loadResumeTxt:
                // The download always goes through the confirmation dialog first.
                confirmDownloadResumeDialog();
                break;
            case R.id.playVideoImg:  //播放简历视频
                // The player is opened only when the résumé response supplied a video url.
                if(!TextUtils.isEmpty(videourl)){
                    Intent itt=new Intent(this,VideoActivity.class);
                    itt.putExtra("url",videourl);
                    startActivity(itt);
                }
                break;
            default:
                break;
        }

    }


}
