/*
 * Collects a star rating and a written comment for an interview and submits them with the user,
 * interview and record ids that came in as extras. Moving the rating bar shows a 0–100 score or a
 * prompt. A save tap checks both inputs, shows a progress dialog and sends the request. The reply
 * arrives later as an event on the main thread. On success the activity returns a display item
 * built from the saved comment, the saved star level and the cached user info to its caller as its
 * result.
 */
package com.ixneza.ui.interview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.AppraiseRResponse;
import com.ixneza.network.protocol.response.EAppraise;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.network.protocol.response.InterviewAppraise;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.util.T;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 评论页面 Evaluate
 * 
 */
public class EvaluateActivity extends BaseActivity implements View.OnClickListener {
	
	private View scoreLayout;
	private RatingBar mRatingBar;
	private TextView mScoreTxt;
	private TextView mDeclareTxt;
	private EditText mCommentEdit;
	private String userid = "";
	private String aid = "";
	private String mid = "";
	private int starlevel;
	private String comment;
	private GetUserInfoResponse userInfo;
	private EAppraise eAppraise;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout, extras and userInfo are set up on every creation, also when the activity is
		// restored from saved state.
		setContentView(R.layout.activity_evaluate);
		initData();
		initView();
		userInfo = XtManager.getInstance().getUserInfo();
	}
	
	@SuppressLint("NewApi")
	private void initData() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// Missing keys fall back to empty strings, so the request is sent with "" rather than
			// null.
			userid = bundle.getString("userid", "");
			aid = bundle.getString("aid", "");
			mid = bundle.getString("mid", "");
		}
	}
	
	private void initView() {

		findViewById(R.id.cancelTv).setOnClickListener(this);
		findViewById(R.id.saveTv).setOnClickListener(this);
		scoreLayout = (View) findViewById(R.id.scoreLayout);
		mRatingBar = (RatingBar) findViewById(R.id.ratingbar);
		mScoreTxt = (TextView) findViewById(R.id.gradeTxt);
		mDeclareTxt = (TextView) findViewById(R.id.declareTxt);
		mCommentEdit = (EditText) findViewById(R.id.evaluate_edit);

		mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				if (rating > 0) {
					// The cast applies to (0.5f + rating) before the multiply, so the score moves
					// in whole-star steps of 20: a rating of 3.5 gives 4 * 20 = 80, and 3.0 gives
					// 3 * 20 = 60.
					int score = (int) (0.5f + rating) * 20;
					mDeclareTxt.setVisibility(View.GONE);
					scoreLayout.setVisibility(View.VISIBLE);
					mScoreTxt.setText("" + score);
				} else {
					mDeclareTxt.setVisibility(View.VISIBLE);
					scoreLayout.setVisibility(View.GONE);
				}

			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a progress dialog left open by a pending submit when the activity is torn
		// down.
		hideProgressDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancelTv:
			hideKeyBoard(v);
			finish();
			break;
		case R.id.saveTv:
			// Comment and star level are kept in fields because the success handler builds the
			// returned item from them after the reply arrives.
			comment = mCommentEdit.getText().toString();
			// Rounds half up to whole stars: 2.5 becomes 3, while 0.4 becomes 0 and is rejected
			// below.
			starlevel = (int) (mRatingBar.getRating() + 0.5f);
			if (starlevel <= 0) {
				T.showShort(this, "您还没评分哦!");
			} else if (TextUtils.isEmpty(comment)) {
				T.showShort(this, "您还没填写评语哦!");
			} else {
				createDialog();
				// The outcome is handled in onEventMainThread, as an AppraiseRResponse or as a
				// FailedEvent.
				HttpImpl.getInstance(this).appraiseRequest(userid, aid, mid,
						comment, starlevel, true);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if (event instanceof AppraiseRResponse) {
			hideProgressDialog();
			AppraiseRResponse mResponse = (AppraiseRResponse) event;
			if (mResponse.getCode() == 0) {
				T.show(this, "提交评价成功!", 3);
				// The item mirrors what was just submitted, with the current user's name and
				// avatar and a fixed "just now" time label, so the caller can show it without
				// reloading.
				InterviewAppraise bean = new InterviewAppraise();
				bean.setContent(comment);
				bean.setImgurl(userInfo.getImgurl());
				bean.setName(userInfo.getName());
				bean.setStarlevel(starlevel);
				bean.setTime("刚刚");
				Intent intent = new Intent();
				intent.putExtra("bean", bean);
				// The caller receives the item under the "bean" extra with RESULT_OK; the failure
				// branches leave the activity open so the user can retry.
				setResult(RESULT_OK, intent);
				this.finish();
			} else {
				T.show(this, "提交评价失败!", 3);
			}
		} 
		else if (event instanceof FailedEvent) {
			FailedEvent fevent = (FailedEvent) event;
			// Only failures of type 42 close the dialog and report the failure here.
			if (fevent.getType() == 42) {
				hideProgressDialog();
				T.show(this, "提交评价失败!", 3);
			}
		}
	}

	
	/**
	 * Formats the current time as year.month.day hour:minute:second, using the China locale.
	 */
	private String getTime() {
		long time = System.currentTimeMillis();
		return new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.CHINA)
				.format(new Date(time));
	}
}
