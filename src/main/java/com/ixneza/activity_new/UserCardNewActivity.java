/*
 * Shows a semi-transparent popup card for the user whose id arrives in the "id" extra, styled
 * either as a dark enterprise card or a light applicant card. getData reads the extras and sends a
 * user-info request, plus an enterprise-page request for enterprise cards. initView then styles
 * the views from isEnterpriseCard, so getData must run first. Both responses come back through
 * onEventMainThread in either order and share companyName and companyPosition, so the divider and
 * placeholder text are decided again by whichever arrives second. onClick closes the card, opens
 * company or resume details, or starts a chat.
 */
package com.ixneza.activity_new;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hx.im.ChatActivity;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.new_activity.CompanyDetailActivity;
import com.ixneza.new_activity.ResumeDetailsActivity;
import com.ixneza.network.protocol.response.GetEnterprisePageResponse;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.LoadingView;

public class UserCardNewActivity extends BaseActivity implements View.OnClickListener{

    private View mainLayout;
    private TextView cardHintTxt;
    private TextView cardCommon1;
    private TextView cardCommon2;
    private TextView cardEntryTxt;
    private TextView cardChatTxt;
    private TextView cardEmailTxt;
    private View cardLineView;
    private View cardMidLayout;

    private LoadingView mLoadingView;
    private ImageView cardClosedImg;
    private ImageView cardAvatorImg;
    private TextView cardNameTxt;
    private ImageView cardSexImage;

    /**
     * Cached from the user-info response so onClick can pass them to the resume and chat screens;
     * they keep these initial values ("" and 0) until a successful response arrives.
     */
    private String name = "";
    private String imgurl = "";
    private int sex;

    /**
     * aid is the viewed user's id from the "id" extra; userid is the signed-in user's id, sent
     * with the enterprise-page request.
     */
    private String aid;
    private String userid;
    private String companyName;
    private String companyPosition;
    private boolean isEnterpriseCard;
    private int mode;
    /**
     * Set only on a successful enterprise-page response; onClick checks it for null before opening
     * the company page.
     */
    private GetEnterprisePageResponse mResponse;

