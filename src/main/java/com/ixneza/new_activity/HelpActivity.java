/*
 * Hosts the help screen as a swipeable pager whose pages come from fragmentList, served by
 * SectionsPagerAdapter. Only the feedback fragment is added to that list, so the pager holds one
 * page. The first title and both underlines start hidden. MyOnPageChangeListener forwards each
 * page selection to switchPager, which recolours the two titles, shows the matching underline and
 * moves the pager to that page.
 */
package com.ixneza.new_activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.widget.MyViewPager;

import java.util.ArrayList;

public class HelpActivity extends BaseActivity implements View.OnClickListener {

    private TextView firstTitle;
    private TextView secondTitle;
    private MyViewPager mPager;
    private ArrayList<Fragment> fragmentList;
    private HelpFragment helpFragment;
    private FeedbackFragment feedFragment;
    private View line1;
    private View line2;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_double_fragment_switch);
        initView();
    }

    private void initView() {
        findViewById(R.id.backButton).setOnClickListener(this);

        firstTitle = (TextView) findViewById(R.id.firstTitle);
        firstTitle.setOnClickListener(this);
        secondTitle = (TextView) findViewById(R.id.secondTitle);
        secondTitle.setOnClickListener(this);
        // The initial colours mark the first title as selected, matching page 0.
        firstTitle.setTextColor(getResources().getColor(R.color.color_fd9033));
        secondTitle.setTextColor(getResources().getColor(R.color.color_000000));
        firstTitle.setVisibility(View.GONE);
        line1 = findViewById(R.id.line1);
        line1.setVisibility(View.GONE);
        line2 = findViewById(R.id.line2);
        line2.setVisibility(View.GONE);
        fragmentList = new ArrayList<>();
        helpFragment = new HelpFragment();
        feedFragment = new FeedbackFragment();
        fragmentList.add(feedFragment);
        mPager = (MyViewPager) findViewById(R.id.viewpager);
        mPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
        mPager.setCurrentItem(0);
        // Keeps up to two pages on each side of the current one alive instead of destroying them.
        mPager.setOffscreenPageLimit(2);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        mPager.setScrollble(true);
    }

    @Override
    public void onClick(View view) {
        // Only the back button has a case here; clicks on the two titles reach this method but
        // match nothing.
        switch (view.getId()) {
            case R.id.backButton:
                // The keyboard is hidden first so it does not stay open after the screen closes.
                hideKeyBoard(view);
                finish();
                break;
        }
    }

    private void switchPager(int positon) {
        // Position 0 highlights the first title and line1; any other position is treated as page
        // 1, e.g. 1 highlights the second title and line2.
        if (positon == 0) {
            firstTitle.setTextColor(getResources().getColor(R.color.color_fd9033));
            secondTitle.setTextColor(getResources().getColor(R.color.color_000000));
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.GONE);
            mPager.setCurrentItem(0);
        } else {
            firstTitle.setTextColor(getResources().getColor(R.color.color_000000));
            secondTitle.setTextColor(getResources().getColor(R.color.color_fd9033));
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
            mPager.setCurrentItem(1);
        }
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Pages map one to one onto fragmentList, so its size sets getCount.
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

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int positon) {
            // Keeps titles and underlines in step with swipes; the pager is already on this page,
            // so the setCurrentItem inside switchPager leaves it there.
            switchPager(positon);
        }
    }
}
