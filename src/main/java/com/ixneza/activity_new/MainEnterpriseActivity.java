/*
 * Shows a company detail screen and, when the viewer published the company, a manage view of its
 * jobs. onCreate reads the company id and publisher id from the intent, requests the company info
 * and binds the views. onEventMainThread handles every response by type: the company-info response
 * fills the header, carousel, benefits and live section, then requests either the viewer's own
 * published jobs or a paged company job list. That handler and onClick share state: mJoblist,
 * mTempList, marktime, isCollection and isSelf. Two tabs switch between company info and jobs, and
 * a sliding highlight marks the current tab.
 */
package com.ixneza.activity_new;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.activity.JobApplyerActivity;
import com.ixneza.activity.JobDetailsActivity;
import com.ixneza.adpter.JobAdapter;
import com.ixneza.adpter_new.ImageListAdapter;
import com.ixneza.app.R;
import com.ixneza.application.ClickAnimUtil;
import com.ixneza.application.XtApplication;
import com.ixneza.classes.ImagelistItem;
import com.ixneza.classes.JoblistItem;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.network.protocol.response.CollectionResponse;
import com.ixneza.protocol.response.GetFamousInfoResponse;
import com.ixneza.protocol.response.GetFamousListResponse;
import com.ixneza.protocol.response.GetPublishJobsResponse;
import com.ixneza.protocol.response.HandlemymsgResponse;
import com.ixneza.protocol.response.RequestJobResponse;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.L;
import com.ixneza.util.StringUtils;
import com.ixneza.util.T;
import com.ixneza.widget.CircleFlowIndicator;
import com.ixneza.widget.ImageAnimatioin;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.MyListView;
import com.ixneza.widget.RLScrollView;
import com.ixneza.widget.RoundImageView;
import com.ixneza.widget.ViewFlow;
import com.ixneza.widget.WAutoLabel;

import java.util.ArrayList;

/**
 * The Class MainEnterpriseActivity 企业详情页
 */
