/*
 * Builds the discovery tab: a pull-to-refresh list whose header holds an ad carousel, a featured
 * course card and a recommendations title, followed by either job items or applicant items. The
 * isQiuzhi flag, read from the "poor" preference, decides which list, adapter, request and detail
 * screen are used in onResume, the refresh listener, item clicks and the "more" link. Requests go
 * out through HttpImpl, and the replies come back as events in onEventMainThread, which fills the
 * adapters, the carousel and the course card. The first onResume loads everything after a short
 * delay, and a "user_change" preference makes a later onResume rebuild the list for the current
 * mode.
 */
package com.ixneza.fragmet;

import com.ixneza.ui.base.BaseFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.activity.ApplicantDetailsActivity;
import com.ixneza.activity.ApplyJobActivity;
import com.ixneza.activity.FindCourse;
import com.ixneza.activity.JobDetailsActivity;
import com.ixneza.activity.RecruitmentActivity;
import com.ixneza.ui.media.VideoActivity;
import com.ixneza.ui.common.WebActivity;
import com.ixneza.adpter.JobinfoAdapter;
import com.ixneza.adpter_new.JobfairApplerAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.classes.JobfairItem;
import com.ixneza.classes.MainlistItem;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.network.protocol.response.AdlistItem;
import com.ixneza.protocol.response.GetAdlistResponse;
import com.ixneza.classes.GetJobItem;
import com.ixneza.protocol.response.GetJobListResponse;
import com.ixneza.network.protocol.response.GetMainlistResponse;
import com.ixneza.protocol.response.ShowApplicantListResponse;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.widget.banner.CycleViewPager;
import com.ixneza.widget.banner.ViewFactory;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The job adapter calls showPropagandaVideo back through the ShowPropagandaListener interface this
 * class implements.
 */
