/*
 * Shows a slightly translucent card for another user, whose id comes from the intent's "id" extra,
 * styled either as a dark enterprise card or a light applicant card. onCreate runs getData before
 * initView: getData sets isEnterpriseCard and sends the user-info request (plus the
 * enterprise-page request for enterprise cards), and initView styles the views from that flag.
 * Replies arrive later in onEventMainThread, which fills the views and stores name, imgurl, sex,
 * companyName, companyPosition and mResponse. onClick reads those fields to open chat, the company
 * page or the resume. bindService in getData is paired with unbindService in onDestroy.
 */
package com.ixneza.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GetEnterprisePageResponse;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.ui.applicant.ResumeDetailsActivity;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.enterprise.CompanyDetailActivity;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.LoadingView;

/**
 * @Description 个人名片
 */
public class UserCardNewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shown from initView until a successful response hides it; failure events reuse it to show an
     * error message.
     */
    private LoadingView mLoadingView;
    private View mainLayout;

    private ImageView cardClosedImg;
    private ImageView cardAvatorImg;
    private TextView cardNameTxt;
    private ImageView cardSexImage;
    private TextView cardEmailTxt;
    private View cardMidLayout;
    private TextView cardHintTxt;
    private TextView cardCommon1;
    private View cardLineView;
    private TextView cardCommon2;
    private TextView cardEntryTxt;
    private TextView cardChatTxt;

    /**
     * These start empty so the chat payload in onClick can still be built if the user-info
     * response never succeeds.
     */
    private String name = "";
    private String imgurl = "";
    private int sex;

    /**
     * aid is the user whose card is shown; userid is the logged-in user, sent along with aid in
     * the enterprise-page request.
     */
    private String aid;
    private String userid;
    /**
     * Read from the intent; the value 54 selects the enterprise card whatever the viewer's
     * identity.
     */
    private int mode;
    /**
     * Fixed in getData before initView reads it; every later choice of colours, texts and click
     * target branches on it.
     */
    private boolean isEnterpriseCard;
    /**
     * Set only by a successful enterprise-page response; while it is null, the company entry
     * button shows a failure toast instead of opening CompanyDetailActivity.
     */
    private GetEnterprisePageResponse mResponse;


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        // The window attributes are changed on a copy and then reapplied; alpha 0.9 makes the
        // whole card window slightly see-through.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.9f;
        getWindow().setAttributes(lp);

        setContentView(R.layout.activity_user_card_new);
        // The order matters: initView branches on isEnterpriseCard, which only getData sets.
        getData();
        initView();
    }

    private void getData() {
        bindService();
        userid = XtManager.getInstance().getUserid();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            aid = bundle.getString("id", "");
            mode = bundle.getInt("mode", 0);
            // Identity 0 sets isQiuzhi. The enterprise card is used when mode is 54 or isQiuzhi is
            // true. For example, identity 1 with mode 0 gives the applicant card and only the
            // user-info request.
            int identityInt = XtManager.getInstance().getLoginIdentity(this);
            isQiuzhi = identityInt == 0;
            // The dialog opens before the requests go out; onEventMainThread hides it on every
            // event. Without extras nothing is requested and isEnterpriseCard stays false.
            createDialog();
            HttpImpl.getInstance(this).getUserInfo(aid, true);
            if (mode == 54 || isQiuzhi) {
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
        // Visible from the start, so the card looks empty until a response arrives.
        mLoadingView.setVisibility(View.VISIBLE);

        cardClosedImg = (ImageView) findViewById(R.id.cardClosedImg);
        cardClosedImg.setOnClickListener(this);

        cardAvatorImg = (ImageView) findViewById(R.id.cardAvatorImg);
        cardNameTxt = (TextView) findViewById(R.id.cardNameTxt);
        cardSexImage = (ImageView) findViewById(R.id.cardSexImage);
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

        // The enterprise card gets a dark background, light text, a company hint, a
        // company-homepage button and a visible email row. The applicant card gets a light
        // background, a job-intention hint, a resume button, a hidden email row and an extra top
        // margin on cardMidLayout.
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

            LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) cardMidLayout.getLayoutParams();
            lps.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.widget_size_12), 0, 0);
            cardMidLayout.setLayoutParams(lps);
        }
    }


    /**
     * companyName comes from the enterprise-page response and companyPosition from the user-info
     * response. Each handler reads the other's field, so the response that arrives second, when
     * both are filled, decides the divider and the placeholder.
     */
    private String companyName;
    private String companyPosition;
    /**
     * Defaults to true and is overwritten in getData only when the intent has extras.
     */
    boolean isQiuzhi = true;


    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // Hidden for every event, including unrelated ones.
        hideProgressDialog();
        if (event instanceof GetEnterprisePageResponse) {
            GetEnterprisePageResponse response = (GetEnterprisePageResponse) event;
            if (response.getCode() == 0) {
                mLoadingView.setVisibility(View.GONE);
                companyName = response.getCompanyname();
                // An empty company name greys out and disables the company-homepage button.
                if (TextUtils.isEmpty(companyName)) {
                    cardEntryTxt.setBackgroundResource(R.drawable.usercard_button_disable2_bg);
                    cardEntryTxt.setTextColor(getResources().getColor(R.color.color_333333));
                    cardEntryTxt.setEnabled(false);
                }

                // The divider appears only when both company name and position are present; this
                // check runs again in the user-info handler.
                if (TextUtils.isEmpty(companyName) || TextUtils.isEmpty(companyPosition)) {
                    cardLineView.setVisibility(View.GONE);
                } else {
                    cardLineView.setVisibility(View.VISIBLE);
                }

                // When both are empty, cardCommon1 gets the "lazy, left nothing" placeholder text
                // and cardCommon2 receives the empty company name.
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
                // A sex value of 0 shows the female icon; any other value shows the male icon.
                if (0 == sex) {
                    cardSexImage.setBackgroundResource(R.drawable.ic_female);
                } else {
                    cardSexImage.setBackgroundResource(R.drawable.ic_man);
                }

                // Enterprise card: a missing name shows "匿名" and disables chat, the email row is
                // hidden when empty, and the position goes to cardCommon1.
                if (isEnterpriseCard) {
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

                    companyPosition = response.getPosition();

                    if (TextUtils.isEmpty(companyPosition) || TextUtils.isEmpty(companyName)) {
                        cardLineView.setVisibility(View.GONE);
                    } else {
                        cardLineView.setVisibility(View.VISIBLE);
                    }

                    if (TextUtils.isEmpty(companyPosition) && TextUtils.isEmpty(companyName)) {
                        cardCommon1.setText("TA很懒什么都没有留下");
                    }

                    setViewText(cardCommon1, response.getPosition());

                    // Reached only when mode 54 forced the enterprise card for a viewer whose
                    // identity is not 0; both action buttons are then hidden.
                    if (!isQiuzhi) {
                        cardEntryTxt.setVisibility(View.GONE);
                        cardChatTxt.setVisibility(View.GONE);
                    }
                } else {
                    // Applicant card: a missing name disables chat, using the lighter disabled
                    // style of this layout.
                    if (TextUtils.isEmpty(name)) {
                        cardChatTxt.setBackgroundResource(R.drawable.usercard_button_disable_bg);
                        cardChatTxt.setTextColor(getResources().getColor(R.color.color_cccccc));
                        cardChatTxt.setEnabled(false);
                        cardNameTxt.setText("匿名");
                    } else {
                        cardNameTxt.setText(name);
                    }

                    // The resume button is disabled when the user has no expected position.
                    if (TextUtils.isEmpty(response.getExpectposition())) {
                        cardEntryTxt.setBackgroundResource(R.drawable.usercard_button_disable_bg);
                        cardEntryTxt.setTextColor(getResources().getColor(R.color.color_cccccc));
                        cardEntryTxt.setEnabled(false);
                    }

                    if (TextUtils.isEmpty(response.getExpectcity()) || TextUtils.isEmpty(response.getExpectposition())) {
                        cardLineView.setVisibility(View.GONE);
                    } else {
                        cardLineView.setVisibility(View.VISIBLE);
                    }

                    // City goes to the first slot and position to the second. The placeholder
                    // below runs afterwards, so it overwrites the first slot when both are empty.
                    setViewText(cardCommon1, response.getExpectcity());
                    setViewText(cardCommon2, response.getExpectposition());

                    if (TextUtils.isEmpty(response.getExpectcity()) && TextUtils.isEmpty(response.getExpectposition())) {
                        cardCommon1.setText("TA很懒什么都没有留下");
                    }

                    // The resume button is hidden only for a viewer whose identity is not 0 and
                    // when getIsopenresume is 0. Otherwise it is shown, even if it was disabled
                    // above.
                    if (!isQiuzhi && response.getIsopenresume() == 0) {
                        cardEntryTxt.setVisibility(View.GONE);
                    } else {
                        cardEntryTxt.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // Only types 27 and 111 show the error in the loading view, with toasts about personal
        // details and company info respectively. Other failure types only hide the dialog.
        if (event instanceof FailedEvent) {
            final int type = ((FailedEvent) event).getType();
            switch (type) {
                case 27:
                    mLoadingView.setConentVisible(true);
                    mLoadingView.setMessage("获取信息失败！");
                    T.showShort("个人详情获取失败！");
                    break;
                case 111:
                    mLoadingView.setConentVisible(true);
                    mLoadingView.setMessage("获取信息失败！");
                    T.showShort("公司信息获取失败！");
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cardClosedImg:
                finish();
                break;

            case R.id.cardChatTxt:
                if (checkUserInfo()) {
                    // Builds a JSON-shaped string by concatenation. For example, name "Li", empty
                    // imgurl and sex 1 give {"name":"Li","imgurl":"","sex":1}. A null imgurl
                    // becomes an empty string.
                    String toInfo = "{\"name\":\"" + name + "\",\"imgurl\":\"" + (TextUtils.isEmpty(imgurl) ? "" : imgurl) + "\",\"sex\":" + sex + "}";
                    toSingleChat(this, aid, companyName, toInfo);
                }
                break;

            case R.id.cardEntryTxt:
                // The enterprise card needs mResponse from the enterprise-page reply. The
                // applicant branch passes companyName, which only the enterprise-page response
                // ever fills.
                if (isEnterpriseCard) {
                    if (mResponse != null) {
                        Intent intent = new Intent(getApplicationContext(), CompanyDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("aid", aid);
                        bundle.putSerializable("response", mResponse);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        T.showShort("公司信息获取失败！");
                    }
                } else {
                    Intent intent = new Intent(getApplicationContext(), ResumeDetailsActivity.class);
                    intent.putExtra("aname", name);
                    intent.putExtra("aid", aid);
                    intent.putExtra("companyName", companyName);
                    startActivity(intent);
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what bindService in getData set up.
        unbindService();
    }
}
