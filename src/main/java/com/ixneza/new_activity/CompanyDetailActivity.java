/*
 * Shows a company's profile page with header details, showcase pictures, live presentation
 * sessions and open positions. Profile data comes from the intent extras: a serialized response,
 * or the one held by XtManager when opened from a share. If neither is present it is fetched over
 * the network and the reply arrives in onEventMainThread. setEnterpriseData fills the header and
 * then fires three more requests keyed by the company id and eid, and each reply type updates only
 * its own section, hiding it when empty or failed. Scrolling fades two title bars, and the share
 * button builds its dialog lazily from the company name, logo and first job title.
 */
package com.ixneza.new_activity;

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
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.activity.JobDetailsActivity;
import com.ixneza.app.R;
import com.ixneza.application.ShareManager;
import com.ixneza.application.XtManager;
import com.ixneza.classes.CompanyAdvertiseItem;
import com.ixneza.classes.JoblistItem;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.ui.live.activity.PLVideoViewActivity;
import com.ixneza.live.activity.VideoHistoryActivity;
import com.ixneza.protocol.response.GetCompanyPicListResponse;
import com.ixneza.network.protocol.response.GetEnterprisePageResponse;
import com.ixneza.protocol.response.GetFamousListResponse;
import com.ixneza.protocol.response.GetLiveRoomResponse;
import com.ixneza.classes.LiveNewList;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.widget.ExpandableTextView;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.MyListView;
import com.ixneza.widget.ReboundRLScrollView;
import com.ixneza.widget.RoundCornerImageView;
import com.ixneza.ui.enterprise.adapter.CompanyPicDynamicAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * fileName:	CompanyDetailActivity
 * description：	企业主页
 */

public class CompanyDetailActivity extends BaseActivity implements View.OnClickListener, ReboundRLScrollView.OnScrollChangedListener {

    /**
     * Used as the log tag when the share URL is printed.
     */
    private String TAG = CompanyDetailActivity.class.getSimpleName();
    /**
     * The activity itself, kept so the anonymous listeners below can start activities and make
     * requests.
     */
    private Context mContext;
    private ImageView backButton;//返回按钮
    private ImageView videobgImg; //视频背景图片
    private TextView titleTxt; //企业名称

    private RoundCornerImageView companyLogoImg; //企业Logo
    private TextView companyNameTxt;        //企业名称
    private ImageView companyCertificationImg;//企业认证图标
    private ImageView companyAttentionImg; //添加关注icon
    private  TextView companyUriTxt; //企业官网地址
    private TextView companyCity; //所在城市
    private TextView companyIndustry; //公司所在行业
    private TextView companyScale; //公司规模
    private ExpandableTextView companyIntroExpandableTxt;   //可展开的textView

    private RollPagerView companyRollViewPager; //展示图片view
    private RecyclerView preachLiveRecyclerView;

    /**
     * Its background switches between white and transparent in onScrollChanged at the 100px
     * threshold.
     */
    private View topLayout;
    private View bottomLayout;
    /**
     * Title bar whose background alpha follows the scroll offset, starting at 0 and reaching 255
     * from 255px down.
     */
    private LinearLayout tl;
    /**
     * Second bar that starts opaque and fades out as the page scrolls, the reverse of tl.
     */
    private LinearLayout tl_2;
    private View shadowLayout;
    private View companyPositionLayout; //全部职位
    private View companyPreachLayout; //直播宣讲
    private ImageView companyAdvertiseDefaultImage; //展示图默认图
    private LinearLayout videoLayout;
    private LoadingView mLoadingView;

    private ShareManager shareManager;
    /**
     * userid defaults to the logged-in user but an intent extra overrides it; companyid and
     * famousid are replaced by the values in the profile response before the follow-up requests
     * use them.
     */
    private String userid, aid, companyid, famousid;
    private String companyLogo,companyName;
    /**
     * Taken from the first item of the accumulated job list and used only when the share dialog is
     * first built, to pick between the two share titles.
     */
    private String firstJobName; //第一个招聘职位名字
    /**
     * When true the profile comes from XtManager, the share bar is shown and job rows stop opening
     * details.
     */
    private boolean isShare = false; //是否分享的链接打开此界面
    /**
     * Built only in initShare, which runs only when isShare is true and a cached profile was
     * found.
     */
    private String shareUrl;