public class DiscoveryNewFragment extends BaseFragment implements JobinfoAdapter.ShowPropagandaListener {
    private TextView number, title;
    /**
     * Page size for the job and applicant requests; every call here asks for the first page
     * (offset 0) only.
     */
    private int REQUEST_NUM = 10;
    private ArrayList<AdlistItem> adList = new ArrayList<AdlistItem>();
    private PullToRefreshListView mRefreshListView = null;
    private ListView mListView;
    private View contentView = null;
    private View mMainView;
    private String userid;
    /**
     * Guards the delayed first load in onResume so it runs once per fragment instance, however
     * often the fragment is resumed or shown.
     */
    private boolean isPrepared = false;
    private JobinfoAdapter mAdapter;
    private CycleViewPager cycleViewPager;
    private TextView commentTitle;
    /**
     * Carousel image views; filled only once, on the first usable ad response, so they are never
     * appended to twice.
     */
    private List<ImageView> views = new ArrayList<>();
    /**
     * Despite its name, this marks that the carousel has been built, so later ad responses such as
     * those after a pull-down refresh are ignored.
     */
    private boolean isLoadMore = false;
    private ImageView contentImage;
    private RelativeLayout courseLayout;
    private LinearLayout contentLayout;
    /**
     * Backs the job adapter and is also indexed directly by item clicks, so it must be the same
     * list the adapter shows; each response replaces the reference.
     */
    private ArrayList<GetJobItem> mDataList = new ArrayList<GetJobItem>();
    private ArrayList<MainlistItem> mCourseList = new ArrayList<MainlistItem>();
    /**
     * True selects job mode, false selects applicant mode; the preference defaults to true when
     * unset.
     */
    private boolean isQiuzhi = false;
    private ArrayList<JobfairItem> peopleList = new ArrayList<JobfairItem>();
    private JobfairApplerAdapter peopleAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating once here lets every later onCreateView return the same view with its header,
        // adapters and listeners intact.
        mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_discovery_content, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A cached view may still be attached to the previous container; emptying that parent
        // detaches it so returning it again does not fail with the framework's "child already has
        // a parent" error.
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            p.removeAllViewsInLayout();
        }
        return mMainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views and listeners are set up once per fragment instance, also after a state restore;
        // a recreated view keeps its one header.
        if (mListView == null) {
            // userid must be set before initView and before the delayed requests in onResume,
            // which send it.
            userid = XtApplication.getInstance().getUserid();
            initView();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing or hiding with a fragment transaction does not call onPause or onResume, so they
        // are forwarded here and the reload checks in onResume also run when the tab is shown
        // again.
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
        // Set elsewhere when the user changes; it is cleared below so the rebuild happens only
        // once per change.
        boolean isChange = PreferenceUtils.getPrefBoolean(getActivity(), "user_change", false);
        if (isChange) {
            isQiuzhi = PreferenceUtils.getPrefBoolean(getActivity(), "poor", true);
            if (isQiuzhi) {
                commentTitle.setText("推荐职位");
                createDialog();
                HttpImpl.getInstance(getActivity()).getJobList(userid, 0, "", REQUEST_NUM, "", true);
                // A fresh adapter is installed before the reply arrives; the matching branch of
                // onEventMainThread then pushes the new list into it.
                mAdapter = new JobinfoAdapter(getActivity(), mDataList, this);
                mListView.setAdapter(mAdapter);
            } else {
                commentTitle.setText("推荐人才");
                createDialog();
                HttpImpl.getInstance(getActivity()).showApplicantList(userid, "", 0, "", REQUEST_NUM, "", true);
                peopleAdapter = new JobfairApplerAdapter(getActivity(), peopleList);
                mListView.setAdapter(peopleAdapter);
            }
            PreferenceUtils.setPrefBoolean(getActivity(), "user_change", false);
        }
        if (!isPrepared) {
            createDialog("正在加载数据...");
            // The 200 ms delay posts the requests after the resume has finished; an empty or null
            // userid is sent as "".
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    userid = TextUtils.isEmpty(userid) ? "" : userid;
                    // Four parallel requests are sent: the ads, the list for the current mode, and
                    // the main list that feeds the course card.
                    HttpImpl.getInstance(getActivity()).getAdlist(true);
                    if (isQiuzhi) {
                        HttpImpl.getInstance(getActivity()).getJobList(userid, 0, "", REQUEST_NUM, "", true);
                    } else {
                        HttpImpl.getInstance(getActivity()).showApplicantList(userid, "", 0, "", REQUEST_NUM, "", true);
                    }
                    HttpImpl.getInstance(getActivity()).getMainlist(userid, 3, 0, 0, 1, "", "", "", 0, true);
                }
            }, 200);
            // Set straight away rather than when replies arrive, so a second onResume inside the
            // delay does not queue the requests again.
            isPrepared = true;
        }
    }

    private void initView() {
        mMainView.findViewById(R.id.backButton).setVisibility(View.INVISIBLE);
        ((TextView) mMainView.findViewById(R.id.title)).setText("发现");
        mRefreshListView = (PullToRefreshListView) mMainView.findViewById(R.id.refreshListview);
        mRefreshListView.setPullRefreshEnabled(true);
        // Only pull-down refresh is enabled, because paging is never used; the pull-up callback
        // below is left empty.
        mRefreshListView.setPullLoadEnabled(false);
        mRefreshListView.setScrollLoadEnabled(false);
        mListView = mRefreshListView.getRefreshableView();

        //头部
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_new_discovery, null);
        // The header takes ListView position 0, so item positions are shifted by one; a click at
        // position 3 reads list index 2.
        mListView.addHeaderView(contentView);
        commentTitle = (TextView) contentView.findViewById(R.id.commentTitle);
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The mode is read again so the refresh requests the list matching the current
                // preference.
                isQiuzhi = PreferenceUtils.getPrefBoolean(getActivity(), "poor", true);
                HttpImpl.getInstance(getActivity()).getAdlist(true);
                HttpImpl.getInstance(getActivity()).getMainlist(userid, 3, 0, 0, 1, "", "", "", 0, true);
                if (isQiuzhi) {
                    HttpImpl.getInstance(getActivity()).getJobList(userid, 0, "", REQUEST_NUM, "", true);
                } else {
                    HttpImpl.getInstance(getActivity()).showApplicantList(userid, "", 0, "", REQUEST_NUM, "", true);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        isQiuzhi = PreferenceUtils.getPrefBoolean(getActivity(), "poor", true);
        if (isQiuzhi) {
            commentTitle.setText("推荐职位");
            mAdapter = new JobinfoAdapter(getActivity(), mDataList, this);
            mListView.setAdapter(mAdapter);
        } else {
            peopleAdapter = new JobfairApplerAdapter(getActivity(), peopleList);
            mListView.setAdapter(peopleAdapter);
            commentTitle.setText("推荐人才");
        }
        //点击
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the header, which has no data item behind it.
                if (i < 1) {
                    return;
                }
                if (isQiuzhi) {
                    Intent intent = new Intent(getActivity(), JobDetailsActivity.class);
                    GetJobItem item = mDataList.get(i - 1);
                    Bundle bundle = new Bundle();
                    // The mode value and the extras keys are what the detail activity reads; the
                    // applicant branch sends its own mode value.
                    bundle.putInt("mode", 45);
                    bundle.putString("jobname", item.getJobcontent());
                    bundle.putString("jobinfoid", item.getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    JobfairItem item = peopleList.get(i - 1);
                    Intent intent = new Intent(getActivity(), ApplicantDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("mode", 49);
                    bundle.putString("aname", item.getName());
                    bundle.putString("aid", item.getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        courseLayout = (RelativeLayout) contentView.findViewById(R.id.courseLayout);
        contentImage = (ImageView) contentView.findViewById(R.id.contentImage);
        contentLayout = (LinearLayout) contentView.findViewById(R.id.contentLayout);
        number = (TextView) contentView.findViewById(R.id.pnameText);
        title = (TextView) contentView.findViewById(R.id.titles);
        contentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first course item is used; taps are ignored until a course list has
                // arrived.
                if (mCourseList.size() > 0) {
                    String path = mCourseList.get(0).getVideourl();
                    Intent intent = new Intent(getActivity(), VideoActivity.class);
                    intent.putExtra("url", path);
                    startActivity(intent);
                }
            }
        });
        contentView.findViewById(R.id.moreCourseTxt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(getActivity(), FindCourse.class);
                startActivity(mIntent);
            }
        });
        contentView.findViewById(R.id.moreJobsTxt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent();
                // The "more" link opens a different list screen depending on the mode.
                if (isQiuzhi) {
                    mIntent.setClass(getActivity(), ApplyJobActivity.class);
                } else {
                    mIntent.setClass(getActivity(), RecruitmentActivity.class);
                }
                startActivity(mIntent);
            }
        });
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // Every event, of whatever type, hides the dialog and ends the pull-down spinner, so the
        // first reply among the parallel requests stops the loading indicators.
        hideProgressDialog();
        mMainView.findViewById(R.id.title_layout).requestFocus();
        mRefreshListView.onPullDownRefreshComplete();
        if (event instanceof GetAdlistResponse) {
            GetAdlistResponse mResponse = (GetAdlistResponse) event;
            // The carousel is built only from the first successful, non-empty ad response; the
            // isLoadMore flag then blocks rebuilding.
            if (mResponse.getCode() == 0 && !isLoadMore) {
                adList = mResponse.getList();
                if (adList.size() > 0) {
                    isLoadMore = true;
                    // The pager is found through the activity's fragment manager, so the hosting
                    // layout must contain it under this id.
                    cycleViewPager = (CycleViewPager) getActivity().getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
                    // The images are padded with the last ad before and the first ad after, so the
                    // pager can wrap around; ads A, B, C give views C, A, B, C, A, which is five
                    // views for three ads.
                    views.add(ViewFactory.getImageView(getActivity(), adList.get(adList.size() - 1).getImgurl()));
                    for (int i = 0; i < adList.size(); i++) {
                        views.add(ViewFactory.getImageView(getActivity(), adList.get(i).getImgurl()));
                    }
                    views.add(ViewFactory.getImageView(getActivity(), adList.get(0).getImgurl()));
                    cycleViewPager.setCycle(true);
                    cycleViewPager.setData(views, adList, mAdCycleViewListener);
                    cycleViewPager.setWheel(true);
                }
            }
        }
        if (event instanceof GetJobListResponse) {
            GetJobListResponse response = (GetJobListResponse) event;
            if (response.getCode() == 0) {
                if (response.getList() != null) {
                    // The adapter is handed the new list, and mDataList is reassigned with it so
                    // click indexing stays in step with what is shown.
                    mDataList = response.getList();
                    mAdapter.updata(mDataList);
                }
            }
        }
        if (event instanceof ShowApplicantListResponse) {
            ShowApplicantListResponse response = (ShowApplicantListResponse) event;
            if (response.getCode() == 0) {
                if (response.getList() != null) {
                    peopleList = response.getList();
                    peopleAdapter.updateList(peopleList);
                }
            }
        }
        if (event instanceof GetMainlistResponse) {
            GetMainlistResponse respone = (GetMainlistResponse) event;
            // An error code or a null list hides the course card, and so does an empty list below;
            // otherwise only the first item is shown.
            if (respone.getCode() == 0 && respone.getList() != null) {
                mCourseList = respone.getList();
                if (mCourseList.isEmpty()) {
                    courseLayout.setVisibility(View.GONE);
                } else {
                    courseLayout.setVisibility(View.VISIBLE);
                    MainlistItem info = mCourseList.get(0);
                    ImageUtil.setThumbnailView(info.getImgurl(), contentImage, getActivity(), ImageUtil.callback2, false, R.drawable.pic2);
                    // An empty or null "other" value hides the count row instead of showing a
                    // blank label.
                    if (TextUtils.isEmpty(info.getOther())) {
                        contentLayout.setVisibility(View.GONE);
                    } else {
                        contentLayout.setVisibility(View.VISIBLE);
                        number.setText(info.getOther());
                    }
                    // Only a null title falls back to the default heading; an empty string is
                    // shown as is.
                    if (info.getTitle() == null) {
                        title.setText("精品微课堂");
                    } else {
                        title.setText(info.getTitle());
                    }
                }
            } else {
                courseLayout.setVisibility(View.GONE);
            }
        }
        // The type code picks the error toast, and unlisted types fail silently; type 77 also
        // hides the course card, as an empty course list does.
        if (event instanceof FailedEvent) {
            hideProgressDialog();
            mRefreshListView.onPullUpRefreshComplete();
            mRefreshListView.onPullDownRefreshComplete();
            int type = ((FailedEvent) event).getType();
            switch (type) {
                case 10:
                    T.showShort("获取职位列表失败！");
                    break;
                case 14:
                    T.showShort("请求广告栏信息异常！");
                    break;
                case 77:
                    T.showShort("获取微专场异常！");
                    courseLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    //广告条事件监听
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
        @Override
        public void onImageClick(AdlistItem info, int position, View imageView) {
            // Carousel positions count the padding view at the front, so one is subtracted; view
            // position 1 maps to adList index 0.
            if (cycleViewPager.isCycle()) {
                position = position - 1;
                Intent intent = new Intent(getActivity(), WebActivity.class);
                if (adList != null) {
                    if (adList.size() > 0) {
                        AdlistItem item = adList.get(position);
                        String url;
                        // The user id is appended as a query parameter, adding "&" only when the
                        // URL does not already end with one: "p?a=1&" and "p?a=1" both become
                        // "p?a=1&userid=u".
                        if (item.getUrl().endsWith("&")) {
                            url = item.getUrl() + "userid=" + userid;
                        } else {
                            url = item.getUrl() + "&userid=" + userid;
                        }
                        intent.putExtra("url", url);
                        intent.putExtra("type", "adlist");
                        Bundle bd = new Bundle();
                        // putSerializable requires AdlistItem to implement Serializable for the
                        // item to travel with the intent.
                        bd.putSerializable("item", item);
                        intent.putExtras(bd);
                    }
                    startActivity(intent);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //播放视频事件回调
    @Override
    public void showPropagandaVideo(int position) {
        // When the job at this position has a video URL, that video is played; otherwise the
        // matching detail screen opens, just as an item click would.
        if (mDataList == null || mDataList.size() <= position || TextUtils.isEmpty(mDataList.get(position).getVideourl())) {
            if (isQiuzhi) {
                Intent intent = new Intent(getActivity(), JobDetailsActivity.class);
                // This job branch indexes mDataList with the position as given, whereas the
                // applicant branch below subtracts one as the list-click handler does.
                GetJobItem item = mDataList.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("mode", 45);
                bundle.putString("jobname", item.getJobcontent());
                bundle.putString("jobinfoid", item.getId());
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                JobfairItem item = peopleList.get(position - 1);
                Intent intent = new Intent(getActivity(), ApplicantDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("mode", 49);
                bundle.putString("aname", item.getName());
                bundle.putString("aid", item.getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else {
            // The video URL goes under the "url" key, the same key the course image click uses for
            // VideoActivity.
            Intent intent = new Intent().setClass(getActivity(), VideoActivity.class);
            Bundle bd = new Bundle();
            bd.putString("url", mDataList.get(position).getVideourl());
            intent.putExtras(bd);
            startActivity(intent);
        }
    }
}
