/*
 * Shows the details of a finished interview from a MymsgItem passed in the intent extras under
 * "msgitem": avatar, video thumbnail, name, city, education, formatted refresh time, gender icon,
 * work age and age. onCreate runs initView before getData because getData writes into the views
 * that initView looks up. Tapping the video image opens the player with the item's video url.
 * Tapping the resume area opens ResumeDetailsActivity with the item's aid.
 */
package com.ixneza.ui.interview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.MymsgItem;
import com.ixneza.ui.applicant.ResumeDetailsActivity;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.T;
import com.ixneza.util.TimeUtil;
import com.ixneza.util.glide.GlideUtils;

/**
 * 面试完成后的详情显示 类说明
 */
public class InterviewFinishActivity extends BaseActivity {

    private MymsgItem item = null;
    private ImageView photoImg, vthumbImg, genderImg, videobgImg, playImg;
    private TextView nameTxt, ageTxt, cityTxt, educationTxt, workageTxt, refreshtime;
    /**
     * Copied from the item in getData and read later by the click handlers. Both stay null when
     * the extras or the item are missing, in which case a video tap only shows the error toast.
     */
    private String videourl, aid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_finish);
        // Must come before getData, which dereferences the image and text views found here.
        initView();
        getData();
    }

    private void getData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            item = (MymsgItem) bundle.getSerializable("msgitem");
            if (item != null) {
                aid = item.getAid();
                videourl =item.getVideourl();
                // Each image falls back to a fixed drawable; the avatar is loaded rounded.
                GlideUtils.setGlideRoundImage(this, item.getImageurl(),R.drawable.ic_header,photoImg);
                GlideUtils.setGlideImage(this, item.getVideoimg(),R.drawable.pic2,videobgImg);

                setTextView(nameTxt, item.getName());
                setTextView(cityTxt, item.getCity());
                setTextView(educationTxt, item.getEducation());
                setTextView(refreshtime, TimeUtil.formatDate5(item.getRefreshtime()));

                // Any value other than 0 shows the male icon.
                if (item.getSex() == 0) {// 性别（0：女 1：男）
                    genderImg.setBackgroundResource(R.drawable.ic_female);
                } else {
                    genderImg.setBackgroundResource(R.drawable.ic_man);
                }
                // The work age is turned into display text by ArrayUtils and shown through the
                // inherited setViewText.
                String workageStr = ArrayUtils.getPersonWorkAge(item.getWorkage());
                setViewText(workageTxt, workageStr);

                // A positive age shows as text plus 岁, so 25 becomes "25岁". Zero or a negative age
                // hides the view entirely instead of leaving it blank.
                if (item.getAge() > 0) {
                    ageTxt.setText(item.getAge() + "岁");
                } else {
                    ageTxt.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shows an empty string for null, empty or the literal "null", so a stale value never remains
     * in the view.
     */
    private void setTextView(TextView textView, String content) {
        if (!TextUtils.isEmpty(content) && !content.equals("null")) {
            textView.setText(content);
        } else {
            textView.setText("");
        }
    }

    private void initView() {
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The title id comes from the R class of the com.gugalor.citylist package, not this app's
        // R.
        TextView title = (TextView) findViewById(com.gugalor.citylist.R.id.title);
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



        videobgImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty or null url is rejected here; any other text is handed to the
                // player unchecked.
                if(TextUtils.isEmpty(videourl)){
                    T.showShort("播放地址有误！");
                }else{
                    jumpToVideoTextureActivity(InterviewFinishActivity.this,videourl);
                }
            }
        });

        findViewById(R.id.resumeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started from the application context with the aid from getData and a fixed type
                // of 96.
                Intent intent = new Intent(getApplicationContext(), ResumeDetailsActivity.class);
                intent.putExtra("aid",aid);
                intent.putExtra("type",96);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
