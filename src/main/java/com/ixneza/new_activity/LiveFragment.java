/*
 * Shows a two-page pager with tappable title labels above it and a sliding cursor under the
 * selected title, plus a top-right add button. The layout is inflated once in onCreate and reused.
 * initView wires the titles, pager and button, and each page change goes through startAnimation,
 * which moves the cursor, restyles the titles and, depending on the "poor" preference, shows or
 * hides the add button. The add button checks login and profile state before opening a popup menu
 * whose two entries start other activities. updateView and setFirstPage let the host forward data
 * to the first page or return to it.
 */
package com.ixneza.new_activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixneza.activity.ShowEditorActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.fragmet.CommunityFragment;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.widget.ImageAnimatioin;
import com.ixneza.widget.MyViewPager;

import java.util.ArrayList;

public class LiveFragment extends BaseFragment implements View.OnClickListener{
    private static final  String TAG = "LiveFragment";
    /**
     * The two page fragments in pager order (community first, prevue second); built once and kept
     * across view recreation, so the same instances back every adapter.
     */
    private ArrayList<Fragment> fragmentList;
    /**
     * Pixel width of one cursor step, taken from the first title after layout; while it is still 0
     * every slide starts and ends at 0.
     */
    private int offset = 0;
    /**
     * Page the cursor currently marks; startAnimation reads it as the slide's start point before
     * overwriting it.
     */
    private int currIndex = 0;

    private View mMainView;
    /* 职播，预告  */
    private TextView  firstTxt,secondTxt;
    /**
     * Title labels by page index: entry 0 goes on firstTitle (page 0), entry 1 on secondTitle
     * (page 1).
     */
    private String [] titleStr = new  String[]{"职播","预告"};
    private TextView[] titleTxt ;
    /********************/

    /*************pop view 控件*************/
    private PopupWindow popupWindow;
    private View  popView;
    private LinearLayout openLiveLy,companyDynamicLy;
    /******************************/

    private ImageView  addButton;
    private LinearLayout cursor;
    private MyViewPager mPager;
    private CommunityFragment  communityFragment;
    private LivePrevueFragment prevueFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and held for the fragment's whole life, so every onCreateView
        // hands back this same view tree.
        mMainView = getActivity().getLayoutInflater().inflate(R.layout.n_fragment_company, null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the reused view is still attached to a container from an earlier view creation, that
        // container's children are all removed so the view can be attached again without an
        // already-has-a-parent error.
        ViewGroup p = (ViewGroup)mMainView.getParent();
        if(p != null){
            p.removeAllViewsInLayout();
        }
        return  mMainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs each time the activity is created: views are looked up and listeners and a new
        // adapter are set again, while the page fragments survive through the fragmentList check.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        L.i(TAG , "onResume .... ");
        // The "poor" preference defaults to true; true hides the add button, false shows it
        // regardless of the current page.
        boolean isQiuzhi = PreferenceUtils.getPrefBoolean(getActivity(),"poor",true);
        if(isQiuzhi){
            addButton.setVisibility(View.GONE);
        }else{
            addButton.setVisibility(View.VISIBLE);
        }
    }

