/*
 * Shows a paged job list under a rotating ad banner, with a title for the user's expected position
 * and a button that opens search history. getJobList sends a request carrying a marktime cursor,
 * and onEventMainThread handles the GetJobListResponse or FailedEvent that follows. Depending on
 * isLoadMore, that handler replaces or appends to mDataList, then updates the adapter and the
 * refresh widget. Pull-down and updateTitle restart from an empty cursor, while pull-up sends the
 * last saved marktime. A broadcast receiver, registered in onActivityCreated and removed in
 * onDestroy, reloads the banner from AdManager.
 */
package com.ixneza.ui.fragmet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.IconHintView;
import com.ixneza.app.R;
import com.ixneza.application.AdManager;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.XtManager;
import com.ixneza.classes.AdvertinfoItem;
import com.ixneza.classes.GetJobItem;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GetJobListResponse;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.ui.collect.CollectPositionAdapter;
import com.ixneza.ui.common.adapter.AdRollPagerDynamicAdapter;
import com.ixneza.ui.enterprise.JobDetailsActivity;
import com.ixneza.ui.search.SearchHistoryActivity;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 工作
 *
 */

public class JobFragment extends BaseFragment {
    private PullToRefreshListView mPullListView = null;
    private ListView mListView;
    private View errorView, errorLayout;
    private TextView errorTxt;
    private View mMainView;
    private RollPagerView companyRollViewPager;
    private CollectPositionAdapter collectAdapter;
    private AdRollPagerDynamicAdapter rollAdapter;
    private AdManager adManager;
    private TextView titleTxt;

    private String userid;
    /**
     * Backs the list adapter and the item click lookup; cleared on a first-page response or a type
     * 10 failure, appended to when isLoadMore is set.
     */
    private ArrayList<GetJobItem> mDataList = new ArrayList<GetJobItem>();

