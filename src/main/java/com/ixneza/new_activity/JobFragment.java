/*
 * Shows a paged list of jobs under an ad banner, titled with the user's expected position. Each
 * fetch requests both a job page and the ad list, and the replies reach onEventMainThread. There,
 * job rows are replaced or appended depending on isLoadMore, and the banner is refilled. The
 * marktime cursor from each job response feeds the next load-more request, while pull-down and
 * updateTitle start again from an empty cursor. onResume calls updateTitle on every resume after
 * the first, and updateTitle reloads only when the title no longer matches the stored user info or
 * the list is empty.
 */
package com.ixneza.new_activity;

import android.content.Intent;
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
import com.ixneza.activity.JobDetailsActivity;
import com.ixneza.ui.common.WebActivity;
import com.ixneza.adpter_new.AdRollPagerDynamicAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.network.protocol.response.AdlistItem;
import com.ixneza.protocol.response.GetAdlistResponse;
import com.ixneza.classes.GetJobItem;
import com.ixneza.protocol.response.GetJobListResponse;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 职位Fragment
 */
public class JobFragment extends BaseFragment {
    /**
     * Inflated once and reused each time the view is recreated; onCreateView detaches it from any
     * old parent before returning it.
     */
    private View mMainView;
    private PullToRefreshListView mPullListView = null;
    private ArrayList<GetJobItem> mDataList = new ArrayList<>();
    //收藏职位数据适配器
    private CollectPositionAdapter collectAdapter;
    /**
     * Page size passed with every job list request.
     */
    private int REQUEST_NUM = 10;
    /**
     * Paging cursor taken from the last successful job response; an empty string requests the
     * first page.
     */
    private String marktime = "";
    private boolean hasMoreData = false;
    /**
     * Decides whether the next job response appends to mDataList (true) or replaces it (false).
     */
    private boolean isLoadMore = false;
    /**
     * Makes the first onResume do nothing, so no reload check runs until a later resume.
     */
    private boolean isFirstLoad = true;
    private ListView mListView;
    private TextView titleTxt;

