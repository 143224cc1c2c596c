/*
 * Displays one company's profile page. The header data comes from one of three sources: the shared
 * XtManager holder when the page is the user's own company, a serialized "response" extra, or a
 * page request sent through HttpImpl. setEnterpriseData fills the header and then sends four more
 * requests, for live rooms, jobs, pictures and main products. Their results, and any FailedEvent,
 * arrive in onEventMainThread, which checks each event's type and updates the matching list,
 * adapter and section visibility. Scroll callbacks fade the top bars. The two share buttons share
 * one lazily built ShareManager, whose link comes from initShare.
 */
package com.ixneza.ui.enterprise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.Util;
import com.jude.rollviewpager.hintview.IconHintView;
import com.ixneza.app.R;
import com.ixneza.application.ShareManager;
import com.ixneza.application.XtManager;
import com.ixneza.classes.JoblistItem;
import com.ixneza.classes.LiveNewList;
import com.ixneza.classes.MainProductItem;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GetCompanyPicListResponse;
import com.ixneza.network.protocol.response.GetEnterprisePageResponse;
import com.ixneza.network.protocol.response.GetFamousListResponse;
import com.ixneza.network.protocol.response.GetLiveRoomResponse;
import com.ixneza.network.protocol.response.GetMainProductResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.enterprise.adapter.CompanyMainProductAdapter;
import com.ixneza.ui.enterprise.adapter.CompanyPicDynamicAdapter;
import com.ixneza.ui.enterprise.info.CompanyAdvertiseItem;
import com.ixneza.ui.enterprise.livepreach.PreachLiveRecyclerAdapter;
import com.ixneza.ui.enterprise.position.PositionAdapter;
import com.ixneza.ui.live.activity.PLVideoTextureActivity;
import com.ixneza.ui.live.activity.VideoHistoryActivity;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.ExpandableTextView;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.MyListView;
import com.ixneza.widget.ReboundRLScrollView;
import com.ixneza.widget.RoundCornerImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks on the back, video and both share buttons through one onClick switch, and scroll
 * callbacks from the ReboundRLScrollView that drive the header fade.
 */
public class CompanyDetailActivity extends BaseActivity implements View.OnClickListener, ReboundRLScrollView.OnScrollChangedListener {
    private String TAG = CompanyDetailActivity.class.getSimpleName();

    private Context mContext;

    private LinearLayout tl, tl_2;

    private View topLayout;
    private TextView titleTxt;
    private ImageView backButton;
    private ImageView companyShareBtn;


    /**
     * Picture URLs pulled from the company picture list response. The list is cleared and rebuilt
     * on each successful response before the carousel or single image is chosen.
     */
    private ArrayList<String> advertiseList = new ArrayList<>();
    /**
     * Passed by reference to PreachLiveRecyclerAdapter in initView. It is therefore cleared and
     * refilled in place, never reassigned, so the adapter and the item click handler read the same
     * data.
     */
    private ArrayList<LiveNewList> preachLiveList = new ArrayList<>();
    //***************（招聘大咖）控件---------start
    private ArrayList<JoblistItem> mDataList = new ArrayList<JoblistItem>();

    /**
     * Given to CompanyMainProductAdapter at construction and refilled in place on each main
     * product response.
     */
    private ArrayList<MainProductItem> mainProductList = new ArrayList<>();
    /**
     * Page size sent with the job list request in setEnterpriseData.
     */
    private int REQUEST_NUM = 100;
    /**
     * Overwritten from each non-empty job list response. The request in setEnterpriseData passes
     * an empty string rather than this value.
     */
    private String marktime = "";
    /**
     * Set after each non-empty job list response by comparing the accumulated item count with the
     * response's num.
     */
    private boolean hasMoreData = false;
    //广告轮播图
    private RollPagerView companyRollViewPager;
    private ImageView companyAdvertiseDefaultImage;

    // 播放视频控件
    private ImageView videobgImg;
    private LinearLayout videoLayout;
    // 预播直播recyclerView;
    private PreachLiveRecyclerAdapter mRecyclerAdapter;
    private RecyclerView preachLiveRecyclerView;

