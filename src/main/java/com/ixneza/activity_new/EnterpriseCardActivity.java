/*
 * Shows a user's profile card. On creation it reads the target user id from the launching intent
 * and sends a user-info request, then binds the layout views. The reply arrives later as an event
 * in onEventMainThread, which fills the text fields, avatar and image grid and shows or hides the
 * chat, resume and company sections. Clicks then open chat, the show list, the company page or the
 * applicant details, each keyed by the target id. The name, imgurl and sex fields are shared
 * between the reply handler and the chat click, so they keep their defaults until a reply
 * succeeds.
 */
package com.ixneza.activity_new;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.activity.ApplicantDetailsActivity;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.adpter_new.CenterImageAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.classes.CenterImage;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.util.T;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.RoundImageView;
import com.ixneza.widget.ShowGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人名片界面
 */
public class EnterpriseCardActivity extends BaseActivity implements
        View.OnClickListener {

    private String userid; // 自己的id
    private String pUserid; // 选择id
    private String publisherid; // 消息发布者
    /**
     * Set in getData by comparing the two ids, and read only when a reply succeeds, to hide the
     * chat button on one's own card.
     */
    private boolean isMyself = false;

    private TextView nameTxt;
    private TextView ageTxt;
    private RoundImageView userImage;
    private Button mChatBtn;
    private TextView schoolTxt;
    private TextView emailTxt;
    private TextView phoneTxt;
    private TextView positionTxt;
    private TextView companyTxt;

    private View companyLine;
    private View resumeLine;
    private ShowGridView showGridView;// 个人秀列表

    /**
     * Reused by every navigation click, so it holds only the most recently built intent.
     */
    private Intent intent = null;

    /**
     * Stays "" until a reply succeeds, and is passed to both the chat screen and the applicant
     * details screen.
     */
    private String name = "";
    private String imgurl = "";
    private int sex;
    private RelativeLayout companyLayout;
    private RelativeLayout resumeLayout;
    private CenterImageAdapter mAdapter;
    private List<CenterImage> list1 = new ArrayList<CenterImage>();
    private LoadingView mLoadingView;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_enterprise_card);
        // getData runs before initView, so the request is sent before any view is looked up. The
        // reply handler writes to views bound in initView and therefore relies on initView having
        // run.
        getData();
        initView();
    }

    @SuppressLint("NewApi")
    private void getData() {

        userid = XtApplication.getInstance().getUserid();
        Bundle mBundle = getIntent().getExtras();
        // Without extras, pUserid stays null and no request is sent, so the loading view stays up
        // and every click passes a null id.
        if (mBundle != null) {
            pUserid = mBundle.getString("id", "");
            publisherid = mBundle.getString("publisherid", "");
            // pUserid cannot be null here, because getString with a default returns "" for a
            // missing key. If userid is null, equals returns false and isMyself stays false.
            if (pUserid.equals(userid))
                isMyself = true;
            // The dialog opened here is closed by hideProgressDialog in the success, error-code
            // and type-27 failure branches.
            createDialog();
            HttpImpl.getInstance(this).getUserInfo(pUserid, true);

        }
    }

    private void initView() {
        findViewById(R.id.backButton).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        finish();

                    }
                });
        ((TextView) findViewById(R.id.title)).setText("名片");
        findViewById(R.id.userShowLy).setOnClickListener(this);
        companyLayout = (RelativeLayout) findViewById(R.id.jobfairinfoLy);
        resumeLayout = (RelativeLayout) findViewById(R.id.resumeinfoLy);
        mLoadingView = (LoadingView) findViewById(R.id.loadingView);
        // Stays visible until a reply with code 0 hides it. The failure paths leave it visible and
        // only switch its content on.
        mLoadingView.setVisibility(View.VISIBLE);
        companyLine = findViewById(R.id.companyLine);
        resumeLine = findViewById(R.id.resumeLine);
        mChatBtn = (Button) findViewById(R.id.chatBtn);
        userImage = (RoundImageView) findViewById(R.id.roundImage);
        companyTxt = (TextView) findViewById(R.id.userCompany);
        nameTxt = (TextView) findViewById(R.id.userName);
        ageTxt = (TextView) findViewById(R.id.userAge);
        schoolTxt = (TextView) findViewById(R.id.userschoolTxt);
        emailTxt = (TextView) findViewById(R.id.userEmailTxt);
        phoneTxt = (TextView) findViewById(R.id.telephoneTxt);
        positionTxt = (TextView) findViewById(R.id.userPositionTxt);
        companyLayout.setOnClickListener(this);
        resumeLayout.setOnClickListener(this);
        mChatBtn.setOnClickListener(this);
        userImage.setOnClickListener(this);
        showGridView = (ShowGridView) findViewById(R.id.showgridView);
        mAdapter = new CenterImageAdapter(this);
        showGridView.setAdapter(mAdapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.chatBtn:
                // An empty or null own id is treated as not logged in, so a login dialog is shown
                // instead of chat.
                if (TextUtils.isEmpty(userid)) {
                    showLoginDlg(this);
                } else {
                    // If this is clicked before a reply succeeds, name and imgurl are still "" and
                    // sex is 0.
                    toChatActivity(this, pUserid, name, imgurl, sex);
                }
                break;
            case R.id.userShowLy:
                intent = new Intent(this, ShowActivity.class);
                intent.putExtra("refresh", true);
                intent.putExtra("aid", pUserid);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.jobfairinfoLy:
                intent = new Intent(this, MainEnterpriseNewActivity.class);
                intent.putExtra("aid", pUserid);
                startActivity(intent);
                break;
            case R.id.resumeinfoLy:
                intent = new Intent(this, ApplicantDetailsActivity.class);
                intent.putExtra("aname", name);
                intent.putExtra("aid", pUserid);
                startActivity(intent);
                break;

            default:
                break;
        }

    }

    @Override
    public void onEventMainThread(Object eventObject) {
        super.onEventMainThread(eventObject);
        // The two instanceof checks are independent of each other. Any other event object is
        // handled only by the base class.
        if (eventObject instanceof GetUserInfoResponse) {
            hideProgressDialog();
            GetUserInfoResponse mGetUserInfoResponse = (GetUserInfoResponse) eventObject;
            if (mGetUserInfoResponse.getCode() == 0) {
                mLoadingView.setVisibility(View.GONE);
                // This is the only place the chat button is hidden, so it shows even on one's own
                // card until a reply succeeds.
                if (isMyself) {
                    mChatBtn.setVisibility(View.GONE);
                }
                sex = mGetUserInfoResponse.getSex();
                name = mGetUserInfoResponse.getName();
                imgurl = mGetUserInfoResponse.getImgurl();
                nameTxt.setText(name);

                ImageUtil.setThumbnailView(
                   mGetUserInfoResponse.getImgurl(),
                   userImage, EnterpriseCardActivity.this,
                   ImageUtil.callback2, false,
                   R.drawable.icon_chat_photo);
                // An empty or null school, email, phone or position shows as "保密". An empty
                // company name instead hides its text view entirely.
                if (TextUtils.isEmpty(mGetUserInfoResponse.getSchool())) {
                    schoolTxt.setText("保密");
                } else {
                    schoolTxt.setText(mGetUserInfoResponse.getSchool());
                }
                if (TextUtils.isEmpty(mGetUserInfoResponse.getCompanyname())) {
                    companyTxt.setVisibility(View.GONE);
                } else {
                    companyTxt.setText(mGetUserInfoResponse.getCompanyname());
                }
                // For example, an age of 25 shows "25岁", while 0 or any negative value shows "保密".
                if (mGetUserInfoResponse.getAge() > 0) {
                    ageTxt.setText(mGetUserInfoResponse.getAge() + "岁");
                } else {
                    ageTxt.setText("保密");
                }
                if (TextUtils.isEmpty(mGetUserInfoResponse.getEmail())) {
                    emailTxt.setText("保密");
                } else {
                    emailTxt.setText(mGetUserInfoResponse.getEmail());
                }
                if (TextUtils.isEmpty(mGetUserInfoResponse.getTelephone())) {
                    phoneTxt.setText("保密");
                } else {
                    phoneTxt.setText(mGetUserInfoResponse.getTelephone());
                }
                if (TextUtils.isEmpty(mGetUserInfoResponse.getPosition())) {
                    positionTxt.setText("保密");
                } else {
                    positionTxt.setText(mGetUserInfoResponse.getPosition());
                }
                // The resume entry shows only when getIszhaopin is 0. Any other value hides it.
                if (mGetUserInfoResponse.getIszhaopin() == 0) {
                    resumeLayout.setVisibility(View.VISIBLE);
                } else {
                    resumeLayout.setVisibility(View.GONE);
                }
                // An open value of 0 hides both the company entry and its divider line. Any other
                // value shows both.
                if (mGetUserInfoResponse.getOpen() == 0) {
                    companyLayout.setVisibility(View.GONE);
                    companyLine.setVisibility(View.GONE);
                } else {
                    companyLine.setVisibility(View.VISIBLE);
                    companyLayout.setVisibility(View.VISIBLE);

                }
                List<CenterImage> data = mGetUserInfoResponse.getList1();
                // A null list leaves the adapter's current images unchanged.
                if (data != null) {
                    mAdapter.updata(data);
                }

            } else {
                // On a non-zero code the loading view stays visible and its content is switched
                // on, and the fields keep their previous values.
                T.showShort("获取个人详情失败！");
                mLoadingView.setConentVisible(true);
            }
        }
        if (eventObject instanceof FailedEvent) {
            FailedEvent event = (FailedEvent) eventObject;
            int action = event.getType();
            // Only type 27 is handled here. Other failure types neither close the dialog nor
            // change the loading view.
            switch (action) {
                // 获取个人信息请求失败
                case 27:
                    hideProgressDialog();
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.setConentVisible(true);
                    T.showShort("获取个人详情失败！");
                    break;
                default:
                    break;
            }
        }
    }

}
