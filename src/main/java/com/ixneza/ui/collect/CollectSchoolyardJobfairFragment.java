/*
 * Lists campus job fairs page by page in a pull-to-refresh list. The root view is inflated once in
 * onCreate, and each onCreateView requests the first page. onActivityCreated then wires the list,
 * adapter and refresh callbacks. Each request goes through HttpImpl.getMainlist, and results come
 * back as events in onEventMainThread, which fills mDataList. The adapter shares mDataList, and
 * marktime carries the paging position between requests. Returning from a detail page with a
 * change reported only notifies the UpdateCollectListener and does not reload the list here.
 */
package com.ixneza.ui.collect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.MainlistItem;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GetMainlistResponse;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.ui.jobfair.JobfairSchoolDetailsActivity;
import com.ixneza.ui.jobfair.SchoolyardJobFairAdapter;
import com.ixneza.ui.jobfair.SchoolyardJobfairFragment;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

public class CollectSchoolyardJobfairFragment extends BaseFragment implements View.OnClickListener {
    private String TAG = CollectSchoolyardJobfairFragment.class.getSimpleName();
    private Context mContext;
    private View mMainView;
    private LayoutInflater inflater;
    private ListView mListView;
    private PullToRefreshListView mPullListView;
    private SchoolyardJobFairAdapter fairAdapter;
    private ArrayList<MainlistItem> mDataList = new ArrayList<MainlistItem>();
    private boolean hasMoreData = false;
    private boolean isLoadMore = false;
    private View noDataLayout;
    /**
     * type, rtype and jobfairtype are sent with each request. The response handler accepts only
     * type 0 with rtype 1, which matches these defaults.
     */
    private int type = 0;
    private int rtype = 1;
    private int jobfairtype = 2;
    private String city = "";
    private String keyword = "";
    private int status = 0;
    /**
     * Page size sent as "num".
     */
    private int REQUEST_NUM = 10;
    /**
     * Paging cursor copied from the last successful response. An empty value asks for the first
     * page.
     */
    private String marktime = "";
    private String userid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = getActivity().getLayoutInflater();
        // Inflated without a parent and kept for the fragment's lifetime, so onCreateView returns
        // the same view every time.
        mMainView = inflater.inflate(R.layout.fragment_custom, null);
    }

    private SchoolyardJobfairFragment.UpdateCollectListener linstener;

    public void setLinstener(SchoolyardJobfairFragment.UpdateCollectListener linstener) {
        this.linstener = linstener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view that still has a parent cannot be added to a new container. Clearing the old
        // parent's children detaches the cached view before it is returned again.
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        // Fires a first-page request on every view creation, before initView has run in
        // onActivityCreated.
        requestList();
        return mMainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstancestatus) {
        super.onActivityCreated(savedInstancestatus);
        // Wiring happens here rather than in onCreateView, but still works on the view inflated in
        // onCreate.
        initView();
    }

    private void initView() {
        mPullListView = (PullToRefreshListView) mMainView.findViewById(R.id.mainListview);
        mListView = mPullListView.getRefreshableView();
        noDataLayout = (View) mMainView.findViewById(R.id.noDataLayout);
        fairAdapter = new SchoolyardJobFairAdapter(getActivity(), mDataList);
        mListView.setAdapter(fairAdapter);

        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.getFooterLoadingLayout().setShowFooterText(false);
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // isLoadMore tells the response handler whether to clear mDataList before adding
                // the returned rows.
                isLoadMore = false;
                refreshData("");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = true;
                // Continues from the cursor saved by the last response.
                refreshData(marktime);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header views added here, so the click position is used directly
                // as the mDataList index.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                MainlistItem item = mDataList.get(position);

                Intent intent = new Intent(getActivity(), JobfairSchoolDetailsActivity.class);
                intent.putExtra("jobfairid", item.getId());
                intent.putExtra("isPublish", item.getIspublish());
                intent.putExtra("schoolname", item.getOther());
                intent.putExtra("logourl", item.getHeadimg());
                // Request code 10 is the one checked in onActivityResult.
                startActivityForResult(intent, 10);
            }
        });


    }

    /**
     * 请求数据
     */
    private void refreshData(String marktime) {
        // Reads the userid field, which requestList sets. Calling this before requestList sends a
        // null userid. The type key is sent as spelled, "jobfaridtype".
        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", userid);
        map.put("type", type);
        map.put("rtype", rtype);
        map.put("jobfaridtype", jobfairtype);
        map.put("city", city);
        map.put("keyword", keyword);
        map.put("status", status);
        map.put("num", REQUEST_NUM);
        map.put("marktime", marktime);
        // Returns at once. The reply arrives later as a GetMainlistResponse or FailedEvent in
        // onEventMainThread.
        HttpImpl.getInstance(getActivity()).getMainlist(map, true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to a result for request code 10 with RESULT_OK and a true "change" extra. A
        // missing bundle, a missing extra or a false value does nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    boolean isChange = bundle.getBoolean("change");
                    if (isChange) {
                        if(linstener !=null){
                            linstener.update();
                        }
                    }
                }
            }
        }
    }


    public void requestList() {
        // Re-reads the current user before every first-page request.
        userid = XtManager.getInstance().getUserid();
        isLoadMore = false;
        refreshData("");
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        if (event instanceof GetMainlistResponse) {
            hideProgressDialog();
            GetMainlistResponse mResponse = (GetMainlistResponse) event;
            if (mResponse.getCode() == 0) {
                // Responses with a type other than 0 or an rtype other than 1 return here, before
                // the refresh indicators are reset below.
                if (mResponse.getType() == 0) {
                    if (mResponse.getRtype() == 1) {
                        marktime = mResponse.getMarktime();
                        if (!isLoadMore) {
                            // A first-page or pull-down response replaces the list. A load-more
                            // response appends to it.
                            mDataList.clear();
                        }
                        if (mResponse.getList() != null)
                            mDataList.addAll(mResponse.getList());
                        // When nothing is loaded, the empty layout replaces the list and the
                        // adapter is not updated.
                        if (mDataList.size() == 0) {
                            noDataLayout.setVisibility(View.VISIBLE);
                            mPullListView.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.GONE);
                            mPullListView.setVisibility(View.VISIBLE);
                            // Compares the accumulated row count with the response's num. For
                            // example, num 10 with 10 rows gives false, and 7 rows gives true.
                            if (mDataList.size() >= mResponse.getNum()) {
                                hasMoreData = false;
                            } else {
                                hasMoreData = true;
                            }
                            fairAdapter.updateList(mDataList);
                        }

                    } else {
                        return;
                    }
                } else {
                    return;
                }

            } else {
                T.showShort("获取招聘会列表失败！");
            }
            // Reached for both success and a non-zero code, so the pull indicators always stop
            // once a matching response arrives.
            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
        }
        if (event instanceof FailedEvent) {
            FailedEvent rep = (FailedEvent) event;
            // This local type hides the request field of the same name inside the switch.
            int type = rep.getType();
            switch (type) {
                // Only failure type 77 with arg0 0 is handled. It stops the indicators and
                // reapplies the last hasMoreData value.
                case 77:
                    if (rep.getArg0() == 0) {
                        hideProgressDialog();
                        T.showShort("获取招聘会列表异常！");
                        mPullListView.onPullDownRefreshComplete();
                        mPullListView.onPullUpRefreshComplete();
                        mPullListView.setHasMoreData(hasMoreData);
                    }
                    break;
                default:
                    break;
            }

        }
    }
}
