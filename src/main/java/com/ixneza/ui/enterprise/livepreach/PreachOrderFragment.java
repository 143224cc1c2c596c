/*
 * Lists the company's scheduled live sessions, with pull-down refresh and scroll-to-bottom paging.
 * initView builds the list with a header holding the empty-state layout. It also uses the
 * certification flag to choose between the list and a notice. initData then loads the first page,
 * and each result arrives in onEventMainThread. There the marktime cursor is saved for the next
 * page, and isLoadMore decides whether rows are appended or replaced. Results from the add and
 * detail screens either reload the list or remove the deleted entry locally.
 */
package com.ixneza.ui.enterprise.livepreach;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.LiveOrderItemNew;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GetLiveOrderListsResponse;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.util.ClickableSpan.AuthorizedClickableSpan;
import com.ixneza.util.ClickableSpan.TelphoneClickableSpan;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 招聘职播-直播预约
 */
public class PreachOrderFragment extends BaseFragment implements View.OnClickListener {

    //预约直播-职播预约
    private PullToRefreshListView mPullListView;
    private Context mContext;
    private ListView mListView;
    private PreachOrderAdapter orderAdapter;
    private View mMainView;

    private View emptyView;
    private View emptyLayout;

    /**
     * Rows shown by the adapter; ListView positions are one higher than indexes here because of
     * the header.
     */
    private ArrayList<LiveOrderItemNew> mDataList = new ArrayList<LiveOrderItemNew>();
    /**
     * Index in mDataList of the last opened row, or -1 before any row is opened; used to drop that
     * row after a deletion.
     */
    private int curposition = -1;
    /**
     * Page size sent with every list request.
     */
    private int REQUEST_NUM = 10;
    /**
     * Paging cursor from the last successful response; an empty string asks for the first page.
     */
    private String marktime = "";
    /**
     * False once the loaded row count reaches the server's total, which stops further scroll
     * loading.
     */
    private boolean hasMoreData = false;
    /**
     * Set before each request and read when the response arrives: true appends the page, false
     * replaces the list; reset after each successful response.
     */
    private boolean isLoadMore = false;

    private View noCertificationLayout;
    private TextView noCertificationTxt;
    /**
     * A value of 1 shows the list and allows adding; any other value hides the list, shows the
     * notice and blocks the add button.
     */
    private int isRz;

    private String userid;
    private String companyid;

    private final int PREACH_ORDER_ADD = 1000;
    private final int PREACH_ORDER_DETAILS = 1001;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        mMainView = inflater.inflate(R.layout.fragment_preach_order, null);
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        // If the inflated view already sits in a parent, that parent's views are cleared before
        // the view is returned.
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        initView();
        return mMainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initView() {
        //预约直播-职播预约
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.list_livepreach_empty_view, null);
        emptyLayout = emptyView.findViewById(R.id.ordernowlayout);
        TextView tipTxt1 = (TextView) emptyView.findViewById(R.id.tipTxt1);
        TextView tipTxt2 = (TextView) emptyView.findViewById(R.id.tipTxt2);
        TextView tipTxt3 = (TextView) emptyView.findViewById(R.id.tipTxt3);
        tipTxt1.setText("您的企业还没有预约的职播，尽早预约");
        tipTxt2.setText("让更多求职者关注你们！");
        tipTxt3.setText("职播在手，招聘无忧！");

        mMainView.findViewById(R.id.preachAddLayout).setOnClickListener(this);
        mPullListView = (PullToRefreshListView) mMainView.findViewById(R.id.mListView);
        mListView = mPullListView.getRefreshableView();
        orderAdapter = new PreachOrderAdapter(mContext);
        // Adding the empty view as a header puts it at position 0, so data rows start at 1;
        // emptyLayout inside it is shown or hidden by hand.
        mListView.addHeaderView(emptyView);
        mListView.setAdapter(orderAdapter);

