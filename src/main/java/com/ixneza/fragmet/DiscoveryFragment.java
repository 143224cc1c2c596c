/*
 * Builds a discovery screen: a pull-to-refresh scroll view holding four entry tiles that open
 * other activities, count labels filled from the server, and a looping ad banner. Two HttpImpl
 * requests, getDiscoveryMsg and getAdlist, go out on the first resume and again on each pull-down.
 * Their answers arrive as events in onEventMainThread, which fills the labels and builds the
 * banner. initView, run from onActivityCreated, must have set the views before any event or the
 * height handler runs, since both touch them directly. The fields userid, adList and views connect
 * the requests, the one-time banner build and the banner click handling.
 */
package com.ixneza.fragmet;

import com.ixneza.ui.base.BaseFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixneza.activity.ApplyJobActivity;
import com.ixneza.activity.FindCourse;
import com.ixneza.activity.FindDynamic;
import com.ixneza.activity.RecruitmentActivity;
import com.ixneza.ui.common.WebActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.network.protocol.response.AdlistItem;
import com.ixneza.protocol.response.GetAdlistResponse;
import com.ixneza.protocol.response.GetDiscoveryMsgResponse;
import com.ixneza.util.L;
import com.ixneza.widget.banner.CycleViewPager;
import com.ixneza.widget.banner.ViewFactory;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryFragment extends BaseFragment {

    private final String TAG = "DiscoveryFragment";
    private View mMainView;
    /**
     * Reused by every tile click listener; it ends up holding whichever Intent was launched last.
     */
    private Intent intent = null;
    private TextView title;
    private String userid;
    /**
     * Guards onResume so the loading dialog, the first request and the height adjustment happen
     * once per fragment instance.
     */
    private boolean isPrepared = false;
    /**
     * Set to true when a request carries a non-empty user id and to false when it carries an empty
     * one.
     */
    private boolean isLogin = false;
    /**
     * Replaced by the server list only on the first successful ad response that has items. The
     * banner click handler indexes into it.
     */
    private ArrayList<AdlistItem> adList = new ArrayList<AdlistItem>(); // 广告栏数据
    private PullToRefreshScrollView mRefreshScrollView = null;
    private ScrollView mScrollView = null;
    /**
     * Inner layout that becomes the single child of the refreshable ScrollView.
     */
    private View contentView = null;
    /**
     * Its LayoutParams are replaced by mHandler with the screen width and a reduced screen height.
     */
    private LinearLayout rectcontent;

    private CycleViewPager cycleViewPager;
    private LinearLayout applyjob_ll;
    private LinearLayout recruitment_ll;
    private LinearLayout microclass_ll;
    private LinearLayout dynamicshow_ll;
    private TextView dynamicnumber;
    private TextView recruitment_number;
    private TextView applyjob_number;
    private TextView microclass_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_discovery_content, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view that still has a parent cannot be returned and added again; Android throws
        // IllegalStateException. Clearing the old container detaches it. Note that
        // removeAllViewsInLayout removes every child of that container, not only this view.
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            p.removeAllViewsInLayout();
        }
        return mMainView;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up and listeners attached only once per fragment instance.
        if (mRefreshScrollView == null) {
            // Read once here. The delayed first request and every pull-down use this value; only
            // initData re-reads it.
            userid = XtApplication.getInstance().getUserid();
            initView();
        }
    }

    /**
     * Sets the title, hides the back button and nests the discovery layout in the refreshable
     * ScrollView. It also turns off pull-up loading and wires the refresh listener and the four
     * tile listeners.
     */
    void initView() {
        mMainView.findViewById(R.id.backButton).setVisibility(View.INVISIBLE);
        title = (TextView) mMainView.findViewById(R.id.title);
        title.setText("发现");
        mRefreshScrollView = (PullToRefreshScrollView) mMainView.findViewById(R.id.refreshscrollview);
        mScrollView = mRefreshScrollView.getRefreshableView();
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_discovery, null);
        // A ScrollView takes exactly one direct child, so the whole discovery layout is added as
        // one view.
        mScrollView.addView(contentView);

        rectcontent = (LinearLayout) contentView.findViewById(R.id.rectcontent);

        mRefreshScrollView.setPullLoadEnabled(false);

        mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A guest still gets the counts, because the request is sent with an empty id
                // instead of being skipped. Pull-down passes true as the last argument, while the
                // first load in onResume passes false.
                if (TextUtils.isEmpty(userid)) {
                    isLogin = false;
                    HttpImpl.getInstance(getActivity()).getDiscoveryMsg("", true);
                } else {
                    isLogin = true;
                    HttpImpl.getInstance(getActivity()).getDiscoveryMsg(userid, true);
                }
                // The ad list is fetched again, but the banner is rebuilt only while isLoadMore is
                // false. After the first non-empty list, a refresh leaves the banner unchanged.
                HttpImpl.getInstance(getActivity()).getAdlist(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }
        });

        dynamicshow_ll = (LinearLayout) contentView.findViewById(R.id.dynamicshow_ll);// 动态秀
        recruitment_ll = (LinearLayout) contentView.findViewById(R.id.recruitment_ll);// 校园招聘
        applyjob_ll = (LinearLayout) contentView.findViewById(R.id.applyjob_ll);// 找工作
        microclass_ll = (LinearLayout) contentView.findViewById(R.id.microclass_ll);// 微课程

        dynamicnumber = (TextView) contentView.findViewById(R.id.dynamicnumber);
        recruitment_number = (TextView) contentView.findViewById(R.id.recruitment_number);
        applyjob_number = (TextView) contentView.findViewById(R.id.applyjob_number);
        microclass_title = (TextView) contentView.findViewById(R.id.microclass_title);

        dynamicshow_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                intent = new Intent().setClass(getActivity(), FindDynamic.class);
                startActivity(intent);
            }
        });
        recruitment_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                intent = new Intent().setClass(getActivity(), RecruitmentActivity.class);
                startActivity(intent);
            }
        });
        microclass_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                intent = new Intent().setClass(getActivity(), FindCourse.class);
                startActivity(intent);
            }
        });
        applyjob_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                intent = new Intent().setClass(getActivity(), ApplyJobActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Sends the same two requests as pull-down. It first re-reads userid from XtApplication, so a
     * login that happens after initView is reflected.
     */
    public void initData() {
        userid = XtApplication.getInstance().getUserid();
        if (TextUtils.isEmpty(userid)) {
            isLogin = false;
            HttpImpl.getInstance(getActivity()).getDiscoveryMsg("", true);
        } else {
            isLogin = true;
            HttpImpl.getInstance(getActivity()).getDiscoveryMsg(userid, true);
        }
        HttpImpl.getInstance(getActivity()).getAdlist(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isPrepared) {
            createDialog("正在加载数据...");
            // The requests are posted 200 ms later on the main thread while the loading dialog
            // shows at once. Each response handler calls hideProgressDialog.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (TextUtils.isEmpty(userid)) {
                        isLogin = false;
                        HttpImpl.getInstance(getActivity()).getDiscoveryMsg("", false);
                    } else {
                        isLogin = true;
                        HttpImpl.getInstance(getActivity()).getDiscoveryMsg(userid, false);
                    }
                    HttpImpl.getInstance(getActivity()).getAdlist(false);
                }
            }, 200);
            setContentHeight();
            isPrepared = true;
        }
    }

    /**
     * Sleeps 100 ms on a background thread, then sends an empty message to mHandler. This way the
     * LayoutParams change happens on the main thread after the view has been set up.
     */
    public void setContentHeight() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(mHandler.obtainMessage());
            }
        }).start();
    }

    /**
     * Handles every message the same way. It sizes rectcontent to the full screen width and to the
     * screen height minus widget_size_220. For example, on a 1080x1920 display where that
     * dimension resolves to 330 px, rectcontent becomes 1080x1590.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels - getResources().getDimensionPixelSize(R.dimen.widget_size_220);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(width, height);
            rectcontent.setLayoutParams(mParams);
        }
    };

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        mRefreshScrollView.onPullDownRefreshComplete();
        // <-----------获取发现内容信息的返回------------>
        if (event instanceof GetDiscoveryMsgResponse) {
            hideProgressDialog();
            GetDiscoveryMsgResponse mResponse = (GetDiscoveryMsgResponse) event;
            if (mResponse.getCode() == 0) {
                // Counts below 100 are shown as they are, and anything from 100 up is shown as
                // "99+". For example, 57 displays "57" and 250 displays "99+".
                if (mResponse.getDnum() < 100) {
                    dynamicnumber.setText(mResponse.getDnum() + "");
                } else if (mResponse.getDnum() > 99) {
                    dynamicnumber.setText("99+");
                }
                // Recruitment count gets the suffix "位" and the job count "份"; the microclass tile
                // shows the recommended course text.
                recruitment_number.setText(mResponse.getPnum() + "位");
                applyjob_number.setText(mResponse.getJnum() + "份");
                microclass_title.setText(mResponse.getCrecommend());
            }
        }

        // <-----------获取广告栏信息请求的返回------------>
        if (event instanceof GetAdlistResponse) {
            hideProgressDialog();
            GetAdlistResponse mResponse = (GetAdlistResponse) event;
            if (mResponse.getCode() == 0) {
                // An empty list leaves isLoadMore false, so the next ad response tries again. Once
                // a non-empty list is shown, later responses change neither adList nor views.
                if (!isLoadMore) {
                    adList = mResponse.getList();
                    if (adList.size() > 0) {
                        isLoadMore = true;
                        // The banner fragment is looked up in the activity's FragmentManager, not
                        // in this fragment's child manager.
                        cycleViewPager = (CycleViewPager) getActivity().getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
                        // Pages are built as [last, item0 … itemN-1, first]. For ads A, B, C the
                        // pager gets C, A, B, C, A, five pages. The duplicates at both ends let
                        // the cycle wrap, and real ad i sits at page i+1.
                        views.add(ViewFactory.getImageView(getActivity(), adList.get(adList.size() - 1).getImgurl()));
                        for (int i = 0; i < adList.size(); i++) {
                            views.add(ViewFactory.getImageView(getActivity(), adList.get(i).getImgurl()));
                        }
                        views.add(ViewFactory.getImageView(getActivity(), adList.get(0).getImgurl()));
                        cycleViewPager.setCycle(true);// 无限循环
                        cycleViewPager.setData(views, adList, mAdCycleViewListener);
                        cycleViewPager.setWheel(true);
                    }
                }
            } else {
                // A non-zero code is only logged; the dialog was already hidden above.
                L.i("DiscoveryFragment.class", "请求广告栏信息失败！");
            }
        }
        // <----------------返回错误的信息---------------->
        if (event instanceof FailedEvent) {
            hideProgressDialog();
            mRefreshScrollView.onPullDownRefreshComplete();
            int type = ((FailedEvent) event).getType();
            // Failures are only logged by type. The labels and banner keep whatever they showed
            // before.
            switch (type) {
                // 处理获取发现信息错误
                case 51:
                    L.i(TAG, "GET_DISCOVERY_MSG_Fail");
                    break;
                // 处理获取广告栏信息错误
                case 14:
                    L.i(TAG, "GET_ADLIST_Fail");
                    break;
                default:
                    break;
            }
        }
    }

    // ----------------------广告条--------------------
    private boolean isLoadMore = false;
    /**
     * Page list handed to the banner, including the two wrap-around duplicates. It is filled at
     * most once because of isLoadMore.
     */
    private List<ImageView> views = new ArrayList<ImageView>();

    /**
     * On a click in cycle mode, maps the pager page back to an ad and opens WebActivity with that
     * ad's URL, with the current userid appended.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
        @Override
        public void onImageClick(AdlistItem info, int position, View imageView) {
            if (cycleViewPager.isCycle()) {
                // Subtracts the leading duplicate page. For example, page 1 maps to adList index
                // 0.
                int pos = position - 1;
                Intent intent = new Intent(getActivity(), WebActivity.class);
                if (adList != null) {
                    if (adList.size() > 0) {
                        AdlistItem item = adList.get(pos);
                        String url; // 网址＋userid
                        // A URL that already ends in "&" gets "userid=…" and any other URL gets
                        // "&userid=…". For example, "page?a=1" with userid 42 becomes
                        // "page?a=1&userid=42".
                        if (item.getUrl().endsWith("&")) {
                            url = item.getUrl() + "userid=" + userid;
                        } else {
                            url = item.getUrl() + "&userid=" + userid;
                        }
                        intent.putExtra("url", url);
                        // WebActivity receives the url, the type "adlist" and the whole AdlistItem
                        // serialized under "item".
                        intent.putExtra("type", "adlist");
                        Bundle bd = new Bundle();
                        bd.putSerializable("item", item);
                        intent.putExtras(bd);
                    }
                    // When adList is empty, WebActivity is still started, only without these
                    // extras.
                    startActivity(intent);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
