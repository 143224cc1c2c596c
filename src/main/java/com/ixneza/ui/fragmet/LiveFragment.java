/*
 * Hosts a two-tab screen whose pager shows a community page and a preview page, with a title row
 * and cursor strip that follow the selected tab. The root view is inflated once in onCreate and
 * handed back on every onCreateView, so the page survives view recreation. initView binds widgets
 * and fills the pager, and startAnimation keeps the tab colours, cursors and add button in step
 * with the page from clicks, swipes or setFirstPage. The add button opens a drop-down popup that
 * links to two editor activities; any pause, stop or hide dismisses it and clears the field so the
 * next show builds a fresh one.
 */
package com.ixneza.ui.fragmet;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.ui.common.ShowEditorActivity;
import com.ixneza.ui.enterprise.livepreach.LivePreachActivity;
import com.ixneza.ui.enterprise.livepreach.LivePrevueFragment;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.widget.MyViewPager;

import java.util.ArrayList;

/**
 * 类简述：公司
 */
public class LiveFragment extends BaseFragment implements View.OnClickListener{
    private static final String TAG = "LiveFragment";
    private TextView firstTxt, secondTxt;
    /**
     * Indexed by page position, so index i must be the title for pager page i when startAnimation
     * colours the selected tab.
     */
    private TextView[] titleTxt;  // 两个标题 tab
    private LinearLayout layout_fitst_cursor, layout_second_cursor;
    private MyViewPager mPager;
    private ArrayList<Fragment> fragmentList;
    private String[] titleStr = {"职播", "预告"};  // 职播页面, 预告页面

    private ImageView addButton;
    private PopupWindow popupWindow;

    private CommunityFragment communityFragment;  // 社区
    private LivePrevueFragment prevueFragment;  // 预告


    private View popView;
    private LinearLayout companyDynamicLy;  // 公司动态
    private LinearLayout openLiveLy;  // 开始职播


