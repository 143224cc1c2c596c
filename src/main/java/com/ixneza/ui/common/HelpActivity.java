/*
 * Help screen that reuses a two-tab layout but fills its pager with a single FeedbackFragment,
 * hiding the first tab title and both underline views. The intent extra "position" is read first
 * and passed to the fragment as an argument, so initData must run before initView. The right
 * title-bar button calls submitFeedbackData on whichever FeedbackFragment instance the pager
 * adapter last instantiated. The back arrow hides the keyboard and closes the screen.
 */
package com.ixneza.ui.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.fragmet.FeedbackFragment;
import com.ixneza.widget.MyViewPager;

import java.util.ArrayList;

/*
 * 帮助界面-视图
 */
public class HelpActivity extends BaseActivity implements View.OnClickListener {

    private TextView           firstTitle;
    private TextView           secondTitle;
    private View               line1, line2;
    /**
     * Pages of the pager, indexed by page position; getItem and getCount read it directly, so its
     * size is the page count, one here.
     */
    private ArrayList<Fragment> fragmentList;
    private MyViewPager         mPager;
    /**
     * Kept pointing at the displayed fragment by instantiateItem, and read by the submit button.
     */
    private FeedbackFragment feedFragment;
    private String position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_double_fragment_switch);
        initData();
        initView();

    }

    private void initData() {
        position = getIntent().getStringExtra("position");

    }

    private void initView() {
        findViewById(R.id.goBackImageView).setOnClickListener(this);
        Button rightBtn = (Button) findViewById(R.id.rightBtn);
        rightBtn.setOnClickListener(this);
        rightBtn.setText("提交");
        firstTitle = (TextView) findViewById(R.id.tv_first_title);
        firstTitle.setOnClickListener(this);
        secondTitle = (TextView) findViewById(R.id.tv_second_title);
        secondTitle.setOnClickListener(this);

        // Starts with the first title highlighted and the second plain; switchPager swaps the same
        // colour pair.
        firstTitle.setTextColor(getResources().getColor(R.color.color_fd9033));
        secondTitle.setTextColor(getResources().getColor(R.color.color_000000));
        firstTitle.setVisibility(View.GONE);
        line1 = (View) findViewById(R.id.line1);
        line1.setVisibility(View.GONE);
        line2 = (View) findViewById(R.id.line2);
        line2.setVisibility(View.GONE);
        fragmentList = new ArrayList<Fragment>();

        feedFragment = new FeedbackFragment();
        Bundle bundle = new Bundle();
        bundle.putString("position",position);
         feedFragment.setArguments(bundle);

        fragmentList.add(feedFragment);

        mPager = (MyViewPager) findViewById(R.id.viewpager);
        mPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
        mPager.setCurrentItem(0);
        mPager.setOffscreenPageLimit(2);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        mPager.setScrollble(true);

    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After the activity is recreated, FragmentPagerAdapter returns the fragment already
            // held by the FragmentManager instead of the one from getItem, so the field is
            // replaced here to make the submit button reach the instance on screen.
            Object item = super.instantiateItem(container, position);
            if (item instanceof FeedbackFragment) {
                feedFragment = (FeedbackFragment) item;
            }
            return item;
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
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // A page selected by swiping restyles the titles to match; switchPager also sets the
            // current item, which is already the selected one.
            switchPager(position);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goBackImageView:
                hideKeyBoard(v);
                finish();
                break;
            case R.id.rightBtn:
                if (feedFragment != null){
                    feedFragment.submitFeedbackData();
                }
                break;

            default:
                break;
        }

    }

    /**
     * Position 0 highlights the first title, shows line1 and shows page 0; any other position
     * highlights the second title, shows line2 and moves to page 1, e.g. position 3 still goes to
     * page 1.
     */
    private void switchPager(int position) {
        if (position == 0) {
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


}
