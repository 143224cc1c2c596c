/*
 * Activity that reuses the same two-title layout with a back button, paging between an "in
 * progress" fragment (PreachOrderFragment) and a "completed" fragment (PreachCompletedFragment).
 * Title taps and swipes both go through startAnimation, which slides the cursor under the chosen
 * title and restyles both titles. initData reads the current user and company ids from XtManager
 * and shows a short message when the company id is empty.
 */
package com.ixneza.new_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.widget.ImageAnimatioin;
import com.ixneza.widget.MyViewPager;
import com.ixneza.ui.enterprise.livepreach.PreachOrderFragment;

import java.util.ArrayList;

public class LivePreachActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout cursor;
    private TextView firstTitle,secondTitle;
    private TextView[] titleTxt;

    private ArrayList<Fragment> fragmentList;
    private MyViewPager mPager;
    /**
     * Pixel width of one cursor step, set from the first title's width after layout; until then
     * slides move nothing.
     */
    private int offset = 0;
    /**
     * Page the cursor currently marks, used as the slide's start point before being updated.
     */
    private int currIndex = 0;

    private PreachOrderFragment orderFragment;
    private PreachCompletedFragment completedFragment;

    private String userid,companyid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same layout as the fragment's pager screen, so the view ids below match it.
        setContentView(R.layout.n_fragment_company);
        initView();
        initData();
    }
    private void initView() {
        View back = findViewById(R.id.backButton);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        firstTitle = (TextView)findViewById(R.id.firstTitle);
        firstTitle.setText("预约中");
        firstTitle.setOnClickListener(this);
        secondTitle = (TextView)findViewById(R.id.secondTitle);
        secondTitle.setText("已完成");
        secondTitle.setOnClickListener(this);

        titleTxt = new TextView[]{firstTitle,secondTitle};

        // Fragments are created fresh on each onCreate and handed to the adapter by position.
        fragmentList = new ArrayList<>();

        orderFragment = new PreachOrderFragment();
        completedFragment = new PreachCompletedFragment();

        fragmentList.add(orderFragment);
        fragmentList.add(completedFragment);

        mPager = (MyViewPager)findViewById(R.id.viewpager);
        mPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
        mPager.setCurrentItem(0);
        // With only two pages a limit of 2 keeps both pages' fragments alive while switching
        // between them.
        mPager.setOffscreenPageLimit(2);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        mPager.setScrollble(true);
        cursor = (LinearLayout)findViewById(R.id.cursor);
        // Runs after layout so firstTitle has a measured width to use as the cursor step.
        mPager.post(new Runnable() {
            @Override
            public void run() {
                offset = firstTitle.getWidth();
                startAnimation(0);
            }
        });
    }
    private void initData(){
        userid = XtManager.getInstance().getUserid();
        companyid = XtManager.getInstance().getCompanyid();
        // Only a message is shown; the activity stays open even when the company id is empty.
        if(TextUtils.isEmpty(companyid)){
            T.showShort("企业信息有误");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.backButton :
                // Keyboard is hidden before finishing so it does not stay up over the previous
                // screen.
                hideKeyBoard(view);
                finish();
                break;
            case R.id.firstTitle:
                mPager.setCurrentItem(0);
                startAnimation(0);
                break;
            case R.id.secondTitle:
                mPager.setCurrentItem(1);
                startAnimation(1);
                break;
            default:break;
        }
    }
    private void startAnimation(int positon){
        // Moves the cursor from offset times the old index to offset times the new one; with
        // offset 300, going from 1 to 0 slides it from 300 to 0 px.
        ImageAnimatioin.SetImageSlide(cursor, offset * currIndex, offset * positon, 0, 0);
        currIndex = positon;
        for (int i = 0; i < titleTxt.length; i++) {
            if(i ==  positon){
                titleTxt[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, LivePreachActivity.this.getResources().getDimensionPixelSize(R.dimen.font_size_18));
                titleTxt[i].setTextColor(getResources().getColor(R.color.login_click));
            }else {
                titleTxt[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,LivePreachActivity.this.getResources().getDimensionPixelSize(R.dimen.font_size_15));
                titleTxt[i].setTextColor(getResources().getColor(R.color.grey));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass call passes results on to fragments that started activities; this
        // override itself only logs.
        super.onActivityResult(requestCode, resultCode, data);
        L.i("111","livePreachActivity = onActivityResult");
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        @Override
        public void onPageSelected(int positon) {
            startAnimation(positon);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    public class  SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance for that position; the adapter asks only when the
            // fragment manager has none stored for it.
            Fragment fragment = fragmentList.get(position);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }
    }
}
