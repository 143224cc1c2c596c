/*
 * Lists the JobfairItem rows that showApplicantList returns for one job, chosen from XtManager's
 * open-job list, under a rotating ad banner and above an empty/error footer. The view tree is
 * inflated once in onCreate and reused on every onCreateView. onActivityCreated wires it up once,
 * then updateTitle picks a job and the banner ads are requested. Requests go through the HttpImpl
 * singleton and their results come back in onEventMainThread, which fills mDataList or adList and
 * closes the refresh indicators. The fields jobinfoid, marktime and isLoadMore tie each request to
 * how its answer is merged: a fresh search clears the rows and a load-more appends to them.
 */
package com.ixneza.new_activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.IconHintView;
import com.ixneza.ui.common.WebActivity;
import com.ixneza.adpter_new.AdRollPagerDynamicAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.JobfairItem;
import com.ixneza.classes.JoblistItem;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.network.protocol.response.AdlistItem;
import com.ixneza.protocol.response.GetAdlistResponse;
import com.ixneza.protocol.response.ShowApplicantListResponse;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.widget.WheelView;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

public class PeopleFragment extends BaseFragment implements View.OnClickListener {


    private View mMainView;
    private TextView titleTxt;
    private PullToRefreshListView mPullListView = null;
    private ListView mListView;
    private CollectPeopleAdapter collectAdapter;

    /**
     * Rows shown in the list, indexed by list position minus one because the banner is header 0;
     * cleared on a fresh search and appended to when isLoadMore is set.
     */
    private ArrayList<JobfairItem> mDataList = new ArrayList<>();
    public ArrayList<JoblistItem> jobOpenList = new ArrayList<>();
    /**
     * Page size sent with every applicant request.
     */
    private int REQUEST_NUM = 10;
    /**
     * Paging cursor taken from the last successful applicant response and sent back on load-more;
     * an empty string starts from the first page.
     */
    private String marktime = "";
    /**
     * Computed from the response total and applied to the footer after both success and failure
     * events.
     */
    private boolean hasMoreData = false;
    /**
     * Set just before each request so onEventMainThread knows whether to clear mDataList first; it
     * is one flag shared by all requests.
     */
    private boolean isLoadMore = false;

