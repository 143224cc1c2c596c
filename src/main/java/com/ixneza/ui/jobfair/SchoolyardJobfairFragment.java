/*
 * Shows a paged, pull-to-refresh list of job fair entries fetched from the network, and opens a
 * detail screen for a tapped row. onCreateView starts the first load through requestList, and
 * onActivityCreated wires up the list view and adapter through initView. Every request goes
 * through refreshData to HttpImpl, and its result comes back later to onEventMainThread. That
 * handler fills the mDataList it shares with the adapter, uses isLoadMore to choose between
 * replacing and appending, and keeps marktime for the next page. When the detail screen returns a
 * change flag, the fragment forwards it to the UpdateCollectListener.
 */
package com.ixneza.ui.jobfair;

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
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

public class SchoolyardJobfairFragment extends BaseFragment implements View.OnClickListener {
    private LayoutInflater inflater;
    private View mMainView;
    private Context mContext;
    private String TAG = SchoolyardJobfairFragment.class.getSimpleName();
    private ArrayList<MainlistItem> mDataList = new ArrayList<>();
    private ListView mListView;
    private boolean hasMoreData = false;
    private PullToRefreshListView mPullListView;
    private boolean isLoadMore = false;
    private SchoolyardJobFairAdapter fairAdapter;
    private String userid;
    /**
     * These filter values are sent with every request, and type and rtype also filter incoming
     * responses. REQUEST_NUM is the page size, sent as "num".
     */
    private int type = 0, rtype = 0, jobfairtype = 2, status = 0, REQUEST_NUM = 10;
    /**
     * marktime holds the paging value from the last successful response; an empty string requests
     * the first page.
     */
    private String city = "", keyword = "", marktime = "";
    private UpdateCollectListener linstener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = getActivity().getLayoutInflater();
        // The root view is inflated once here, without a parent, and reused on every onCreateView
        // call.
        mMainView = inflater.inflate(R.layout.fragment_custom, null);
        mContext = getActivity();
    }

    public void setLinstener(UpdateCollectListener linstener) {
        this.linstener = linstener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A view can have only one parent, so if the reused root is still attached to an earlier
        // container, that container is emptied before the view is returned again.
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        // Each view creation starts a fresh first-page load; its result is applied in
        // onEventMainThread through the adapter and list set up in initView.
        requestList();
        return mMainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstancestatus) {
        super.onActivityCreated(savedInstancestatus);
        initView();
    }

    private void initView() {
        mPullListView = (PullToRefreshListView) mMainView.findViewById(R.id.mainListview);
        mListView = mPullListView.getRefreshableView();
        fairAdapter = new SchoolyardJobFairAdapter(getActivity(), mDataList);
        mListView.setAdapter(fairAdapter);
        // Loading more is triggered by scrolling to the end rather than by pulling up, while
        // pull-down refresh stays enabled.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.getFooterLoadingLayout().setShowFooterText(false);
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down clears isLoadMore so the response replaces the list, and it asks for
                // the first page with an empty marktime.
                isLoadMore = false;
                refreshData("");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up appends: the request carries the marktime kept from the previous
                // response, and the results are added to mDataList.
                isLoadMore = true;
                refreshData(marktime);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any running refresh indicators are stopped before the detail screen opens.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                MainlistItem item = mDataList.get(position);
                Intent mListIntent = new Intent(getActivity(), JobfairSchoolDetailsActivity.class);
                mListIntent.putExtra("jobfairid", item.getId());
                mListIntent.putExtra("isPublish", item.getIspublish());
                mListIntent.putExtra("schoolname", item.getOther());
                mListIntent.putExtra("logourl", item.getHeadimg());
                // Request code 10 is the one onActivityResult checks for the change flag.
                startActivityForResult(mListIntent, 10);
            }
        });
    }

    private void refreshData(String marktime) {
        userid = XtManager.getInstance().getUserid();
        HashMap<String, Object> param = new HashMap<>();
        param.put("userid", userid);
        param.put("type", type);
        param.put("rtype", rtype);
        param.put("jobfaridtype", jobfairtype);
        param.put("city", city);
        param.put("keyword", keyword);
        param.put("status", status);
        param.put("num", REQUEST_NUM);
        param.put("marktime", marktime);
        // Nothing comes back from this call; the response or failure arrives later through
        // onEventMainThread.
        HttpImpl.getInstance(getActivity()).getMainlist(param, true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10:
                    if (null == data) return;
                    Bundle bundle = data.getExtras();
                    if (null == bundle) return;
                    // A missing "change" extra reads as false, so the listener is notified only
                    // when the detail screen set it to true.
                    if (bundle.getBoolean("change") && linstener != null) {
                        linstener.update();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void requestList() {
        // Starts a first-page load that replaces the list, calling createDialog before the
        // request.
        isLoadMore = false;
        createDialog();
        refreshData("");
    }

    public interface UpdateCollectListener {
        void update();
    }

    @Override
    public void onEventMainThread(Object object) {
        super.onEventMainThread(object);
        if (object instanceof GetMainlistResponse) {
            // The dialog is hidden before the type check, so a response for other filter values
            // also dismisses it.
            hideProgressDialog();
            GetMainlistResponse mResponse = (GetMainlistResponse) object;
            // Only responses whose type and rtype equal this fragment's values are applied; all
            // others are ignored.
            if (mResponse.getType() != type || mResponse.getRtype() != rtype) return;
            if (mResponse.getCode() == 0) {
                marktime = mResponse.getMarktime();
                if (!isLoadMore) {
                    mDataList.clear();
                }
                if (mResponse.getList() != null) {
                    for (int i = 0; i < mResponse.getList().size(); i++) {
                        mDataList.add(mResponse.getList().get(i));
                    }
                }
                // hasMoreData stays true only while the accumulated list is shorter than the
                // response's num. For example, 20 items against a num of 25 keeps loading enabled,
                // and 25 items turns it off.
                if (mDataList.size() >= mResponse.getNum()) {
                    hasMoreData = false;
                } else {
                    hasMoreData = true;
                }
                fairAdapter.updateList(mDataList);
            } else {
                T.showShort("获取招聘会列表失败！");
            }
            // Both indicators are completed after a success and after an error code, since either
            // kind of load may be running.
            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
        }

        if (object instanceof FailedEvent) {
            FailedEvent rep = (FailedEvent) object;
            switch (rep.getType()) {
                // Only a FailedEvent of type 77 with arg0 of 0 is handled here; it stops the
                // indicators and keeps the previous hasMoreData.
                case 77:
                    if (rep.getArg0() == 0) {
                        hideProgressDialog();
                        T.showShort("获取招聘会列表异常！");
                        mPullListView.onPullDownRefreshComplete();
                        mPullListView.onPullUpRefreshComplete();
                        mPullListView.setHasMoreData(hasMoreData);
                    }
                    break;
            }
        }
    }
}
