/*
 * Shows a paged list of job fairs, opens a detail screen for a tapped row, and manages a
 * back-to-top button while scrolling. refreshData builds the request map with a marktime cursor.
 * onEventMainThread accepts only type 0 responses and, depending on isLoadMore, replaces or
 * appends to mList before updating the adapter and refresh widget. A row tap starts its detail
 * screen with request code 10, and a returned join flag calls requestList again. The scroll
 * listener sets the button's visibility and tells an optional OnScrolledListener.
 */
package com.ixneza.ui.fragmet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.MainlistItem;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GetMainlistResponse;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.ui.interview.InterviewCodeActivity;
import com.ixneza.ui.jobfair.JobfairSchoolDetailsActivity;
import com.ixneza.ui.jobfair.SchoolyardJobFairAdapter;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.ScreenUtil;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 招聘会
 */
public class JobfairFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Inflated once in onCreate and returned by every onCreateView call.
     */
    private View mMainView;
    private LayoutInflater inflater;
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private SchoolyardJobFairAdapter mAdapter;
    /**
     * Rows shown by mAdapter; cleared on a first-page response, appended to on load more.
     */
    private ArrayList<MainlistItem> mList = new ArrayList<MainlistItem>();
    private String userid = "";

    private int REQUEST_NUM = 10;
    private String marktime = "";
    private boolean hasMoreData = false;
    private boolean isLoadMore = false;
    /**
     * Comes from the type argument and is sent as rtype; separate from the fixed type 0 that the
     * request map also carries.
     */
    private int type = 0;
    private int status = 0;
    /**
     * Set when a pull refresh starts and cleared when its response or failure arrives.
     */
    private boolean isrefreash = false;
    private LinearLayout backtopImgLy;
    /**
     * True only while the finger drags the list; onScroll ignores other movement.
     */
    private boolean scrollFlag = false;
    /**
     * First visible row at the last direction change, compared in onScroll to tell which way the
     * list moved.
     */
    private int lastVisibleItemPosition = 0;
    private OnScrolledListener mListenter;

    /**
     * Receives whether the back-to-top button was left visible when scrolling came to rest.
     */
    public interface OnScrolledListener {
        void ScrollListener(boolean isShow);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = getActivity().getLayoutInflater();
        mMainView = inflater.inflate(R.layout.fragment_custom, null);
        if (getArguments() != null) {
            // Missing arguments leave type at 0.
            type = getArguments().getInt("type", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view outlives view recreation, so it is detached from any old parent before being
        // returned again.
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            p.removeAllViewsInLayout();
        }
        return mMainView;
    }

    public void setOnScrolledLister(OnScrolledListener lister) {
        this.mListenter = lister;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // requestList sends the request before initView runs; the response handler uses
        // mPullListView and mAdapter, which initView creates.
        requestList();
        initView();
    }

    /**
     * Null until initView has run in onActivityCreated.
     */
    public ListView getListView() {
        return this.mListView;
    }

    /**
     * Full reload from the first page, used at start and after a join result.
     */
    private void requestList() {
        userid = XtManager.getInstance().getUserid();
        createDialog();
        isLoadMore = false;

        refreshData("");
    }

    /**
     * Builds the request: the user id read fresh, a fixed type 0 and jobfaridtype 2, rtype from
     * the fragment argument, status, page size 10 and the cursor, where an empty cursor asks for
     * the first page.
     */
    private void refreshData(String marktime) {
        userid = XtManager.getInstance().getUserid();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userid", userid);
        map.put("type", 0);
        map.put("rtype", type);
        map.put("jobfaridtype", 2);
        map.put("city", "");
        map.put("keyword", "");
        map.put("status", status);
        map.put("num", REQUEST_NUM);
        map.put("marktime", marktime);

        HttpImpl.getInstance(getActivity()).getMainlist(map, true);
    }

    private void initView() {
        ImageView cmdImg = (ImageView) mMainView.findViewById(R.id.cmdImage);
        // Hidden, but its click listener still routes to onClick.
        cmdImg.setVisibility(View.GONE);
        cmdImg.setOnClickListener(this);

        mPullListView = (PullToRefreshListView) mMainView.findViewById(R.id.mainListview);
        // Pull-down refresh and scroll loading are on, while pull-up gesture loading is off;
        // hasMoreData starts false until a response arrives.
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setHasMoreData(false);
        mPullListView.getFooterLoadingLayout().setShowFooterText(false);

        mListView = mPullListView.getRefreshableView();
        mAdapter = new SchoolyardJobFairAdapter(getActivity(), mList);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                if (isrefreash) {
                    toActivity(position);
                } else {
                    toActivity(position);
                }
            }
        });

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = false;
                refreshData("");
                isrefreash = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Appends the next page using the cursor from the last response.
                isLoadMore = true;
                refreshData(marktime);
                isrefreash = true;
            }
        });

        backtopImgLy = (LinearLayout) mMainView.findViewById(R.id.backtopImgLy);
        backtopImgLy.setVisibility(View.GONE);
        // The null check guards only the inner if, so setStackFromBottom(false) runs either way.
        // Switching to true first makes the following false a real change of state.
        backtopImgLy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 切换堆叠方向，使列表回到顶部
                if (mListView != null)
                    if (!mListView.isStackFromBottom()) {
                        mListView.setStackFromBottom(true);
                    }
                mListView.setStackFromBottom(false);
            }
        });

        mPullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Touch scrolling turns direction tracking on, and fling and idle turn it off. At
                // rest, the button hides only when the first item is visible, and the listener
                // receives the same result.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        scrollFlag = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        scrollFlag = false;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        scrollFlag = false;
                        boolean isOnShow = true;
                        if (mPullListView.isFirstItemVisible()) {
                            backtopImgLy.setVisibility(View.GONE);
                            isOnShow = false;
                        } else {
                            backtopImgLy.setVisibility(View.VISIBLE);
                            isOnShow = true;
                        }

                        if (mListenter != null) {
                            mListenter.ScrollListener(isOnShow);
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollFlag) {
                    // Direction is tracked only when the list's bottom, as ScreenUtil reports it,
                    // reaches at least the screen height. Example: last 3 and first 5 shows the
                    // button and stores 5; first 2 then hides it; an unchanged value returns
                    // without storing.
                    if (ScreenUtil.getScreenViewBottomHeight(mPullListView) >= ScreenUtil.getScreenHeight(getActivity())) {
                        if (firstVisibleItem > lastVisibleItemPosition) {
                            backtopImgLy.setVisibility(View.VISIBLE);
                        } else if (firstVisibleItem < lastVisibleItemPosition) {
                            backtopImgLy.setVisibility(View.GONE);
                        } else {
                            return;
                        }
                        lastVisibleItemPosition = firstVisibleItem;
                    }
                }
            }
        });
    }

    /**
     * Looks up the row in the adapter by click position; this fragment adds no list header. Only
     * jobfaridtype 2 sets the school details activity with name and logo, while jobfairid and
     * isPublish go on every intent. Request code 10 is matched in onActivityResult.
     */
    private void toActivity(int position) {
        MainlistItem item = (MainlistItem) mAdapter.getItem(position);
        Intent intent = new Intent();
        if (item.getJobfaridtype() == 2) {
            intent.setClass(getActivity(), JobfairSchoolDetailsActivity.class);
            intent.putExtra("schoolname", item.getOther());
            intent.putExtra("logourl", item.getHeadimg());
        }
        intent.putExtra("jobfairid", item.getId());
        intent.putExtra("isPublish", item.getIspublish());
        startActivityForResult(intent, 10);
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // Hides the progress dialog for every event, including unrelated ones.
        hideProgressDialog();
        if (event instanceof GetMainlistResponse) {
            GetMainlistResponse mResponse = (GetMainlistResponse) event;
            // Only responses of type 0, the type refreshData sends, are handled.
            if (mResponse.getType() != 0) {
                return;
            }
            if (mResponse.getCode() == 0) {
                marktime = mResponse.getMarktime();
                if (!isLoadMore) {
                    mList.clear();
                }
                ArrayList<MainlistItem> list;
                if ((list = mResponse.getList()) != null) {
                    for (int i = 0; i < list.size(); i++) {
                        mList.add(list.get(i));
                    }
                }
                // Example: with num 25, 20 accumulated rows leaves more to load, and 25 rows ends
                // paging.
                if (mList.size() >= mResponse.getNum()) {
                    hasMoreData = false;
                } else {
                    hasMoreData = true;
                }
                mAdapter.updateList(mList);
                mAdapter.notifyDataSetChanged();
            } else {
                // A non-zero code keeps the current rows and shows a toast; the refresh widget is
                // still reset below.
                T.showShort("获取招聘会列表失败！");
            }
            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
            isrefreash = false;
        }

        if (event instanceof FailedEvent) {
            FailedEvent rep = (FailedEvent) event;
            int type = rep.getType();
            switch (type) {
                // Handled only for failure type 77 with arg0 0: the rows are kept and the widget
                // is reset with the previous hasMoreData.
                case 77:
                    if (rep.getArg0() == 0) {
                        hideProgressDialog();
                        T.showShort("获取招聘会列表异常！");
                        mPullListView.onPullDownRefreshComplete();
                        mPullListView.onPullUpRefreshComplete();
                        mPullListView.setHasMoreData(hasMoreData);
                        isrefreash = false;
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs RESULT_OK and non-null extras; a true join flag for request code 10 reloads from
        // the first page.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null)
                return;
            switch (requestCode) {
                case 10:
                    boolean isJoin = bundle.getBoolean("join", false);
                    if (isJoin) {
                        requestList();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ends any refresh animation left running and reapplies hasMoreData on every resume.
        mPullListView.onPullDownRefreshComplete();
        mPullListView.onPullUpRefreshComplete();
        mPullListView.setHasMoreData(hasMoreData);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hide and show are routed to onPause and onResume, so showing the fragment again resets
        // the refresh widget.
        super.onHiddenChanged(hidden);
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cmdImage:
                // Adds autologin true only when the stored preference is true; otherwise the extra
                // is absent.
                boolean autologin = PreferenceUtils.getPrefBoolean(getActivity(), "autologin", false);
                Intent intent = new Intent(getActivity(), InterviewCodeActivity.class);
                if (autologin)
                    intent.putExtra("autologin", true);
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }


}