    /**
     * Overwritten in getData from the "poor" preference, which also defaults to true; it both
     * forces the enterprise style and controls button visibility.
     */
    boolean isQiuzhi = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Alpha 0.9 makes the whole window slightly see-through, so the screen underneath shows
        // through the card.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.9f;
        getWindow().setAttributes(lp);
        setContentView(R.layout.activity_user_card_new);
        // initView reads isEnterpriseCard, so the extras must be parsed before the views are
        // styled.
        getData();
        initView();
    }

    private void getData() {
        userid = XtManager.getInstance().getUserid();
        Bundle bundle = getIntent().getExtras();
        // With no extras no request is sent, isEnterpriseCard stays false and the loading view is
        // never hidden.
        if (bundle != null) {
            aid = bundle.getString("id", "");
            mode = bundle.getInt("mode", 0);
            isQiuzhi = PreferenceUtils.getPrefBoolean(this, "poor", true);
            // The progress dialog opened here is closed by the first event of any kind that
            // reaches onEventMainThread.
            createDialog();
            HttpImpl.getInstance(this).getUserInfo(aid, true);
            // For example, mode 0 with the preference false gives an applicant card; no
            // enterprise-page request is sent and mResponse stays null.
            if (mode == 54 || isQiuzhi) { // mode=54是否是企业名片
                isEnterpriseCard = true;
                HttpImpl.getInstance(this).getenterprisepage(userid, aid, "", true);
            } else {
                isEnterpriseCard = false;
            }
        }
    }

    private void initView() {
        mainLayout = findViewById(R.id.mainLayout);
        mLoadingView = (LoadingView) findViewById(R.id.loadingView);
        // Stays visible until a successful response of either kind hides it.
        mLoadingView.setVisibility(View.VISIBLE);
        cardClosedImg = (ImageView) findViewById(R.id.cardClosedImg);
        cardClosedImg.setOnClickListener(this);
        cardAvatorImg = (ImageView) findViewById(R.id.cardAvatorImg);
        cardNameTxt = (TextView) findViewById(R.id.cardNameTxt);
        cardSexImage = (ImageView) findViewById(R.id.cardSexImage);
        // The email text is bound to the cardWebTxt view id.
        cardEmailTxt = (TextView) findViewById(R.id.cardWebTxt);
        cardMidLayout = findViewById(R.id.cardMidLayout);
        cardHintTxt = (TextView) findViewById(R.id.cardHintTxt);
        cardCommon1 = (TextView) findViewById(R.id.cardCommon1);
        cardLineView = findViewById(R.id.cardLineView);
        cardCommon2 = (TextView) findViewById(R.id.cardCommon2);
        cardEntryTxt = (TextView) findViewById(R.id.cardEntryTxt);
        cardEntryTxt.setOnClickListener(this);
        cardChatTxt = (TextView) findViewById(R.id.cardChatTxt);
        cardChatTxt.setOnClickListener(this);
        // The enterprise style uses white text on black and labels the entry button as a company
        // page; the applicant style uses dark text on white, labels it as a resume, and hides the
        // email row.
        if (isEnterpriseCard) {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.black));
            cardClosedImg.setImageResource(R.drawable.user_card_enterprise_delete_img);
            cardNameTxt.setTextColor(getResources().getColor(R.color.color_ffffff));
            cardHintTxt.setTextColor(getResources().getColor(R.color.color_999999));
            cardCommon1.setTextColor(getResources().getColor(R.color.color_ffffff));
            cardLineView.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
            cardCommon2.setTextColor(getResources().getColor(R.color.color_ffffff));
            setViewText(cardHintTxt, "所属公司");
            setViewText(cardEntryTxt, "公司主页");
            cardEmailTxt.setVisibility(View.VISIBLE);
        } else {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.white));
            cardClosedImg.setImageResource(R.drawable.user_card_applicant_delete_img);
            cardNameTxt.setTextColor(getResources().getColor(R.color.color_1a1a1a));
            cardHintTxt.setTextColor(getResources().getColor(R.color.color_666666));
            cardCommon1.setTextColor(getResources().getColor(R.color.color_1a1a1a));
            cardLineView.setBackgroundColor(getResources().getColor(R.color.color_1a1a1a));
            cardCommon2.setTextColor(getResources().getColor(R.color.color_1a1a1a));
            setViewText(cardHintTxt, "求职意向");
            setViewText(cardEntryTxt, "个人简历");
            cardEmailTxt.setVisibility(View.GONE);
            // The cast assumes the mid layout sits in a LinearLayout; the extra top margin is
            // applied only to the applicant style.
            LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams)cardMidLayout.getLayoutParams();
            lps.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.widget_size_12),0,0);
            cardMidLayout.setLayoutParams(lps);
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // Runs before any type check, so even unrelated events close the dialog.
        hideProgressDialog();
        if (event instanceof GetEnterprisePageResponse) {
            GetEnterprisePageResponse response = (GetEnterprisePageResponse) event;
            // A non-zero code is ignored, leaving the loading view visible and mResponse null.
            if (response.getCode() == 0) {
                mLoadingView.setVisibility(View.GONE);
                companyName = response.getCompanyname();
                // Without a company name the company-page button is greyed out and disabled.
                if (TextUtils.isEmpty(companyName)) {
                    cardEntryTxt.setBackgroundResource(R.drawable.usercard_button_disable2_bg);
                    cardEntryTxt.setTextColor(getResources().getColor(R.color.color_333333));
                    cardEntryTxt.setEnabled(false);
                }
                // companyPosition is still null if user info has not arrived yet; the user-info
                // branch runs the same check again once the position is known.
                if (!TextUtils.isEmpty(companyName) && !TextUtils.isEmpty(companyPosition)) {
                    cardLineView.setVisibility(View.VISIBLE);
                } else {
                    cardLineView.setVisibility(View.GONE);
                }
                // The placeholder goes into cardCommon1, while the company name below goes into
                // cardCommon2.
                if (TextUtils.isEmpty(companyName) && TextUtils.isEmpty(companyPosition)) {
                    cardCommon1.setText("TA很懒什么都没有留下");
                }
                setViewText(cardCommon2, companyName);
                mResponse = response;
            }
        }
        if (event instanceof GetUserInfoResponse) {
            GetUserInfoResponse response = (GetUserInfoResponse) event;
            if (response.getCode() == 0) {
                mLoadingView.setVisibility(View.GONE);
                imgurl = response.getImgurl();
                GlideUtils.setGlideRoundImage(this, imgurl, R.drawable.ic_header, cardAvatorImg);

                name = response.getName();
                sex = response.getSex();
                // Only 0 picks the female icon; every other value, including unexpected ones,
                // shows the male icon.
                if (sex == 0) {
                    cardSexImage.setBackgroundResource(R.drawable.ic_female);
                } else {
                    cardSexImage.setBackgroundResource(R.drawable.ic_man);
                }
                // Enterprise cards show name, email and position; applicant cards show expected
                // city and expected position instead.
                if (isEnterpriseCard) {
                    // An empty name shows an anonymous label and disables chat, using the
                    // dark-style disabled background.
                    if (TextUtils.isEmpty(name)) {
                        cardChatTxt.setBackgroundResource(R.drawable.usercard_button_disable2_bg);
                        cardChatTxt.setTextColor(getResources().getColor(R.color.color_333333));
                        cardChatTxt.setEnabled(false);
                        cardNameTxt.setText("匿名");
                    } else {
                        cardNameTxt.setText(name);
                    }
                    if (TextUtils.isEmpty(response.getEmail())) {
                        cardEmailTxt.setVisibility(View.GONE);
                    } else {
                        setViewText(cardEmailTxt, response.getEmail());
                    }
                    // Stored so the enterprise-page branch can also use it if that response
                    // arrives later.
                    companyPosition = response.getPosition();
                    if (!TextUtils.isEmpty(companyPosition) && !TextUtils.isEmpty(companyName)) {
                        cardLineView.setVisibility(View.VISIBLE);
                    } else {
                        cardLineView.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(companyPosition) && TextUtils.isEmpty(companyName)) {
                        cardCommon1.setText("TA很懒什么都没有留下");
                    }
                    setViewText(cardCommon1, response.getPosition());
                    // Reached when mode is 54 but the preference is false; both action buttons are
                    // hidden.
                    if (!isQiuzhi) {
                        cardEntryTxt.setVisibility(View.GONE);
                        cardChatTxt.setVisibility(View.GONE);
                    }
                } else {
                    if (TextUtils.isEmpty(name)) {
                        cardChatTxt.setBackgroundResource(R.drawable.usercard_button_disable_bg);
                        cardChatTxt.setTextColor(getResources().getColor(R.color.color_cccccc));
                        cardChatTxt.setEnabled(false);
                        cardNameTxt.setText("匿名");
                    } else {
                        cardNameTxt.setText(name);
                    }
                    // Without an expected position the resume button is disabled, using the
                    // light-style disabled colours.
                    if (TextUtils.isEmpty(response.getExpectposition())) {
                        cardEntryTxt.setBackgroundResource(R.drawable.usercard_button_disable_bg);
                        cardEntryTxt.setTextColor(getResources().getColor(R.color.color_cccccc));
                        cardEntryTxt.setEnabled(false);
                    }
                    if (!TextUtils.isEmpty(response.getExpectcity()) && !TextUtils.isEmpty(response.getExpectposition())) {
                        cardLineView.setVisibility(View.VISIBLE);
                    } else {
                        cardLineView.setVisibility(View.GONE);
                    }
                    setViewText(cardCommon1, response.getExpectcity());
                    setViewText(cardCommon2, response.getExpectposition());
                    // Checked after both texts are set, so the placeholder replaces whatever the
                    // city call put into cardCommon1.
                    if (TextUtils.isEmpty(response.getExpectcity()) && TextUtils.isEmpty(response.getExpectposition())) {
                        cardCommon1.setText("TA很懒什么都没有留下");
                    }
                    // For example, with the preference false and isopenresume 0 the resume button
                    // is hidden; any non-zero flag or a true preference shows it.
                    if (isQiuzhi || response.getIsopenresume() != 0){
                        cardEntryTxt.setVisibility(View.VISIBLE);
                    }else{
                        cardEntryTxt.setVisibility(View.GONE);
                    }
                }
            }
        }
        if (event instanceof FailedEvent) {
            // Only type 27 is handled; it shows a failure message inside the loading view and a
            // toast. Other failure types only close the progress dialog.
            int type = ((FailedEvent) event).getType();
            switch (type) {
                case 27:
                        mLoadingView.setConentVisible(true);
                        mLoadingView.setMessage("获取信息失败！");
                        T.showShort("获取个人详情失败！");
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.cardClosedImg:
                finish();
                break;
            case R.id.cardEntryTxt:
                // The company page receives the cached enterprise response as a Serializable, so
                // nothing is reloaded for it.
                if (isEnterpriseCard) {
                    if (mResponse != null) {
                        intent = new Intent(getApplicationContext(), CompanyDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("aid", aid);
                        bundle.putSerializable("response", mResponse);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        T.showShort("公司信息不存在");
                    }
                } else {
                    // Resume details get the viewed user's id and name; name is "" if user info
                    // never arrived.
                    intent = new Intent(getApplicationContext(), ResumeDetailsActivity.class);
                    intent.putExtra("aname", name);
                    intent.putExtra("aid", aid);
                    startActivity(intent);
                }
                break;
            case R.id.cardChatTxt:
                // Chat requires a complete profile for the signed-in user and that user's cached
                // info, and each missing condition shows its own toast.
                if (!XtManager.getInstance().isCompleteUser()) {
                    T.showShort("请先完善基本信息！");
                } else {
                    GetUserInfoResponse info = XtManager.getInstance().getUserInfo();
                    if (info == null) {
                        T.showShort("您的资料不全，请先完善！");
                    } else {
                        intent = new Intent(this, ChatActivity.class);
                        Bundle mBundle = new Bundle();
                        // The chat peer is passed under "userId" as the viewed user's aid.
                        mBundle.putInt("mode", 1);
                        mBundle.putString("userId", aid);
                        // frominfo describes the signed-in user and toinfo the viewed user, each
                        // as a hand-built JSON-style string with name, imgurl and a numeric sex. A
                        // null own avatar becomes "".
                        mBundle.putString("frominfo", "{\"name\":\""+info.getName()+"\",\"imgurl\":\""+(!TextUtils.isEmpty(info.getImgurl()) ? info.getImgurl() : "")+"\",\"sex\":"+info.getSex()+"}");
                        mBundle.putString("toinfo", "{\"name\":\""+name+"\",\"imgurl\":\""+imgurl+"\",\"sex\":"+sex+"}");
                        intent.putExtras(mBundle);
                        startActivity(intent);
                    }
                }
                break;
        }
    }
}
