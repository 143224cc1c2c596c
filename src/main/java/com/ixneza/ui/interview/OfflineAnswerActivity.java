/*
 * Shows a job's interview records as two swipeable tabs, invite records and answer records, each a
 * fragment that gets the jobinfoid and jobcontent from the intent. The tab labels and a sliding
 * underline cursor follow the selected page through startAnimation, which runs both on tab clicks
 * and on page changes. A RESULT_OK result for request code 100 makes the hosted fragments reload
 * their data.
 */
package com.ixneza.ui.interview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.fragmet.AnswerRecordFragment;
import com.ixneza.ui.fragmet.InviteRecordFragment;
import com.ixneza.util.DimensionUtil;
import com.ixneza.widget.ImageAnimatioin;
import com.ixneza.widget.MyViewPager;

import java.util.ArrayList;

public class OfflineAnswerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Index of the selected tab; startAnimation reads it as the slide start before updating it.
     */
    private int currIndex = 0;//当前页卡编号
    /**
     * Width of one tab in pixels, half the screen, and also the cursor's step per tab.
     */
    private int offset = 0;
    private LinearLayout cursor;
    private MyViewPager mPager;//页卡内容
    private ArrayList<Fragment> fragmentList;
    private TextView firstTxt, secondTxt;
    private InviteRecordFragment firstFragment;
    private AnswerRecordFragment secondFragment;
    private String jobinfoid, jobcontent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_interview);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing keys default to empty strings; with no extras at all, both fields stay null
            // and are still passed to the fragments.
            jobinfoid = bundle.getString("jobinfoid", "");
            jobcontent = bundle.getString("jobcontent", "");
        }
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OfflineAnswerActivity.this.finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title);
        // The job text is used as the title when present; otherwise a generic interview-record
        // title is shown.
        if (!TextUtils.isEmpty(jobcontent))
            title.setText(jobcontent);
        else
            title.setText("面试记录");

        firstTxt = (TextView) findViewById(R.id.tv_first_title);
        secondTxt = (TextView) findViewById(R.id.tv_second_title);

        firstTxt.setText("邀请记录");
        secondTxt.setText("答题记录");


        firstTxt.setOnClickListener(this);
        secondTxt.setOnClickListener(this);
        mPager = (MyViewPager) findViewById(R.id.viewpager);
        fragmentList = new ArrayList<>();
        firstFragment = new InviteRecordFragment();
        secondFragment = new AnswerRecordFragment();
        // One Bundle instance is shared as the arguments of both fragments.
        Bundle bundle = new Bundle();
        bundle.putString("jobinfoid", jobinfoid);
        bundle.putString("jobcontent", jobcontent);
        firstFragment.setArguments(bundle);
        secondFragment.setArguments(bundle);
        fragmentList.add(firstFragment);
        fragmentList.add(secondFragment);

        mPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
        mPager.setCurrentItem(0);
        // A limit of 2 with only two pages keeps both fragments alive while the user switches
        // tabs.
        mPager.setOffscreenPageLimit(2);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        mPager.setScrollble(true);
        cursor = (LinearLayout) findViewById(R.id.cr);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int screenW = wm.getDefaultDisplay().getWidth();
        // For example, a 1080-pixel-wide screen gives an offset of 540, so the cursor is 540
        // pixels wide and moves 540 pixels per tab.
        offset = screenW / 2;
        int height = DimensionUtil.getXmlDef(this, R.dimen.widget_size_5);
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(offset, height);
        cursor.setLayoutParams(layoutParams);
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            startAnimation(arg0);
        }
    }

    private void startAnimation(int index) {
        // Slides the cursor from the old tab's x to the new tab's x, for example 0 to 540 when
        // going from tab 0 to tab 1 on a 1080-pixel screen, and only then stores the new index.
        ImageAnimatioin.SetImageSlide(cursor, offset * currIndex, offset * index, 0, 0);
        currIndex = index;
        // The selected tab's label takes the highlight color and the other label turns black; any
        // index other than 0 counts as the second tab.
        if (index == 0) {
            firstTxt.setTextColor(getResources().getColor(R.color.login_click));
            secondTxt.setTextColor(getResources().getColor(R.color.black));
        } else {
            firstTxt.setTextColor(getResources().getColor(R.color.black));
            secondTxt.setTextColor(getResources().getColor(R.color.login_click));
        }
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragments built in initView, in order: invite records at 0 and answer
            // records at 1.
            return fragmentList.get(position);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (requestCode == 100) {
                    // FragmentPagerAdapter tags its fragments "android:switcher:<pager
                    // id>:<position>", so this finds the instances actually attached, which after
                    // the activity is recreated can differ from the ones created in initView.
                    Fragment shownFirst = getSupportFragmentManager().findFragmentByTag(
                            "android:switcher:" + R.id.viewpager + ":0");
                    if (shownFirst instanceof InviteRecordFragment) {
                        firstFragment = (InviteRecordFragment) shownFirst;
                    }
                    Fragment shownSecond = getSupportFragmentManager().findFragmentByTag(
                            "android:switcher:" + R.id.viewpager + ":1");
                    if (shownSecond instanceof AnswerRecordFragment) {
                        secondFragment = (AnswerRecordFragment) shownSecond;
                    }
                    // The invite list reloads only when its tab is selected; the answer list
                    // reloads whenever a fragment reference exists.
                    if (firstFragment != null && currIndex == 0) {
                        firstFragment.initData();
                    }
                    if (secondFragment != null) {
                        secondFragment.initData();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping a tab label moves the pager and runs the cursor and color update for that tab.
        switch (view.getId()) {
            case R.id.tv_first_title:
                mPager.setCurrentItem(0);
                startAnimation(0);
                break;
            case R.id.tv_second_title:
                mPager.setCurrentItem(1);
                startAnimation(1);
                break;
        }
    }

}
