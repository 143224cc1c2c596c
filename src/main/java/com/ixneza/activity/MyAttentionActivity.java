/*
 * Two-tab screen that switches between the job and talent attention fragments through tab titles
 * and a sliding cursor. Both fragments are created once and kept in a pager whose offscreen limit
 * equals the fragment count, so neither is destroyed when switching. A title click moves the
 * cursor and then the pager. onPageSelected calls startAnimation, which keeps the cursor and
 * enlarged title in step with the current page. currIndex is the state these paths share: it holds
 * the tab the cursor sits on before each move.
 */
package com.ixneza.activity;

import com.ixneza.ui.base.BaseActivity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.fragmet.AttentionJobFragment;
import com.ixneza.fragmet.AttentionPersonalFragment;
import com.ixneza.widget.ImageAnimatioin;
import com.ixneza.widget.MyViewPager;

import java.util.ArrayList;

public class MyAttentionActivity extends BaseActivity implements
        View.OnClickListener {

    private LinearLayout cursor;
    private MyViewPager mPager;
    private AttentionJobFragment attentionJobFragment;
    private AttentionPersonalFragment attentionPersonalFragment;
    private TextView firstTxt, secondTxt;
    private String[] titleStr = { "工作", "人才" };
    private TextView[] titleTxt;
    /**
     * Cursor step per tab in pixels, half of widget_size_120. Set in initView.
     */
    private int offset = 0;
    /**
     * Tab the cursor currently sits on. startAnimation reads it as the slide start before
     * overwriting it.
     */
    private int currIndex = 0;
    private String userid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myattention);
        userid = XtApplication.getInstance().getUserid();
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        findViewById(R.id.backButton).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        firstTxt = (TextView) findViewById(R.id.firstTitle);
        secondTxt = (TextView) findViewById(R.id.secondTitle);
        titleTxt = new TextView[] { firstTxt, secondTxt };
        firstTxt.setOnClickListener(this);
        secondTxt.setOnClickListener(this);
        cursor = (LinearLayout) findViewById(R.id.cr);
        
        int width  = getResources().getDimensionPixelSize(R.dimen.widget_size_120);
        // Tab i sits at offset * i. E.g. if the dimension resolves to 240 px, tab 0 is at 0 and
        // tab 1 at 120.
        offset = width/2;
        mPager = (MyViewPager) findViewById(R.id.show_pager);
       
        fragmentList = new ArrayList<>();
        attentionJobFragment = new AttentionJobFragment();
        attentionPersonalFragment = new AttentionPersonalFragment();
        fragmentList.add(attentionJobFragment);
        fragmentList.add(attentionPersonalFragment);

        mPager.setScrollble(false);
        mPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
        mPager.setCurrentItem(0);
        // A limit equal to the fragment count keeps both fragments alive while the other page is
        // shown.
        mPager.setOffscreenPageLimit(fragmentList.size());
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 移动游标并改变标题字号
     * 
     * @param positon
     */
    private void startAnimation(int positon) {
    	// Slides from the old tab's x (offset * currIndex) to the new one's, so currIndex must be
    	// updated only after this call.
    	ImageAnimatioin.SetImageSlide(cursor, offset * currIndex,
                offset * positon,0,0);
        currIndex = positon;
        // The selected title uses font_size_18 and every other title uses font_size_15. Sizes are
        // set in raw pixels because getDimensionPixelSize already converted them.
        for (int i = 0; i < titleTxt.length; i++) {
            if(i==positon){
            	titleTxt[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_18));
            }else{
            	titleTxt[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_15));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.backButton:
            finish();
            break;
        case R.id.firstTitle:
            // The cursor moves first. setCurrentItem then triggers onPageSelected when the page
            // actually changes, which repeats startAnimation for the same index.
            startAnimation(0);
            mPager.setCurrentItem(0);
            break;
        case R.id.secondTitle:
            startAnimation(1);
            mPager.setCurrentItem(1);
            break;
        default:
            break;
        }
    }

    /**
     * ViewPager页面切换监听器
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * 当前页被选中时进行游标移动
         */
        public void onPageSelected(int arg0) {
            // Keeps the cursor in step when the page changes other than by a title click.
            startAnimation(arg0);
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        public void onPageScrollStateChanged(int arg0) {
        }
    }
}