    //头部公司信息
    private RoundCornerImageView companyLogoImg; //公司图标
    private TextView companyNameTxt;//公司名称
    private ImageView companyCertificationImg;//公司是否认证
    private ImageView companyAttentionImg;//公司是否被关注
    private TextView companyUriTxt;//公司网址
    private TextView companyCity;
    private TextView companyIndustry;
    private TextView companyScale;

    private ExpandableTextView companyIntroExpandableTxt; //  可缩放文本

    //公司地址
    private LinearLayout companyAddressLayout;
    private TextView companyAddressTxt;

    //主要产品
    private MyListView companyProductListView;
    private CompanyMainProductAdapter mainProductAdapter;
    private LinearLayout companyProductLayout;

    //*******()招聘大咖---------end

    private CompanyPicDynamicAdapter rollAdapter;
    private ReboundRLScrollView mainScrollView;


    //***************（精彩纷呈）---------start
    private MyListView companyPositionRefreshListView;
    private PositionAdapter positionAdapter;
    private View companyPositionNoDataView;

    private View companyPositionLayout;

    // 公司直播直播
    private View companyPreachLayout;
    //******(精彩纷呈)------end

    //左下角分享
    private View shadowLayout;
    private View bottomLayout;

    private ShareManager shareManager;
    private String companyName;
    private String companyLogo;

    //分享的页面地址
    private String shareUrl;
    /**
     * Promo video URL from the company page response. An empty value hides the video section and
     * makes a tap on the video image show a message instead of opening the player.
     */
    private String videourl;

    private String userid;

    /**
     * Job name of the first item in mDataList. When set before the first tap on the self-share
     * button, it is included in that share's title.
     */
    private String firstJobName;
    /**
     * Read from the "isShare" extra. When true, page data is taken from XtManager, the self-share
     * bottom bar is shown and job rows stop opening details.
     */
    private boolean isSelfShare;

    /**
     * Compared with the id of incoming page responses so that replies with another non-empty id
     * are ignored.
     */
    private String aid;
    /**
     * First read from the intent, then replaced by the value in whichever page response is
     * applied. The later requests and the share URL use the replaced value.
     */
    private String companyid;
    /**
     * Taken from the page response's eid. It is sent with the job list request and passed to
     * VideoHistoryActivity.
     */
    private String famousid;

    //加载数据
    private LoadingView mLoadingView ;
    /**
     * 多图轮播数据源
     */
    private List<String> rollImageList = new ArrayList<>();


