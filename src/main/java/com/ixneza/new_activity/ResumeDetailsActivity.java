/*
 * Displays one person's résumé and the actions a viewer can take on it. The id "aid" and an
 * optional "photopath" come from the intent extras. If a ShowResumeResponse is also passed in, it
 * is rendered straight away; otherwise a loading view is shown and HttpImpl.showResumeInfo is
 * called, and its reply arrives through onEventMainThread. setApplicationData then fills every
 * view. Scroll offsets drive the title-bar fading only when the résumé has a video header. The
 * attention (star) state is changed through HttpImpl.attention and handed back to the caller in
 * the result intent when the screen closes.
 */
package com.ixneza.new_activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hx.im.ChatActivity;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.activity.JobChoseActivity;
import com.ixneza.ui.media.VideoActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.newadapter.EducationHistoryAdapter;
import com.ixneza.newadapter.WorkHistoryAdapter;
import com.ixneza.protocol.response.AttentionResponse;
import com.ixneza.classes.EducationList;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.network.protocol.response.ShowResumeResponse;
import com.ixneza.classes.WorkList;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.util.TimeUtil;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.MyListView;
import com.ixneza.widget.ReboundRLScrollView;

import java.util.ArrayList;
import java.util.List;

public class ResumeDetailsActivity extends BaseActivity implements
        View.OnClickListener, ReboundRLScrollView.OnScrollChangedListener {
    /**
     * Id of the résumé shown, read from the extras. It is compared with userid to set isSelf, sent
     * with the chat, interview and attention actions, and returned to the caller under the "jobid"
     * key.
     */
    private String aid;
    private String name;
    private String videourl;
    private String imgurl;
    private String phone;
    private String userid;
    /**
     * Avatar path from the extras; when non-empty it is loaded in place of the response's imgurl.
     */
    private String photopath;
    /**
     * Gender code from the response: 0 selects the female icon and any other value the male icon.
     * It is also written into the chat "toinfo" string.
     */
    private int sex;
    /**
     * Last vertical scroll offset, recorded only while isScroolListener is true. It starts at 0.
     * setAttentionText reads it to pick the light or the dark unselected star, switching at 100.
     */
    private int positiony;
    private View cityLine;
    private View jobLine;
    private View viewnull;
    private EducationHistoryAdapter eduAdapter;
    private WorkHistoryAdapter workAdapter;
    private MyListView eduListview;
    private MyListView workListview;
    private ImageView photoImage;
    private ImageView videoImg;
    private TextView nameTxt, localcityTxt, educationTxt, workageTxt;
    private ImageView genderImage;
    private TextView ageTxt;
    private TextView phoneTxt, emailTxt;
    private TextView expCityTxt, jobcontentTxt, salaryTxt, jobtypeTxt,
            onboardtimeTxt;
    private List<WorkList> mWorkList = new ArrayList<>();
    private List<EducationList> mEducationList = new ArrayList<>();
    private Button editButton;
    private ReboundRLScrollView mainScrollView;
    private LoadingView mLoadingView;
    private RelativeLayout videoLayout, title_bar_r;
    private LinearLayout tl, tl_2, chatLayout, phoneLayout, shareLy;
    private ImageView backTxt;
    private ImageView attentionImg;
    private ImageView sharImg;
    private TextView titleTxt;
    /**
     * Attention state: 0 is unset and 1 is set. It is first taken from the response, flipped on
     * each successful AttentionResponse, and returned as "isAttention" when the screen closes.
     */
    private int attentionType = 0;
    /**
     * True only when the loaded résumé has a video URL; onScrollChanged does nothing while it is
     * false.
     */
    private boolean isScroolListener;
    private boolean isSelf = false;
    /**
     * Set to true only when a successful attention change goes from 1 to 0, and false when it goes
     * from 0 to 1. It is returned to the caller as "refreash".
     */
    private boolean isRefreash = false;
    private LinearLayout worklistempty;
    private TextView edulistempty;
    private TextView refreshTimeTxt;
    private TextView lookphoneTxt;
    /**
     * Read once in onCreate. Only the value 1 lets the phone button reveal the full number, so a
     * later change of this value is not seen on this screen.
     */
    private int isCompanyRz = 0;


    /**
     * Views are bound and data loaded on every creation, including recreation with saved state.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n_resume_details);
        // userid must be read before initData, because initData calls userid.equals(aid) and a
        // null here would throw.
        userid = XtManager.getInstance().getUserid();
        isCompanyRz = XtManager.getInstance().getCompanyRz();
        // initView must run first: initData and setApplicationData change the visibility and
        // colours of views that are only bound there.
        initView();
        initData();
    }

    /**
     * Without extras, nothing is loaded and the views keep the state set in initView. The "poor"
     * preference defaults to true, and while it is true the chat entry stays hidden for other
     * people's résumés.
     */
    private void initData() {
        boolean isQiuzhi = PreferenceUtils.getPrefBoolean(this, "poor", true);
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            aid = mBundle.getString("aid", "");
            photopath = mBundle.getString("photopath", "");
            // The owner's view hides share, chat and phone reveal, shows the tl_2 overlay and uses
            // a transparent title bar. Anyone else gets a grey bar with dark icons.
            isSelf = userid.equals(aid);
            if (isSelf) {
                shareLy.setVisibility(View.GONE);
                chatLayout.setVisibility(View.GONE);
                lookphoneTxt.setVisibility(View.GONE);
                tl_2.setVisibility(View.VISIBLE);
                title_bar_r.setBackgroundColor(getResources().getColor(R.color.transparent));
                titleTxt.setTextColor(getResources().getColor(R.color.white));
            } else {
                shareLy.setVisibility(View.VISIBLE);
                chatLayout.setVisibility(isQiuzhi ? View.GONE : View.VISIBLE);
                lookphoneTxt.setVisibility(View.VISIBLE);
                tl_2.setVisibility(View.GONE);
                backTxt.setImageResource(R.drawable.return_icon);
                title_bar_r.setBackgroundColor(getResources().getColor(R.color.gray_background));
                sharImg.setBackgroundResource(R.drawable.ic_share_pressed);
            }
            // A response passed in the extras skips the network round trip. Otherwise the loading
            // view and dialog stay up until onEventMainThread receives a matching
            // ShowResumeResponse or a failure event.
            if (mBundle.getSerializable("showResumeResponse") != null) {
                ShowResumeResponse mShowResumeResponse = (ShowResumeResponse) mBundle
                        .getSerializable("showResumeResponse");
                setApplicationData(mShowResumeResponse);
            } else {
                mLoadingView.setVisibility(View.VISIBLE);
                createDialog();
                HttpImpl.getInstance(this).showResumeInfo(userid, aid, true);
            }
        }
    }

    /**
     * Reached from both the on-screen back button and the hardware back key. It returns the
     * attention state, the résumé id under "jobid", and the refresh flag, always with RESULT_OK,
     * then finishes.
     */
    private void backJobActivity() {
        Intent outIntent = new Intent();
        outIntent.putExtra("isAttention", attentionType);
        outIntent.putExtra("jobid", aid);
        outIntent.putExtra("refreash", isRefreash);
        setResult(RESULT_OK, outIntent);
        finish();
    }

    /**
     * Binds every view and registers this activity as the click and scroll listener. It also
     * creates both history adapters, which setApplicationData later fills.
     */
    private void initView() {
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backJobActivity();
            }
        });
        title_bar_r = (RelativeLayout) findViewById(R.id.topbar);
        viewnull = findViewById(R.id.viewNull);
        tl = (LinearLayout) findViewById(R.id.tl);
        tl.setBackgroundColor(getResources().getColor(R.color.gray_background));
        // tl starts fully transparent and tl_2 fully opaque; onScrollChanged fades tl in and tl_2
        // out from these values as the page scrolls.
        tl.getBackground().setAlpha(0);
        tl_2 = (LinearLayout) findViewById(R.id.tl_2);
        tl_2.getBackground().setAlpha(255);
        mainScrollView = (ReboundRLScrollView) findViewById(R.id.hvScrollView);
        mainScrollView.setOnScrollListener(this);
        mLoadingView = (LoadingView) findViewById(R.id.loadingView);
        videoLayout = (RelativeLayout) findViewById(R.id.videoLayout);
        videoLayout.setOnClickListener(this);
        videoImg = (ImageView) findViewById(R.id.videoImg);
        shareLy = (LinearLayout) findViewById(R.id.toprightLy);
        sharImg = (ImageView) findViewById(R.id.shareImg);
        sharImg.setVisibility(View.GONE);
        editButton = (Button) findViewById(R.id.rightBtn);
        editButton.setTextColor(getResources().getColor(R.color.white));
        editButton.setOnClickListener(this);

        attentionImg = (ImageView) findViewById(R.id.collectImg);
        attentionImg.setBackgroundResource(R.drawable.icon_star_normal);
        attentionImg.setOnClickListener(this);
        titleTxt = (TextView) findViewById(R.id.title);
        titleTxt.setText("简历");
        backTxt = (ImageView) findViewById(R.id.backTv);
        backTxt.setImageResource(R.drawable.return_white_icon);
        findViewById(R.id.chatLy).setOnClickListener(this);
        findViewById(R.id.interviewLy).setOnClickListener(this);
        chatLayout = (LinearLayout) findViewById(R.id.chatLayout);
        refreshTimeTxt = (TextView) findViewById(R.id.refreshTime);
        photoImage = (ImageView) findViewById(R.id.aphotoImage);
        photoImage.setOnClickListener(this);
        nameTxt = (TextView) findViewById(R.id.nameText);
        genderImage = (ImageView) findViewById(R.id.genderImage);
        ageTxt = (TextView) findViewById(R.id.ageText);
        localcityTxt = (TextView) findViewById(R.id.localcityText);
        educationTxt = (TextView) findViewById(R.id.educationText);
        workageTxt = (TextView) findViewById(R.id.workageText);
        refreshTimeTxt = (TextView) findViewById(R.id.refreshTime);
        emailTxt = (TextView) findViewById(R.id.emailText);

        jobcontentTxt = (TextView) findViewById(R.id.jobcontentText);
        expCityTxt = (TextView) findViewById(R.id.cityText);
        salaryTxt = (TextView) findViewById(R.id.salaryText);
        jobtypeTxt = (TextView) findViewById(R.id.jobtypeText);
        onboardtimeTxt = (TextView) findViewById(R.id.onboardtimeText);
        cityLine = findViewById(R.id.cityLine);
        jobLine = findViewById(R.id.jobLine);

        phoneTxt = (TextView) findViewById(R.id.phoneTxt);
        phoneLayout = (LinearLayout) findViewById(R.id.phoneLayout);
        lookphoneTxt = (TextView) findViewById(R.id.lookphoneTxt);
        lookphoneTxt.setOnClickListener(this);
        edulistempty = (TextView) findViewById(R.id.edulistempty);
        eduListview = (MyListView) findViewById(R.id.edulistView);
        // Both adapters are created empty; they receive rows only if the response carries a
        // non-empty list.
        eduAdapter = new EducationHistoryAdapter(this, false);
        eduAdapter.setSingleLine(false);
        eduListview.setAdapter(eduAdapter);

        worklistempty = (LinearLayout) findViewById(R.id.worklistempty);
        workListview = (MyListView) findViewById(R.id.worklistView);
        workAdapter = new WorkHistoryAdapter(this, false);
        workAdapter.setContentVisiable(true);
        workListview.setAdapter(workAdapter);
    }

    @SuppressWarnings("null")
    void setApplicationData(final ShowResumeResponse mShowResumeResponse) {
        name = mShowResumeResponse.getName();
        phone = mShowResumeResponse.getPhonenum();
        videourl = mShowResumeResponse.getUrl();
        imgurl = mShowResumeResponse.getImgurl();
        sex = mShowResumeResponse.getSex();
        attentionType = mShowResumeResponse.getIsattention();
        // On the first load positiony is still 0, so an unset star uses the light icon that
        // matches the transparent header.
        setAttentionText(attentionType);
        // -------------图片加载-----------------------
        if (TextUtils.isEmpty(photopath)) {
            GlideUtils.setGlideRoundImage(this, imgurl, R.drawable.ic_header, photoImage);
        } else {
            GlideUtils.setGlideRoundImage(this, photopath, R.drawable.ic_header, photoImage);
        }

        // When there is a video, its thumbnail header is shown, the title bar becomes transparent
        // with white text, and scroll fading is turned on. Without a video, the viewnull spacer
        // takes its place and scroll effects stay off.
        if (!TextUtils.isEmpty(videourl)) {
            GlideUtils.setGlideImage(this, mShowResumeResponse.getVideothumb(), R.drawable.pic2, videoImg);
            videoLayout.setVisibility(View.VISIBLE);
            viewnull.setVisibility(View.GONE);
            title_bar_r.setBackgroundColor(getResources().getColor(R.color.transparent));
            backTxt.setImageResource(R.drawable.return_white_icon);
            titleTxt.setTextColor(getResources().getColor(R.color.white));
            tl_2.setVisibility(View.VISIBLE);
            isScroolListener = true;
        } else {
            videoLayout.setVisibility(View.GONE);
            viewnull.setVisibility(View.VISIBLE);
            isScroolListener = false;
        }
        // ------------------基本信息加载--------------------------------
        nameTxt.setText(name);
        if (sex == 0) {
            genderImage.setBackgroundResource(R.drawable.ic_female);
        } else {
            genderImage.setBackgroundResource(R.drawable.ic_man);
        }
        // Age is shown only when positive, for example 25 becomes "25岁"; 0 or a negative value
        // clears the text.
        if (mShowResumeResponse.getAge() > 0) {
            ageTxt.setText(mShowResumeResponse.getAge() + "岁");
        } else {
            ageTxt.setText("");
        }
        int workageInt = mShowResumeResponse.getWorkage();
        setViewText(workageTxt, ArrayUtils.getPersonWorkAge(workageInt));
        setViewText(emailTxt, mShowResumeResponse.getEmail());
        String refreshTime = mShowResumeResponse.getTime();
        // The refresh time text is left unchanged when the response has no time.
        if (!TextUtils.isEmpty(refreshTime)) {
            refreshTimeTxt.setText(TimeUtil.formatDate2(refreshTime));
        }

        String localcity = mShowResumeResponse.getLocalcity();
        // The city line is hidden only when both the home city and the desired city are empty.
        // Otherwise it shows the home city, falling back to the desired city; for example, an
        // empty localcity with city "X" shows "X".
        if (TextUtils.isEmpty(localcity) && TextUtils.isEmpty(mShowResumeResponse.getCity())) {
            localcityTxt.setVisibility(View.GONE);
        } else {
            localcityTxt.setVisibility(View.VISIBLE);
        }
        setViewText(localcityTxt, TextUtils.isEmpty(localcity) ? mShowResumeResponse.getCity() : localcity);
        // An empty education value, or the placeholder "请选择", is shown as the default "本科".
        if (TextUtils.isEmpty(mShowResumeResponse.getEducation()) || mShowResumeResponse.getEducation().equals("请选择")) {
            educationTxt.setText("本科");
        } else {
            educationTxt.setText(mShowResumeResponse.getEducation());
        }

        // An empty phone number hides the whole phone row. Otherwise other viewers get a masked
        // number, and the owner sees the full number with the reveal button hidden.
        if (TextUtils.isEmpty(phone)) {
            phoneLayout.setVisibility(View.GONE);
        } else {
            if (!isSelf) {
                hintPhonenum();
            } else {
                phoneTxt.setText(phone);
                lookphoneTxt.setVisibility(View.GONE);
            }
        }
        // An empty job content is shown as "不限", and an empty desired city as "全国".
        if (TextUtils.isEmpty(mShowResumeResponse.getJobcontent())) {
            jobcontentTxt.setText("不限");
        } else {
            jobcontentTxt.setText(mShowResumeResponse.getJobcontent());
        }
        if (TextUtils.isEmpty(mShowResumeResponse.getCity())) {
            expCityTxt.setText("全国");
        } else {
            setViewText(expCityTxt, mShowResumeResponse.getCity());
        }
        // When the job type maps to an empty string, the job type text and cityLine are hidden
        // together. Likewise, an empty onboard time hides its text together with jobLine.
        String jobTypeStr = CommonUtil.getJobtype(this, mShowResumeResponse.getJobtype());
        if (!TextUtils.isEmpty(jobTypeStr)) {
            jobtypeTxt.setText(jobTypeStr);
        } else {
            cityLine.setVisibility(View.GONE);
            jobtypeTxt.setVisibility(View.GONE);
        }

        String onBoardTime = CommonUtil.getBoardTime(this, mShowResumeResponse.getOnboardtime());
        if (!TextUtils.isEmpty(onBoardTime)) {
            onboardtimeTxt.setText(onBoardTime);
        } else {
            jobLine.setVisibility(View.GONE);
            onboardtimeTxt.setVisibility(View.GONE);
        }
        salaryTxt.setText(CommonUtil.getSalary(this, mShowResumeResponse.getSalary()));
        // 工作经验操作

        mWorkList = mShowResumeResponse.getWorklist();
        // The adapters are updated only for non-empty lists. For a null or empty list only the
        // matching empty view is shown, and the adapter is not touched.
        if (mWorkList != null && mWorkList.size() > 0) {
            worklistempty.setVisibility(View.GONE);
            workAdapter.updata(mWorkList);
        } else {
            worklistempty.setVisibility(View.VISIBLE);
        }

        mEducationList = mShowResumeResponse.getEducationlist();
        if (mEducationList != null && mEducationList.size() > 0) {
            edulistempty.setVisibility(View.GONE);
            eduAdapter.updata(mEducationList);
        } else {
            edulistempty.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Masks the phone for other viewers. Three characters or fewer become "*****". Otherwise the
     * first three and last four characters are kept, with five stars between them for lengths 4 to
     * 6 and four stars for 7 and above. For example, "13812345678" becomes "138****5678".
     */
    private void hintPhonenum() {
        int len = phone.length();
        if (len <= 3) {
            phoneTxt.setText("*****");
        } else if (len > 3 && len < 7) {
            String str1 = phone.substring(0, 3);
            String str2 = phone.substring(len - 4, len);
            phoneTxt.setText(str1 + "*****" + str2);
        } else {
            String str1 = phone.substring(0, 3);
            String str2 = phone.substring(len - 4, len);
            phoneTxt.setText(str1 + "****" + str2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * The back key finishes the screen through backJobActivity with the result set, and the event
     * is still passed on to super afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backJobActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives network results on the main thread. A ShowResumeResponse with code 0 is applied
     * only when its aid is empty or equals this screen's aid, so replies for another résumé are
     * ignored. In that case the dialog and loading view also stay up. Any non-zero code leaves the
     * loading view showing its content.
     */
    @Override
    public void onEventMainThread(Object obj) {
        super.onEventMainThread(obj);
        if (obj instanceof ShowResumeResponse) {
            ShowResumeResponse mResponse = (ShowResumeResponse) obj;
            if (mResponse.getCode() == 0) {
                if (TextUtils.isEmpty(mResponse.getAid()) || mResponse.getAid().equals(aid)) {
                    hideProgressDialog();
                    mLoadingView.setVisibility(View.GONE);
                    if (mResponse != null) {
                        setApplicationData(mResponse);
                    }
                }
            } else {
                hideProgressDialog();
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.setConentVisible(true);
                mLoadingView.setContentDescription("网络不给力啊 ");
            }
        } else if (obj instanceof AttentionResponse) {
            hideProgressDialog();
            AttentionResponse mResponse = (AttentionResponse) obj;
            // Code 0 flips the state and refreshes the star. For example, with attentionType 0 the
            // toast "已收藏！" is shown, attentionType becomes 1 and isRefreash becomes false. Code -1
            // shows a failure toast chosen by the current state, -2 shows the own-item message,
            // and other codes are ignored.
            switch (mResponse.getCode()) {
                case 0:
                    if (attentionType == 0) {
                        T.showShort(this, "已收藏！");
                        isRefreash = false;
                        attentionType = 1;
                    } else {
                        T.showShort(this, "取消收藏！");
                        isRefreash = true;
                        attentionType = 0;
                    }
                    setAttentionText(attentionType);
                    break;
                case -1:
                    T.showShort(this,attentionType==0?"收藏操作失败":"取消收藏失败");
                    break;
                case -2:
                    T.showShort("不能对自己发布的职位进行操作");
                    break;
                default:
                    break;
            }
        } else if (obj instanceof FailedEvent) {
            hideProgressDialog();
            FailedEvent mFailedEvent = (FailedEvent) obj;
            // Type 16 shows an attention error toast worded by the current state. Type 40 shows
            // the detail failure toast and brings back the loading view. Other types only close
            // the dialog.
            switch (mFailedEvent.getType()) {
                case 16:
                    T.showShort(this, attentionType == 0 ? "收藏操作异常" : "取消收藏异常");
                    break;
                case 40:
                    T.showShort(this, "获取详情失败！");
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.setConentVisible(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * tl's alpha follows the offset up to a cap of 255: py 80 gives 80, and py 300 gives 255.
     * Above 100, tl_2 turns transparent and the icons and text turn dark. At 100 or below, tl_2's
     * alpha is 255 - py (py 40 gives 215) with white icons and text.
     */
    @Override
    public void onScrollChanged(int px, int py, int oldX, int oldY) {
        if (isScroolListener) {
            positiony = py;
            if (py < 256) {
                tl.getBackground().setAlpha(py);
            } else {
                tl.getBackground().setAlpha(255);
            }
            if (py > 100) {
                tl_2.getBackground().setAlpha(0);
                titleTxt.setTextColor(getResources().getColor(R.color.dark_black));
                editButton.setTextColor(getResources().getColor(R.color.dark_black));
                backTxt.setImageResource(R.drawable.return_icon);
                sharImg.setBackgroundResource(R.drawable.ic_share_pressed);
                if (attentionType == 0) {
                    attentionImg.setBackgroundResource(R.drawable.icon_star_black);
                } else {
                    attentionImg.setBackgroundResource(R.drawable.icon_star_collect);
                }

            } else {
                tl_2.getBackground().setAlpha(255 - py);
                titleTxt.setTextColor(getResources().getColor(R.color.white));
                editButton.setTextColor(getResources().getColor(R.color.white));
                backTxt.setImageResource(R.drawable.return_white_icon);
                sharImg.setBackgroundResource(R.drawable.ic_share_normal);
                setAttentionText(attentionType);
            }
        }
    }

    /**
     * State 0 uses the light star while positiony is below 100 and the black star from 100 up.
     * State 1 always uses the set star. Any other value leaves the icon unchanged.
     */
    private void setAttentionText(int type) {
        switch (type) {
            case 0:
                if (positiony < 100) {
                    attentionImg.setBackgroundResource(R.drawable.icon_star_normal);
                } else {
                    attentionImg.setBackgroundResource(R.drawable.icon_star_black);
                }
                break;
            case 1:
                attentionImg.setBackgroundResource(R.drawable.icon_star_collect);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.videoLayout:
                // Opens the player only when the résumé has a video URL.
                if (!TextUtils.isEmpty(videourl)) {
                    Intent videoIntent = new Intent(this, VideoActivity.class);
                    videoIntent.putExtra("url", videourl);
                    startActivity(videoIntent);
                }
                break;
            // ------------ 聊天和邀请------------
            case R.id.chatLy:
                // Chat requires a login and a completed profile. Both participants are passed as
                // hand-built strings of the form {"name":"…","imgurl":"…","sex":0}. The sender's
                // empty imgurl is written as "". If the user's own info is missing, a toast is
                // shown instead of opening the chat.
                if (!XtManager.getInstance().isLogin()) {
                    showLoginDlg(this);
                } else {
                    if (!XtManager.getInstance().isCompleteUser()) {
                        T.showShort("请先完善基本信息！");
                        return;
                    }
                    Intent chatIntent = new Intent(this, ChatActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("userId", aid);
                    //获取自己信息
                    GetUserInfoResponse mInfoResponse = XtManager.getInstance().getUserInfo();
                    if (mInfoResponse != null) {
                        mBundle.putString("frominfo",
                                "{\"name\":\"" + mInfoResponse.getName() + "\",\"imgurl\":\""+ (TextUtils.isEmpty(mInfoResponse.getImgurl())?"":mInfoResponse.getImgurl()) + "\",\"sex\":"+ mInfoResponse.getSex()+"}");
                        mBundle.putString("toinfo",
                                "{\"name\":\"" + name + "\",\"imgurl\":\""+imgurl + "\",\"sex\":"+ sex+"}");
                        chatIntent.putExtras(mBundle);
                        startActivity(chatIntent);
                    } else {
                        T.showShort("您的资料有误");
                    }
                }
                break;
            case R.id.interviewLy:
                // Inviting to an interview requires a login and a completed company profile. The
                // candidate's name, phone and aid are handed to JobChoseActivity.
                userid = XtManager.getInstance().getUserid();
                if (!XtManager.getInstance().isLogin()) {
                    showLoginDlg(this);
                } else {
                    if (!XtManager.getInstance().isCompleteCompany()) {
                        T.showShort("请先完善企业信息！");
                        return;
                    }
                    Intent intent = new Intent(this, JobChoseActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("phone", phone);
                    intent.putExtra("aid", aid);
                    startActivity(intent);
                }
                break;
            case R.id.lookphoneTxt:
                if (!XtManager.getInstance().isLogin()) {
                    showLoginDlg(this);
                } else {
                    // The full number replaces the masked one only for a logged-in user whose
                    // company check value is 1.
                    if (isCompanyRz == 1) {
                        phoneTxt.setText(phone);
                    } else {
                        T.showShort("您的企业还未认证通过，无法查看联系方式！");
                    }
                }
                break;
            //------------------收藏------------
            case R.id.collectImg:
                if (!XtManager.getInstance().isLogin()) {
                    showLoginDlg(this);
                } else {
                    if (!XtManager.getInstance().isCompleteUser()) {
                        T.showShort("请先完善基本信息！");
                    } else {
                        // The current attentionType is sent with the request. The star and state
                        // change only when the AttentionResponse arrives in onEventMainThread.
                        userid = XtManager.getInstance().getUserid();
                        HttpImpl.getInstance(this).attention( 0, userid, aid,
                                attentionType, true);
                    }
                }
                break;
            default:
                break;
        }
    }

}