        mPullListView.setPullLoadEnabled(false);
        // With scroll loading on, reaching the bottom calls onPullUpToRefresh, which requests the
        // next page.
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.getFooterLoadingLayout().setShowFooterText(false);
        // Set a listener to be invoked when the list should be refreshed.
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = false;
                // Refresh sends an empty cursor so the server starts again from the first page.
                HttpImpl.getInstance(mContext).getLiveOrderLists(userid, companyid, "", REQUEST_NUM, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = true;
                // Passes the cursor from the last response to fetch the page after it.
                HttpImpl.getInstance(mContext).getLiveOrderLists(userid, companyid, marktime, REQUEST_NUM, true);
            }
        });
        // Add an OnItemClickListener to the ListView
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                // Position 0 is the header and opens nothing.
                if (position == 0) {
                    return;
                }
                // Ignores stale positions; for example, position 3 with two rows gives 2 <= 2, so
                // the click returns.
                if (null == mDataList || mDataList.size() <= position - 1) {
                    return;
                }
                curposition = position - 1;
                Intent intent = new Intent(mContext, LivePreachDetailActivity.class);
                intent.putExtra("oid", mDataList.get(curposition).getOid());
                startActivityForResult(intent, PREACH_ORDER_DETAILS);
            }
        });

        noCertificationLayout = mMainView.findViewById(R.id.noCertificationLayout);
        noCertificationTxt = (TextView) mMainView.findViewById(R.id.noCertificationTxt);


        // The certification flag is read once, when the views are built.
        isRz = XtManager.getInstance().getCompanyRz();
        if (isRz == 1) {
            noCertificationLayout.setVisibility(View.GONE);
            mPullListView.setVisibility(View.VISIBLE);
        } else {
            noCertificationLayout.setVisibility(View.VISIBLE);
            showUnauthorizedTxt();
            mPullListView.setVisibility(View.GONE);
        }
    }

    private void initData() {
        userid = XtManager.getInstance().getUserid();
        companyid = XtManager.getInstance().getCompanyid();
        createDialog();
        // Runs from onActivityCreated, after initView, so the views exist when the response
        // arrives; the dialog is hidden by onEventMainThread.
        HttpImpl.getInstance(mContext).getLiveOrderLists(userid, companyid, "", REQUEST_NUM, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.preachAddLayout:
                if (isRz == 1) {
                    Intent intent = new Intent(getActivity(), PreachOrderAddActivity.class);
                    startActivityForResult(intent, PREACH_ORDER_ADD);
                } else {
                    T.showShort("企业认证通过才可进行预约！");
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.i("111", "PreachOrderFragment = onActivityResult");
        getActivity();
        if (resultCode == Activity.RESULT_OK) {
            // The add screen returns RESULT_OK on save and on back, so either one reloads the list
            // from the first page.
            if (requestCode == PREACH_ORDER_ADD) {
                isLoadMore = false;
                HttpImpl.getInstance(mContext).getLiveOrderLists(userid, companyid, "", REQUEST_NUM, true);
            } else if (requestCode == PREACH_ORDER_DETAILS) {
                if (data != null) {
                    Bundle mBundle = data.getExtras();
                    if (mBundle != null) {
                        boolean isDeleted = mBundle.getBoolean("isDeleted", false);
                        if (isDeleted) {
                            // A deleted row is removed locally instead of refetched; for example,
                            // with curposition 1 the second row goes and later rows move up by
                            // one.
                            if (curposition != -1) {
                                mDataList.remove(curposition);
                                orderAdapter.updateList(mDataList);
                                if (mDataList.size() == 0) {
                                    emptyLayout.setVisibility(View.VISIBLE);
                                } else {
                                    emptyLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onEventMainThread(Object object) {
        super.onEventMainThread(object);
        if (object instanceof GetLiveOrderListsResponse) {
            hideProgressDialog();
            GetLiveOrderListsResponse response = (GetLiveOrderListsResponse) object;
            if (response.getCode() == 0) {
                // The cursor is updated before the append-or-replace choice so the next scroll
                // load continues after this page.
                marktime = response.getMarktime();
                if (!isLoadMore) {
                    mDataList.clear();
                }
                isLoadMore = false;
                if (response.getList() != null) {
                    mDataList.addAll(response.getList());
                }
                int total = response.getNum(); //需显示总条数
                // Compares the loaded count with the server total; for example, with a total of
                // 25, two pages of 10 give 20 < 25, so more is allowed, and a third page of 5
                // gives 25 and stops.
                if (mDataList.size() >= total) {
                    //数据已到底了哈
                    hasMoreData = false;
                } else {
                    hasMoreData = true;
                }

                // The header's empty layout shows only when no rows remain.
                if (mDataList.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
                orderAdapter.updateList(mDataList);
            } else {
                T.showShort("获取预约列表失败");
            }

            //结束刷新
            mPullListView.onPullUpRefreshComplete();
            mPullListView.onPullDownRefreshComplete();
            // Tells the list whether scrolling to the bottom should load again.
            mPullListView.setHasMoreData(hasMoreData);
        }

        // The dialog is hidden for every FailedEvent, but only request type 166 shows the list
        // error and ends the refresh state.
        if (object instanceof FailedEvent) {
            hideProgressDialog();
            FailedEvent event = (FailedEvent) object;
            int requestType = event.getType();
            switch (requestType) {
                case 166:
                    T.showShort("获取预约列表失败");
                    //结束刷新
                    mPullListView.onPullUpRefreshComplete();
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.setHasMoreData(hasMoreData);
                    break;
            }
        }
    }

    /**
     * Builds the certification notice from two clickable spans: one opens certification, the other
     * is a telephone span. LinkMovementMethod is needed for span clicks to register, and a
     * transparent highlight keeps a tapped span from getting a colored background.
     */
    private void showUnauthorizedTxt() {
        String australiaOrder1 = "企业认证";
        String australiaOrder2 = "4001234567";
        SpannableString span1 = new SpannableString(australiaOrder1);
        SpannableString span2 = new SpannableString(australiaOrder2);
        ClickableSpan span11 = new AuthorizedClickableSpan(australiaOrder1, getActivity());
        ClickableSpan span22 = new TelphoneClickableSpan(australiaOrder2, getActivity());
        span1.setSpan(span11, 0, australiaOrder1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The span covers the whole string, from 0 to its length.
        span2.setSpan(span22, 0, span2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        noCertificationTxt.setText("请先进行 ");
        noCertificationTxt.append(span1);
        noCertificationTxt.append(" 或联系 ");
        noCertificationTxt.append(span2);
        noCertificationTxt.setMovementMethod(LinkMovementMethod.getInstance());
        noCertificationTxt.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

}