public class MainEnterpriseActivity extends BaseActivity implements View.OnClickListener,
        RLScrollView.OnScrollChangedListener {

    /**
     * Highlight label built in initSelectItem and added to the switcher layout; switchAnimation
     * slides it between the two tab positions and swaps its text.
     */
    private TextView tvSelectedItem = null;// 滑块，动画切换使用

    private RelativeLayout rlHeader = null;

    /**
     * Half the screen width in pixels, set in initSelectItem; it is both the highlight's width and
     * the x distance between tab positions, e.g. a 1080-pixel screen gives 540.
     */
    private int offset = 0; // 切换动画时移动的偏移量

    /**
     * Index of the highlighted tab, 0 or 1; the next slide starts from offset * currIndex.
     */
    private int currIndex = 0; // 当前页默认为0

    /**
     * Indexed by tab position, so only positions 0 and 1 are valid for switchAnimation.
     */
    private String[] titleStr = {"公司信息", "招聘职位"};

    /**
     * Current user id from the application; an empty value means not logged in, and the apply,
     * applicants and collect clicks then show the login dialog instead.
     */
    private String userid;
    /**
     * Starts as the intent extra and is replaced by the company id from the info response, which
     * all later requests and launched screens use.
     */
    private String id;// 公司id
    private String title;
    private double latitude;
    private double longitude;

    /*** header View*/
    private RelativeLayout flowLayout;
    private RelativeLayout liveLayout;
    private RelativeLayout resumeLayout;
    private RoundImageView mPhotoImg;
    private TextView mCityTv;
    private TextView mHotvalueTv;
    private TextView companynameTv;
    private ImageView livebgImg;
    private ImageView waveImg;
    private TextView livetimeTv;
    private TextView livetitleTv;
    private TextView livetypeTv;
    private TextView companyinfoTv;
    private TextView companytelTv;
    private TextView companyaddrTv;
    private TextView companywebsitTv;
    private LinearLayout jobinfoView;
    private LinearLayout jobinfoLy;//岗位信息
    private LinearLayout companyinfoView;//公司信息
    private ViewFlow viewFlow;
    private CircleFlowIndicator indicator;
    private ArrayList<ImagelistItem> imglist;
    private Button mChekclistBtn;//查看申请人

    private ImageView collectImg;// 收藏
    /**
     * 0 means not collected and any other value means collected; it picks the collect icon, the
     * request type and the toast text, and flips only on a successful CollectionResponse.
     */
    private int isCollection = 0;//是否收藏该公司
    private LoadingView mLoadingView;

    private ImageListAdapter mImgAdapter;
    private JobAdapter mJobAdapter;
    private MyListView mJoblistView;// 显示所有招聘职位

    private ProgressBar load_progressbar;// 加载更多进度条
    private LinearLayout morejobLy;
    private TextView mLoadMoreTxt;// 加载更多
    private RLScrollView sv;
    private LinearLayout tl;

    //直播信息
    private int livetype;
    private String liveimg;
    private String liveurl;
    private String liveconent;
    private long livetime;
    private RelativeLayout title_bar_r;
    private TextView titleTxt;
    //福利数据
    private String fuli;
    private View fuliLayout;
    private WAutoLabel fuliLabel;

    /**
     * Full list of the viewer's own published jobs; only the first ten go into mJoblist at first,
     * the rest wait for updateList(true).
     */
    private ArrayList<JoblistItem> mTempList;
    /**
     * Backs the job adapter and the item click lookup by position; both job responses only append
     * to it, so pages accumulate in arrival order.
     */
    private ArrayList<JoblistItem> mJoblist = new ArrayList<JoblistItem>();
    /**
     * Publisher user id, sent with the info request and then replaced by the response's user id;
     * compared with userid to decide isSelf.
     */
    private String aid = "";
    /**
     * Page size for the company job list; a response with exactly this many items is read as a
     * sign that more pages may exist.
     */
    private int REQUEST_NUM = 10;
    /**
     * Paging cursor from the last GetFamousListResponse; empty for the first page and sent with
     * each load-more request.
     */
    private String marktime = "";

    /**
     * True when the viewer published this company; makes load-more reveal mTempList locally
     * instead of requesting another page.
     */
    private boolean isSelf = false;
    private ImageView isRzImg;
    private boolean isback = false;
    private int isauthority;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_enterprise);
        // The info request is sent before initView binds the views that its response handler
        // writes to; handling relies on the response being delivered after onCreate returns.
        requestData();
        initView();
    }

    /**
     * Reads the user id and the id, aid and isback extras; missing keys default to empty strings
     * or false. With no extras nothing is requested, so none of the response handling runs. The
     * dialog created here is hidden by hideProgressDialog at the top of onEventMainThread.
     */
    @SuppressLint("NewApi")
    private void requestData() {
        userid = XtApplication.getInstance().getUserid();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id", "");
            aid = bundle.getString("aid", "");
            isback = bundle.getBoolean("isback", false);

            createDialog();
            HttpImpl.getInstance(this).getFamousInfo(id, userid, aid, true);
        }
    }


    /**
     * Registered as the scroll view's listener in initView; the scroll positions are not used.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
    }

    /**
     * Binds every view and routes the header, tab, live, applicants and load-more clicks to
     * onClick. The company-info tab starts visible and the job tab hidden, matching currIndex 0.
     */
    private void initView() {
        title_bar_r = (RelativeLayout) findViewById(R.id.titlebar);
        // The outer title bar is made transparent while the inner bar gets the title color at full
        // alpha (255), so the inner bar is fully opaque.
        title_bar_r.setBackgroundColor(getResources().getColor(R.color.transparent));
        tl = (LinearLayout) findViewById(R.id.tl);
        tl.setBackgroundColor(getResources().getColor(R.color.titlebar_bg));
        tl.getBackground().setAlpha(255);
        sv = (RLScrollView) findViewById(R.id.sv);
        sv.setOnScrollListener(this);

        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        isRzImg = (ImageView) findViewById(R.id.isRzImg);
        titleTxt = (TextView) findViewById(R.id.title);
        titleTxt.setText("公司详情");
        collectImg = (ImageView) findViewById(R.id.collectImg);
        collectImg.setOnClickListener(this);
        findViewById(R.id.resumeImg).setOnClickListener(this);
        findViewById(R.id.shareImg).setOnClickListener(this);
        findViewById(R.id.firstIndex).setOnClickListener(this);
        findViewById(R.id.secondIndex).setOnClickListener(this);

        findViewById(R.id.onlineshowLy).setOnClickListener(this);
        mChekclistBtn = (Button) findViewById(R.id.checkButton);
        mChekclistBtn.setOnClickListener(this);
        mLoadingView = (LoadingView) findViewById(R.id.mloadingView);
        companyinfoView = (LinearLayout) findViewById(R.id.companyinfoLy);
        jobinfoView = (LinearLayout) findViewById(R.id.jobinfoLy);
        jobinfoLy = (LinearLayout) findViewById(R.id.jobinfoRely);//整个招聘信息布局
        resumeLayout = (RelativeLayout) findViewById(R.id.resumeRlayout);

        companyinfoView.setVisibility(View.VISIBLE);
        jobinfoLy.setVisibility(View.GONE);

        initSelectItem();

        liveLayout = (RelativeLayout) findViewById(R.id.livelayout);
        mPhotoImg = (RoundImageView) findViewById(R.id.roundImgView);
        mCityTv = (TextView) findViewById(R.id.ecompanycityTV);
        mHotvalueTv = (TextView) findViewById(R.id.hotvalueTxt);
        companynameTv = (TextView) findViewById(R.id.ecompanynameTV);
        waveImg = (ImageView) findViewById(R.id.waveImg);
        livebgImg = (ImageView) findViewById(R.id.liveImage);
        livetimeTv = (TextView) findViewById(R.id.datetimeTxt);
        livetitleTv = (TextView) findViewById(R.id.onlinetitle);
        livetypeTv = (TextView) findViewById(R.id.onlineTxt);
        companyinfoTv = (TextView) findViewById(R.id.companybrifTV);
        companytelTv = (TextView) findViewById(R.id.companyphoneTV);
        companyaddrTv = (TextView) findViewById(R.id.companyaddrTV);
        companywebsitTv = (TextView) findViewById(R.id.companywebsiteTV);

        fuliLayout = findViewById(R.id.fuliLy);
        fuliLabel = (WAutoLabel) findViewById(R.id.fuliLabel);

        mLoadMoreTxt = (TextView) findViewById(R.id.morejobTxt);
        morejobLy = (LinearLayout) findViewById(R.id.morejobLy);
        morejobLy.setOnClickListener(this);
        load_progressbar = (ProgressBar) findViewById(R.id.load_progressbar);


        flowLayout = (RelativeLayout) findViewById(R.id.mainViewFlow);
        mJoblistView = (MyListView) findViewById(R.id.mJoblistview);
        // The adapter is built on mJoblist while it is still empty; responses append to the list
        // later and push it with updata.
        mJobAdapter = new JobAdapter(this, mJoblist);
        mJoblistView.setAdapter(mJobAdapter);//默认
        // Looks up the clicked job in mJoblist by position and opens its details with the company
        // id, job name, job id and a fixed mode of 44.
        mJoblistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long i) {
                JoblistItem jobinfo = mJoblist.get(position);
                Intent intent = new Intent(MainEnterpriseActivity.this, JobDetailsActivity.class);
                intent.putExtra("famousid", id);
                intent.putExtra("jobname", jobinfo.getJobcontent());
                intent.putExtra("jobinfoid", jobinfo.getJobinfoid());
                intent.putExtra("mode", 44);
                startActivity(intent);
            }
        });

    }


    /**
     * 初始化SelectItem ,动画切换使用
     */
    private void initSelectItem() {

        // getDefaultDisplay().getWidth() gives the screen width in pixels; halving it gives one
        // column per tab, e.g. 720 gives 360.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth(); // 获取屏幕的宽度
        offset = (width / 2);

        int tvHeight = getResources().getDimensionPixelSize(R.dimen.widget_size_30);
        tvSelectedItem = new TextView(this);
        tvSelectedItem.setText(titleStr[0]);
        tvSelectedItem.setTextColor(getResources().getColor(R.color.white));
        tvSelectedItem.setTextAppearance(this, R.style.newheader_title_style);
        tvSelectedItem.setGravity(Gravity.CENTER);
        tvSelectedItem.setWidth(offset);
        tvSelectedItem.setHeight(tvHeight);
        tvSelectedItem.setBackgroundResource(R.color.blue_switcher);

        // The layout params set the width to offset and add only a vertical-centering rule, so the
        // highlight starts at the left edge, the tab 0 position.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(offset,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rlHeader = (RelativeLayout) findViewById(R.id.switerLayout);
        rlHeader.addView(tvSelectedItem, param);// 添加进入headerTop
    }

    /**
     * 切换动画
     *
     * @param positon 选中项的下标
     */
    private void switchAnimation(int positon) {
        // The highlight moves along x from offset * currIndex to offset * positon with no vertical
        // change; e.g. with offset 540, going from tab 1 to tab 0 moves it from 540 to 0.
        ImageAnimatioin.SetImageSlide(tvSelectedItem, offset * currIndex, offset * positon, 0, 0);
        // Updated only after the call, because the call reads the old index as the start position.
        currIndex = positon;
        tvSelectedItem.setText(titleStr[positon]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * One handler for every event type; each instanceof block stands alone. The progress dialog is
     * hidden for every event, including types that are not handled here.
     */
    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        hideProgressDialog();

        if (event instanceof GetFamousInfoResponse) {//查看公司详情头
            GetFamousInfoResponse rsp = (GetFamousInfoResponse) event;
            // Code 0 means success; any other code shows a toast and calls setConentVisible(true)
            // on the loading view.
            if (rsp.getCode() == 0) {
                mLoadingView.setVisibility(View.GONE);
                // Both known values leave the badge invisible; value 0 also swaps its image to the
                // unverified drawable.
                if (rsp.getIsrz() == 1) {
                    isRzImg.setVisibility(View.INVISIBLE);
                } else if (rsp.getIsrz() == 0) {
                    isRzImg.setBackgroundResource(R.drawable.ic_center_rz_false);
                    isRzImg.setVisibility(View.INVISIBLE);
                }

                // Overwriting id and aid here makes every later request use the server's company
                // and publisher ids rather than the intent extras.
                id = rsp.getId();//这是公司id
                aid = rsp.getUserid();

                //当前用户是该公司的发布者
                if (!TextUtils.isEmpty(aid) && aid.equals(userid)) {
                    isSelf = true;

                    mChekclistBtn.setVisibility(View.VISIBLE);
                    titleTxt.setText("公司主页");
                    findViewById(R.id.textLayout).setVisibility(View.GONE);
                    findViewById(R.id.resumeImg).setVisibility(View.GONE);
                    HttpImpl.getInstance(this).getPublishJobs(userid, true);
                } else {
                    mChekclistBtn.setVisibility(View.GONE);
                    //根据公司id获取招聘信息
                    HttpImpl.getInstance(this).getFamousList(userid, id, "", REQUEST_NUM, "", true);
                }

                viewFlow = (ViewFlow) findViewById(R.id.mViewflow);
                indicator = (CircleFlowIndicator) findViewById(R.id.jobfairindic);
                indicator.setVisibility(View.GONE);
                imglist = rsp.getImglist();
                // The side buffer is the image count and the slides advance every 5000 ms. The
                // first selection is a large multiple of the count, e.g. 4 images start at
                // position 4000.
                if (imglist != null && !imglist.isEmpty()) {
                    mImgAdapter = new ImageListAdapter(this, imglist);
                    viewFlow.setAdapter(mImgAdapter);
                    viewFlow.setmSideBuffer(imglist.size()); // 实际的图片张数。
                    viewFlow.setTimeSpan(5000);
                    viewFlow.setSelection(imglist.size() * 1000); // 设置初始位置
                    viewFlow.startAutoFlowTimer(); // 启动自动播放
                } else {
                    // With no images the whole carousel area is hidden.
                    flowLayout.setVisibility(View.GONE);
                }

                isCollection = rsp.getIscollection();
                if (isCollection == 0)
                    collectImg.setBackgroundResource(R.drawable.startbutton_selector);
                else
                    collectImg.setBackgroundResource(R.drawable.find_collected);

                // The live image is loaded here whatever the live url; the live block below loads
                // it again when a live url exists.
                ImageUtil.setThumbnailView(rsp.getLiveimg(), livebgImg, this, ImageUtil.callback2, false, R
                        .drawable.pic);
                ImageUtil.setThumbnailView(rsp.getCompanylogo(), mPhotoImg, this, ImageUtil.callback2, false, R
                        .drawable.icon_chat_photo);

                // scale indexes the company-scale array; 0, negatives and values at or past the
                // array length give an empty string. For example, scale 2 with a five-entry array
                // shows entry 2, and index 0 is never used.
                int scale = rsp.getCompanyscale();
                String[] scaleArray = this.getResources().getStringArray(R.array.companyscale_array);
                String scaleStr = "";
                if (scale > 0 && scale < scaleArray.length) {
                    scaleStr = scaleArray[scale];
                }
                mCityTv.setText(CommonUtil.concateString(rsp.getCity(), scaleStr, "|"));
                if (TextUtils.isEmpty(rsp.getCompanyname())) {
                    companynameTv.setVisibility(View.GONE);
                } else {
                    companynameTv.setText(rsp.getCompanyname());
                }
                companywebsitTv.setText(rsp.getCompanyweb());
                // Prefixing "" turns the int into a String; setText(int) would read it as a
                // resource id.
                mHotvalueTv.setText("" + rsp.getHotvalue());
                // Raw date and content; the live block below replaces them with a friendly time
                // when a live url exists.
                livetimeTv.setText(rsp.getLivedate());
                livetitleTv.setText(rsp.getLiveconent());
                if (TextUtils.isEmpty(rsp.getCompanyinfo())) {
                    companyinfoTv.setVisibility(View.GONE);
                } else {
                    companyinfoTv.setText(rsp.getCompanyinfo());
                }
                companytelTv.setText(rsp.getCompanytel());
                companyaddrTv.setText(rsp.getCompanyaddr());

                // Benefits are a semicolon-separated string, e.g. "a;b;c" gives three labels. A
                // string of only separators such as ";" splits into an empty array, so the layout
                // is hidden.
                fuli = rsp.getFuli();
                if (TextUtils.isEmpty(fuli)) {
                    fuliLayout.setVisibility(View.GONE);
                } else {
                    String[] fuliStr = fuli.split(";");
                    if (fuliStr.length > 0) {
                        fuliLabel.setLabelArray(fuliStr);
                    } else {
                        fuliLayout.setVisibility(View.GONE);
                    }
                }

                // The live section shows only with a live url. Its fields are stored here for the
                // onlineshowLy click and are otherwise left at their defaults.
                if (TextUtils.isEmpty(rsp.getLiveurl())) {
                    liveLayout.setVisibility(View.GONE);
                } else {
                    livetype = rsp.getLivetype();
                    liveimg = rsp.getLiveimg();
                    liveurl = rsp.getLiveurl();
                    liveconent = rsp.getLiveconent();
                    livetime = rsp.getLivetime();

                    ImageUtil.setThumbnailView(liveimg, livebgImg, this, ImageUtil.callback2, false, R.drawable
                            .pic);
                    livetimeTv.setText(StringUtils.friendly_time(rsp.getLivedate()));
                    livetitleTv.setText(liveconent);
                    // Type 0 is shown as a replay with gray text and no wave; any other type shows
                    // the animated wave.
                    if (livetype == 0) {
                        waveImg.setVisibility(View.GONE);
                        livetypeTv.setText("回看");
                        livetypeTv.setTextColor(getResources().getColor(R.color.gray));
                    } else {
                        waveImg.setVisibility(View.VISIBLE);
                        waveImg.setBackgroundResource(R.anim.wave_icon);
                        final AnimationDrawable anim = (AnimationDrawable) waveImg.getBackground();
                        // Posting the start defers it to a later pass of the view's message queue,
                        // after the background drawable has been set on the view.
                        waveImg.post(new Runnable() {
                            @Override
                            public void run() {
                                anim.start();
                            }
                        });
                    }
                }

            } else {
                T.showShort("获取企业详情失败！");
                mLoadingView.setConentVisible(true);
            }
        }
        // Own jobs arrive in one response. More than ten: the first ten are shown and
        // updateList(false) offers "查看全部"; e.g. 15 jobs show 10, and the click adds indices 10 to
        // 14. Ten or fewer: all are added and updateList(true) adds nothing more and hides the
        // button.
        if (event instanceof GetPublishJobsResponse) {//这里是直接获取的我的发布职位
            GetPublishJobsResponse rsp = (GetPublishJobsResponse) event;
            if (rsp.getCode() == 0) {
                mTempList = rsp.getList();
                if (mTempList != null && !mTempList.isEmpty()) {
                    if (mTempList.size() > 10) {
                        for (int i = 0; i < 10; i++) {
                            mJoblist.add(mTempList.get(i));
                        }
                        updateList(false);
                    } else {
                        for (JoblistItem info : mTempList) {
                            mJoblist.add(info);
                        }
                        updateList(true);
                    }
                } else {//这里获取招聘列表为空
                    // An empty list hides only the load-more text.
                    mLoadMoreTxt.setVisibility(View.GONE);
                }
            }
        }
        // marktime is saved before branching so the next load-more continues from this page. A
        // full page of 10 is appended and the enabled "加载更多" button is shown. A shorter page, e.g.
        // 3 items, is appended and the button is hidden. A last page of exactly 10 still shows the
        // button, and the next click returns fewer items and hides it.
        if (event instanceof GetFamousListResponse) {//别人查看该公司详情
            GetFamousListResponse rsp = (GetFamousListResponse) event;
            if (rsp.getCode() == 0) {

                ArrayList<JoblistItem> mList = rsp.getJoblist();
                marktime = rsp.getMarktime();//下一页请求使用
                if (mList != null && mList.size() == REQUEST_NUM) {//返回满一页，可能还有更多
                    for (int i = 0; i < mList.size(); i++) {
                        mJoblist.add(mList.get(i));
                    }
                    morejobLy.setVisibility(View.VISIBLE);//点击加载更多
                    load_progressbar.setVisibility(View.GONE);
                    mLoadMoreTxt.setText("加载更多");
                    morejobLy.setEnabled(true);
                    mJobAdapter.updata(mJoblist);//适配器更新数据
                } else {
                    if (mList != null && mList.size() > 0) {
                        for (int i = 0; i < mList.size(); i++) {
                            mJoblist.add(mList.get(i));
                        }
                        mJobAdapter.updata(mJoblist);//适配器更新数据
                    }
                    //没有更多数据，隐藏加载更多
                    morejobLy.setVisibility(View.GONE);
                }
            } else {
                T.showShort("获取职位列表失败！");
            }
        }
        if (event instanceof CollectionResponse) {
            CollectionResponse rsp = (CollectionResponse) event;
            if (rsp.getCode() == 0) {
                // The toast and the new state come from the state before this response, so success
                // reverses whatever the user last saw.
                if (isCollection == 0) {
                    T.showShort("收藏成功！");
                    isCollection = 1;
                    collectImg.setBackgroundResource(R.drawable.find_collected);
                } else {
                    T.showShort("取消收藏！");
                    isCollection = 0;
                    collectImg.setBackgroundResource(R.drawable.startbutton_selector);
                }
            } else {
                // State is unchanged on failure, so the message names the action that was
                // attempted.
                String promptStr = (
                        isCollection == 0 ? "收藏失败！" : "取消收藏失败！"
                );
                T.showShort(promptStr);
            }
        }
        if (event instanceof RequestJobResponse) {
            RequestJobResponse rsp = (RequestJobResponse) event;
            // Only codes -2, -1 and 0 show a message; other codes are ignored.
            switch (rsp.getCode()) {
                case -2:
                    T.showShort("您已申请该职位！");
                    break;

                case -1:
                    T.showShort("申请职位失败！");
                    break;

                case 0:
                    T.showShort("申请职位成功！");
                    break;
            }
        }
        if (event instanceof HandlemymsgResponse) {
            hideProgressDialog();
            HandlemymsgResponse rsp = (HandlemymsgResponse) event;
            if (rsp.getCode() == 0) {
                L.i("HandlemymsgDao", "处理消息成功!");
            }
        }
        // Each handled failure type shows a network-error toast naming its request; type 47, the
        // company-info failure, also calls setConentVisible(true) as a non-zero info code does.
        // Other types are ignored.
        if (event instanceof FailedEvent) {
            int type = ((FailedEvent) event).getType();
            switch (type) {
                case 46: //获取企业职业列表失败。
                    T.showShort("获取职位列表异常，请检查网络！");
                    break;

                case 20: //collection failed
                    T.showShort((
                            isCollection == 0 ? "收藏失败！" : "取消收藏失败！"
                    ) + "，请检查网络！");
                    break;

                case 48: //requestJob failed
                    T.showShort("申请职位异常，请检查网络！");
                    break;

                case 47: //getFamousInfo failed
                    T.showShort("获取企业详情异常，请检查网络！");
                    mLoadingView.setConentVisible(true);
                    break;


            }
        }
    }

    /**
     * 为true时添加剩余的职位并隐藏“查看全部”，否则显示“查看全部”
     *
     * @param isMore 是否展示全部职位
     */
    private void updateList(boolean isMore) {
        // With true, appends mTempList from index 10 onward, which assumes the first ten are
        // already in mJoblist and mTempList was set by GetPublishJobsResponse. With false, it only
        // shows "查看全部".
        if (isMore) {
            for (int i = 10; i < mTempList.size(); i++) {
                mJoblist.add(mTempList.get(i));
            }
            morejobLy.setVisibility(View.GONE);
        } else {
            morejobLy.setVisibility(View.VISIBLE);
            mLoadMoreTxt.setText("查看全部");
        }
        // The button stays enabled only while jobs remain to reveal.
        morejobLy.setEnabled(!isMore? true :false);
        mJobAdapter.updata(mJoblist);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Applies with the company id as the current id; the result comes back as
            // RequestJobResponse.
            case R.id.resumeImg:// 申请职位
                if (TextUtils.isEmpty(userid)) {
                    showLoginDlg(this);
                } else {
                    HttpImpl.getInstance(this).requestJob(userid, id, "", true);
                }
                break;
            // Forwards the live fields stored by the info response; without a live url they keep
            // their defaults (null strings and 0).
            case R.id.onlineshowLy:// 企业直播/回播
                Intent intent = new Intent(this, LivelistActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putInt("livetype", livetype);
                bundle.putString("liveimg", liveimg);
                bundle.putString("liveurl", liveurl);
                bundle.putString("liveconent", liveconent);
                bundle.putLong("livetime", livetime);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            // Opens the applicant list for the whole company by passing an empty job id.
            case R.id.checkButton:
                if (TextUtils.isEmpty(userid)) {
                    showLoginDlg(this);
                    return;
                } else {
                    Intent nIntent = new Intent(this, JobApplyerActivity.class);
                    nIntent.putExtra("famousid", id);
                    nIntent.putExtra("jobinfoid", "");
                    startActivity(nIntent);
                }
                break;
            // The publisher reveals the held remainder locally. Other viewers get the button
            // disabled with a progress bar to block duplicate page requests, then request the next
            // page with marktime; the list response re-enables or hides it.
            case R.id.morejobLy:
                if (isSelf) {
                    updateList(true);
                } else {
                    morejobLy.setEnabled(false);
                    mLoadMoreTxt.setText("正在加载...");
                    load_progressbar.setVisibility(View.VISIBLE);
                    HttpImpl.getInstance(this).getFamousList(userid, id, "", REQUEST_NUM, marktime, true);
                }
                break;
            case R.id.collectImg:
                // The request runs inside the click-animation callback. It sends type 0 when the
                // company is not collected and 1 when it is, with the company id and a fixed 1.
                ClickAnimUtil.animateClickView(v, new ClickAnimUtil.ClickAnimation() {
                    @Override
                    public void onClick(final View v) {
                        if (TextUtils.isEmpty(userid)) {
                            showLoginDlg(MainEnterpriseActivity.this);
                        } else {
                            int type = isCollection == 0 ? 0 : 1;
                            HttpImpl.getInstance(MainEnterpriseActivity.this).collection(userid, id, 1, type, true);
                        }
                    }
                });
                break;
            // Returns to the company-info tab and slides the highlight back to position 0.
            case R.id.firstIndex://公司基本信息首项
                switchAnimation(0);
                companyinfoView.setVisibility(View.VISIBLE);
                jobinfoLy.setVisibility(View.GONE);

                break;

            // Shows the job tab, picking the list or resumeLayout by whether mJoblist has items.
            // This is checked only at click time, so jobs that arrive later do not change it until
            // the tab is clicked again.
            case R.id.secondIndex://岗位信息第二项
                switchAnimation(1);
                companyinfoView.setVisibility(View.GONE);
                jobinfoLy.setVisibility(View.VISIBLE);
                if (mJoblist != null && mJoblist.size() > 0) {
                    resumeLayout.setVisibility(View.GONE);//有职位时隐藏
                    jobinfoView.setVisibility(View.VISIBLE);
                } else {
                    resumeLayout.setVisibility(View.VISIBLE);//无职位时显示
                    jobinfoView.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
    }

}
