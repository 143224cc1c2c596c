/*
 * Lists the user's system notifications in a pull-to-refresh list, paging with a server-supplied
 * marktime cursor. initData sends the first request, and each response arrives in
 * onEventMainThread. There it either replaces the loaded items (refresh) or appends to them (load
 * more, decided by isLoadMore), and shows or hides the empty and error layouts held in a list
 * header. Tapping a row opens SystemNotifyDetailActivity with the tapped item. The back key sets
 * RESULT_OK for the caller.
 */
package com.ixneza.new_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.GetMyMsgNewResponse;
import com.ixneza.classes.SysNotifyMsgItem;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统通知
 *
 */
public class SystemNotifyActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = SystemNotifyActivity.class.getSimpleName();
    private TextView title;
    private View emptyView;
    private View emptyLayout;
    private View errorLayout;

    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private String userid;
    private int type;
    /**
     * The page size sent with every request.
     */
    private int REQUEST_NUM = 10;
    /**
     * Sent as the paging cursor when loading more. Refresh requests send an empty string so the
     * list starts over.
     */
    private String marktime = "";   //最后一条数据关键词
    /**
     * Derived from each successful response and pushed to the list footer to allow or stop scroll
     * loading.
     */
    private boolean hasMoreData = false;
    /**
     * Set just before each request and read when a response arrives, to decide whether mDataList
     * is cleared first.
     */
    private boolean isLoadMore = false;
    /**
     * All loaded items. The adapter keeps its own copy, refilled through updata.
     */
    private List<SysNotifyMsgItem> mDataList = new ArrayList<>();
    private SystemNotifyAdapter sysNotifyAdapter;
    private int curposition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notify);
        // initData only sends the request. Its result is handled in onEventMainThread, which
        // relies on the views that initView creates.
        initData();
        initView();
    }


    public void initData() {
        userid = XtManager.getInstance().getUserid();
        // The progress dialog is hidden in both the response branch and the failure branch of
        // onEventMainThread.
        createDialog();
        HttpImpl.getInstance(this).getmymsgnew(userid, type, REQUEST_NUM, "", true);
    }

    public void initView() {
        findViewById(R.id.backButton).setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("系统通知");
        // The empty/error view is added as a list header, so both of its layouts scroll inside the
        // pull-to-refresh list and are toggled by onEventMainThread.
        emptyView = LayoutInflater.from(this).inflate(R.layout.data_empty_view, null);
        emptyLayout = emptyView.findViewById(R.id.noPositionLayout);
        errorLayout = emptyView.findViewById(R.id.errorLayout);

        mPullListView = (PullToRefreshListView) findViewById(R.id.mPullRefresh);
        mListView = mPullListView.getRefreshableView();
        mListView.addHeaderView(emptyView);
        sysNotifyAdapter = new SystemNotifyAdapter(this);
        mListView.setAdapter(sysNotifyAdapter);
        // Pull-down refreshes and scrolling to the bottom loads more. The footer starts with 'no
        // more data' until a response says otherwise.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.setHasMoreData(false);
        mPullListView.getFooterLoadingLayout().setShowFooterText(false);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Stops any refresh indicators before opening the detail screen.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();

                // the list has a header view, so list positions are shifted by one
                curposition = position - 1;
                // An out-of-range position yields null and a toast. Tapping the header at position
                // 0, for example, gives curposition -1.
                SysNotifyMsgItem item = (curposition >= 0 && curposition < mDataList.size())
                        ? mDataList.get(curposition) : null;
                if (item != null) {
                    Intent intent = new Intent(SystemNotifyActivity.this, SystemNotifyDetailActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("data", item);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                } else {
                    T.showShort("没有可显示的数据");
                }
            }
        });
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh restarts from an empty cursor, and its response replaces the list.
                isLoadMore = false;
                String text = CommonUtil.getCurrentNowDateTime();
                mPullListView.setLastUpdatedLabel(text);
                HttpImpl.getInstance(SystemNotifyActivity.this).getmymsgnew(userid, type, REQUEST_NUM, "", true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Load more passes the marktime saved from the last successful response.
                isLoadMore = true;
                HttpImpl.getInstance(SystemNotifyActivity.this).getmymsgnew(userid, type, REQUEST_NUM, marktime, true);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        if (event instanceof GetMyMsgNewResponse) {
            hideProgressDialog();
            GetMyMsgNewResponse response = ((GetMyMsgNewResponse) event);
            // Code 0 means success. Any other code shows the error layout and keeps the items
            // already loaded.
            if (response.getCode() == 0) {
                marktime = response.getMarktime();

                if (!isLoadMore) {
                    mDataList.clear();
                }
                if (response.getList() != null) {
                    mDataList.addAll(response.getList());
                }

                // More data is assumed while fewer items are loaded than the response's num: 10
                // loaded with num 25 gives true, and 30 loaded with num 25 gives false.
                if (mDataList.size() >= response.getNum()) {
                    hasMoreData = false;
                } else {
                    hasMoreData = true;
                }

                // The adapter copies the list, so mDataList and the adapter's list stay separate
                // objects.
                sysNotifyAdapter.updata(mDataList);
                errorLayout.setVisibility(View.GONE);
                if (mDataList.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    mListView.setBackgroundResource(R.color.white);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    mListView.setBackgroundResource(R.color.color_f0f0f0);
                }
            } else {
                errorLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                mListView.setBackgroundResource(R.color.color_f0f0f0);
            }
            // Both indicators are stopped whichever request produced this response.
            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
        }

        if (event instanceof FailedEvent) {
            hideProgressDialog();
            // This local type hides the field of the same name. Only failure type 168 is handled:
            // it shows the error layout and turns off further loading.
            int type = ((FailedEvent) event).getType();
            switch (type) {
                case 168:  //系统通知
                    errorLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    mListView.setBackgroundResource(R.color.color_f0f0f0);
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.onPullUpRefreshComplete();
                    mPullListView.setHasMoreData(false);
                    break;
                default:
                    break;
            }
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 49 with RESULT_OK reloads from the first page, using getmymsg rather
            // than getmymsgnew.
            if (49 == requestCode) {
                isLoadMore = false;
                HttpImpl.getInstance(this).getmymsg(userid, type, REQUEST_NUM, "", true);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always reports RESULT_OK to the caller, then normal handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                finish();
                break;
            default:
                break;
        }
    }


}