    /********************************** 控制 addButton 的显示 **********************************/
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Being hidden or shown by a fragment transaction does not trigger onPause or onResume, so
        // they are called here to re-run the add-button visibility check.
        if(hidden){
            onPause();
        }else{
            onResume();
        }

    }
    /********************************** pop 窗口 show ************/
    private void showPopWindow( View parent ){
        // Popup is half the screen wide and shifted right by half the screen minus 20 px; for a
        // 1080 px screen that is 540 px wide, 520 px right of the anchor and 10 px below it.
        int width = CommonUtil.getWindowWidth(getActivity());
        if(popupWindow == null){
            popView = getActivity().getLayoutInflater().inflate(R.layout.view_pop_menu,null);
            // The last argument makes the popup focusable, and the BitmapDrawable background set
            // next is what lets touches outside it close it.
            popupWindow = new PopupWindow(popView , width/2, LinearLayout.LayoutParams.WRAP_CONTENT,true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        int [] location = new  int[2];
        parent.getLocationOnScreen(location);
        popupWindow.showAsDropDown(parent,width/2-20,10);
        // 设置点击空白消失
        popupWindow.setOutsideTouchable(true);
        // A touch inside the popup view dismisses it and drops the reference, so the next
        // showPopWindow builds a new popup and view.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(popupWindow != null && popupWindow.isShowing()){
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });

        // Looked up on every call because popView may have been re-inflated; both entries report
        // to this fragment's onClick.
        openLiveLy = (LinearLayout)popView.findViewById(R.id.openliveLy);
        companyDynamicLy = (LinearLayout)popView.findViewById(R.id.companyDynamicLy);

        openLiveLy.setOnClickListener(this);
        companyDynamicLy.setOnClickListener(this);
    }

    /**
     * Needs mMainView from onCreate. Page fragments are created on the first call only; each call
     * sets a new adapter.
     */
    private void initView() {
        addButton = (ImageView)mMainView.findViewById(R.id.rightButton);
        addButton.setImageResource(R.drawable.ic_n_add_right);
        addButton.setOnClickListener(this);

        firstTxt = (TextView)mMainView.findViewById(R.id.firstTitle);
        secondTxt = (TextView)mMainView.findViewById(R.id.secondTitle);
        titleTxt = new TextView[]{firstTxt,secondTxt};

        firstTxt.setText(titleStr[0]);
        secondTxt.setText(titleStr[1]);

        firstTxt.setOnClickListener(this);
        secondTxt.setOnClickListener(this);

        mPager = (MyViewPager)mMainView.findViewById(R.id.viewpager);
        // Null only on the first call; later calls reuse the same fragments so the child fragment
        // manager finds the existing instances by position.
        if(fragmentList == null) {
            fragmentList = new ArrayList<>();
            communityFragment = new CommunityFragment();
            prevueFragment = new LivePrevueFragment();
            fragmentList.add(communityFragment);
            fragmentList.add(prevueFragment);
        }

        mPager.setAdapter(new SectionsPagerAdapter(getChildFragmentManager( )));
        mPager.setCurrentItem(0);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        mPager.setScrollble(true);

        cursor = (LinearLayout)mMainView.findViewById(R.id.cursor);

        // Posted so it runs after layout, when firstTitle has a real width to use as the cursor
        // step.
        mPager.post(new Runnable() {
            @Override
            public void run() {
                offset = firstTxt.getWidth();
                startAnimation(0);
            }
        });
    }
    private void startAnimation(int positon){
        // The posted runnable or a page-change callback can arrive after the fragment is detached;
        // without an activity the resource and preference lookups below would fail.
        if(getActivity() == null){
            return;
        }
        // Slides the cursor from the old page's x to the new one's; with offset 200, going from
        // page 0 to page 1 moves it from 0 to 200 px.
        ImageAnimatioin.SetImageSlide(cursor, offset * currIndex, offset * positon, 0, 0);
        currIndex = positon;
        // Only when "poor" is false does the button follow the page: visible on page 0, gone on
        // page 1.
        boolean isQiuzhi = PreferenceUtils.getPrefBoolean(getActivity(),"poor",true);
        if(!isQiuzhi){
            if(positon == 0){
                addButton.setVisibility(View.VISIBLE);
            }else{
                addButton.setVisibility(View.GONE);
            }
        }
        // Selected title gets the 18 size and login_click colour, the other one the 15 size and
        // grey.
        for (int i = 0; i < titleTxt.length; i++) {
            if(i ==  positon){
                titleTxt[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_18));
                titleTxt[i].setTextColor(getActivity().getResources().getColor(R.color.login_click));
            }else {
                titleTxt[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimensionPixelSize(R.dimen.font_size_15));
                titleTxt[i].setTextColor(getActivity().getResources().getColor(R.color.grey));
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissed on stop and dropped so a later showPopWindow creates it again.
        if(popupWindow != null && popupWindow.isShowing()){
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

    public void updateView(Intent data) {
        // communityFragment stays null until initView has run, in which case the data is dropped.
        if(communityFragment != null){
            communityFragment.updateView(data);
        }
    }
    /**
     * 回到第一页
     */
    public void setFirstPage(){
        // Nothing to do when already on page 0; otherwise the pager and the cursor and title
        // styling are both reset.
        if(currIndex != 0) {
            mPager.setCurrentItem(0);
            startAnimation(0);
        }
    }
    public class  SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance; FragmentPagerAdapter asks for it only when the child
            // fragment manager has no fragment stored for that position.
            Fragment fragment = fragmentList.get(position);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // No pager titles are supplied; the labels are the separate TextViews above the pager.
            return null;
        }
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

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()){
            case R.id.firstTitle:
                // startAnimation is called directly so cursor and styling are also set when the
                // pager is already on that page and fires no page-selected callback.
                mPager.setCurrentItem(0);
                startAnimation(0);
                break;
            case R.id.secondTitle:
                mPager.setCurrentItem(1);
                startAnimation(1);
                break;
            case R.id.rightButton:
                // Checks run in order: not logged in shows the login dialog, then missing user
                // info and missing company info each show a short message, and only when all pass
                // does the popup open under the add button.
                if(!XtManager.getInstance().isLogin()){
                    showLoginDlg( getActivity() );
                }else if(!XtManager.getInstance().isCompleteUser()){
                    T.showShort("请先完善个人信息");
                }else if(!XtManager.getInstance().isCompleteCompany()){
                    T.showShort("请先完善企业信息");
                }else{
                    showPopWindow(addButton);
                }
                break;
            case R.id.openliveLy://开启预告
                intent = new Intent(getActivity(), LivePreachActivity.class);
                startActivity(intent);
                break;

            case R.id.companyDynamicLy://企业动态
                intent = new Intent(getActivity(),ShowEditorActivity.class);
                // The editor screen is opened with type 7 and code 3.
                intent.putExtra("type", 7);
                intent.putExtra("code", 3);
                startActivity(intent);
                break;
            default:break;
        }
    }
}