    private View errorView, errorLayout;
    private TextView errorTxt;
    //轮播图
    private RollPagerView companyRollViewPager;
    //轮播图适配器
    private AdRollPagerDynamicAdapter rollAdapter;
    //轮播图数据
    private ArrayList<AdlistItem> adList = new ArrayList<>();
    /**
     * Set by getJobList so banner clicks append the user id from the latest request.
     */
    private String userid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMainView = this.getActivity().getLayoutInflater().inflate(R.layout.n_fragment_job, null);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            p.removeAllViewsInLayout();
        }
        return mMainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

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
            // Forwarding hide and show to onPause and onResume means showing the fragment again
            // runs the same title check as a resume.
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
    }

    /**
     * 获取数据
     */
    private void getJobList(String marktime) {
        userid = XtManager.getInstance().getUserid();
        // Every call, including load-more, also refetches the ad list, so the banner is rebuilt on
        // each fetch.
        HttpImpl.getInstance(getActivity()).getJobList(userid, 0, "", REQUEST_NUM, marktime, true);
        HttpImpl.getInstance(getActivity()).getAdlist(true);
    }

    public void updateTitle() {
        GetUserInfoResponse info = XtManager.getInstance().getUserInfo();
        if (info != null) {
            // Reloads from the first page when the expected position differs from the shown title
            // or no jobs are held, setting the title before the request. With no user info, the
            // title is cleared and the list reloads if the title was non-empty or the list is
            // empty.
            if (!info.getExpectposition().equals(titleTxt.getText().toString()) || mDataList.size() == 0) {
                titleTxt.setText(info.getExpectposition());
                isLoadMore = false;
                getJobList("");
            }
        } else {
            if (!TextUtils.isEmpty(titleTxt.getText().toString()) || mDataList.size() == 0) {
                titleTxt.setText("");
                isLoadMore = false;
                getJobList("");
            }
        }
    }

    private void initView() {
        titleTxt=(TextView) mMainView.findViewById(R.id.title);

        // The error view is added as a list footer so the empty or error message scrolls with the
        // list below the banner; its top margin comes from widget_size_100.
        errorView = LayoutInflater.from(getActivity()).inflate(R.layout.list_error_view,null);
        errorLayout = errorView.findViewById(R.id.errorLayout);
        errorTxt = (TextView) errorView.findViewById(R.id.errorTxt);
        RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) errorTxt.getLayoutParams();
        lps.setMargins(0,getResources().getDimensionPixelOffset(R.dimen.widget_size_100),0,0);
        errorTxt.setLayoutParams(lps);

        mPullListView = (PullToRefreshListView) mMainView.findViewById(R.id.refreshList);
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.getFooterLoadingLayout().setShowFooterText(false);
        // Load-more stays off until a job response reports that more rows exist.
        mPullListView.setHasMoreData(false);
        mListView = mPullListView.getRefreshableView();

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_rollpager, null);
        // The banner becomes header row 0, so every job row is one position lower in click
        // callbacks than its index in mDataList.
        mListView.addHeaderView(contentView);
        mListView.addFooterView(errorView);

        companyRollViewPager = (RollPagerView) contentView.findViewById(R.id.rollPagerView);
        companyRollViewPager.setAnimationDurtion(500);
        rollAdapter = new AdRollPagerDynamicAdapter(getActivity());
        companyRollViewPager.setHintView(new IconHintView(getActivity(), R.drawable.company_roll_pager_indicate2, R.drawable.company_roll_pager_indicate, 50));
        companyRollViewPager.setAdapter(rollAdapter);
        companyRollViewPager.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                // Clicks past the end of adList or on a null item do nothing. The user id is
                // joined with "&" unless the URL already ends in one, so "…?a=1" and "…?a=1&" both
                // become "…?a=1&userid=U".
                if (adList != null && position < adList.size()) {
                    AdlistItem item = adList.get(position);
                    if (item != null) {
                        String url;
                        if (item.getUrl().endsWith("&")) {
                            url = item.getUrl() + "userid=" + userid;
                        } else {
                            url = item.getUrl() + "&userid=" + userid;
                        }
                        intent.putExtra("url", url);
                        intent.putExtra("type", "adlist");
                        Bundle bd = new Bundle();
                        bd.putSerializable("item", item);
                        intent.putExtras(bd);
                        startActivity(intent);
                    }
                }
            }
        });

        collectAdapter = new CollectPositionAdapter(getActivity());
        mListView.setAdapter(collectAdapter);

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down clears the cursor and replaces the list; pull-up sends the stored
                // marktime and appends.
                isLoadMore = false;
                getJobList("");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = true;
                getJobList(marktime);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Any running pull indicators are stopped before the job screen opens.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                // position 0 is the banner header; footer rows lie past the data
                if(position != 0 && mDataList != null && mDataList.size() > 0 && position - 1 < mDataList.size()) {
                    GetJobItem item = mDataList.get(position-1);
                    Intent intent = new Intent(getActivity(), JobDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("mode",45);
                    bundle.putString("jobname", item.getJobcontent());
                    bundle.putString("jobinfoid", item.getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        mMainView.findViewById(R.id.rightBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(),SearchHistoryActivity.class);
                // The search screen receives the fixed value 0x3d as its "code" extra.
                intent.putExtra("code", 0x3d);
                startActivity(intent);
            }
        });
    }

    /***
     * 更新ui
     */
    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // The progress dialog is hidden for every event, including ones this fragment does not
        // handle.
        hideProgressDialog();
        if (event instanceof GetJobListResponse) {
            GetJobListResponse response = (GetJobListResponse) event;
            if (response.getCode() == 0) {
                marktime = response.getMarktime();
                // A code of 0 adopts the new cursor; without isLoadMore the old rows are dropped
                // first, so a refresh shows only the new page.
                if (!isLoadMore) {
                    mDataList.clear();
                }
                if (response.getList() != null) {
                    mDataList.addAll(response.getList());
                }
                // getNum is compared with the total rows held, so it acts as the full result
                // count. With 25, pages of 10 give 10, 20 and then 25 rows, and only the third
                // sets hasMoreData false.
                if (mDataList.size() >= response.getNum()) {
                    hasMoreData = false;
                } else {
                    hasMoreData = true;
                }
                collectAdapter.updata(mDataList);
                // The footer message is shown only when no rows remain after the update.
                if (mDataList.size() > 0) {
                    errorLayout.setVisibility(View.GONE);
                } else {
                    errorLayout.setVisibility(View.VISIBLE);
                    errorTxt.setText(getResources().getString(R.string.list_load_nodata));
                }
            }
            // The indicators are stopped and the load-more state is applied even for a nonzero
            // code; in that case hasMoreData keeps its previous value.
            mPullListView.onPullUpRefreshComplete();
            mPullListView.onPullDownRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
        }

        if (event instanceof GetAdlistResponse) {
            GetAdlistResponse mResponse = (GetAdlistResponse) event;
            if (mResponse.getCode() == 0) {
                // adList is cleared and refilled in place, and the same list goes to the adapter
                // and is read by the click listener, so a banner position indexes the item shown.
                adList.clear();
                if (mResponse.getList() != null) {
                    adList.addAll(mResponse.getList());
                }
                rollAdapter.updateList(adList);
                // The banner is hidden when the ad list comes back empty.
                if (adList.size() == 0) {
                    companyRollViewPager.setVisibility(View.GONE);
                } else {
                    companyRollViewPager.setVisibility(View.VISIBLE);
                }
            }
        }

        if (event instanceof FailedEvent) {
            hideProgressDialog();
            int type = ((FailedEvent) event).getType();
            switch (type) {
                // Only failure type 10 shows the load-error footer and stops the pull indicators;
                // other types only hide the dialog.
                case 10:
                    errorLayout.setVisibility(View.VISIBLE);
                    errorTxt.setText(getResources().getString(R.string.list_load_error));
                    mPullListView.onPullUpRefreshComplete();
                    mPullListView.onPullDownRefreshComplete();
                    break;
            }
        }
    }
}
