/*
 * Hosts two tabs in a swipeable pager: a SchoolyardJobfairFragment first and a
 * CollectSchoolyardJobfairFragment second, switched by swiping or by tapping the two title texts.
 * startAnimation keeps the title colors and the cursor under the selected title matched to the
 * page, and it runs on title taps, on page changes and once after the first layout. Both fragments
 * get this activity as their listener, so when either calls update() both lists are requested
 * again. The search icon opens SearchHistoryActivity.
 */
package com.ixneza.ui.jobfair;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.collect.CollectSchoolyardJobfairFragment;
import com.ixneza.ui.search.SearchHistoryActivity;
import com.ixneza.util.DimensionUtil;
import com.ixneza.widget.MyViewPager;

import java.util.ArrayList;

public class SchoolyardJobFairActivity extends BaseActivity implements View.OnClickListener , SchoolyardJobfairFragment.UpdateCollectListener{
    private TextView tv_second_title , tv_first_title;
    private LinearLayout layout_fitst_cursor , layout_second_cursor;
    private MyViewPager mPager;//页卡内容
    private ArrayList<Fragment> fragmentList;//Tab页面列表
    /**
     * Width of the first title in pixels, read once after layout.
     */
    private int offset = 0;
    private int currIndex = 0;//当前页卡编号
    private SchoolyardJobfairFragment jobfairFragment;
    private CollectSchoolyardJobfairFragment collectFragment;
    private TextView[] titleTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobfair_schoolyard_new);
        initView();
    }

    /**
     * Called back by either fragment; reloads both tabs' lists whichever fragment triggered it,
     * and the null checks cover a call before a field is set.
     */
    @Override
    public void update() {
        if(jobfairFragment != null){
            jobfairFragment.requestList();
        }
        if(collectFragment != null){
            collectFragment.requestList();
        }
    }

    private void initView() {
        View backButton = findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        tv_first_title = (TextView)findViewById(R.id.tv_first_title);
        tv_first_title.setText("招聘会");
        tv_first_title.setTextSize(DimensionUtil.getXmlDef(this, R.dimen.font_size_13));
        tv_first_title.setOnClickListener(this);
        tv_second_title = (TextView)findViewById(R.id.tv_second_title);
        tv_second_title.setText("我的招聘会");
        tv_second_title.setTextSize(DimensionUtil.getXmlDef(this, R.dimen.font_size_13));
        tv_second_title.setOnClickListener(this);
        ImageView rightImg = (ImageView)findViewById(R.id.rightButton);
        rightImg.setImageResource(R.drawable.ic_n_search);
        rightImg.setOnClickListener(this);
        // An index in this array equals the pager page index, which startAnimation relies on to
        // color the selected title.
        titleTxt = new TextView[]{tv_first_title, tv_second_title};

        mPager = (MyViewPager)findViewById(R.id.viewpager);
        fragmentList = new ArrayList<Fragment>();
        // The order in fragmentList fixes the page order, index 0 then 1, which the casts in
        // instantiateItem depend on.
        jobfairFragment = new SchoolyardJobfairFragment();
        jobfairFragment.setLinstener(this);
        collectFragment = new CollectSchoolyardJobfairFragment();
        collectFragment.setLinstener(this);
        fragmentList.add(jobfairFragment);
        fragmentList.add(collectFragment);
        mPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
        mPager.setCurrentItem(0);//设置当前显示标签页为第一页
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());//页面变化时的监听器
        mPager.setScrollble(true);

        layout_fitst_cursor = (LinearLayout)findViewById(R.id.layout_fitst_cursor);
        layout_second_cursor = (LinearLayout)findViewById(R.id.layout_second_cursor);

        // post delays the width read until after the first layout pass, since getWidth returns 0
        // before the view is measured; startAnimation(0) then sets the first colors and cursor.
        mPager.post(new Runnable() {
            @Override
            public void run() {
                offset = tv_first_title.getWidth();
                startAnimation(0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_first_title:
                // When the page actually changes, onPageSelected also calls startAnimation with
                // the same index, which just applies the same state again.
                mPager.setCurrentItem(0);
                startAnimation(0);
                break;
            case R.id.tv_second_title:
                mPager.setCurrentItem(1);
                startAnimation(1);
                break;
            case R.id.backButton:
                finish();
                break;
            case R.id.rightButton:
                Intent mIntent = new Intent(this , SearchHistoryActivity.class);
                mIntent.putExtra("code", 6);
                startActivity(mIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Only page selection is handled; scroll progress is not tracked, so the cursor switches at
     * once instead of sliding.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) { }
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) { }
        @Override
        public void onPageSelected(int index) {
            startAnimation(index);
        }
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) { super(fm); }
        @Override
        public Fragment getItem(int position) {
            // Hands out the instance made in initView; FragmentPagerAdapter calls getItem only
            // when the fragment manager has no fragment for this position.
            Fragment fragment = fragmentList.get(position);
            return fragment;
        }
        @Override
        public int getCount() { return (fragmentList == null) ? 0 : fragmentList.size(); }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the fragment manager may hand back restored instances instead.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Storing the instance that is actually attached keeps update() and the list pointing
            // at live fragments and sets the listener again on restored ones; casting by position
            // holds only for the two pages in initView's order.
            fragmentList.set(position, fragment);
            if (position == 0) {
                jobfairFragment = (SchoolyardJobfairFragment) fragment;
                jobfairFragment.setLinstener(SchoolyardJobFairActivity.this);
            } else {
                collectFragment = (CollectSchoolyardJobfairFragment) fragment;
                collectFragment.setLinstener(SchoolyardJobFairActivity.this);
            }
            return fragment;
        }
        @Override
        public CharSequence getPageTitle(int position) { return null; }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Applies the state at once: the selected title gets color_000000, the others color_999999,
     * and only the matching cursor layout is visible, with any index other than 0 showing the
     * second cursor.
     */
    private void startAnimation(int index) {
        currIndex = index;
        for (int i = 0; i < titleTxt.length; i++) {
            if (i == index) {
                titleTxt[i].setTextColor(getResources().getColor(R.color.color_000000));
            } else {
                titleTxt[i].setTextColor(getResources().getColor(R.color.color_999999));
            }
        }
        if (index == 0) {
            layout_fitst_cursor.setVisibility(View.VISIBLE);
            layout_second_cursor.setVisibility(View.GONE);
        } else {
            layout_fitst_cursor.setVisibility(View.GONE);
            layout_second_cursor.setVisibility(View.VISIBLE);
        }
    }
}
