/*
 * Hosts a swipeable three-page pager with a matching row of three titles, each with a cursor strip
 * under it. The page lists, titles and cursors share one index order, so page i, titleTxt[i] and
 * cursorLayout[i] belong together. Tapping a title or swiping both end in startAnimation, which
 * highlights that title, shows its cursor, toggles the search button and records currIndex. The
 * search button opens SearchHistoryActivity with a code that depends on currIndex. initView must
 * run after the view exists, which onActivityCreated guarantees.
 */
package com.ixneza.ui.fragmet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.ui.search.SearchHistoryActivity;
import com.ixneza.widget.MyViewPager;

import java.util.ArrayList;

public class CompanyFragment extends BaseFragment implements View.OnClickListener
{

    private View mMainView;
    private MyViewPager mPager;

    private EnterpriseFragment enterprsieFragment;
    private ArrayList<Fragment> fragmentList;

    private TextView tv_first_title, tv_second_title, tv_three_title;
    private TextView[] titleTxt;
    private LinearLayout layout_fitst_cursor, layout_second_cursor, layout_three_cursor;
    private LinearLayout[] cursorLayout;
    private CommunityFragment communityFragment;
    private JobfairFragment jobfairFragment;
    private ImageView searchImage;

    private int offset = 0; // 动画图片偏移量
    /**
     * Index of the highlighted page; read by onClick to pick the search code.
     */
    private int currIndex = 0; // 当前页卡编号
    /**
     * Always 0 here; passed to two of the pages through their arguments.
     */
    private int type = 0;

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated against the container without attaching, so the pager adds the view itself.
        mMainView = inflater.inflate(R.layout.n_fragment_company, container, false);
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            p.removeAllViewsInLayout();
        }
        return mMainView;
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView()
    {
       mMainView.findViewById(R.id.ly_title_three).setVisibility(View.VISIBLE);
        searchImage = (ImageView) mMainView.findViewById(R.id.rightButton);
        searchImage.setImageResource(R.drawable.ic_n_search);
        searchImage.setOnClickListener(this);
        tv_first_title = (TextView) mMainView.findViewById(R.id.tv_first_title);
        tv_second_title = (TextView) mMainView.findViewById(R.id.tv_second_title);
        tv_three_title = (TextView) mMainView.findViewById(R.id.tv_three_title);
        layout_fitst_cursor = (LinearLayout) mMainView.findViewById(R.id.layout_fitst_cursor);
        layout_second_cursor = (LinearLayout) mMainView.findViewById(R.id.layout_second_cursor);
        layout_three_cursor = (LinearLayout) mMainView.findViewById(R.id.layout_three_cursor);

        // The order of these arrays must match the order of fragmentList below, or the wrong title
        // is highlighted for a page.
        cursorLayout = new LinearLayout[] {layout_fitst_cursor, layout_second_cursor, layout_three_cursor};
        titleTxt = new TextView[] {tv_first_title, tv_second_title, tv_three_title};

        tv_three_title.setOnClickListener(this);
        tv_first_title.setOnClickListener(this);
        tv_second_title.setOnClickListener(this);

        mPager = (MyViewPager) mMainView.findViewById(R.id.viewpager);
        fragmentList = new ArrayList<Fragment>();
        enterprsieFragment = new EnterpriseFragment();
        communityFragment = new CommunityFragment();
        jobfairFragment = new JobfairFragment();
        // One Bundle instance is given to both the job fair and enterprise pages, so both receive
        // the same "type".
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        jobfairFragment.setArguments(bundle);
        enterprsieFragment.setArguments(bundle);

        fragmentList.add(enterprsieFragment);
        fragmentList.add(communityFragment);
        fragmentList.add(jobfairFragment);

        SectionsPagerAdapter pageadapter = new SectionsPagerAdapter(getChildFragmentManager());
        mPager.setAdapter(pageadapter);
        mPager.setCurrentItem(0);
        // With three pages, a limit of 3 keeps every page alive while swiping, so none is
        // destroyed and rebuilt.
        mPager.setOffscreenPageLimit(3);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        mPager.setScrollble(true);
        // Posted so it runs after layout, when the first title has a measured width; reading
        // getWidth earlier would give 0.
        mPager.post(new Runnable() {
            @Override public void run()
            {
                offset = tv_first_title.getWidth();
                startAnimation(0);

            }
        });
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter
    {

        public SectionsPagerAdapter(FragmentManager fm)
        {
            super(fm);

        }

        /**
         * Pages come from the prebuilt list, so the adapter never creates fragments itself; the
         * child FragmentManager reuses them by position.
         */
        @Override public Fragment getItem(int position)
        {
            Fragment fragment = fragmentList.get(position);
            return fragment;
        }

        @Override public int getCount()
        {
            return fragmentList.size();
        }

        @Override public CharSequence getPageTitle(int position)
        {
            return null;
        }
    }

    /**
     * @Description:点击动画
     */
    private void startAnimation(int positon)
    {
        // Guarded because it can run from a posted runnable or a listener after the fragment is
        // detached, when getActivity would be null.
        if (isAdded()) {
            currIndex = positon;
            for (int i = 0; i < titleTxt.length; i++) {
                if (i == positon) {
                    titleTxt[i].setTextColor(getActivity().getResources().getColor(R.color.login_click));
                    cursorLayout[i].setVisibility(View.VISIBLE);
                } else {
                    titleTxt[i].setTextColor(getActivity().getResources().getColor(R.color.grey));
                    cursorLayout[i].setVisibility(View.GONE);
                }
            }

            // The search button is hidden only on the middle page (index 1) and shown on the other
            // two.
            if (positon == 1) {
                searchImage.setVisibility(View.GONE);
            } else {
                searchImage.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override public void onDestroy()
    {
        super.onDestroy();
    }

    @Override public void onEventMainThread(Object event)
    {
        super.onEventMainThread(event);
    }

    @Override public void onClick(View view)
    {
        switch (view.getId()) {
            case R.id.tv_first_title:
                // setCurrentItem fires onPageSelected only when the page actually changes, so the
                // direct startAnimation call also refreshes the highlight when the current title
                // is tapped.
                mPager.setCurrentItem(0);
                startAnimation(0);
                break;
            case R.id.tv_second_title:
                mPager.setCurrentItem(1);
                startAnimation(1);
                break;
            case R.id.tv_three_title:
                mPager.setCurrentItem(2);
                startAnimation(2);
                break;
            case R.id.rightButton:
                Intent mIntent = new Intent(getActivity(), SearchHistoryActivity.class);
                // Example: on the first page currIndex is 0, so code 63 is sent; on the third page
                // code 6 is sent. The middle page never reaches here because its search button is
                // hidden.
                if (currIndex == 0) {
                    mIntent.putExtra("code", 63);
                } else {
                    mIntent.putExtra("code", 6);
                }
                startActivity(mIntent);
                break;
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
    {
        @Override public void onPageScrollStateChanged(int i)
        {
        }

        @Override public void onPageScrolled(int i, float v, int i2)
        {

        }

        /**
         * Keeps titles and cursors in step when the user swipes instead of tapping a title.
         */
        @Override public void onPageSelected(int i)
        {
            startAnimation(i);
        }
    }
}
