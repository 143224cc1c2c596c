/*
 * Lists applicants for the logged-in user's open jobs, with an ad carousel as the list header.
 * onActivityCreated builds the views, and updateTitle then either shows the empty layouts or picks
 * a job (the first one by default) and requests its applicants through searchPeopleList. Results
 * and failures come back through onEventMainThread, which fills mDataList and the adapter. Paging
 * works through the saved marktime cursor and the isLoadMore flag. Tapping the title opens a wheel
 * dialog to switch jobs, and an "ANDROID_COMPANY" broadcast reloads the carousel.
 */
package com.ixneza.ui.fragmet;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.IconHintView;
import com.ixneza.app.R;
import com.ixneza.application.AdManager;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.XtManager;
import com.ixneza.classes.AdvertinfoItem;
import com.ixneza.classes.JobfairItem;
import com.ixneza.classes.JoblistItem;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GetPublishJobsResponse;
import com.ixneza.network.protocol.response.ShowApplicantListResponse;
import com.ixneza.ui.applicant.ResumeDetailsActivity;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.ui.collect.CollectPeopleAdapter;
import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.ui.common.adapter.AdRollPagerDynamicAdapter;
import com.ixneza.ui.search.SearchHistoryActivity;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.widget.WheelView;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/*
 * 首页-人才
 */
public class PeopleFragment extends BaseFragment implements View.OnClickListener
{

    private View mMainView; // 主视图
    private TextView titleTxt; //标题
    private RollPagerView companyRollViewPager;

    private ListView mListView;
    private View contentView;
    private PullToRefreshListView mPullListView = null;
    // 视图
    private View noPositionLayout;// 没有任何职位
    private View listEmptyLayout;
    private ImageView irrowImage, rightBtn;
    /**
     * Rows shown by collectAdapter; list position N maps to index N-1 here because the carousel
     * header sits at position 0.
     */
    private ArrayList<JobfairItem> mDataList = new ArrayList<JobfairItem>();
    private CollectPeopleAdapter collectAdapter;
    private AdRollPagerDynamicAdapter rollAdapter;
    private AdManager adManager;

    /**
     * Replaced, not edited in place, from XtManager or from a GetPublishJobsResponse; its indices
     * line up with jobnamelist.
     */
    public ArrayList<JoblistItem> jobOpenList = new ArrayList<JoblistItem>();

    private String userid;
    /**
     * Page size sent with every applicant request.
     */
    private int REQUEST_NUM = 10;
    /**
     * Paging cursor taken from the last successful response; an empty string is what callers pass
     * to ask for the first page.
     */
    private String marktime = "";
    private boolean hasMoreData = false;
    /**
     * Decides whether the next successful response is appended to mDataList (true) or replaces it
     * (false); it must be set before each searchPeopleList call.
     */
    private boolean isLoadMore = false;