    /**
     * Page size sent with every request: 10 rows.
     */
    private int REQUEST_NUM = 10;
    /**
     * Cursor saved from the last successful response and sent back by pull-up to get the following
     * page; an empty string asks for the first page.
     */
    private String marktime = "";
    private boolean hasMoreData = false;
    /**
     * Read when the response arrives: false replaces mDataList, true appends to it. Every caller
     * sets it just before calling getJobList.
     */
    private boolean isLoadMore = false;
    /**
     * Reloads the banner when an intent with action ANDROID_PERSON arrives.
     */
    private BroadcastReceiver adReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("ANDROID_PERSON")) {
                updateAdInfo();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.n_fragment_job, container, false);
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            p.removeAllViewsInLayout();
        }
        return mMainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView has to run first, because the response handler and updateAdInfo both use the
        // views and adapters it creates.
        initView();
        createDialog();
        // First page with an empty cursor; isLoadMore starts false, so the result replaces the
        // list.
        getJobList("");

        adManager = AdManager.getInstance(getActivity().getApplication());
        // 注册广告更新广播
        IntentFilter filter_system = new IntentFilter();
        filter_system.addAction("ANDROID_PERSON");
        // Registered only after adManager is set, because updateAdInfo reads it; unregistered in
        // onDestroy.
        getActivity().registerReceiver(adReceiver, filter_system);
    }

    /**
     * Shared by updateAdInfo, which replaces it, and the banner click handler, which indexes it by
     * pager position, so it must hold what rollAdapter was given.
     */
    private List<AdvertinfoItem> adList = new ArrayList<>();

    /**
     * Replaces adList with a deep copy of AdManager's job ad list and hands it to the banner
     * adapter. If the copy throws, adList remains the list just cleared, so the finally block
     * pushes an empty list and hides the banner. With, say, 3 ads the banner stays visible.
     */
    private void updateAdInfo() {
        adList.clear();
        try {
            adList = AdManager.deepCopy(adManager.getAdPersonJobList());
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
     * Lets onResume skip updateTitle on the first resume, since onActivityCreated has already
     * requested the first page.
     */
    private boolean isFirstLoad = true;

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstLoad) {
            updateTitle();
        } else {
            isFirstLoad = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated.
        getActivity().unregisterReceiver(adReceiver);
    }

    /**
     * Reads the user id fresh on each call and sends REQUEST_NUM with the given cursor; the result
     * is handled in onEventMainThread.
     */
    private void getJobList(String marktime) {
        userid = XtManager.getInstance().getUserid();
        HttpImpl.getInstance(getActivity()).getJobList(userid, 0, "", REQUEST_NUM, marktime, true);
    }

    /**
     * Reloads the first page when the title no longer matches the cached expected position, or
     * when no rows are loaded. Example: cached "Java", title "Java" and 10 rows loaded returns
     * early; an empty title reloads and sets "Java". With no cached position, the title is cleared
     * and the list reloaded, unless the title is already empty and rows are present.
     */
    public void updateTitle() {
        GetUserInfoResponse info = DataCacheHelper.getUserInfo();
        if (info == null || TextUtils.isEmpty(info.getExpectposition())) {
            if (TextUtils.isEmpty(titleTxt.getText().toString()) && mDataList.size() != 0) {
                return;
            }
            titleTxt.setText("");
            isLoadMore = false;
            getJobList("");
        } else {
            if (info.getExpectposition().equals(titleTxt.getText().toString()) && mDataList.size() != 0) {
                return;
            }
            isLoadMore = false;
            getJobList("");
            titleTxt.setText(info.getExpectposition());
        }
    }

    private void initView() {
        titleTxt = (TextView) mMainView.findViewById(R.id.title);

        // Inflated without a parent and added below as the list footer; it shows the no-data or
        // load error message.
        errorView = LayoutInflater.from(getActivity()).inflate(R.layout.list_error_view, null);
        errorLayout = errorView.findViewById(R.id.errorLayout);
        errorTxt = (TextView) errorView.findViewById(R.id.errorTxt);
        RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) errorTxt.getLayoutParams();
        lps.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.widget_size_100), 0, 0);
        errorTxt.setLayoutParams(lps);

        mPullListView = (PullToRefreshListView) mMainView.findViewById(R.id.refreshList);
        // Pull-down refresh and scroll loading are on, while pull-up gesture loading is off;
        // hasMoreData starts false until a response says otherwise.
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.getFooterLoadingLayout().setShowFooterText(false);
        mPullListView.setHasMoreData(false);

        mListView = mPullListView.getRefreshableView();

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_rollpager, null);
        // The banner header takes list position 0 and the error view sits after the data rows; the
        // item click handler relies on this offset.
        mListView.addHeaderView(contentView);
        mListView.addFooterView(errorView);
        companyRollViewPager = (RollPagerView) contentView.findViewById(R.id.rollPagerView);
        //设置切换动画时长
        companyRollViewPager.setAnimationDurtion(500);
        //设置适配器
        rollAdapter = new AdRollPagerDynamicAdapter(getActivity());
        companyRollViewPager.setHintView(new IconHintView(getActivity(), R.drawable.company_roll_pager_indicate2, R.drawable.company_roll_pager_indicate, 50));
        companyRollViewPager.setAdapter(rollAdapter);
        companyRollViewPager.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Indexes adList by pager position, so adList has to match the list last passed to
                // rollAdapter.
                AdvertinfoItem adinfoitem = adList.get(position);
                if (adinfoitem == null) {
                    return;
                }
                adManager.jumpToTarget(getActivity(), adinfoitem);
            }
        });

        collectAdapter = new CollectPositionAdapter(getActivity());
        mListView.setAdapter(collectAdapter);

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = false;
                getJobList("");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Appends by sending the cursor saved from the last response instead of an empty
                // one.
                isLoadMore = true;
                getJobList(marktime);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long id) {
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                // 位置 0 是广告轮播头部
                if (position != 0) {
                    // Turns the list position into a data index by subtracting the header. The
                    // bound check also skips the footer: with 3 rows the footer is position 4,
                    // giving index 3, which is not below 3.
                    if (mDataList != null && position - 1 < mDataList.size()) {
                        GetJobItem item = mDataList.get(position - 1);
                        Intent intent = new Intent(getActivity(), JobDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("mode", 45);
                        bundle.putString("jobname", item.getJobcontent());
                        bundle.putString("jobinfoid", item.getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });

        mMainView.findViewById(R.id.rightBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchHistoryActivity.class);
                intent.putExtra("code", 61);
                JobFragment.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // Hides the progress dialog for every event, including ones unrelated to this list.
        hideProgressDialog();
        if (event instanceof GetJobListResponse) {
            GetJobListResponse rep = (GetJobListResponse) event;
            // Only code 0 changes the data; any other code leaves the rows as they were but still
            // ends the refresh below.
            if (rep.getCode() == 0) {
                marktime = rep.getMarktime();
                if (!isLoadMore) {
                    mDataList.clear();
                }
                if (rep.getList() != null) {
                    mDataList.addAll(rep.getList());
                }
                // getNum is compared with the accumulated row count: with num 25, 20 loaded rows
                // means more to fetch, and 25 rows means none.
                if (mDataList.size() >= rep.getNum()) {
                    hasMoreData = false;
                } else {
                    hasMoreData = true;
                }
                collectAdapter.updata(mDataList);
                // An empty result shows the no-data message in the footer error view.
                if (mDataList.size() > 0) {
                    errorLayout.setVisibility(View.GONE);
                } else {
                    errorLayout.setVisibility(View.VISIBLE);
                    errorTxt.setText(getResources().getString(R.string.list_load_nodata));
                }
            }
            mPullListView.onPullUpRefreshComplete();
            mPullListView.onPullDownRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
        }

        if (event instanceof FailedEvent) {
            hideProgressDialog();
            FailedEvent rep = (FailedEvent) event;
            int type = rep.getType();
            switch (type) {
                // Only failure type 10 is handled: the rows are emptied, the load error message is
                // shown and the previous hasMoreData is kept.
                case 10:
                    errorLayout.setVisibility(View.VISIBLE);
                    errorTxt.setText(getResources().getString(R.string.list_load_error));
                    mDataList.clear();
                    collectAdapter.updata(mDataList);
                    mPullListView.onPullUpRefreshComplete();
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.setHasMoreData(hasMoreData);
                    break;

                default:
                    break;
            }
        }
    }


}