    /**
     * Picture URLs rebuilt from scratch on every showcase picture reply.
     */
    private ArrayList<String> advertiseList = new ArrayList<>();
    /**
     * The same list instance is handed to the recycler adapter, so it is cleared and refilled in
     * place rather than replaced.
     */
    private ArrayList<LiveNewList> preachLiveList = new ArrayList<>();
    private PreachLiveRecyclerAdapter mRecyclerAdapter;
    private MyListView mListView;
    /**
     * Job items accumulated across job list replies; also read by the row click listener by
     * position.
     */
    private ArrayList<JoblistItem> mDataList = new ArrayList<>();
    private PositionAdapter positionAdapter;
    private CompanyPicDynamicAdapter rollAdapter;   //适配器
    /**
     * Count passed to the job list request.
     */
    private int REQUEST_NUM = 100;
    /**
     * Holds the marktime value from the most recent non-empty job list reply.
     */
    private String marktime = "";
    /**
     * True while the accumulated job count is below the total reported by the reply.
     */
    private boolean hasMoreData = false;
    private List<String> rollImageList = new ArrayList<>();
    /**
     * Set from the profile; when empty the video block is hidden and a tap on the cover only shows
     * a toast.
     */
    private String videourl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_detail);
        mContext = this;
        // initView must run first because initData may call setEnterpriseData straight away, which
        // writes into the views found here.
        initView();
        initData();
    }

    private void initView() {
        videoLayout = (LinearLayout) findViewById(R.id.companyVideoLayout);
        videobgImg = (ImageView) findViewById(R.id.videobgImg);
        videobgImg.setOnClickListener(this);
        companyPreachLayout =findViewById(R.id.companyPreachLayout);
        companyPositionLayout = findViewById(R.id.companyPositionLayout);
        ReboundRLScrollView mainScrollView = (ReboundRLScrollView) findViewById(R.id.mainScrollView);
        mainScrollView.setOnScrollListener(this);

        backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        tl = (LinearLayout) findViewById(R.id.tl);
        tl.setBackgroundColor(getResources().getColor(R.color.gray_background));
        // Starts the bar fully transparent so that onScrollChanged can raise its alpha as the page
        // scrolls.
        tl.getBackground().setAlpha(0);//0~255透明度值
        tl_2 = (LinearLayout) findViewById(R.id.tl_2);
        tl_2.getBackground().setAlpha(255);//0~255透明度值

        topLayout = findViewById(R.id.topLayout);
        titleTxt = (TextView) findViewById(R.id.titleTxt);

        companyAdvertiseDefaultImage = (ImageView) findViewById(R.id.companyAdvertiseDefaultImage);
        companyRollViewPager = (RollPagerView) findViewById(R.id.companyRollViewPager); //初始化View
        companyRollViewPager.setAnimationDurtion(500); //设置切换动画时长
        rollAdapter = new CompanyPicDynamicAdapter(this);
        companyRollViewPager.setAdapter(rollAdapter);
        // The indicator uses two drawables for the selected and unselected dots, sized from 20dp
        // converted to pixels.
        companyRollViewPager.setHintView(new IconHintView(this, R.drawable.company_roll_pager_indicate2, R.drawable.company_roll_pager_indicate, Util.dip2px(this, 20)));

        preachLiveRecyclerView = (RecyclerView) findViewById(R.id.companyPreachLiveRecyclerView); //在线宣讲
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Sessions scroll sideways in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        preachLiveRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerAdapter = new PreachLiveRecyclerAdapter(this, preachLiveList);
        preachLiveRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerAdapter.setOnItemClickLinstener(new PreachLiveRecyclerAdapter.OnItemClickLinstener() {
            @Override
            public void onItemClick(int position) {
                // 点击直播宣讲，进入历史记录界面
                if ((preachLiveList != null && preachLiveList.size() > 0) && preachLiveList.get(position) != null) {
                    LiveNewList info = preachLiveList.get(position);
                    if (!TextUtils.isEmpty(info.getVideourl())) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, VideoHistoryActivity.class);
                        intent.putExtra("famousid", famousid);
                        if (info.getStatus() == 1) {
                            intent.putExtra("mode", 0);
                        } else if(info.getStatus() == 0) {
                            intent.putExtra("mode", 1);
                        }else {
                            T.showShort("未开启直播");
                            return;
                        }

                        intent.putExtra("id", info.getId());
                        // The cover image URL is passed through CommonUtil.HanderUrladdr with the
                        // suffix shown before being handed on.
                        intent.putExtra("videoimg", CommonUtil.HanderUrladdr(info.getVideoimg(),"_640x480"));
                        startActivity(intent);
                    }
                } else {
                    T.showShort("宣讲直播数据不正确");
                }
            }
        });

        companyLogoImg = (RoundCornerImageView) findViewById(R.id.companyLogoImg);
        companyNameTxt = (TextView) findViewById(R.id.companyNameTxt);
        companyCertificationImg = (ImageView) findViewById(R.id.companyCertificationImg);
        companyAttentionImg = (ImageView) findViewById(R.id.companyAttentionImg);
        companyUriTxt = (TextView) findViewById(R.id.companyUriTxt);
        companyCity = (TextView) findViewById(R.id.companyCity);
        companyIndustry = (TextView) findViewById(R.id.companyIndustry);
        companyScale = (TextView) findViewById(R.id.companyScale);
        companyIntroExpandableTxt = (ExpandableTextView) findViewById(R.id.companyIntroExpandableTxt);

        /**
         * 全部职位
         */
        mListView = (MyListView)findViewById(R.id.companyPositionRefreshListView);
        positionAdapter=new PositionAdapter(mContext,mDataList);
        mListView.setAdapter(positionAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Opens job details with the item's id and with its jobcontent as the job name;
                // setShareLayout removes this listener on shared pages.
                if ((mDataList != null && mDataList.size() > 0)) {
                    JoblistItem item = mDataList.get(position);
                    if (item!=null){
                        Intent intent = new Intent(mContext, JobDetailsActivity.class);
                        intent.putExtra("jobinfoid", item.getJobinfoid()); //职位id
                        intent.putExtra("jobname", item.getJobcontent());//职位名称
                        startActivity(intent);
                    }
                }

            }

        });

        bottomLayout = findViewById(R.id.bottomLayout);
        shadowLayout = findViewById(R.id.shadowLayout);

        findViewById(R.id.shareBtn).setOnClickListener(this);

        mLoadingView=(LoadingView) findViewById(R.id.mloadingView);
        // Stays visible until setEnterpriseData hides it or an error reply turns on its content
        // message.
        mLoadingView.setVisibility(View.VISIBLE);
    }

    /**
     * With no extras at all, nothing is requested and the loading view stays up.
     */
    private void initData() {
        userid = XtManager.getInstance().getUserid();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            aid = bundle.getString("aid", "");
            // Falls back to the logged-in user id read just above.
            userid = bundle.getString("userid", userid);
            companyid = bundle.getString("companyid", "");
            isShare = bundle.getBoolean("isShare", false);
            GetEnterprisePageResponse mResponse = null;
            // A shared link takes the profile cached in XtManager; otherwise a serialized response
            // may have been passed in the extras.
            if (isShare) {  //分享链接打开
                mResponse = XtManager.getInstance().getCompanyInfo();
            } else {
                mResponse = (GetEnterprisePageResponse) bundle.getSerializable("response");
            }
            if (mResponse != null) {
                setEnterpriseData(mResponse);
                if (isShare) {
                    // Must follow setEnterpriseData, because the share URL is built from the
                    // companyid that the response has just set.
                    initShare();
                    setShareLayout();

                }
            } else {
                // The profile reply, or its FailedEvent, comes back through onEventMainThread,
                // which hides this dialog.
                createDialog();
                HttpImpl.getInstance(mContext).getenterprisepage(userid, aid, companyid, true);
            }
        }
    }
    /**
     * Shows the bottom share bar and its shadow, and detaches the job row listener so that tapping
     * a position does nothing.
     */
    private void setShareLayout() {

        bottomLayout.setVisibility(View.VISIBLE);
        shadowLayout.setVisibility(View.VISIBLE);
        mListView.setOnItemClickListener(null);
    }

    /**
     * Hides the loading view, stores the ids from the response and only then fires the live
     * session, job list and picture requests, which all depend on those ids.
     */
    private void setEnterpriseData(GetEnterprisePageResponse response) {
        mLoadingView.setVisibility(View.GONE);
        companyid = response.getCompanyid(); //企业id
        famousid = response.getEid();
        HttpImpl.getInstance(mContext).getliveroom(userid, companyid, "", 1, true); //在线宣讲
        HttpImpl.getInstance(mContext).getFamousList(userid, famousid, companyid, REQUEST_NUM, "", true);
        HttpImpl.getInstance(mContext).getcompanypiclist(companyid, true); //企业展示图片列表

        // Logo URL is passed through CommonUtil.HanderUrladdr with the "_t" suffix and kept for
        // the share dialog.
        companyLogo = CommonUtil.HanderUrladdr(response.getCompanylogo(),"_t");
        GlideUtils.setGlideImage(this, companyLogo, R.drawable.ic_company_logo, companyLogoImg); //加载图片
        companyName =response.getCompanyname();
        setViewText(companyNameTxt, companyName); //企业名称
        setViewText(titleTxt, response.getCompanyname()); //公司名称

        // A value of 1 shows the certification badge; any other value hides it.
        if (response.getIscertification() == 1) {  //是否认证
            companyCertificationImg.setVisibility(View.VISIBLE);
        } else {
            companyCertificationImg.setVisibility(View.GONE);
        }
        setViewText(companyUriTxt, response.getCompanyweb()); //企业官网
        setViewText(companyUriTxt, response.getCompanyweb());
        // An empty introduction is replaced by a placeholder text.
        if(!TextUtils.isEmpty(response.getCompanyinfo())){
            companyIntroExpandableTxt.setText(response.getCompanyinfo());
        }else{
            companyIntroExpandableTxt.setText("暂无公司介绍");
        }
        setViewText(companyCity, response.getCity());

        int industry = response.getIndustry(); //公司所在行业
        String[] industryArray = getResources().getStringArray(R.array.industry_arrays);
        String industryStr = "";
        // The industry code is an index into the resource array; out-of-range values such as -1
        // leave the text empty instead of throwing.
        if (industry >= 0 && industry < industryArray.length) {
            industryStr = industryArray[industry];
        }
        setViewText(companyIndustry, industryStr);

        int scale = response.getCompanyscale(); //公司规模
        String[] scaleArray = getResources().getStringArray(R.array.companyscale_array);
        String scaleStr = "";
        // The scale code is handled the same way, e.g. 2 shows the third entry and a value past
        // the end shows nothing.
        if (scale >= 0 && scale < scaleArray.length) {
            scaleStr = scaleArray[scale];
        }
        setViewText(companyScale, scaleStr);
        videourl=response.getVideourl();
        // The video block and its cover image appear only when the profile carries a video URL.
        if (!TextUtils.isEmpty(videourl)){
            videoLayout.setVisibility(View.VISIBLE);
            GlideUtils.setGlideImage(this, response.getVideoimg(), R.drawable.pic2, videobgImg);
        }else {
            videoLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Picks the share page host from the server address and port stored in preferences, defaulting
     * to WebServiceUrl's values, and appends the company id as the c parameter.
     */
    private void initShare() {
        String configAddress = PreferenceUtils.getPrefString(this, "device_IP", WebServiceUrl.BaseUrl); //先获取配置的设备ip
        String config_port = PreferenceUtils.getPrefString(this, "device_port", WebServiceUrl.PORT); //获取配置的设备端口

        // Both checks are substring tests, so a port such as "8080" also satisfies the second one.
        if (configAddress.contains("beta.jobportal.example") && config_port.contains("80")) {
            shareUrl = "http://beta.jobportal.example/mobile/companyinfo.html?c=" + companyid;
        } else {
            shareUrl = "http://www.jobportal.example/mobile/companyinfo.html?c=" + companyid;
        }
        L.i(TAG, "shareUrl : " + shareUrl);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.videobgImg:
                if (TextUtils.isEmpty(videourl)){
                    T.showShort("播放地址不正确！");
                }else {
                    Intent intent1 = new Intent(this, PLVideoViewActivity.class);
                    intent1.putExtra("videoPath", videourl);
                    startActivity(intent1);
                }

                break;
            case R.id.shareBtn: //分享按钮
                // The dialog is built once; its title is fixed at the first tap, so job data
                // arriving later does not change it.
                if (shareManager == null) {
                    shareManager = new ShareManager(this);
                    if (TextUtils.isEmpty(firstJobName)){
                        // Without a known first job the generic title is used; otherwise the first
                        // job name is put into the title.
                        shareManager.initUMWeb("一切由你开始！" + companyName +"正在远帆招聘寻觅精英", shareUrl, companyLogo, "合适你就来，我们一定让你薪满益足！");
                    }else {
                        shareManager.initUMWeb("一切由你开始！" + companyName +"正在远帆招聘寻找"+ firstJobName + "等人才", shareUrl, companyLogo, "合适你就来，我们一定让你薪满益足！");
                    }
                }
                shareManager.show();
                break;

            default:
                break;
        }
    }

    /**
     * Fades tl in by setting its alpha to y, e.g. y = 120 gives 120, capped at 255. Up to 100px
     * tl_2 fades out as 255 - y (y = 40 gives 215) with a transparent top and a hidden title; past
     * 100px the top turns white and the dark title and back icon appear.
     */
    @Override
    public void onScrollChanged(int x, int y, int oldxX, int oldY) {
        if (y < 256) {
            tl.getBackground().setAlpha(y);
        } else {
            tl.getBackground().setAlpha(255);
        }
        if (y > 100) {
            tl_2.getBackground().setAlpha(0);
            topLayout.setBackgroundResource(R.color.white);
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setTextColor(getResources().getColor(R.color.dark_black));
            backButton.setBackgroundResource(R.drawable.ic_n_return_bg2);
        } else {
            tl_2.getBackground().setAlpha(255 - y);
            topLayout.setBackgroundResource(R.color.transparent);
            titleTxt.setVisibility(View.GONE);
            titleTxt.setTextColor(getResources().getColor(R.color.white));
            backButton.setBackgroundResource(R.drawable.ic_n_return_bg);
        }
    }

    /**
     * Each reply type is checked in its own if block, so one event updates only the section it
     * belongs to.
     */
    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);

        if (event instanceof GetEnterprisePageResponse) {  //获取企业主页返回数据
            GetEnterprisePageResponse response = (GetEnterprisePageResponse) event;
            if (response.getCode() == 0) {
                // A reply carrying a non-empty id that differs from this page's aid belongs to
                // another request and is dropped without touching the dialog.
                if(!TextUtils.isEmpty(response.getId()) && !response.getId().equals(aid)) //不是本页面请求的数据，忽略
                    return ;
                hideProgressDialog();
                // An empty company name together with scale -1 is treated as no company found and
                // shows the loading view's message.
                if(TextUtils.isEmpty(response.getCompanyname()) && response.getCompanyscale()==-1){
                    mLoadingView.setConentVisible(true);
                    mLoadingView.setMessage("sorry,未获取到公司相关信息！");
                }else{
                    mLoadingView.setVisibility(View.GONE);
                    setEnterpriseData(response);
                }
            } else {
                hideProgressDialog();
                T.showShort("获取企业主页异常！");
                mLoadingView.setConentVisible(true);
            }
        }

        if (event instanceof GetFamousListResponse) { //获取职位列表
            GetFamousListResponse response = (GetFamousListResponse) event;
            if (response.getCode() == 0) {
                ArrayList<JoblistItem> mList = response.getJoblist();
                // An empty job list hides the whole positions section.
                if(mList.size()>0){
                    companyPositionLayout.setVisibility(View.VISIBLE);
                    marktime = response.getMarktime();
                    // New items are appended, so each reply adds to the rows already shown.
                    mDataList.addAll(mList);
                    if (mDataList.size()>0){
                        firstJobName=mDataList.get(0).getJobcontent();
                    }
                    positionAdapter.update(mDataList);
                    // For example, 10 accumulated items against a reported total of 25 sets
                    // hasMoreData to true.
                    if (mDataList.size() < response.getNum()) {
                        hasMoreData = true;
                    } else {
                        hasMoreData = false;
                    }
                }else{
                    companyPositionLayout.setVisibility(View.GONE);
                }
            } else {
                T.showShort("获取职位列表失败！");
            }
        }

        if (event instanceof GetLiveRoomResponse) { //获取在线宣讲的状态
            // The progress dialog is hidden on any live session reply, whether it succeeded or
            // not.
            hideProgressDialog();
            GetLiveRoomResponse response = (GetLiveRoomResponse) event;
            if (response.getCode() == 0) {
                // Cleared and refilled in place because the adapter holds this same list.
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

        if (event instanceof GetCompanyPicListResponse) { //企业展示图片列表
            GetCompanyPicListResponse response = (GetCompanyPicListResponse) event;
            if (response.getCode() == 0) {
                advertiseList.clear();
                if (response.getList() != null && response.getList().size() > 0) {
                    for (CompanyAdvertiseItem item : response.getList()) {
                        advertiseList.add(item.getPicurl());
                    }
                }
                // Two or more pictures go to the rolling pager; exactly one is loaded into the
                // static image; none leaves the static default image.
                if (advertiseList.size() > 1) {
                    rollAdapter.updateList(advertiseList); //刷新列表
                    companyAdvertiseDefaultImage.setVisibility(View.GONE);
                    companyRollViewPager.setVisibility(View.VISIBLE);
                } else if (advertiseList.size() == 1) {
                    companyAdvertiseDefaultImage.setVisibility(View.VISIBLE);
                    companyRollViewPager.setVisibility(View.GONE);
                    GlideUtils.setGlideImage(this, advertiseList.get(0), R.drawable.company_advertise_default_img, companyAdvertiseDefaultImage); //加载图片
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

        // A failed request reports its type; each handled type shows its toast and restores its
        // own section's fallback, while any other type only hides the progress dialog.
        if (event instanceof FailedEvent) { //返回错误处理
            hideProgressDialog();
            int type = ((FailedEvent) event).getType();
            switch (type) {
                case 111: //获取企业主页
                    T.showShort("获取企业主页异常！");
                    mLoadingView.setConentVisible(true);
                    break;
                case 46: //获取职位列表
                    T.showShort("获取职位列表失败！");
                    break;
                case 113: //获取在线宣讲的状态
                    T.showShort("获取企业直播宣讲失败");
                    companyPreachLayout.setVisibility(View.GONE);
                    break;
                case 154: //获取企业展示图片列表
                    T.showShort("获取企业展示图片列表失败");
                    companyAdvertiseDefaultImage.setVisibility(View.VISIBLE);
                    companyRollViewPager.setVisibility(View.GONE);
                    break;


                default:
                    break;
            }
        }
    }
}