    /**
     * initView must run before initData, because initData can call setEnterpriseData at once, and
     * that writes into the views looked up in initView.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_company_detail);
        mContext = this;
        initView();
        initData();
    }

    private void initView() {
        videoLayout = (LinearLayout) findViewById(R.id.companyVideoLayout);
        videobgImg = (ImageView) findViewById(R.id.videobgImg);
        videobgImg.setOnClickListener(this);

        companyPreachLayout = findViewById(R.id.companyPreachLayout);
        companyPositionLayout = findViewById(R.id.companyPositionLayout);
        companyPositionNoDataView = findViewById(R.id.companyPositionNoDataView);

        mainScrollView = (ReboundRLScrollView) findViewById(R.id.mainScrollView);
        mainScrollView.setOnScrollListener(this);

        backButton = (ImageView) findViewById(R.id.returnBtn);
        backButton.setOnClickListener(this);

        companyShareBtn = (ImageView) findViewById(R.id.companyShareBtn);
        companyShareBtn.setOnClickListener(this);

        tl = (LinearLayout) findViewById(R.id.tl);
        // The two top layers start opposite: tl fully transparent, tl_2 fully opaque.
        // onScrollChanged then moves each alpha with the scroll offset.
        tl.setBackgroundColor(getResources().getColor(R.color.gray_background));
        tl.getBackground().setAlpha(0);

        tl_2 = (LinearLayout) findViewById(R.id.tl_2);
        tl_2.getBackground().setAlpha(255);

        topLayout = findViewById(R.id.topLayout);
        titleTxt = (TextView) findViewById(R.id.titleTxt);

        companyAdvertiseDefaultImage = (ImageView) findViewById(R.id.companyAdvertiseDefaultImage);
        companyRollViewPager = (RollPagerView) findViewById(R.id.companyRollViewPager);
        //设置切换动画时长
        companyRollViewPager.setAnimationDurtion(500);
        //设置提示view
        rollAdapter = new CompanyPicDynamicAdapter(this);
        // The carousel adapter starts empty. Images are handed to it only when a picture response
        // holds more than one URL.
        companyRollViewPager.setAdapter(rollAdapter);
        companyRollViewPager.setHintView(new IconHintView(this, R.drawable.company_roll_pager_indicate2, R.drawable.company_roll_pager_indicate, Util.dip2px(this, 20.0F)));

        preachLiveRecyclerView = (RecyclerView) findViewById(R.id.companyPreachLiveRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        preachLiveRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerAdapter = new PreachLiveRecyclerAdapter(this, preachLiveList);
        preachLiveRecyclerView.setAdapter(mRecyclerAdapter);
        // Rows are looked up by position in preachLiveList, the same list the adapter displays.
        mRecyclerAdapter.setOnItemClickLinstener(new PreachLiveRecyclerAdapter.OnItemClickLinstener() {
            @Override
            public void onItemClick(int position) {
                if (preachLiveList != null && preachLiveList.size() > 0 && preachLiveList.get(position) != null) {
                    LiveNewList info = preachLiveList.get(position);
                    // Rows without a video URL do nothing and show no message.
                    if (!TextUtils.isEmpty(info.getVideourl())) {
                        final Intent intent = new Intent();
                        intent.setClass(mContext, VideoHistoryActivity.class);
                        intent.putExtra("famousid", famousid);

                        // Status maps to the player mode: status 1 sends mode 0 and status 0 sends
                        // mode 1. Any other status shows a message and returns before the activity
                        // starts.
                        if (info.getStatus() == 1) {
                            intent.putExtra("mode", 0);
                        } else if (info.getStatus() == 0) {
                            intent.putExtra("mode", 1);
                        } else {
                            T.showShort("未开启直播");
                            return;
                        }

                        intent.putExtra("id", info.getId());
                        // The cover image URL is passed through CommonUtil.HanderUrladdr with the
                        // "_640x480" argument before being handed on.
                        intent.putExtra("videoimg", CommonUtil.HanderUrladdr(info.getVideoimg(), "_640x480"));
                        startActivity(intent);
                    }
                } else {
                    T.showShort("宣讲直播数据不正确");
                }

            }
        });

        //公司信息
        companyLogoImg = (RoundCornerImageView) findViewById(R.id.company_logo_img);
        companyNameTxt = (TextView) findViewById(R.id.companyNameTxt);
        companyCertificationImg = (ImageView) findViewById(R.id.companyCertificationImg);
        companyAttentionImg = (ImageView) findViewById(R.id.companyAttentionImg);
        companyUriTxt = (TextView) findViewById(R.id.companyUriTxt);
        companyCity = (TextView) this.findViewById(R.id.companyCity);
        companyIndustry = (TextView) this.findViewById(R.id.companyIndustry);
        companyScale = (TextView) this.findViewById(R.id.companyScale);

        // 公司介绍
        companyIntroExpandableTxt = (ExpandableTextView) findViewById(R.id.companyIntroExpandableTxt);

        //公司地址
        companyAddressLayout = (LinearLayout) findViewById(R.id.companyAddressLayout);
        companyAddressTxt = (TextView) findViewById(R.id.companyAddressTxt);

        //主要产品
        companyProductLayout = (LinearLayout) findViewById(R.id.companyProductLayout);
        companyPositionRefreshListView = (MyListView) findViewById(R.id.companyPositionRefreshListView);
        // The job adapter shares mDataList, so appending to that list followed by update() shows
        // the new rows.
        positionAdapter = new PositionAdapter(mContext, mDataList);
        companyPositionRefreshListView.setAdapter(positionAdapter);
        companyPositionRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap opens JobDetailsActivity with the job id, and with the job's content field
                // as "jobname". setShareLayout removes this listener in self-share mode.
                if (mDataList != null && mDataList.size() > 0) {
                    JoblistItem item = mDataList.get(position);
                    if (item != null) {
                        Intent mIntent = new Intent(mContext, JobDetailsActivity.class);
                        mIntent.putExtra("jobinfoid", item.getJobinfoid());
                        mIntent.putExtra("jobname", item.getJobcontent());
                        startActivity(mIntent);
                    }
                }
            }
        });

        companyProductListView = (MyListView) findViewById(R.id.companyProductListView);
        mainProductAdapter = new CompanyMainProductAdapter(mContext, this.mainProductList);
        companyProductListView.setAdapter(mainProductAdapter);

        bottomLayout = findViewById(R.id.bottomLayout);
        shadowLayout = findViewById(R.id.shadowLayout);
        findViewById(R.id.shareSelftBtn).setOnClickListener(this);

        mLoadingView = (LoadingView) findViewById(R.id.mloadingView);
        // Stays visible until setEnterpriseData hides it, or until a failed load shows its reload
        // content.
        mLoadingView.setVisibility(View.VISIBLE);

    }

    private void initData() {
        // Default user id; an "userid" extra overrides it below.
        userid = XtManager.getInstance().getUserid();

        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is loaded or requested, and the loading view stays up.
        if (bundle != null) {
            aid = bundle.getString("aid", "");
            userid = bundle.getString("userid", userid);
            //公司id
            companyid = bundle.getString("companyid", "");
            isSelfShare = bundle.getBoolean("isShare", false);

            GetEnterprisePageResponse mResponse;
            // For the user's own company the cached page from XtManager is used. Otherwise a
            // serialized response from the caller is tried, and if there is none the page is
            // requested.
            if (isSelfShare) {
                //自己的公司，直接从XtManager取出数据
                mResponse = XtManager.getInstance().getCompanyInfo();
            } else {
                mResponse = (GetEnterprisePageResponse) bundle.getSerializable("response");
            }

            if (mResponse != null) {
                setEnterpriseData(mResponse);
                // Self-share setup only happens on this cached path; a page fetched over the
                // network never enables it.
                if (isSelfShare) {
                    setShareLayout();
                    companyShareBtn.setVisibility(View.GONE);
                }
            } else {
                createDialog();
                // The reply comes back as a GetEnterprisePageResponse event in onEventMainThread,
                // which checks its id against aid before applying it.
                HttpImpl.getInstance(mContext).getenterprisepage(userid, aid, companyid, true);

            }
        }
    }

    /**
     * Shows the bottom share bar and its shadow, and clears the job row listener so rows no longer
     * open job details.
     */
    private void setShareLayout() {
        bottomLayout.setVisibility(View.VISIBLE);
        shadowLayout.setVisibility(View.VISIBLE);
        companyPositionRefreshListView.setOnItemClickListener(null);
    }

