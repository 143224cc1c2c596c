/*
 * Lets the user rate something with a star bar and a written comment, then submits both through
 * HttpImpl and waits for the reply on the event bus. The ids passed in the launching Intent
 * identify the target. On success the screen builds an InterviewAppraise from the comment, the
 * stars and the cached user's name and avatar, and returns it with RESULT_OK so the caller can
 * show the new entry directly. A progress dialog is shown while the request runs. It is hidden on
 * the response, on a matching failure, or when the screen is destroyed.
 */
package com.ixneza.activity;

import com.ixneza.ui.base.BaseActivity;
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
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.AppraiseRResponse;
import com.ixneza.network.protocol.response.EAppraise;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.network.protocol.response.InterviewAppraise;
import com.ixneza.util.T;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EvaluateActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Defaults to an empty string so a missing extra is sent as "" rather than null.
	 */
	private String userid="";
	private String aid="";
	private String mid="";
	
	private View scoreLayout;
	private RatingBar mRatingBar;
	private TextView mScoreTxt,mDeclareTxt;
	private EditText mCommentEdit;
	/**
	 * Kept in fields because the response handler needs the values that were submitted.
	 */
	private String comment;
	private int starlevel;
	
	private EAppraise eAppraise;
	/**
	 * Read in onCreate; its name and avatar fill the returned entry.
	 */
	private GetUserInfoResponse userInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate);
		initData();
		initView();
		userInfo = XtManager.getInstance().getUserInfo();
	}
	
	@SuppressLint("NewApi")
	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			userid=bundle.getString("userid", "");
			aid=bundle.getString("aid", "");
			mid=bundle.getString("mid", "");
		}
	}
	
	private void initView(){
		findViewById(R.id.cancelTv).setOnClickListener(this);
		findViewById(R.id.saveTv).setOnClickListener(this);
		
		scoreLayout = (View) findViewById(R.id.scoreLayout);
		mRatingBar  =  (RatingBar) findViewById(R.id.ratingbar);
		mScoreTxt = (TextView) findViewById(R.id.gradeTxt);
		mDeclareTxt = (TextView) findViewById(R.id.declareTxt);
		mCommentEdit = (EditText) findViewById(R.id.evaluate_edit);
		
		mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener(){

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				if(rating > 0){
					// Rounds the rating to whole stars and scales it to 100: 3.5 rounds to 4,
					// giving 80. A rating below 0.5, such as 0.3, still passes the check above and
					// shows 0.
					int score = ((int)(0.5f+rating))*20;
					mDeclareTxt.setVisibility(View.GONE);
					scoreLayout.setVisibility(View.VISIBLE);
					mScoreTxt.setText(score+"");
				}else{
					mDeclareTxt.setVisibility(View.VISIBLE);
					scoreLayout.setVisibility(View.GONE);
				}
			}
			
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		hideProgressDialog();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.cancelTv:
			hideKeyBoard(v);
			finish();
			break;
		case R.id.saveTv:
			comment = mCommentEdit.getText().toString();
			// Uses the same rounding as the display, so 2.5 stars becomes 3; anything under 0.5
			// becomes 0 and is rejected below.
			starlevel = (int)(mRatingBar.getRating()+0.5f);
			if(starlevel <= 0){
				T.showShort(this, "您还没评分哦!");
				break;
			}
			if(TextUtils.isEmpty(comment)){
				T.showShort(this, "您还没填写评语哦!");
				break;
			}
			createDialog();//弹出加载框
			// The ids, comment and stars go to HttpImpl as they are; the outcome arrives later in
			// onEventMainThread.
			HttpImpl.getInstance(this).appraiseRequest(userid, aid, mid, comment, starlevel, true);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if(event instanceof AppraiseRResponse){
			hideProgressDialog();
			AppraiseRResponse mResponse = (AppraiseRResponse) event;
			// Code 0 is treated as success; any other code keeps the screen open so the user can
			// retry.
			if(mResponse.getCode() == 0){
				T.show(this, "提交评价成功!", 3);
				InterviewAppraise bean = new InterviewAppraise();
				bean.setContent(comment);
				bean.setImgurl(userInfo.getImgurl());
				bean.setName(userInfo.getName());
				bean.setStarlevel(starlevel);
				// Uses a fixed "just now" label instead of a formatted timestamp.
				bean.setTime("刚刚");
				Intent intent = new Intent();
				intent.putExtra("bean", bean);
				setResult(RESULT_OK,intent);
				finish();
			}else{
				T.show(this, "提交评价失败!", 3);
			}
		}
		else if(event instanceof FailedEvent){
			FailedEvent fevent = (FailedEvent) event;
			// Only failures of type 42 belong to this request; other failure events do not close
			// the progress dialog here.
			if(fevent.getType() == 42){
				hideProgressDialog();
				T.show(this, "提交评价失败!", 3);
			}
		}
	}

	
	private String getTime(){
		long time=System.currentTimeMillis();
		SimpleDateFormat   format   =   new   SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.CHINA);
		String d = format.format(new Date(time));
		return d;
	}
}
