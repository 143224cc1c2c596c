/*
 * Shows a pull-to-refresh list of job fair entries for one category, taken from the "type"
 * argument. Requests go out through HttpImpl.getMainlist, and the results come back later to
 * onEventMainThread as a GetMainlistResponse or a FailedEvent. The isLoadMore flag, set before
 * each request, tells the handler whether to replace the list (first page, empty marktime) or
 * append to it (next page, last marktime). Tapping a row opens a detail screen chosen by the
 * item's jobfair type, and a "join" result reloads the list. A back-to-top control is shown or
 * hidden from scroll state and reported to an optional OnScrolledListener.
 */
package com.ixneza.fragmet;

import com.ixneza.ui.base.BaseFragment;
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

import com.ixneza.activity_new.InterviewCodeActivity;
import com.ixneza.ui.jobfair.JobfairdSubjectActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.MainlistItem;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.ui.jobfair.JobfairSchoolDetailsActivity;
import com.ixneza.new_activity.SchoolyardJobFairAdapter;
import com.ixneza.network.protocol.response.GetMainlistResponse;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.ScreenUtil;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

public class JobfairFragment extends BaseFragment implements View.OnClickListener {

    private LayoutInflater inflater;
    private View mMainView;
    private ArrayList<MainlistItem> mList = new ArrayList<MainlistItem>();
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private SchoolyardJobFairAdapter mAdapter;
    private String userid = "";
    /**
     * Page size sent with every list request.
     */
    private int REQUEST_NUM =10;
    /**
     * Paging cursor taken from the last successful response; only the scroll-load request sends
     * it, and first-page requests send an empty string.
     */
    private String marktime="";
    private boolean hasMoreData = false;
    /**
     * Read in onEventMainThread to pick append (true) or clear-and-replace (false), so it must be
     * set before each request is sent.
     */
    private boolean isLoadMore = false;
    private String city = "";
    private String keyword = "";
    private int type = 0;
    private int status = 0;
    /**
     * Set after each pull request and cleared when a response or handled failure arrives; row
     * clicks go to toActivity whichever value it holds.
     */
    private boolean isrefreash = false;
    private LinearLayout backtopImgLy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated once here with no parent, and onCreateView hands back this same
        // instance every time.
        inflater = getActivity().getLayoutInflater();
        mMainView = inflater.inflate(R.layout.fragment_custom, null);
        if (getArguments()!=null) type = getArguments().getInt("type",0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If the view is recreated, the cached mMainView may still be attached to the old
        // container; that parent's children are removed so the view can be attached again.
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return mMainView;
    }

    //回调通知返回顶部按钮是否显示
    public interface OnScrolledListener{
        void ScrollListener(boolean isShow);
    }
    public void setOnScrolledLister(OnScrolledListener listenter){
        this.mListenter = listenter;
    }
    private OnScrolledListener mListenter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request is sent before initView creates mAdapter and mPullListView, which the
        // response handler uses, so this order depends on the response arriving after initView has
        // run.
        requestList();

