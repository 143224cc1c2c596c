/*
 * Shows another user's card, with name, photo, gender, age, school, email and position, plus links
 * to their resume or company page and a chat button. onCreate reads the "poor" preference into
 * isQiuzhi, which decides whether the company row or the resume row is offered and whether the
 * company page is requested. getData fires the requests through HttpImpl, and their responses or
 * failures come back as events to onEventMainThread. That method fills the views and stores name,
 * sex, imgurl and mResponse, which onClick later uses to open resume details, company details or a
 * chat.
 */
package com.ixneza.activity_new;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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

public class UserCardActivity extends BaseActivity implements View.OnClickListener {
	private TextView nameTxt, ageTxt, schoolTxt, emailTxt, companyTxt,
			positionTxt;
	private LinearLayout resumeLayout, companyLayout;
	/**
	 * aid is the viewed user's id from the "id" extra; userid is the signed-in user's id.
	 */
	private String aid, userid;
	private ImageView genderImg;
	private ImageView userImage;
	private Button mChatBtn;
	private LoadingView mLoadingView;
	private View lineView;
	/**
	 * Mode 54 makes the resume row close this screen instead of opening resume details.
	 */
	private int mode;
	/**
	 * Set only when the company response has a name or a scale other than -1; company clicks do
	 * nothing while it is null.
	 */
	private GetEnterprisePageResponse mResponse;
	private int sex;
	/**
	 * Start as empty strings so the chat "toinfo" string has values even before the user info
	 * response arrives.
	 */
	private String name = "", imgurl = "";
	boolean isQiuzhi = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_card);
		// Read before getData and initView because both branch on it.
		isQiuzhi = PreferenceUtils.getPrefBoolean(this,
				"poor", true);
		getData();
		initView();
	}

	private void getData() {
		userid = XtManager.getInstance().getUserid();
		Bundle bundle = getIntent().getExtras();
		// Without extras no request is sent, so the loading view stays on screen.
		if (bundle != null) {
			aid = bundle.getString("id", "");
			mode = bundle.getInt("mode", 0);
			// The dialog opened here is hidden by the first event of any kind that
			// onEventMainThread receives.
			createDialog();
			HttpImpl.getInstance(this).getUserInfo(aid, true);
			if (isQiuzhi) {
				HttpImpl.getInstance(this).getenterprisepage(userid, aid, "",
						true);
			}
		}
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						finish();
					}
				});
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("名片");
		mLoadingView = (LoadingView) findViewById(R.id.loadingView);
		mLoadingView.setVisibility(View.VISIBLE);
		mChatBtn = (Button) findViewById(R.id.chatBtn);
		mChatBtn.setOnClickListener(this);
		genderImg = (ImageView) findViewById(R.id.genderImg);
		userImage = (ImageView) findViewById(R.id.roundImage);
		nameTxt = (TextView) findViewById(R.id.userName);
		companyTxt = (TextView) findViewById(R.id.companyname);
		ageTxt = (TextView) findViewById(R.id.userAge);
		schoolTxt = (TextView) findViewById(R.id.userSchool);
		emailTxt = (TextView) findViewById(R.id.userEmail);
		resumeLayout = (LinearLayout) findViewById(R.id.resumeLayout);
		companyLayout = (LinearLayout) findViewById(R.id.companyLayout);
		positionTxt = (TextView) findViewById(R.id.position);
		lineView = findViewById(R.id.line);
		resumeLayout.setOnClickListener(this);
		companyLayout.setOnClickListener(this);
		// These are only starting states; the responses handled in onEventMainThread can hide
		// either row later.
		if (isQiuzhi) {
			resumeLayout.setVisibility(View.GONE);
			companyLayout.setVisibility(View.VISIBLE);
		} else {
			resumeLayout.setVisibility(View.VISIBLE);
			companyLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		hideProgressDialog();
		if (event instanceof GetEnterprisePageResponse) {
			GetEnterprisePageResponse response = (GetEnterprisePageResponse) event;
			if (response.getCode() == 0) {
				mLoadingView.setVisibility(View.GONE);
				// An empty company name together with a scale of -1 counts as having no company,
				// so the row and its divider are hidden.
				if (TextUtils.isEmpty(response.getCompanyname())
						&& response.getCompanyscale() == -1) {
					companyLayout.setVisibility(View.GONE);
					findViewById(R.id.line2).setVisibility(View.GONE);
				} else {
					mResponse = response;
					companyLayout.setVisibility(View.VISIBLE);
				}
			} else {
				companyLayout.setVisibility(View.GONE);
				findViewById(R.id.line2).setVisibility(View.GONE);
			}
		}
		if (event instanceof GetUserInfoResponse) {
			GetUserInfoResponse response = (GetUserInfoResponse) event;
			if (response.getCode() == 0) {
				mLoadingView.setVisibility(View.GONE);
				int isOpen = response.getIsopenresume();
				// Resume visibility changes only when isQiuzhi is false: isopenresume 0 hides the
				// row, and any other value shows it.
				if (!isQiuzhi) {
					if (isOpen == 0) {
						resumeLayout.setVisibility(View.GONE);
					} else {
						resumeLayout.setVisibility(View.VISIBLE);
					}
				}
				name = response.getName();
				sex = response.getSex();
				imgurl = response.getImgurl();
				nameTxt.setText(name);
				GlideUtils.setGlideRoundImage(this, response.getImgurl(),
						R.drawable.ic_header, userImage);
				positionTxt.setText(response.getPosition());
				// Sex 0 shows the female icon; every other value shows the male one.
				if (sex == 0) {
					genderImg.setBackgroundResource(R.drawable.ic_female);
				} else {
					genderImg.setBackgroundResource(R.drawable.ic_man);
				}

				String companyname = response.getCompanyname();
				if (!TextUtils.isEmpty(companyname)) {
					companyTxt.setText(companyname);
				} else {
					companyTxt.setVisibility(View.GONE);
					lineView.setVisibility(View.GONE);
				}
				if (TextUtils.isEmpty(response.getSchool())) {
					schoolTxt.setText("保密");
				} else {
					schoolTxt.setText(response.getSchool());
				}
				// An age of 0 or less is shown as "保密", like an empty school or email.
				if (response.getAge() > 0) {
					ageTxt.setText(response.getAge() + "岁");
				} else {
					ageTxt.setText("保密");
				}
				if (TextUtils.isEmpty(response.getEmail())) {
					emailTxt.setText("保密");
				} else {
					emailTxt.setText(response.getEmail());

				}
			}
		}

		if (event instanceof FailedEvent) {
			int type = ((FailedEvent) event).getType();
			switch (type) {
			// Failure type 27 shows an error inside the loading view, and type 111 hides the
			// company row; other types are ignored.
			case 27:
				mLoadingView.setConentVisible(true);
				mLoadingView.setMessage("获取信息失败！");
				T.showShort("获取个人详情失败！");
				break;
			case 111:
				companyLayout.setVisibility(View.GONE);
				findViewById(R.id.line2).setVisibility(View.GONE);
				break;
			}
		}

	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.resumeLayout:
			if (mode == 54) {
				finish();
			} else {
				Intent intent = new Intent(UserCardActivity.this,
						ResumeDetailsActivity.class);
				intent.putExtra("aname", name);
				intent.putExtra("aid", aid);
				startActivity(intent);
			}
			break;
		case R.id.companyLayout:
			// Stays inactive until a company response has been stored.
			if (mResponse != null) {
				Intent intent = new Intent(getApplicationContext(),
						CompanyDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("aid", aid);
				bundle.putSerializable("response", mResponse);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.chatBtn:
			GetUserInfoResponse info = XtManager.getInstance().getUserInfo();
			// Chat needs the signed-in user's own profile, so a missing profile blocks it.
			if (info == null) {
				T.showShort("您的资料不全，请先完善！");
				return;
			}
			Intent intent = new Intent(this, ChatActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putInt("mode", 1);
			mBundle.putString("userId", aid);

			// With name "A", no image and sex 1, this builds {"name":"A","imgurl":"","sex":1}; an
			// empty image URL becomes "".
			mBundle.putString(
					"frominfo",
					"{\"name\":\""
							+ info.getName()
							+ "\",\"imgurl\":\""
							+ (TextUtils.isEmpty(info.getImgurl()) ? ""
									: info.getImgurl()) + "\",\"sex\":"
							+ info.getSex() + "}");
			// Built from the viewed user's response fields, which stay empty strings and sex 0
			// until that response arrives.
			mBundle.putString("toinfo", "{\"name\":\"" + name
					+ "\",\"imgurl\":\"" + imgurl + "\",\"sex\":" + sex + "}");
			intent.putExtras(mBundle);
			startActivity(intent);
			break;
		}
	}

}