    private View mMainView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the same view object is reused across every onCreateView
        // call for this fragment instance.
        mMainView = getActivity().getLayoutInflater().inflate(R.layout.n_fragment_company, null);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the cached root is still attached from an earlier view, its old parent's children
        // are removed so it can be returned again without a parent conflict.
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            p.removeAllViewsInLayout();
        }
        return mMainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs on each activity creation, rebuilding the adapter and reusing any child
        // fragments the child fragment manager already holds.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();

        L.i(TAG, "onResume .... ");

        // 根据当前身份显示添加按钮
        if (XtManager.getInstance().getLoginIdentity(getActivity()) == 1) {
            addButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            // Nulling the field makes showPopWindow inflate a new popup and view on the next tap
            // instead of reusing a dismissed one.
            popupWindow = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            // Hide and show call the pause and resume paths directly, so hiding closes the popup
            // and showing re-checks the add button's visibility.
            onPause();
        } else {
            onResume();
        }
    }

    /**
     * @方法名: 显示popWindow
     */
    private void showPopWindow(View parent) {
        int width = CommonUtil.getWindowWidth(getActivity());
        if (popupWindow == null) {
            popView = getActivity().getLayoutInflater().inflate(R.layout.view_pop_menu, null);
            // The popup is half the window wide and focusable; the empty BitmapDrawable background
            // is what lets outside touches close it.
            popupWindow = new PopupWindow(popView, width / 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // The x offset pushes the popup right of the anchor's left edge: with a window width of
        // 1080 the popup is 540 wide and shifted 520 right, 10 down.
        popupWindow.showAsDropDown(parent, width / 2 - 20, 10);
        popupWindow.setOutsideTouchable(true);
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                // Returning false leaves the touch unconsumed, so the popup closes without
                // swallowing the event.
                return false;

            }
        });
        openLiveLy = (LinearLayout) popView.findViewById(R.id.openliveLy);
        companyDynamicLy = (LinearLayout) popView.findViewById(R.id.companyDynamicLy);
        // Both menu rows route to this fragment's onClick; the lookups and listeners rerun on each
        // show because the popup view may have been recreated.
        openLiveLy.setOnClickListener(this);
        companyDynamicLy.setOnClickListener(this);
    }

    private void initView() {
        addButton = (ImageView) mMainView.findViewById(R.id.rightButton);
        addButton.setImageResource(R.drawable.icon_publish_add);
        addButton.setOnClickListener(this);

        firstTxt = (TextView) mMainView.findViewById(R.id.tv_first_title);
        secondTxt = (TextView) mMainView.findViewById(R.id.tv_second_title);

        layout_fitst_cursor = (LinearLayout) mMainView.findViewById(R.id.layout_fitst_cursor);
        layout_second_cursor = (LinearLayout) mMainView.findViewById(R.id.layout_second_cursor);

        titleTxt = new TextView[]{firstTxt, secondTxt};
        firstTxt.setText(titleStr[0]);
        secondTxt.setText(titleStr[1]);

        firstTxt.setOnClickListener(this);
        secondTxt.setOnClickListener(this);

        mPager = (MyViewPager) mMainView.findViewById(R.id.viewpager);
        fragmentList = new ArrayList<Fragment>();

        // mPager must already be assigned, since the lookup tag uses its view id; a fragment
        // restored by the child manager is reused so these fields point at the page actually
        // shown.
        communityFragment = (CommunityFragment) findPagerFragment(0);
        if (communityFragment == null) {
            communityFragment = new CommunityFragment();
        }
        prevueFragment = (LivePrevueFragment) findPagerFragment(1);
        if (prevueFragment == null) {
            prevueFragment = new LivePrevueFragment();
        }

        // List order fixes page positions: 0 is the community page and 1 the preview page,
        // matching titleStr and the tab click cases.
        fragmentList.add(communityFragment);
        fragmentList.add(prevueFragment);

        mPager.setAdapter(new SectionsPagerAdapter(getChildFragmentManager()));

        mPager.setCurrentItem(0);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        mPager.setScrollble(true);
        // Posted so the first tab styling runs after the pager has been attached and laid out.
        mPager.post(new Runnable() {
            @Override
            public void run() {
                startAnimation(0);
            }
        });
    }

    private Fragment findPagerFragment(int position) {
        // Matches the tag FragmentPagerAdapter gives the fragments it adds, which is
        // "android:switcher:" plus the pager id and the page position.
        return getChildFragmentManager().findFragmentByTag(
                "android:switcher:" + mPager.getId() + ":" + position);
    }

    private void startAnimation(int positon) {
        // Posted or listener calls can arrive after detach; without an activity, colour lookups
        // would fail.
        if (getActivity() == null) return;

        if (XtManager.getInstance().getLoginIdentity(getActivity()) == 1) {
            if (positon == 0) {  // 当显示职播页面时,显示加号, 否则 隐藏
                addButton.setVisibility(View.VISIBLE);
            } else {
                addButton.setVisibility(View.GONE);
            }
        }

        //已选中tab文字高亮
        for (int i = 0; i < titleTxt.length; i++) {
            if (i == positon) {
                titleTxt[i].setTextColor(getActivity().getResources().getColor(R.color.login_click));
            } else {
                titleTxt[i].setTextColor(getActivity().getResources().getColor(R.color.grey));
            }
        }

        // Any position other than 0 shows the second cursor.
        if (positon == 0) {  // 职播
            layout_fitst_cursor.setVisibility(View.VISIBLE);
            layout_second_cursor.setVisibility(View.GONE);
        } else {  // 预告
            layout_fitst_cursor.setVisibility(View.GONE);
            layout_second_cursor.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onStop() {
        super.onStop();

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
    }

    public void updateView(Intent intent) {
        if (communityFragment != null) {
            // Forwards the intent to the community page; a null field means initView has not run
            // yet.
            communityFragment.publishShow(intent);
        }
    }

    /**
     * @方法名: 切换到ViewPager的第一个页面
     */
    public void setFirstPage() {
        // setCurrentItem alone would not restyle the tabs if page 0 is already current, since
        // onPageSelected only fires on a change.
        mPager.setCurrentItem(0);
        startAnimation(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_first_title:
                mPager.setCurrentItem(0);
                startAnimation(0);
                break;

            case R.id.tv_second_title:
                mPager.setCurrentItem(1);
                startAnimation(1);
                break;

            case R.id.rightButton:  // 添加按钮
                // The popup opens only when logged in and both the user and company profiles are
                // complete; each missing step is reported with its own toast, user first.
                if (isLogin()) {
                    if (!XtManager.getInstance().isCompleteUser()) {
                        T.showShort("请先完善个人信息");
                    } else {
                        if (!XtManager.getInstance().isCompleteCompany()) {
                            T.showShort("请先完善企业信息");
                        } else {
                            showPopWindow(addButton);
                        }
                    }
                }
                break;

            case R.id.openliveLy:  // 开始职播
            {
                Intent intent = new Intent(getActivity(), LivePreachActivity.class);
                startActivity(intent);
            }
            break;

            case R.id.companyDynamicLy:  // 公司动态editor页
            {
                Intent intent = new Intent(getActivity(), ShowEditorActivity.class);
                // The extras tell ShowEditorActivity which editor to open; the values are passed
                // through unchanged.
                intent.putExtra("type", 7);
                intent.putExtra("code", 3);
                startActivity(intent);
            }
            break;

            default:
                break;

        }
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment with the position's tag
            // exists, which is why initView reuses found fragments instead of always creating new
            // ones.
            Fragment fragment = fragmentList.get(position);
            return fragment;
        }


        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The custom title row is used instead, so the pager supplies no titles.
            return null;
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
            // Swipes reach the tab styling only through here; clicks also call startAnimation
            // directly, which is harmless because it just sets colours and visibility.
            startAnimation(positon);
        }

    }

}