        initView();
    }

    public ListView getListView(){
        return mListView;
    }

    /**
     * Stores city and keyword so that later pull-down, scroll-load and join reloads reuse the same
     * filter; this always fetches the first page.
     */
    public void requestList(String city, String keyword) {
        this.city = city;
        this.keyword = keyword;
        isLoadMore = false;
        userid = XtManager.getInstance().getUserid();
        HttpImpl.getInstance(getActivity()).getMainlist(userid,0,type,2,REQUEST_NUM,"",city,keyword,status,true);
    }

    private void requestList() {
        isLoadMore = false;
        userid = XtManager.getInstance().getUserid();
        HttpImpl.getInstance(getActivity()).getMainlist(userid,0,type,2,REQUEST_NUM,"",city,keyword,status,true);
    }

    private void initView() {
        ImageView cmdImg = (ImageView) mMainView.findViewById(R.id.cmdImage);
        cmdImg.setVisibility(View.GONE);
        cmdImg.setOnClickListener(this);
        mPullListView = (PullToRefreshListView) mMainView.findViewById(R.id.mainListview);
        // Pull-down refresh is on and the pull-up gesture is off, but loading when the list is
        // scrolled to its end is on; more data stays off until a response says otherwise.
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setHasMoreData(false);
        mPullListView.getFooterLoadingLayout().setShowFooterText(false);
        mListView = mPullListView.getRefreshableView();
        mAdapter = new SchoolyardJobFairAdapter(getActivity(),mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                // Any refresh indicator still running is stopped before navigating away.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                if (isrefreash) toActivity(position);else  toActivity(position);
            }
        });
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down refetches the first page (empty cursor), so the handler clears the
                // list.
                isLoadMore=false;
                userid = XtManager.getInstance().getUserid();
                HttpImpl.getInstance(getActivity()).getMainlist(userid,0,type,2,REQUEST_NUM,"",city,keyword,status,true);
                isrefreash = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Scroll-loading asks for the page after marktime, and the handler appends it to
                // mList.
                isLoadMore=true;
                userid = XtManager.getInstance().getUserid();
                HttpImpl.getInstance(getActivity()).getMainlist(userid,0,type,2,REQUEST_NUM,marktime,city,keyword,status,true);
                isrefreash = true;
            }
        });

        backtopImgLy = (LinearLayout) mMainView.findViewById(R.id.backtopImgLy);
        backtopImgLy.setVisibility(View.GONE);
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
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    // When scrolling stops, the button is hidden only if the first item is
                    // visible, and the listener gets the same visibility.
                    case SCROLL_STATE_IDLE:
                        scrollFlag = false;
                        boolean isShowing;
                        if (mPullListView.isFirstItemVisible()){
                            backtopImgLy.setVisibility(View.GONE);
                            isShowing=false;
                        }else{
                            backtopImgLy.setVisibility(View.VISIBLE);
                            isShowing=true;
                        }
                        if (mListenter!=null){
                            mListenter.ScrollListener(isShowing);
                        }
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        scrollFlag = true;
                        break;
                    case SCROLL_STATE_FLING:
                        scrollFlag = false;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only during a finger drag, and only once the list's bottom reaches the screen
                // height, the first visible index is compared with the last recorded one. For
                // example, going from 3 to 5 shows the button and going from 5 to 2 hides it; an
                // equal index returns without recording.
                if (scrollFlag && ScreenUtil.getScreenViewBottomHeight(mPullListView) >= ScreenUtil.getScreenHeight(getActivity())) {
                    if (firstVisibleItem > lastVisibleItemPosition) {
                        //up
                        backtopImgLy.setVisibility(View.VISIBLE);
                    } else if (firstVisibleItem < lastVisibleItemPosition) {
                        //down
                        backtopImgLy.setVisibility(View.GONE);
                    } else {
                        return;
                    }
                    lastVisibleItemPosition = firstVisibleItem;
                }
            }
        });


    }

    /**
     * Shared by the scroll callbacks: scrollFlag is true only while the user is dragging, and
     * lastVisibleItemPosition is the first visible index seen last time.
     */
    private boolean scrollFlag = false;
    private int lastVisibleItemPosition = 0;

    private void toActivity(int position) {
        // The click position is used directly as an index into mList.
        MainlistItem item = mList.get(position);
        Intent intent = new Intent();
        // Jobfair type 2 opens the school details screen with its name and logo; every other type
        // opens the subject screen. Both get the id and publish flag, and request code 10 is
        // matched in onActivityResult.
        if (item.getJobfaridtype()==2){
            intent.setClass(getActivity(),JobfairSchoolDetailsActivity.class);
            intent.putExtra("schoolname",item.getOther());
            intent.putExtra("logourl",item.getHeadimg());
        }else{
            intent.setClass(getActivity(),JobfairdSubjectActivity.class);
        }
        intent.putExtra("jobfairid",item.getId());
        intent.putExtra("isPublish", item.getIspublish());
        startActivityForResult(intent, 10);
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        if (event instanceof GetMainlistResponse){
            GetMainlistResponse mResponse = (GetMainlistResponse) event;
            // Only responses whose type is 0 are handled here; all others are left alone.
            if (mResponse.getType()!=0) return;
            if (mResponse.getCode()==0){
                // The cursor is replaced on every successful response, so the next scroll-load
                // continues from the newest page.
                marktime = mResponse.getMarktime();
                if (!isLoadMore) mList.clear();
                ArrayList<MainlistItem> list = mResponse.getList();
                if (list!=null){
                    for (int i=0;i<list.size();i++)mList.add(list.get(i));
                }
                // Compares the items held against the total count. For example, with num 25, the
                // first page of 10 gives 10 < 25 and more data; after the third page, 25 >= 25 and
                // no more.
                if (mList.size() >=  mResponse.getNum() ){
                    hasMoreData = false;
                }else{
                    hasMoreData = true;
                }
                mAdapter.updateList(mList);
                mAdapter.notifyDataSetChanged();
            }else{
                T.showShort("获取招聘会列表失败！");
            }
            // Refresh indicators are finished whether the code was success or error, so the list
            // never stays stuck in a loading state.
            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
            isrefreash =false;
        }
        if (event instanceof FailedEvent) {
            FailedEvent rep = (FailedEvent) event;
            int type = rep.getType();
            switch (type) {
                // Only failures of type 77 whose arg0 is 0 are handled; every other FailedEvent is
                // ignored here.
                case 77:
                    if (rep.getArg0() != 0) return;
                    hideProgressDialog();
                    T.showShort("获取招聘会列表异常！");
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.onPullUpRefreshComplete();
                    // hasMoreData keeps its value from the last successful response.
                    mPullListView.setHasMoreData(hasMoreData);
                    isrefreash =false;
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is ignored unless it is OK and carries extras.
        if (resultCode != Activity.RESULT_OK)
            return;
        if (data == null)
            return;
        Bundle bundle = data.getExtras();
        if (bundle == null)
            return;
        switch (requestCode) {
            case 10:
                boolean isJoin = bundle.getBoolean("join", false);
                // A "join" result reloads the first page with the current city and keyword.
                if (isJoin) requestList();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Finishes refresh indicators left running, for example when the fragment returns from a
        // detail screen.
        mPullListView.onPullDownRefreshComplete();
        mPullListView.onPullUpRefreshComplete();
        mPullListView.setHasMoreData(hasMoreData);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Calls the lifecycle methods directly so that showing the fragment again also resets the
        // refresh indicators.
        if (hidden){
            onPause();
        }else{
            onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cmdImage:
                // cmdImage is hidden in initView, but if it is clicked, the stored autologin
                // preference is passed on only when it is true.
                boolean autologin = PreferenceUtils.getPrefBoolean(getActivity(),
                        "autologin", false);

                Intent intentMy = new Intent(getActivity(), InterviewCodeActivity.class);

                if (autologin) {
                    intentMy.putExtra("autologin", true);
                }
                getActivity().startActivity(intentMy);
                break;
        }
    }
}