    private View emptyView;
    private View noPositionLayout;
    private View errorLayout;
    private TextView errorTxt;
    /**
     * Refreshed from XtManager before requests and read by the banner click handler to build the
     * ad URL.
     */
    private String userid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated once with no parent so the same view can be handed back each time the
        // fragment's view is recreated.
        mMainView = getActivity().getLayoutInflater().inflate(
                R.layout.n_fragment_people, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // If the cached view is still attached to a container from an earlier onCreateView, that
        // container is emptied so the view can be returned again.
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            p.removeAllViewsInLayout();
        }
        return mMainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before updateTitle, which reads the views and adapter created there.
        // The view tree is reused, so its setup is done only once.
        if (mPullListView == null) {
            initView();
        }
        updateTitle();
        // Ads are requested on every activity creation, even when initView was skipped; the answer
        // arrives as a GetAdlistResponse.
        HttpImpl.getInstance(getActivity()).getAdlist(true);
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
    public void onResume() {
        super.onResume();
        updateTitle();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Sends one page request for the current jobinfoid with REQUEST_NUM rows and the given cursor.
     * Callers must set jobinfoid and isLoadMore first, because the request and the response
     * handler read them.
     */
    private void searchPeopleList(String marktime) {
        userid = XtManager.getInstance().getUserid();
        HttpImpl.getInstance(getActivity()).showApplicantList(userid, jobinfoid, 0, "", REQUEST_NUM, marktime, true);
    }

    private RollPagerView companyRollViewPager;
    private AdRollPagerDynamicAdapter rollAdapter;
    /**
     * Banner items, replaced wholesale by each GetAdlistResponse and indexed by the pager's click
     * position.
     */
    private ArrayList<AdlistItem> adList = new ArrayList<>();

    /**
     * Builds the list once: pull-down refresh, scroll-triggered load-more, the banner header and
     * the empty/error footer. Every later method assumes the views and adapters created here
     * exist.
     */
    private void initView() {
        L.i("111", "PeopleFragment initView");
        titleTxt = (TextView) mMainView.findViewById(R.id.title);
        titleTxt.setOnClickListener(this);
        mMainView.findViewById(R.id.rightBtn).setOnClickListener(this);

        mPullListView = (PullToRefreshListView) mMainView
                .findViewById(R.id.refreshList);
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.setPullLoadEnabled(false);
        // More rows are loaded by scrolling to the end rather than by a pull-up gesture.
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.getFooterLoadingLayout().setShowFooterText(false);
        // Load-more stays off until a response sets hasMoreData.
        mPullListView.setHasMoreData(false);

        mListView = mPullListView.getRefreshableView();
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.view_rollpager, null);
        emptyView = LayoutInflater.from(getActivity()).inflate(
                R.layout.list_people_empty_view, null);
        noPositionLayout = emptyView.findViewById(R.id.noPositionLayout);
        errorLayout = emptyView.findViewById(R.id.errorLayout);
        errorTxt = (TextView) emptyView.findViewById(R.id.errorTxt);
        RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) errorTxt.getLayoutParams();
        // Offsets the error text from the top by the widget_size_100 dimension.
        lps.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.widget_size_100), 0, 0);
        errorTxt.setLayoutParams(lps);
        emptyView.findViewById(R.id.publishJobBtn).setOnClickListener(this);
        mListView.addHeaderView(contentView);
        // The empty/error view is a footer that stays in the list even when rows exist; its inner
        // layouts are shown or hidden instead.
        mListView.addFooterView(emptyView);
        companyRollViewPager = (RollPagerView) contentView.findViewById(R.id.rollPagerView);
        companyRollViewPager.setAnimationDurtion(500);
        rollAdapter = new AdRollPagerDynamicAdapter(getActivity());
        companyRollViewPager.setHintView(new IconHintView(getActivity(), R.drawable.company_roll_pager_indicate2, R.drawable.company_roll_pager_indicate, 50));
        companyRollViewPager.setAdapter(rollAdapter);
        companyRollViewPager.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                // Ignores a click whose position is past the current adList, for example after the
                // list has shrunk.
                if (adList == null || position >= adList.size()) {
                    return;
                }
                AdlistItem item = adList.get(position);
                if (item == null) {
                    return;
                }
                String url;
                // Appends userid as a query parameter without a doubled separator: a?x=1& becomes
                // a?x=1&userid=U, and a?x=1 also becomes a?x=1&userid=U.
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
        });
        collectAdapter = new CollectPeopleAdapter(getActivity());

        mListView.setAdapter(collectAdapter);

        mPullListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Without a login or any open job there is nothing to query, so both
                        // indicators are closed at once and load-more is switched off.
                        if (!XtManager.getInstance().isLogin() || XtManager.getInstance().getJobOpenList().size() == 0) {
                            mPullListView.onPullUpRefreshComplete();
                            mPullListView.onPullDownRefreshComplete();
                            mPullListView.setHasMoreData(false);
                            return;
                        }

                        // A pull-down restarts from the first page with an empty cursor and also
                        // refreshes the banner.
                        isLoadMore = false;
                        searchPeopleList("");
                        HttpImpl.getInstance(getActivity()).getAdlist(true);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        if (!XtManager.getInstance().isLogin() || XtManager.getInstance().getJobOpenList().size() == 0) {
                            mPullListView.onPullUpRefreshComplete();
                            mPullListView.onPullDownRefreshComplete();
                            mPullListView.setHasMoreData(false);
                            return;
                        }
                        // Continues from the cursor saved by the last successful response.
                        isLoadMore = true;
                        searchPeopleList(marktime);
                    }
                });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                // Subtracts the banner header: position 0 is the banner, so position 1 maps to
                // mDataList index 0, and the footer's position fails the size check.
                int curPosition = position - 1;
                if (curPosition >= 0 && mDataList != null && mDataList.size() > curPosition) {
                    JobfairItem item = mDataList.get(curPosition);
                    Intent intent = new Intent(getActivity(), ResumeDetailsActivity.class);
                    intent.putExtra("aid", item.getId());
                    intent.putExtra("aname", item.getName());
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Syncs the title and list with XtManager's current open jobs. With no login or no jobs it
     * clears the rows and shows the no-position view. Otherwise it reloads from the first job only
     * when the title is empty or names a job no longer in the list, so a valid current selection
     * is kept. initView must have run first.
     */
    public void updateTitle() {
        if (!(XtManager.getInstance().isLogin()) || XtManager.getInstance().getJobOpenList().size() == 0) {
            errorLayout.setVisibility(View.GONE);
            noPositionLayout.setVisibility(View.VISIBLE);
            mDataList.clear();
            collectAdapter.update(mDataList);
            mPullListView.setHasMoreData(false);
            titleTxt.setText("");
            return;
        }
        noPositionLayout.setVisibility(View.GONE);

        userid = XtManager.getInstance().getUserid();
        // jobOpenList and jobnamelist are kept index-aligned; the picker's selected index relies
        // on this.
        jobOpenList = XtManager.getInstance().getJobOpenList();
        jobnamelist.clear();
        for (JoblistItem item : jobOpenList) {
            jobnamelist.add(item.getJobcontent());
        }
        if (jobnamelist.size() == 0) {
            noPositionLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            mDataList.clear();
            collectAdapter.update(mDataList);
            mPullListView.setHasMoreData(false);
            titleTxt.setText("");
            return;
        }

        // Example: with jobs A and B and title B, nothing is reloaded; with title C, job A is
        // selected and searched from page one.
        keyword = titleTxt.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            updateData();
        } else if (!jobnamelist.contains(keyword)) {
            updateData();
        }

        // The drop-down arrow appears only when there is more than one job, matching onClick,
        // which opens the picker only in that case.
        if (jobnamelist.size() > 1) {
            Drawable rightDrawable = getResources().getDrawable(
                    R.drawable.ic_n_pull);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
                    rightDrawable.getMinimumHeight());
            titleTxt.setCompoundDrawables(null, null, rightDrawable, null);
        } else {
            titleTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

    }

    /**
     * Selects the first job, puts its name in the title and starts a fresh first-page search for
     * it.
     */
    private void updateData() {
        keyword = jobnamelist.get(0);
        selectIndex = 0;
        jobinfoid = jobOpenList.get(0).getJobinfoid();
        titleTxt.setText(keyword);
        isLoadMore = false;
        searchPeopleList("");
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        hideProgressDialog();
        if (event instanceof ShowApplicantListResponse) {
            L.i("111", "onEventMainThread ShowApplicantListResponse");
            ShowApplicantListResponse response = (ShowApplicantListResponse) event;
            // On a non-zero code the rows are left unchanged, but the refresh indicators are still
            // closed below.
            if (response.getCode() == 0) {
                // Saved as the cursor for the next scroll load.
                marktime = response.getMarktime();
                if (!isLoadMore) {
                    mDataList.clear();
                }
                if (response.getList() != null) {
                    mDataList.addAll(response.getList());
                }
                // Compares the accumulated row count with the response's num: with num 25, 20
                // loaded rows keep load-more on, while 25 rows turn it off.
                if (mDataList.size() >= response.getNum()) {
                    hasMoreData = false;
                } else {
                    hasMoreData = true;
                }
                L.i("111", "onEventMainThread update");
                collectAdapter.update(mDataList);
                // A successful but empty result shows the error layout with the no-data message.
                if (mDataList.size() > 0) {
                    errorLayout.setVisibility(View.GONE);
                } else {
                    errorLayout.setVisibility(View.VISIBLE);
                    errorTxt.setText(getString(R.string.list_load_nodata));
                }
            }
            L.i("111", "onEventMainThread mPullListView");
            // Both indicators are closed regardless of which gesture started the request.
            mPullListView.onPullUpRefreshComplete();
            mPullListView.onPullDownRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
        }
        if (event instanceof GetAdlistResponse) {
            GetAdlistResponse mResponse = (GetAdlistResponse) event;
            if (mResponse.getCode() == 0) {
                // The banner list is replaced, not appended, and the pager is hidden when it ends
                // up empty.
                adList.clear();
                if (mResponse.getList() != null) {
                    adList.addAll(mResponse.getList());
                }

                rollAdapter.updateList(adList);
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
            // Type 8 shows the error layout with a load-error message and then falls through to
            // the same toast as type 12; any other type only closes the indicators.
            switch (type) {
                case 8:
                    errorLayout.setVisibility(View.VISIBLE);
                    errorTxt.setText(getString(R.string.list_load_error));
                    // falls through
                case 12:
                    T.showShort("搜索人才列表异常!");
                    break;
                default:
                    break;
            }
            mPullListView.onPullUpRefreshComplete();
            mPullListView.onPullDownRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
        }
    }

    /**
     * Id of the job whose rows are requested, taken from jobOpenList at the same index as the name
     * in the title.
     */
    private String jobinfoid = "";
    private ArrayList<String> jobnamelist = new ArrayList<String>();
    private String keyword = "";

    /**
     * Index of the current job in jobOpenList and jobnamelist, used to preselect the wheel.
     */
    private int selectIndex = 0;

    /**
     * Opens a full-width, centered dialog with a wheel of job names preselected at selectIndex. OK
     * switches jobinfoid to the job at the chosen index and starts a fresh search; Cancel changes
     * nothing.
     */
    private void showDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.n_jobsearch_wheelview, null);
        dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        //触摸弹框以外的地方，弹框消失
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // 设置宽度
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The window size and gravity are applied after show().
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;


        window.setGravity(Gravity.CENTER);
        window.setAttributes(wl);

        final WheelView wv = (WheelView) view.findViewById(R.id.wheelView);
        wv.setOffset(1);
        wv.setItems(jobnamelist);
        wv.setSeletion(selectIndex);
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {

            }
        });

        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyword = wv.getSeletedItem();
                selectIndex = wv.getSeletedIndex();

                L.d("PeopleFragment", " job: " + keyword + ",selectIndex = " + selectIndex);
                titleTxt.setText(keyword);
                dialog.cancel();
                createDialog();
                // isLoadMore and jobinfoid are set before searchPeopleList, because the request
                // and its response handler read them.
                isLoadMore = false;
                // Uses the wheel's index on jobOpenList, relying on jobnamelist having been built
                // from it in the same order.
                jobinfoid = jobOpenList.get(selectIndex).getJobinfoid();
                L.d("PeopleFragment", " jobinfoid: " + jobinfoid);
                searchPeopleList("");
            }
        });

        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

    }

    /**
     * The job picker, kept as a field so the OK and Cancel listeners can close it.
     */
    Dialog dialog;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title:
                // A logged-out user gets the login prompt instead of the picker.
                if (!XtManager.getInstance().isLogin()) {
                    showLoginDlg(getActivity());
                    return;
                }
                // The jobs are re-read here so the picker reflects the current list even if
                // updateTitle has not run since it changed.
                jobOpenList = XtManager.getInstance().getJobOpenList();
                jobnamelist.clear();
                for (JoblistItem item : jobOpenList) {
                    jobnamelist.add(item.getJobcontent());
                }
                if (jobOpenList == null || jobOpenList.size() == 0) {
                    T.showShort("请先发布职位吧！");
                    return;
                }
                // With exactly one job there is nothing to choose, so the tap does nothing.
                if (jobOpenList.size() != 1) {
                    showDialog();
                }
                break;
            case R.id.rightBtn:
                Intent intent = new Intent(getActivity(), SearchHistoryActivity.class);
                // The value 62 is passed to SearchHistoryActivity under the code key unchanged.
                intent.putExtra("code", 62);
                startActivity(intent);
                break;
            case R.id.publishJobBtn:
                // Switches the host NewMainActivity to its center fragment, creating it on first
                // use and giving it the activity's service. Any exception is printed and the tap
                // is ignored.
                try {
                    if (getActivity() instanceof NewMainActivity) {
                        NewMainActivity mainActivity = (NewMainActivity) getActivity();
                        mainActivity.changeButtonDrawable(6);
                        if (mainActivity.mCenterFragment == null) {
                            mainActivity.mCenterFragment = new CenterNewFragment();
                            mainActivity.mCenterFragment
                                    .setService(mainActivity.mAppService);
                        }
                        mainActivity.switchContent(mainActivity.mCurrent,
                                mainActivity.mCenterFragment);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
