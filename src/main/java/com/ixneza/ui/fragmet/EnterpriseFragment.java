/*
 * Shows a pull-to-refresh list of enterprises, with an advertisement carousel as the list header,
 * and opens a detail screen or a video for a chosen row. Requests go out through HttpImpl with a
 * page size and a marktime cursor, and replies come back in onEventMainThread, which replaces or
 * extends mDataList depending on isLoadMore. The carousel's ad list is copied from AdManager when
 * the activity is created and again whenever an "ANDROID_PERSON" broadcast arrives. initView must
 * run before updateAdInfo because the latter uses the carousel view and adapter that initView
 * builds.
 */
package com.ixneza.ui.fragmet;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.IconHintView;
import com.ixneza.app.R;
import com.ixneza.application.AdManager;
import com.ixneza.application.XtManager;
import com.ixneza.classes.AdvertinfoItem;
import com.ixneza.classes.Enterprise;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.EnterpriseResponse;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.ui.common.adapter.AdRollPagerDynamicAdapter;
import com.ixneza.ui.common.adapter.EnterpriseAdapter;
import com.ixneza.ui.enterprise.CompanyDetailActivity;
import com.ixneza.ui.media.VideoActivity;
import com.ixneza.util.ScreenUtil;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EnterpriseFragment extends BaseFragment implements EnterpriseAdapter.ShowPropagandaListener {
    private LinearLayout backtopImgLy;
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private View mMainView;
    private LayoutInflater inflater;
    private EnterpriseAdapter adapter;
    /**
     * Backing list shared by the adapter, the row click handler and showPropagandaVideo; row i of
     * this list is list position i + 1 because of the header view.
     */
    ArrayList<Enterprise> mDataList = new ArrayList<Enterprise>();
    /**
     * Page size sent as "num" on every request.
     */
    private int REQUEST_NUM = 15;
    /**
     * Cursor returned by the last successful response and sent back on a pull-up to fetch the next
     * page.
     */
    private String marktime = "";
    private boolean hasMoreData = false;
    /**
     * True while a pull-up is pending, so the reply is appended instead of replacing the list.
     */
    private boolean isLoadMore = false;
    private AdRollPagerDynamicAdapter rollAdapter;
    private String city;
    private String userid;
    private boolean isPrepared;
    /**
     * Sent as "rtype"; read from the "type" argument and defaults to 0.
     */
    private int type = 0;
    private RollPagerView companyRollViewPager;
    private String keyword = "";
    private AdManager adManager;
    /**
     * Set true when a pull starts and reset to false when a response or a handled failure event
     * arrives.
     */
    private boolean isrefreash = false;


    /**
     * Starts the first list request here, before any view exists; the reply is applied later in
     * onEventMainThread, after initView has created the list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = getActivity().getLayoutInflater();
        if (getArguments() != null) {
            type = getArguments().getInt("type", 0);
        }
        requestList();
    }

    private OnScrolledListener mListenter;

    public void setOnScrolledLister(OnScrolledListener l) {
        mListenter = l;
    }

    /**
     * Lets a host react to whether the back-to-top control is showing; it is called only when
     * scrolling becomes idle.
     */
    public interface OnScrolledListener {
        /**
         * 顶部显示
         *
         * @param isShow
         */
        void ScrollListener(boolean isShow);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // If the inflated view already has a parent, its children are removed so it can be
        // returned again.
        mMainView = inflater.inflate(R.layout.fragment_custom, container, false);
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            p.removeAllViewsInLayout();
        }
        return mMainView;
    }

    /**
     * initView must come before updateAdInfo, which needs rollAdapter and companyRollViewPager;
     * the receiver registered here is unregistered in onDestroy.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        adManager = AdManager.getInstance(getActivity().getApplication());

        IntentFilter filter_system = new IntentFilter();
        filter_system.addAction("ANDROID_PERSON");
        getActivity().registerReceiver(adReceiver, filter_system);
        updateAdInfo();
    }

    /**
     * Clears adList first, so if deepCopy throws, the finally block pushes an empty list and hides
     * the carousel; on success, the carousel is shown only when the copied list has at least one
     * item.
     */
    private void updateAdInfo() {
        adList.clear();
        try {
            adList = adManager.deepCopy(adManager.getAdPersonCompanyList());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            rollAdapter.updateList(adList);
            if (adList.size() == 0) {
                companyRollViewPager.setVisibility(View.GONE);
            } else {
                companyRollViewPager.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Routes fragment show and hide changes through the same pause and resume callbacks used by
     * the lifecycle.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onPause();
        } else {
            onResume();
        }

    }

    /**
     * Initial load: it refreshes userid, shows the progress dialog and always sends an empty
     * marktime, so the server returns the first page.
     */
    private void requestList() {
        userid = XtManager.getInstance().getUserid();
        createDialog();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userid", userid);
        map.put("rtype", type);
        map.put("city", city);
        map.put("keyword", keyword);
        map.put("industry", -1);
        map.put("num", REQUEST_NUM);
        map.put("marktime", "");
        HttpImpl.getInstance(getActivity()).getwperformance(map, false);
    }

    /**
     * Used by both pull directions; pull-down passes "" for the first page and pull-up passes the
     * stored marktime for the next one, and unlike requestList it shows no dialog.
     */
    private void requestData(String marktime) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userid", userid);
        map.put("rtype", type);
        map.put("city", city);
        map.put("keyword", keyword);
        map.put("industry", -1);
        map.put("num", REQUEST_NUM);
        map.put("marktime", marktime);
        HttpImpl.getInstance(getActivity()).getwperformance(map, true);
    }

    private void initView() {
        mPullListView = (PullToRefreshListView) mMainView.findViewById(R.id.mainListview);
        // Pull-up gestures are off and loading more is triggered by scrolling, while pull-down
        // refresh stays enabled.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.getFooterLoadingLayout().setShowFooterText(false);
        mPullListView.setHasMoreData(false);
        mListView = mPullListView.getRefreshableView();
        adapter = new EnterpriseAdapter(getActivity(), mDataList, this);
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                // Position 0 is the carousel header added below, so real rows start at 1 and map
                // to mDataList index position - 1.
                if (position >= 1) {
                    Enterprise enterprise = mDataList.get(position - 1);

                    if (isrefreash == true){
                        Intent intent = new Intent(getActivity(), CompanyDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("aid",enterprise.getUserid());
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }else {
                        Intent intent = new Intent(getActivity(), CompanyDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("aid",enterprise.getUserid());
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }
                }

            }
        });

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down clears isLoadMore, so the reply replaces the whole list.
                isLoadMore = false;
                userid = XtManager.getInstance().getUserid();
                requestData("");
                isrefreash =true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up sets isLoadMore, so the reply is appended after the existing rows.
                isLoadMore = true;
                userid = XtManager.getInstance().getUserid();
                requestData(marktime);
                isrefreash =true;
            }

        });

        backtopImgLy = (LinearLayout) mMainView.findViewById(R.id.backtopImgLy);
        backtopImgLy.setVisibility(View.GONE);
        // Toggles stack-from-bottom on and then off again on the list when the control is tapped.
        backtopImgLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListView != null && !mListView.isStackFromBottom()) {
                    mListView.setStackFromBottom(true);
                }
                mListView.setStackFromBottom(false);
            }
        });

        mPullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // On idle, the control is hidden if the first item is visible and shown
                    // otherwise, and the host listener gets the same decision.
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 仅当停止滚动时
                        scrollFlag = false;
                        boolean isShowBackTop = true;
                        if (mPullListView.isFirstItemVisible()) {
                            backtopImgLy.setVisibility(View.GONE);
                            isShowBackTop = false;
                        } else {
                            backtopImgLy.setVisibility(View.VISIBLE);
                        }
                        if (mListenter != null) {
                            mListenter.ScrollListener(isShowBackTop);
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 滚动时
                        scrollFlag = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:// 是当用户由于之前划动屏幕并抬起手指
                        scrollFlag = false;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Acts only during a finger-driven scroll and when the list's bottom reaches at
                // least the screen height; comparing with the last first-visible index shows the
                // control when moving down the list and hides it when moving up.
                if (scrollFlag && ScreenUtil.getScreenViewBottomHeight(mPullListView) >= ScreenUtil
                        .getScreenHeight(getActivity())) {
                    if (firstVisibleItem > lastVisibleItemPosition) { // 上滑
                        backtopImgLy.setVisibility(View.VISIBLE);
                    } else if (firstVisibleItem < lastVisibleItemPosition) { // 下滑
                        backtopImgLy.setVisibility(View.GONE);
                    } else {
                        // An unchanged first index leaves both the view and
                        // lastVisibleItemPosition as they are.
                        return;
                    }
                    lastVisibleItemPosition = firstVisibleItem;
                }
            }
        });
        //轮播图片
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_rollpager, null);
        // Added as a header, so it shifts every data row's list position by one.
        mListView.addHeaderView(contentView);
        companyRollViewPager = (RollPagerView) contentView.findViewById(R.id.rollPagerView);
        companyRollViewPager.setAnimationDurtion(500);
        rollAdapter = new AdRollPagerDynamicAdapter(getActivity());
        companyRollViewPager.setHintView(new IconHintView(getActivity(), R.drawable.company_roll_pager_indicate2, R.drawable.company_roll_pager_indicate, 50));
        companyRollViewPager.setAdapter(rollAdapter);
        companyRollViewPager.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The carousel position indexes adList directly, so it relies on the rollAdapter
                // having been given this same list in updateAdInfo.
                AdvertinfoItem adItem = adList.get(position);
                if (adItem != null) {
                    adManager.jumpToTarget(getActivity(), adItem);
                }

            }
        });

    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        //请求名企列表数据返回
        if (event instanceof EnterpriseResponse) {
            hideProgressDialog();
            EnterpriseResponse mResponse = (EnterpriseResponse) event;
            if (mResponse.getCode() == 0) {
                isrefreash = false;
                // The new cursor is stored before the rows are merged, so the next pull-up
                // continues from this reply.
                marktime = mResponse.getMarktime();
                if (isLoadMore == false) {
                    mDataList.clear();
                }
                List<Enterprise> list = mResponse.getList();

                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        mDataList.add(list.get(i));
                    }
                }
                // Compares the total rows held with the response's num; for example, with num 40
                // after two pages of 15, 30 < 40 gives hasMoreData true, and after a third page 45
                // >= 40 gives false.
                if (mDataList.size() >= mResponse.getNum()) {// 无更多数据
                    hasMoreData = false;
                } else {// 有更多数据
                    hasMoreData = true;
                }
                adapter.updateList(mDataList);
                // Both completion calls are made because the reply may belong to either pull
                // direction.
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                mPullListView.setHasMoreData(hasMoreData);
                isrefreash = false;


            } else {

                // A non-zero code leaves mDataList and hasMoreData unchanged and only ends the
                // pull indicators.
                T.showShort("获取数据异常，请重试！");
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                isrefreash = false;

            }

        }
        if (event instanceof FailedEvent) {
            FailedEvent rep = (FailedEvent) event;
            int type = rep.getType();
            switch (type) {
                // Type 77 is handled only when arg0 is 1; other arg0 values leave the indicators
                // and the dialog as they are.
                case 77:
                    if (rep.getArg0() == 1) {
                        hideProgressDialog();
                        T.showShort("获取名企列表异常！");
                        mPullListView.onPullDownRefreshComplete();
                        mPullListView.onPullUpRefreshComplete();
                        // The previous hasMoreData is reapplied, since a failure brings no new
                        // count.
                        mPullListView.setHasMoreData(hasMoreData);
                        isrefreash = false;


                    }
                    break;
                // Type 97 is handled unconditionally with the same message and reset as the type
                // 77 case.
                case 97:
                    hideProgressDialog();
                    T.showShort("获取名企列表异常！");
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.onPullUpRefreshComplete();
                    mPullListView.setHasMoreData(hasMoreData);
                    isrefreash = false;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onActivityCreated.
        getActivity().unregisterReceiver(adReceiver);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                data.getExtras();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called from the adapter with a position that indexes mDataList directly, without the header
     * offset; nothing happens if the position is out of range or the row has no video URL.
     */
    @Override
    public void showPropagandaVideo(int position) {
        if (mDataList != null) {
            if (mDataList.size() > position && !TextUtils.isEmpty(mDataList.get(position).getVideourl())) {
                Intent intent = new Intent().setClass(getActivity(), VideoActivity.class);
                Bundle bd = new Bundle();
                bd.putString("url", mDataList.get(position).getVideourl());
                intent.putExtras(bd);
                startActivity(intent);
            }
        }


    }

    /**
     * Refreshes the carousel whenever an "ANDROID_PERSON" broadcast arrives while registered.
     */
    private BroadcastReceiver adReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ANDROID_PERSON")) {
                updateAdInfo();
            }
        }
    };

    /**
     * Replaced, not mutated, by updateAdInfo on a successful copy; the carousel click handler
     * reads from it.
     */
    private List<AdvertinfoItem> adList = new ArrayList<>();

    /**
     * True only during a touch scroll, so onScroll ignores fling and programmatic movement.
     */
    private boolean scrollFlag = false;// 标记是否滑动

    /**
     * The first-visible index from the last handled onScroll, used to tell the scroll direction.
     */
    private int lastVisibleItemPosition = 0;// 标记上次滑动位置


}