    /**
     * Only reloads the carousel from AdManager; it is registered in onActivityCreated and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver adReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getAction().equals("ANDROID_COMPANY"))
            {
                updateAdInfo();
            }
        }
    };

    LayoutInflater inflater;



    /**
     * Holds the carousel items; the click listener indexes into it with the pager position.
     */
    private List<AdvertinfoItem> adList = new ArrayList<AdvertinfoItem>();
    private ArrayList<String> jobnamelist = new ArrayList<String>();
    private String jobinfoid = "";
    private String keyword = "";
    /**
     * Index of the chosen job, shared by jobnamelist and jobOpenList and used to preselect the
     * wheel.
     */
    private int selectIndex =0;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        inflater = getActivity().getLayoutInflater();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mMainView = inflater.inflate(R.layout.n_fragment_people, container, false);
        // Detaches the inflated root from any parent before it is returned as this fragment's
        // view.
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null)
        {
            p.removeAllViewsInLayout();
        }
        return mMainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // initView must run first because updateTitle writes to titleTxt, irrowImage and the list
        // layouts.
        initView();
        updateTitle();
        /***** 刷新广告 *****/
        adManager = AdManager.getInstance(getActivity().getApplication());
        IntentFilter filter_system = new IntentFilter();
        filter_system.addAction("ANDROID_COMPANY");// 注册广告
        // The receiver is registered only after adManager is set, so updateAdInfo never runs with
        // a null adManager.
        getActivity().registerReceiver(adReceiver, filter_system);
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        // Hide/show switching does not call the lifecycle methods, so they are called here;
        // showing the fragment again re-runs updateTitle and picks up job changes.
        super.onHiddenChanged(hidden);
        if (hidden)
        {
            onPause();
        }
        else
        {
            onResume();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        getActivity().unregisterReceiver(adReceiver);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        updateTitle();
    }

    /**
     * 更新广告
     */
    private void updateAdInfo()
    {
        // If deepCopy throws, adList stays as this cleared list, so the finally block passes an
        // empty list to the adapter and hides the pager.
        adList.clear();
        try
        {
            adList = AdManager.deepCopy(adManager.getAdCompanyTalentList());
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        finally
        {
            rollAdapter.updateList(adList);

            // With no ads the pager is hidden; with one or more it is shown.
            if (adList.size() == 0)
            {
                companyRollViewPager.setVisibility(View.GONE);
            }
            else
            {
                companyRollViewPager.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    private void searchPeopleList(String marktime)
    {
        userid = XtManager.getInstance().getUserid();
        // The selected jobinfoid and the marktime cursor decide which applicants and which page
        // come back; the result is handled as a ShowApplicantListResponse or FailedEvent in
        // onEventMainThread.
        HttpImpl.getInstance(getActivity()).showApplicantList(userid, jobinfoid, 0, "", REQUEST_NUM, marktime, true);
    }

    /**
     * 初始化视图
     */
    private void initView()
    {
        // 标题
        titleTxt = (TextView) mMainView.findViewById(R.id.title);
        mMainView.findViewById(R.id.titleLayout).setOnClickListener(this);

        // 右侧按钮
        rightBtn = (ImageView) mMainView.findViewById(R.id.rightBtn);
        rightBtn.setOnClickListener(this);

        irrowImage = (ImageView) mMainView.findViewById(R.id.irrowBtn);


        mPullListView = (PullToRefreshListView) mMainView.findViewById(R.id.refreshList);
        // Pull-down reloads the first page, and load-more is started by scrolling to the end, not
        // by a pull-up gesture; has-more stays false until a response sets it.
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.getFooterLoadingLayout().setShowFooterText(false);
        mPullListView.setHasMoreData(false);

        mListView = mPullListView.getRefreshableView();

        listEmptyLayout = mMainView.findViewById(R.id.listEmptyLayout);
        noPositionLayout = mMainView.findViewById(R.id.noPositionLayout);

        // 发布职位
        mMainView.findViewById(R.id.publishJobBtn).setOnClickListener(this);

        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_rollpager, null);
        // The header is added before setAdapter, so it takes list position 0 and shifts every
        // applicant row by one.
        mListView.addHeaderView(contentView);
        companyRollViewPager = (RollPagerView)contentView.findViewById(R.id.rollPagerView);
        companyRollViewPager.setAnimationDurtion(500);
        rollAdapter = new AdRollPagerDynamicAdapter(getActivity());
        companyRollViewPager.setHintView(new IconHintView(getActivity(), R.drawable.company_roll_pager_indicate2, R.drawable.company_roll_pager_indicate, 50));

        companyRollViewPager.setAdapter(rollAdapter);
        companyRollViewPager.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(int position)
            {
                // The pager position indexes adList directly, which holds because updateAdInfo
                // gives rollAdapter this same list.
                AdvertinfoItem adItem = adList.get(position);
                if (adItem != null)
                {
                    adManager.jumpToTarget(getActivity(), adItem);
                }
            }
        });

        collectAdapter = new CollectPeopleAdapter(getActivity());
        mListView.setAdapter(collectAdapter);

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // 重新加载第一页
                isLoadMore = false;
                // An empty cursor with isLoadMore false makes the response replace the current
                // rows.
                searchPeopleList("");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // 加载更多
                isLoadMore = true;
                // Sends the cursor from the last response, and isLoadMore true makes the new rows
                // append.
                searchPeopleList(marktime);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                // Stops any refresh indicator that is still showing before leaving the list.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();

                // 减一，和adapter中的position对应起来
                position = position - 1;

                // Tapping the header gives position -1 and returns. Tapping the first applicant
                // gives 1, which becomes index 0. A footer row gives position == size and also
                // returns.
                if (position < 0 || null == mDataList || mDataList.size() <= position)// 解决点到加载更多的问题
                {
                    return;
                }
                JobfairItem item = mDataList.get(position);
                Intent intent = new Intent(getActivity(), ResumeDetailsActivity.class);
                // The applicant's id and name are the only data passed to the detail screen.
                intent.putExtra("aid", item.getId());
                intent.putExtra("aname", item.getName());
                startActivity(intent);

            }
        });

    }


    /**
     * 更新标题
     */
    public void updateTitle()
    {
        jobOpenList = XtManager.getInstance().getJobOpenList();
        userid = XtManager.getInstance().getUserid();
        // Logged out, or no open jobs, shows the empty layouts; otherwise the job list drives the
        // title and the query.
        if (!DataCacheHelper.isLogin() || jobOpenList == null || jobOpenList.isEmpty())
        {
            setEmptyListView();
        }
        else
        {
            setTitleJobList(jobOpenList);
        }
    }

    // 不能正常显示的列表样式
    private void setEmptyListView()
    {
        // Both empty layouts are shown, the title is cleared, and the arrow and search button are
        // hidden, so a later setTitleJobList call sees an empty title and reloads.
        listEmptyLayout.setVisibility(View.VISIBLE);
        noPositionLayout.setVisibility(View.VISIBLE);
        titleTxt.setText("");
        irrowImage.setVisibility(View.GONE);
        rightBtn.setVisibility(View.GONE);
    }

    private void setTitleJobList(ArrayList<JoblistItem> jobOpenList){
    	if (jobOpenList == null || jobOpenList.isEmpty())
    	{
    	    setEmptyListView();
    	    return;
    	}
    	rightBtn.setVisibility(View.VISIBLE);
        listEmptyLayout.setVisibility(View.GONE);
        this.userid = XtManager.getInstance().getUserid();
        // Rebuilt in the same order as jobOpenList so an index into one is valid in the other.
        this.jobnamelist.clear();
        for (JoblistItem item : jobOpenList)
        {
       	 this.jobnamelist.add(item.getJobcontent());
	    }
        irrowImage.setVisibility(View.VISIBLE);
        // The current title is kept if it is still an open job. For example, title "A" with jobs
        // [A, B] sends no new request; with jobs [B] it switches to B and reloads.
        keyword = titleTxt.getText().toString();
        if (TextUtils.isEmpty(keyword))
        {
            updateData();
        }
        else
        {
            if (!jobnamelist.contains(keyword))// 如果当前职位没有的话默认选中第一个
            {
                updateData();
            }
        }
    }


    private void updateData()
    {
        // Requires a non-empty jobnamelist, which setTitleJobList checks before calling here; it
        // always resets to the first job and reloads page one.
        keyword = jobnamelist.get(0);
        selectIndex =0;
        jobinfoid = jobOpenList.get(0).getJobinfoid();
        titleTxt.setText(keyword);
        isLoadMore = false;
        searchPeopleList("");

    }

    @Override
    public void onEventMainThread(Object event)
    {
        super.onEventMainThread(event);
        // The progress dialog is hidden on every event, whatever its type.
        hideProgressDialog();

        if (event instanceof GetPublishJobsResponse)
        {
            GetPublishJobsResponse response = (GetPublishJobsResponse) event;

            if (response.getCode() == 0)
            {
                // A successful job-list response replaces the field and runs the same title and
                // selection logic as updateTitle.
                jobOpenList = response.getList();
                setTitleJobList(jobOpenList);
            }
        }
        if (event instanceof ShowApplicantListResponse)
        {
            ShowApplicantListResponse response = (ShowApplicantListResponse) event;

            if (response.getCode() == 0)
            {
                // Saved before the rows are merged, so the next scroll-load continues from this
                // response.
                marktime = response.getMarktime();

                if (!isLoadMore)
                {
                    mDataList.clear();
                }

                if (response.getList() != null)
                {
                    mDataList.addAll(response.getList());
                }

                // getNum is compared with the accumulated row count. For example, with num 25 and
                // a page size of 10, 20 rows leaves more to load, and 25 rows stops paging.
                if (mDataList.size() >= response.getNum())
                {
                    hasMoreData = false;
                }
                else
                {
                    hasMoreData = true;
                }
                L.i("111", "onEventMainThread update");
                collectAdapter.update(mDataList);
                // not loadmore;listview scroll to the first
                if (!isLoadMore)
                {
                    // Only a fresh load scrolls back to the top; appended pages keep the current
                    // position.
                    mListView.setSelection(0);
                }
                if (mDataList.size() > 0)
                {
                    // contentView is the carousel header, so the ads are shown only while there is
                    // at least one applicant row.
                    contentView.setVisibility(View.VISIBLE);
                }
                else
                {
                    contentView.setVisibility(View.GONE);
                }
            }
            L.i("111", "onEventMainThread mPullListView");
            // Runs even when the response code is non-zero, so the refresh spinners always stop
            // and paging follows the last known hasMoreData.
            mPullListView.onPullUpRefreshComplete();
            mPullListView.onPullDownRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
        }

        if (event instanceof FailedEvent)
        {
            // Failures hide the empty-list layout but leave the existing rows in place.
            listEmptyLayout.setVisibility(View.GONE);

            hideProgressDialog();
            int type = ((FailedEvent) event).getType();
            // Only types 8 and 12 show a message; any other failure type is silent.
            switch (type)
            {
                case 8:
                    T.showShort("获取人才列表异常!");
                    break;
                case 12:
                    T.showShort("搜索人才列表异常!");
                default:
                    break;
            }

            mPullListView.onPullUpRefreshComplete();
            mPullListView.onPullDownRefreshComplete();
            // hasMoreData keeps the value from the last successful response, so a failed load-more
            // can be retried by scrolling.
            mPullListView.setHasMoreData(hasMoreData);
        }
    }

    Dialog dialog;


    /**
     * Shows a wheel of job names; choosing one with OK switches the job and reloads its applicants
     * from page one.
     */
    private void  showDialog()
    {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.n_jobsearch_wheelview, null);
        dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // 设置宽度
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The attributes are read before show() and written back after it, so the dialog spans the
        // full width, centered vertically.
        wl.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(wl);

        final WheelView wv = (WheelView) view.findViewById(R.id.wheelView);
        wv.setOffset(1);
        // Preselects selectIndex, which is only valid because jobnamelist was rebuilt from
        // jobOpenList just before this dialog opens.
        wv.setItems(jobnamelist);
        wv.setSeletion(selectIndex);
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener()
        {
            // Left empty; the choice is read from the wheel only when OK is pressed, so scrolling
            // alone changes nothing.
            @Override
            public void onSelected(int selectedIndex, String item)
            {

            }
        });
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                keyword = wv.getSeletedItem();
                selectIndex = wv.getSeletedIndex();
                L.d("PeopleFragment", " job: " + keyword + ",selectIndex = " + selectIndex);
                titleTxt.setText(keyword);
                dialog.cancel();
                createDialog();
                isLoadMore = false;
                // The wheel index is applied to jobOpenList, which matches the name at that index
                // because both lists were filled in the same order.
                jobinfoid = jobOpenList.get(selectIndex).getJobinfoid();
                searchPeopleList("");
            }
        });
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Cancel keeps the previous job, title and rows.
                dialog.cancel();
            }
        });
    }


    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.titleLayout:
                if (isLogin())
                {
                    // The job list is fetched again on each tap, so the wheel shows jobs published
                    // since the fragment opened.
                    jobOpenList = XtManager.getInstance().getJobOpenList();
                    this.jobnamelist.clear();
                    if (jobOpenList == null || jobOpenList.size() == 0)
                    {
                        // With no open jobs a hint is shown, and break leaves the switch without
                        // opening the wheel.
                        T.showShort("请先发布职位吧！");
                        break;
                    }
                    for (JoblistItem item : jobOpenList)
                    {
                        this.jobnamelist.add(item.getJobcontent());
                    }
                    // A single job leaves nothing to choose, so no dialog is opened.
                    if (jobOpenList.size() == 1)
                    {
                        return;
                    }
                    else
                    {
                        showDialog();
                    }
                }
                break;
            case R.id.rightBtn:// 进入搜索历史
                Intent intent = new Intent(getActivity(), SearchHistoryActivity.class);
                // The code value 62 is passed as is to the search history screen.
                intent.putExtra("code", 62);
                startActivity(intent);
                break;
            case R.id.publishJobBtn:
                try
                {
                    // Only inside NewMainActivity does this switch to the center fragment,
                    // creating it and giving it the app service the first time; any exception is
                    // printed and the tap does nothing.
                    if (getActivity() instanceof NewMainActivity)
                    {
                        NewMainActivity mainActivity = (NewMainActivity) getActivity();
                        mainActivity.changeButtonDrawable(6);
                        if (mainActivity.mCenterFragment == null)
                        {
                            mainActivity.mCenterFragment = new CenterNewFragment();
                            mainActivity.mCenterFragment.setService(NewMainActivity.mAppService);
                        }
                        mainActivity.switchContent(mainActivity.mCurrent, mainActivity.mCenterFragment);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }


                break;
            default:
                break;
        }
    }

}
