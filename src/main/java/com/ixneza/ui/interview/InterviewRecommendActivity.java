/*
 * Shows one interview record's candidate profile and five star ratings with a written comment,
 * either as an editable form to submit or as a read-only saved report. getData settles the request
 * type and edit mode from the login identity and intent extras, and for read-only mode it requests
 * the saved report before initView wires the views, which depend on that mode. Server replies come
 * back through onEventMainThread, which fills the profile or report or handles the submit outcome.
 * submitRecommend checks the form and sends the scores and comment as one map.
 */
package com.ixneza.ui.interview;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GetInterviewRecordDetailResponse;
import com.ixneza.network.protocol.response.GetInterviewReportResponse;
import com.ixneza.network.protocol.response.SaveIntervieReportResponse;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.MyLinearLayout;
import com.ixneza.widget.RatingBar;
import com.ixneza.widget.RoundCornerImageView;

import java.util.HashMap;

/**
 * 面试推荐   文件包括：5项评分、评价、应聘者基本信息
 */
public class InterviewRecommendActivity extends BaseActivity implements View.OnClickListener {
    private static String TAG = InterviewRecommendActivity.class.getSimpleName();
    private RoundCornerImageView applicantPhoto;
    private TextView applicantName, applicantJob, applicantEdu, applicantWorkage, applicantIndustry, maxNumberTxt;
    private RatingBar jobRatingbar, skillRatingbar, wrokExpRatingbar, lgcRatingbar, magRatingbar;
    private EditText recommendEdit;
    /**
     * Visible only in read-only mode, where it takes the place of recommendEdit.
     */
    private TextView recommendText;//不可编辑时，显示评语
    private Button submitButton;
    private LoadingView loadingView;
    private MyLinearLayout editLayout;
    private ScrollView scrollView;
    private GetInterviewRecordDetailResponse userinfo;
    /**
     * Read from the intent extras and sent with every request; stays null if the activity starts
     * without extras.
     */
    private String recordid;
    /**
     * status comes from the extras with a default of 0 and decides edit mode; requesType is 2 for
     * login identity 2 and 1 otherwise, and is sent only with the profile request.
     */
    private int status,requesType;
    /**
     * Hidden in read-only mode, in the same order as the five rating bars.
     */
    private TextView titleText[]=new TextView[5];//五个要评分的标题
    private boolean isEditable = true;//是否可以编辑  默认可以编辑
    /**
     * Filled from the rating bars on each submit attempt; a value of 0 means that item has not
     * been rated.
     */
    private float job_score,exp_score,skill_score,lgc_score,mag_score;
    private String recomment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_recommend);
        // Must run before initView, because initView reads isEditable and recordid, which getData
        // sets.
        getData();
        initView();
    }

    private void getData() {
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        int identity = XtManager.getInstance().getLoginIdentity(this);
        //身份验证
        if (identity == 2) {
            requesType = 2;
        } else {
            requesType = 1;
        }

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            recordid = bundle.getString("recordid", "");
            status = bundle.getInt("status", 0);
            userinfo = (GetInterviewRecordDetailResponse) bundle.getSerializable("userinfo");

            // Identity 0 is always read-only; otherwise status 4 is editable and anything above 4
            // is read-only. Status below 4, including the default 0, keeps the default editable
            // mode.
            if (identity == 0) {
                isEditable = false;
            } else if (status == 4) {//状态为4时可编辑
                isEditable = true;
            } else if (status > 4) {//状态大于4时只能查看，不许编辑
                isEditable = false;
            }

            //不可编辑时，直接获取报告
            if (!isEditable) {
                loadingView.setVisibility(View.VISIBLE);
                createDialog();
                HttpImpl.getInstance(this).getInterviewReport(recordid, true);
            }
        }

    }

    private void initView() {
        ((TextView) findViewById(R.id.title)).setText("面试评价");
        findViewById(R.id.backButton).setOnClickListener(this);
        scrollView = (ScrollView) findViewById(R.id.pScrollView);
        editLayout = (MyLinearLayout) findViewById(R.id.editLayout);
        submitButton = (Button) findViewById(R.id.submitButton);
        submitButton.setOnClickListener(this);
        applicantPhoto = (RoundCornerImageView) findViewById(R.id.photoImageView);
        applicantName = (TextView) findViewById(R.id.applicantNameTxt);
        applicantJob = (TextView) findViewById(R.id.applicantJobTxt);
        applicantEdu = (TextView) findViewById(R.id.applicantEduTxt);
        applicantIndustry = (TextView) findViewById(R.id.applicantIndustryTxt);
        applicantWorkage = (TextView) findViewById(R.id.applicantWorkageTxt);
        jobRatingbar = (RatingBar) findViewById(R.id.jobRatingbar);
        skillRatingbar = (RatingBar) findViewById(R.id.profRatingbar);
        wrokExpRatingbar = (RatingBar) findViewById(R.id.wrokExpRatingbar);
        lgcRatingbar = (RatingBar) findViewById(R.id.comRatingbar);
        magRatingbar = (RatingBar) findViewById(R.id.mangmentRatingbar);
        recommendEdit = (EditText) findViewById(R.id.recommendEdit);
        maxNumberTxt = (TextView) findViewById(R.id.maxNumTxt);
        // The length filter caps input at 1000 characters, which matches the counter's
        // denominator.
        recommendEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000), emojiFilter});
        recommendText=(TextView)findViewById(R.id.recommendText);
        titleText[0] = (TextView) findViewById(R.id.jobTitle);
        titleText[1] = (TextView) findViewById(R.id.skillTitle);
        titleText[2] = (TextView) findViewById(R.id.expTitle);
        titleText[3] = (TextView) findViewById(R.id.lgcTitle);
        titleText[4] = (TextView) findViewById(R.id.magTitle);
        //查看模式下
        if (!isEditable) {
            jobRatingbar.setClickable(false);
            skillRatingbar.setClickable(false);
            wrokExpRatingbar.setClickable(false);
            lgcRatingbar.setClickable(false);
            magRatingbar.setClickable(false);
            submitButton.setVisibility(View.GONE);
            recommendEdit.setVisibility(View.GONE);
            recommendText.setVisibility(View.VISIBLE);
            for (int i = 0; i < titleText.length; i++) {
                titleText[i].setVisibility(View.GONE);
            }
        }
        //初始化应聘者信息
        if (userinfo == null) {//未传入应聘者信息，请求获取
            HttpImpl.getInstance(this).getInterviewRecordDetail(recordid, requesType, true);
        } else {//已传入应聘者信息，直接显示
            setApplicantData(userinfo.getPhoto(), userinfo.getName(), userinfo.getJob(), userinfo.getEdu(),
                    userinfo.getWe(), userinfo.getIndustry());
        }

        // Links the edit box to the outer scroll view inside the custom layout so the two can
        // share touch scrolling.
        editLayout.setParentScrollview(scrollView);
        editLayout.setEditeText(recommendEdit);
        recommendEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updates the counter on each edit, for example 12 characters gives "12/1000"; the
                // guard skips the update if the length ever exceeds 1000.
                if (s.length() <= 1000) {
                    maxNumberTxt.setText(s.length() + "/1000");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setApplicantData(String photo, String name, String job, String edu, int we, String industry) {
        GlideUtils.setGlideRoundImage(this, photo, R.drawable.ic_header, applicantPhoto);
        setViewText(applicantName, name);
        setViewText(applicantJob, job);
        // An empty or null education value is replaced by a fixed placeholder so the field never
        // appears blank.
        if(TextUtils.isEmpty(edu)){
            edu="学历未知";
        }
        setViewText(applicantEdu, edu);
        setViewText(applicantWorkage, ArrayUtils.getPersonWorkAge(we));
        setViewText(applicantIndustry, industry);
    }

    /**
     * Fills both the edit box and the read-only text with the same comment, so the report displays
     * correctly in either mode.
     */
    private void setReportData(GetInterviewReportResponse response) {
        jobRatingbar.setStar(response.getJob_score());
        skillRatingbar.setStar(response.getSkill_score());
        wrokExpRatingbar.setStar(response.getExp_score());
        lgcRatingbar.setStar(response.getLgc_expr_score());
        magRatingbar.setStar(response.getMag_lead_score());
        setViewText(recommendEdit, response.getComment());
        // This local variable shadows the recomment field, which submitRecommend alone sets.
        String recomment = response.getComment();
        // The counter changes only for a non-empty comment; otherwise it keeps its layout text.
        if (!TextUtils.isEmpty(recomment)) {
            maxNumberTxt.setText(recomment.length() + "/1000");
        }
        setViewText(recommendText, response.getComment());
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // Runs for every event, including replies unrelated to this screen, so any open progress
        // dialog is closed.
        hideProgressDialog();
        // Independent if blocks, not else-if, so one event is checked against every type.
        if (event instanceof GetInterviewRecordDetailResponse) {
            GetInterviewRecordDetailResponse response = (GetInterviewRecordDetailResponse) event;
            if (response.getCode() == 0) {
                setApplicantData(response.getPhoto(), response.getName(), response.getJob(), response.getEdu(),
                        response.getWe(), response.getIndustry());
            }
        }
        if (event instanceof GetInterviewReportResponse) {
            GetInterviewReportResponse response = (GetInterviewReportResponse) event;
            // On a non-zero code the loading view stays visible and the report fields stay empty.
            if (response.getCode() == 0) {
                loadingView.setVisibility(View.GONE);
                setReportData(response);
            }
        }
        //提交结果
        if (event instanceof SaveIntervieReportResponse) {
            SaveIntervieReportResponse response = (SaveIntervieReportResponse) event;
            // Only code 0 ends the screen, returning RESULT_OK with isUpdate set to true so the
            // caller can refresh; the known error codes each get a message and leave the form as
            // it is.
            switch (response.getCode()) {
                case 0:
                    T.showShort("提交面试评价成功");
                    Intent intent = new Intent();
                    intent.putExtra("isUpdate", true);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case -1:
                    T.showShort("提交面试评价失败");
                    break;
                case -2:
                    T.showShort("已评价过该面试记录");
                    break;
                case -3:
                    T.showShort("正在面试，不能评价");
                    break;
                default:
                    break;
            }
        }
        if (event instanceof FailedEvent) {
            FailedEvent failedEvent = (FailedEvent) event;
            // Each of the three failure types gets its own message; other types are ignored here.
            switch (failedEvent.getType()) {
                case 212:
                    T.showShort("获取应聘者基本信息异常");
                    break;
                case 213:
                    T.showShort("保存面试评价异常");
                    break;
                case 214:
                    T.showShort("获取面试评价异常");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs the checks in a fixed order and reports only the first problem. For example, job rated
     * 3 and skill 0 gives only the skill message, and nothing is sent.
     */
    private void submitRecommend(){
        job_score = jobRatingbar.getNumberStars();
        skill_score = skillRatingbar.getNumberStars();
        exp_score = wrokExpRatingbar.getNumberStars();
        lgc_score = lgcRatingbar.getNumberStars();
        mag_score = magRatingbar.getNumberStars();
        recomment = recommendEdit.getText().toString();

        if (job_score == 0) {
            T.showShort("请对岗位匹配度打分");
        } else if (skill_score == 0) {
            T.showShort("请对专业技能打分");
        } else if (exp_score == 0) {
            T.showShort("请对工作经验打分");
        } else if (lgc_score == 0) {
            T.showShort("请对逻辑思维与沟通表达能力打分");
        } else if (mag_score == 0) {
            T.showShort("请对管理领导能力打分");
        } else if (TextUtils.isEmpty(recomment)) {
            T.showShort("请填写评语");
        } else {
            // Shows the progress dialog before the request; it is closed when the reply event
            // arrives.
            createDialog();
            HashMap<String, Object> params = new HashMap<>();
            params.put("recordid",recordid);//记录ID
            params.put("job_score", job_score);
            params.put("skill_score", skill_score);
            params.put("exp_score", exp_score);
            // The map keys match the report response's field names, so a saved report reads back
            // into the same bars.
            params.put("lgc_expr_score", lgc_score);
            params.put("mag_lead_score", mag_score);
            params.put("comment", recomment);
            HttpImpl.getInstance(this).saveInterviewReport(params, true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.submitButton:
                submitRecommend();
                break;
            default:
                break;
        }
    }

}