    //初始化公司基本信息
    private void setEnterpriseData(GetEnterprisePageResponse response) {
        mLoadingView.setVisibility(View.GONE);
        companyid = response.getCompanyid();
        famousid = response.getEid();

        //获取直播数据
        HttpImpl.getInstance(mContext).getliveroom(userid, companyid, "", 1, true);
        //获取全部职位列表数据
        HttpImpl.getInstance(mContext).getFamousList(userid, famousid, companyid, REQUEST_NUM, "", true);
        //获取公司图片列表数据
        HttpImpl.getInstance(mContext).getcompanypiclist(companyid, true);
        //获取主要产品
        HttpImpl.getInstance(mContext).getmainproducts(companyid, userid, true);

        // The "_t" variant of the logo URL is shown here and also kept for the share card.
        companyLogo = CommonUtil.HanderUrladdr(response.getCompanylogo(), "_t");
        GlideUtils.setGlideImage(this, companyLogo, R.drawable.ic_company_logo, companyLogoImg);

        companyName = response.getCompanyname();
        setViewText(companyNameTxt, companyName);
        setViewText(titleTxt, response.getCompanyname());

        // Only a certification value of exactly 1 shows the badge; any other value hides it.
        if (response.getIscertification() == 1) {
            companyCertificationImg.setVisibility(View.VISIBLE);
        } else {
            companyCertificationImg.setVisibility(View.GONE);
        }
        setViewText(companyUriTxt, response.getCompanyweb());
        setViewText(companyUriTxt, response.getCompanyweb());

        // An empty intro is replaced by a fixed placeholder text, so the expandable view never
        // stays blank.
        if (!TextUtils.isEmpty(response.getCompanyinfo())) {
            companyIntroExpandableTxt.setText(response.getCompanyinfo());
        } else {
            companyIntroExpandableTxt.setText("暂无公司介绍");
        }

        //设置公司地址
        if (!TextUtils.isEmpty(response.getCompanyaddr())) {
            companyAddressLayout.setVisibility(View.VISIBLE);
            setViewText(companyAddressTxt, response.getCity() + response.getCompanyaddr());
        }

        setViewText(companyCity, response.getCity());
        setViewText(companyIndustry, ArrayUtils.getCompanyIndustry(response.getIndustry()));
        setViewText(companyScale, ArrayUtils.getCompanyScale(this, response.getCompanyscale()));

        //显示公司宣传视频
        videourl = response.getVideourl();
        // The video section and its cover image are shown only when a video URL exists; otherwise
        // the section is hidden.
        if (!TextUtils.isEmpty(videourl)) {
            videoLayout.setVisibility(View.VISIBLE);
            GlideUtils.setGlideImage(this, response.getVideoimg(), R.drawable.default_enterprise_advertise, videobgImg);
        } else {
            videoLayout.setVisibility(View.GONE);
        }

        // Runs last because the share URL needs the companyid assigned above.
        initShare();
    }

