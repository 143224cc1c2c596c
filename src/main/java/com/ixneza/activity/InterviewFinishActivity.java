/*
 * Detail screen for a finished interview that reads a MymsgItem from the launching Intent. It
 * fills in the candidate's photo, video cover, name, city, education, refresh time, gender, age
 * and work experience. initView must run before getData because getData writes into the views it
 * looks up. Tapping the video cover plays videourl in PLVideoViewActivity, and tapping the résumé
 * row opens ResumeDetailsActivity with the item's aid; both fields stay null if no item was
 * passed.
 */
package com.ixneza.activity;

import com.ixneza.ui.base.BaseActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.ui.live.activity.PLVideoViewActivity;
import com.ixneza.new_activity.ResumeDetailsActivity;
import com.ixneza.classes.MymsgItem;
import com.ixneza.util.TimeUtil;
import com.ixneza.util.glide.GlideUtils;

public class InterviewFinishActivity extends BaseActivity {

	private ImageView photoImg,vthumbImg,genderImg,videobgImg,playImg;
	private TextView nameTxt,ageTxt,cityTxt,educationTxt,workageTxt;
	
	private MymsgItem item;
	/**
	 * Copied from the item in getData and read later by the click listeners.
	 */
	private String aid,videourl;
	
	private TextView refreshtime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interview_finish);
		initView();
		getData();
	}
	
	private void getData(){
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			item = (MymsgItem) bundle.getSerializable("msgitem");
			if(item!=null){
				aid = item.getAid();
				videourl=item.getVideourl();
				// Round avatar with ic_header as the fallback; the video cover falls back to pic2.
				GlideUtils.setGlideRoundImage(this, item.getImageurl(), R.drawable.ic_header, photoImg);
				GlideUtils.setGlideImage(this, item.getVideoimg(), R.drawable.pic2, videobgImg);
				setTextView(nameTxt, item.getName());
				setTextView(cityTxt, item.getCity());
				setTextView(educationTxt, item.getEducation());
				setTextView(refreshtime, TimeUtil.formatDate5(item.getRefreshtime()));
				
				// Sex 0 shows the female icon; every other value shows the male icon.
				if(item.getSex()==0) genderImg.setBackgroundResource(R.drawable.ic_female);
				else genderImg.setBackgroundResource(R.drawable.ic_man);
				
				// A negative work age means a fresh graduate, 0 means under a year, and 100 means
				// more than ten years. Any other value is shown as that many years, e.g. 3 gives
				// "3年经验".
				if(item.getWorkage()<0) workageTxt.setText("应届生");
				else if(item.getWorkage()==0) workageTxt.setText("1年以内");
				else if(item.getWorkage()==100) workageTxt.setText("10年以上");
				else workageTxt.setText(item.getWorkage()+"年经验");
				
				// A non-positive age hides the field instead of showing 0.
				if(item.getAge()>0) ageTxt.setText(item.getAge()+"岁");
				else ageTxt.setVisibility(View.GONE);
			}
		}
		
	}
	
	private void setTextView(TextView textView,String content){
		// Treats null, empty and the literal text "null" alike, showing an empty string so a
		// serialized missing value never appears on screen.
		textView.setText(!TextUtils.isEmpty(content)&&!content.equals("null")?content:"");
	}
	
	private void initView(){
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("面试详情");
		
		photoImg = (ImageView) findViewById(R.id.roundImage);
		vthumbImg = (ImageView) findViewById(R.id.vthumbImg);
		genderImg = (ImageView) findViewById(R.id.genderImage);
		videobgImg = (ImageView) findViewById(R.id.videoImg);
		playImg = (ImageView) findViewById(R.id.playImg);
		
		nameTxt = (TextView) findViewById(R.id.nameText);
		ageTxt = (TextView) findViewById(R.id.ageText);
		cityTxt = (TextView) findViewById(R.id.cityText);
		educationTxt = (TextView) findViewById(R.id.educationText);
		workageTxt = (TextView) findViewById(R.id.jobagesText);
		refreshtime = (TextView) findViewById(R.id.refreshTime);
		
		videobgImg.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				// Passes videourl as it is, so if no item was passed the player receives null.
				Intent intents = new Intent(getApplicationContext(), PLVideoViewActivity.class);
				intents.putExtra("videoPath", videourl);
				startActivity(intents);
			}
		});
		
		findViewById(R.id.resumeLayout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), ResumeDetailsActivity.class);
				intent.putExtra("aid", aid);
				startActivity(intent);
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
