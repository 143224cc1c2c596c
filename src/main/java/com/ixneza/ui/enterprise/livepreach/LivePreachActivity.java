/*
 * Shows live-stream appointments on a two-tab screen, with one fragment per tab held in a pager.
 * Tapping a tab title and swiping the pager both end in startAnimation, which recolors the titles
 * and shows the cursor under the selected tab, so the highlighted title stays in step with the
 * visible page. initView must run before the first startAnimation call, because that call reads
 * titleTxt and the two cursor layouts that initView assigns.
 */
package com.ixneza.ui.enterprise.livepreach;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.util.T;
import com.ixneza.widget.MyViewPager;

import java.util.ArrayList;

/**
 * 预约直播
 */

public class LivePreachActivity extends BaseActivity implements View.OnClickListener {

    private String userid;
    private String companyid;
    private TextView tv_first_title;
    private TextView tv_second_title;
    /**
     * Titles in pager order. Index i must match pager page i, because startAnimation highlights
     * titleTxt[position].
     */
    private TextView[] titleTxt;
    private LinearLayout layout_fitst_cursor;
    private LinearLayout layout_second_cursor;
    private MyViewPager mPager;
    /**
     * Fragments that back the pager, in page order: index 0 is the order fragment and index 1 the
     * completed one. The adapter reads this list directly, so it must be filled before setAdapter
     * is called.
     */
    private ArrayList<Fragment> fragmentList;
    private PreachOrderFragment orderFragment;
    private PreachCompletedFragment completedFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n_fragment_company);
        initView();
        initData();
    }

    private void initView() {
        View backButton = findViewById(R.id.leftImage_id);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        tv_first_title = (TextView) findViewById(R.id.tv_first_title);
        tv_first_title.setText("预约中");
        tv_first_title.setOnClickListener(this);
        tv_second_title = (TextView) findViewById(R.id.tv_second_title);
        tv_second_title.setText("已完成");
        tv_second_title.setOnClickListener(this);
        titleTxt = new TextView[]{tv_first_title, tv_second_title};

        fragmentList = new ArrayList<>();
        orderFragment = new PreachOrderFragment();
        completedFragment = new PreachCompletedFragment();
        fragmentList.add(orderFragment);
        fragmentList.add(completedFragment);

        mPager = (MyViewPager) findViewById(R.id.viewpager);
        mPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
        mPager.setCurrentItem(0);
        // With only two pages, a limit of 2 keeps both fragments alive while the other tab is
        // shown.
        mPager.setOffscreenPageLimit(2);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        mPager.setScrollble(true);
        layout_fitst_cursor = (LinearLayout) findViewById(R.id.layout_fitst_cursor);
        layout_second_cursor = (LinearLayout) findViewById(R.id.layout_second_cursor);
        // The first highlight is posted to the pager's message queue, so it runs after initView
        // has finished setting up the pager. It selects tab 0, to match setCurrentItem(0).
        mPager.post(new Runnable() {
            @Override
            public void run() {
                startAnimation(0);
            }
        });
    }

    private void initData() {
        userid = XtManager.getInstance().getUserid();
        companyid = XtManager.getInstance().getCompanyid();
        // An empty company id only shows a warning. The screen stays open and the tabs still work.
        if (TextUtils.isEmpty(companyid)) {
            T.showShort("企业信息有误");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftImage_id:
                hideKeyBoard(v);
                finish();
                break;

            // The direct startAnimation call keeps the highlight correct without relying on the
            // page-change listener. If the listener also fires, the second call is harmless,
            // because it only sets colors and visibility.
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

    /**
     * Serves pages straight from fragmentList, so the page count is the size of that list, two
     * here.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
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

    /**
     * Highlights the tab at position. For position 1, title 1 turns color_000000 and title 0 turns
     * color_999999, the first cursor is hidden and the second is shown. Any position other than 0
     * shows the second cursor.
     */
    private void startAnimation(int position) {
        for (int i = 0; i < titleTxt.length; i++) {
            if (i == position) {
                titleTxt[i].setTextColor(getResources().getColor(R.color.color_000000));
            } else {
                titleTxt[i].setTextColor(getResources().getColor(R.color.color_999999));
            }
        }
        if (position == 0) {
            layout_fitst_cursor.setVisibility(View.VISIBLE);
            layout_second_cursor.setVisibility(View.GONE);
        } else {
            layout_fitst_cursor.setVisibility(View.GONE);
            layout_second_cursor.setVisibility(View.VISIBLE);
        }
    }


    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Swipes reach the tab highlight through this method, just as taps do through onClick.
            startAnimation(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