    /**
     * Chooses the share page host from the saved "device_IP" preference, which defaults to
     * WebServiceUrl.BaseUrl. If that value contains the beta host, the beta page is used,
     * otherwise the other page. companyid is then appended as the c query parameter.
     */
    private void initShare() {
        String ipAddress = PreferenceUtils.getPrefString(this, "device_IP", WebServiceUrl.BaseUrl);
        PreferenceUtils.getPrefString(this, "device_port", WebServiceUrl.PORT);
        if (ipAddress.contains("beta.jobshare.example")) {
            shareUrl = "http://beta.jobshare.example/mobile/companyinfo.html?c=" + companyid;
        } else {
            shareUrl = "http://www.jobshare.example/mobile/companyinfo.html?c=" + companyid;
        }
        L.i(TAG, "shareUrl : " + shareUrl);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.returnBtn:
                finish();
                break;
            case R.id.videobgImg:
                if (!TextUtils.isEmpty(videourl)) {
                    Intent mIntent = new Intent(this, PLVideoTextureActivity.class);
                    mIntent.putExtra("videoPath", videourl);
                    startActivity(mIntent);
                } else {
                    T.showShort("播放地址不正确！");
                }

                break;

            // The ShareManager is built and its text fixed only on the first tap. A job name that
            // arrives later does not change the title.
            case R.id.shareSelftBtn:
                //查看我的公司信息后--分享
                if (shareManager == null) {
                    shareManager = new ShareManager(this);
                    if (TextUtils.isEmpty(firstJobName)) {
                        shareManager.initUMWeb("一切由你开始！" + companyName + "正在星辰招聘寻觅精英", shareUrl, companyLogo, "合适你就来，我们一定让你薪满益足！");
                    } else {
                        shareManager.initUMWeb("一切由你开始！" + companyName + "正在星辰招聘寻找" + firstJobName + "等人才", shareUrl, companyLogo, "合适你就来，我们一定让你薪满益足！");
                    }
                }
                shareManager.show();

                break;
            case R.id.companyShareBtn:
                //一般的公司分享
                if (shareManager == null) {
                    shareManager = new ShareManager(this);
                    shareManager.initUMWeb("别看了，就是你！" + companyName + "带你飞", shareUrl, companyLogo, "终于找到你了，好工作都送上门了还不来勾搭！");
                }
                if (shareManager != null) {
                    shareManager.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollChanged(int x, int y, int oldxX, int oldY) {
        // Drawable alpha is limited to 0–255, so any offset from 256 up is held at 255.
        if (y < 256) {
            tl.getBackground().setAlpha(y);
        } else {
            tl.getBackground().setAlpha(255);
        }
        // Past 100 pixels the header switches to its solid style: white background, visible dark
        // title and the second set of button backgrounds.
        if (y > 100) {
            tl_2.getBackground().setAlpha(0);
            topLayout.setBackgroundResource(R.color.white);
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setTextColor(getResources().getColor(R.color.dark_black));
            backButton.setBackgroundResource(R.drawable.ic_n_return_bg2);
            companyShareBtn.setBackgroundResource(R.drawable.ic_n_share_bg2);

        } else {
            // Inside the first 100 pixels tl_2 fades from 255 down to 155 at y = 100, then drops
            // straight to 0 once y passes 100.
            tl_2.getBackground().setAlpha(255 - y);
            topLayout.setBackgroundResource(R.color.transparent);
            titleTxt.setVisibility(View.GONE);
            titleTxt.setTextColor(getResources().getColor(R.color.white));
            backButton.setBackgroundResource(R.drawable.ic_n_return_bg);
            companyShareBtn.setBackgroundResource(R.drawable.ic_n_share_bg);
        }
    }

    @Override
    protected void onDestroy() {
        // The share manager exists only if a share button was tapped, hence the null check before
        // releasing it.
        super.onDestroy();
        if (shareManager != null) {
            shareManager.onDestroy();
        }
    }


    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);

        if (event instanceof GetEnterprisePageResponse) {
            GetEnterprisePageResponse response = (GetEnterprisePageResponse) event;
            if (response.getCode() == 0) {

                //忽略不属于当前aid的响应
                if (!TextUtils.isEmpty(response.getId()) && !response.getId().equals(aid)) {
                    return;
                }

                hideProgressDialog();
                // An empty company name together with scale -1 is treated as no company found. The
                // page shows a reload area and message and hides the share button.
                if (TextUtils.isEmpty(response.getCompanyname()) && response.getCompanyscale() == -1) {
                    // 界面空白区域也能展示点击重新加载的按钮
                    mLoadingView.setConentVisible(true);
                    companyShareBtn.setVisibility(View.GONE);//当没获取到公司信息，公司分享按钮需要隐藏掉
                    mLoadingView.setMessage("sorry,未获取到公司相关信息！");
                } else {
                    mLoadingView.setVisibility(View.GONE);
                    // Applying the response also sends the four follow-up requests again.
                    setEnterpriseData(response);
                }
            } else {
                // A non-zero code leaves the loading view in place and shows its reload content.
                hideProgressDialog();
                T.showShort("获取企业主页异常！");
                // 界面空白区域也能展示点击重新加载的按钮
                mLoadingView.setConentVisible(true);
            }
        }

        if (event instanceof GetFamousListResponse) {
            GetFamousListResponse response = (GetFamousListResponse) event;
            if (response.getCode() == 0) {
                ArrayList<JoblistItem> mList = response.getJoblist();
                // The job list is read without a null check, so a successful response is expected
                // to carry a list, even an empty one.
                if (mList.size() > 0) {
                    companyPositionRefreshListView.setVisibility(View.VISIBLE);
                    companyPositionNoDataView.setVisibility(View.GONE);

                    marktime = response.getMarktime();
                    // New jobs are appended, not swapped in, so a second response adds to the
                    // earlier rows. firstJobName always comes from the first row overall.
                    mDataList.addAll(mList);
                    if (mDataList.size() > 0) {
                        firstJobName = mDataList.get(0).getJobcontent();
                    }
                    positionAdapter.update(mDataList);
                    // hasMoreData is true while fewer rows are held than the response's num. For
                    // example, 30 held of 45 gives true, and 45 of 45 gives false.
                    if (mDataList.size() < response.getNum()) {
                        hasMoreData = true;
                    } else {
                        hasMoreData = false;
                    }
                } else {
                    // 数据为空时显示占位视图
                    companyPositionRefreshListView.setVisibility(View.GONE);
                    companyPositionNoDataView.setVisibility(View.VISIBLE);
                }
            } else {
                T.showShort("获取职位列表失败！");
            }
        }

        if (event instanceof GetLiveRoomResponse) {
            // The progress dialog is closed by this response whatever its code.
            hideProgressDialog();
            GetLiveRoomResponse response = (GetLiveRoomResponse) event;
            if (response.getCode() == 0) {
                // Refilled in place because the adapter and the click handler both hold this same
                // list object.
                preachLiveList.clear();
                preachLiveList.addAll(response.getList());
                if (preachLiveList != null && preachLiveList.size() > 0) {
                    mRecyclerAdapter.updateList(preachLiveList);
                    companyPreachLayout.setVisibility(View.VISIBLE);
                } else {
                    companyPreachLayout.setVisibility(View.GONE);
                }

            } else {
                T.showShort("获取企业直播宣讲失败！");
                companyPreachLayout.setVisibility(View.GONE);
            }
        }

        if (event instanceof GetCompanyPicListResponse) {
            GetCompanyPicListResponse response = (GetCompanyPicListResponse) event;
            if (response.getCode() == 0) {
                advertiseList.clear();
                if (response.getList() != null && response.getList().size() > 0) {
                    for (CompanyAdvertiseItem item : response.getList()) {
                        advertiseList.add(item.getPicurl());
                    }
                }

                // More than one picture goes to the carousel. Exactly one is loaded into the
                // static image. None leaves the static image with its layout default.
                if (advertiseList.size() > 1) {
                    rollAdapter.updateList(advertiseList);
                    companyAdvertiseDefaultImage.setVisibility(View.GONE);
                    companyRollViewPager.setVisibility(View.VISIBLE);
                } else if (advertiseList.size() == 1) {
                    companyAdvertiseDefaultImage.setVisibility(View.VISIBLE);
                    companyRollViewPager.setVisibility(View.GONE);
                    GlideUtils.setGlideImage(this, advertiseList.get(0), R.drawable.company_advertise_default_img, companyAdvertiseDefaultImage);
                } else {
                    companyAdvertiseDefaultImage.setVisibility(View.VISIBLE);
                    companyRollViewPager.setVisibility(View.GONE);
                }

            } else {
                T.showShort("获取企业展示图片列表失败");
                companyAdvertiseDefaultImage.setVisibility(View.VISIBLE);
                companyRollViewPager.setVisibility(View.GONE);
            }
        }

        if (event instanceof GetMainProductResponse) {
            GetMainProductResponse response = (GetMainProductResponse) event;
            if (response.getCode() == 0) {
                // The product list is rebuilt and the adapter updated even when empty. A null list
                // counts as empty and hides the section.
                mainProductList.clear();
                if (response.getList() != null) {
                    mainProductList.addAll(response.getList());
                }
                if (mainProductList.size() > 0) {
                    companyProductLayout.setVisibility(View.VISIBLE);
                } else {
                    companyProductLayout.setVisibility(View.GONE);
                }

                mainProductAdapter.update(mainProductList);
            }
        }


        // Each failure type is matched to the request named in its case label. Any other type only
        // closes the progress dialog.
        if (event instanceof FailedEvent) {
            hideProgressDialog();
            switch (((FailedEvent) event).getType()) {

                // 职位列表
                case 46:
                    T.showShort("获取职位列表失败！");
                    break;

                // 企业主页
                case 111:
                    T.showShort("获取企业主页异常！");
                    // 界面空白区域也能展示点击重新加载的按钮
                    mLoadingView.setConentVisible(true);
                    break;

                // 直播宣讲
                case 113:
                    T.showShort("获取企业直播宣讲失败");
                    companyPreachLayout.setVisibility(View.GONE);
                    break;

                // 企业展示图片
                case 154:
                    T.showShort("获取企业展示图片列表失败");
                    // The static default image replaces the carousel, as on a non-zero picture
                    // response.
                    companyAdvertiseDefaultImage.setVisibility(View.VISIBLE);
                    companyRollViewPager.setVisibility(View.GONE);
                    break;


            }
        }
    }

}
