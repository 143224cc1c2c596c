/*
 * Shows a job fair's school detail page: a banner carousel or single image, an expandable
 * introduction, two label rows, a horizontal row of preach live sessions, the first page of
 * participating companies, a follow toggle and an action button that depends on the user's role.
 * initData reads the intent extras and sends the info and company-list requests before initView
 * binds the views. Results come back through onEventMainThread, which fills the views and, after a
 * successful info response, requests the live rooms. Those responses write isjoin, isCollection,
 * isPublish and isattend, and the click handlers read these fields to decide what each tap may do.
 * The back image and back key both return RESULT_OK with the job fair id and whether the follow
 * state changed.
 */
package com.ixneza.ui.jobfair;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.Util;
import com.jude.rollviewpager.hintview.IconHintView;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.CompanylistItem;
import com.ixneza.classes.FamousAlumniItem;
import com.ixneza.classes.ImageTextInfo;
import com.ixneza.classes.LiveNewList;
import com.ixneza.classes.ProfessionItem;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.CollectionResponse;
import com.ixneza.network.protocol.response.GetJobfaridInfoResponse;
import com.ixneza.network.protocol.response.GetLiveRoomResponse;
import com.ixneza.network.protocol.response.MorecompanyResponse;
import com.ixneza.network.protocol.response.RequestJobfairResponse;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.common.adapter.MyRollPagerAdapter;
import com.ixneza.ui.enterprise.CompanyDetailActivity;
import com.ixneza.ui.enterprise.livepreach.PreachLiveRecyclerAdapter;
import com.ixneza.ui.live.LiveroomManager;
import com.ixneza.ui.live.activity.VideoHistoryActivity;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.ExpandableTextView;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.MyListView;
import com.ixneza.widget.ReboundRLScrollView;
import com.ixneza.widget.WAutoLabel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the click listener for the follow icon, the more-companies link, the action button and
 * the back image, and as the scroll listener that fades the title bars.
 */
public class JobfairSchoolDetailsActivity extends BaseActivity implements View.OnClickListener,
        ReboundRLScrollView.OnScrollChangedListener {
    private WAutoLabel schoolLabel, peopleLabel;
    private ImageView jobfairDefaultImage, backButton, attentionImg;
    private Button searchBtn;
    private TextView titleTxt, companyemptyText, morecompanyText, schoolnameTxt;
    private ImageView schoologoImg;
    private MyRollPagerAdapter rollAdapter;
    private RollPagerView jobfairRollViewPager;
    private MyListView complistview;
    /**
     * tl and tl_2 are two overlapping title-bar backgrounds whose alpha values onScrollChanged
     * trades against each other as the page scrolls.
     */
    private LinearLayout pTitlelayout, brightLayout, tl, tl_2;
    private LoadingView mLoadingView;
    private View topLayout;
    /**
     * jobfairid, schoolname and logourl come from the intent extras and stay null if no extras
     * were passed; userid comes from XtManager.
     */
    private String jobfairid, schoolname, logourl, userid;
    /**
     * type is the login identity: 0 is handled as a student everywhere in this class, and any
     * other value as a company. isCollection is 0 while the job fair is not followed.
     */
    private int type, isCollection;
    /**
     * The same list object is handed to rollAdapter, and each successful info response clears and
     * refills it.
     */
    private ArrayList<String> rollList = new ArrayList<String>();
    /**
     * Stays 0 until the info response arrives, so until then a non-student's taps on company items
     * are refused as if not yet registered.
     */
    private int isjoin = 0;
    private int isattend = 0;
    /**
     * Filled from the info response's actstate and forwarded to the company detail and company
     * list screens.
     */
    private int isPublish = 0;
    private ExpandableTextView jobfairIntroExpandableTxt;
    private View jobfairPreachLayout;
    private RecyclerView jobfairPreachLiveRecyclerView;
    private PreachLiveRecyclerAdapter mRecyclerAdapter;
    /**
     * Shared with mRecyclerAdapter; the live-room handler clears and refills it in place.
     */
    private ArrayList<LiveNewList> preachLiveList = new ArrayList<LiveNewList>();
    /**
     * Set to true after any successful follow or unfollow and never reset, so following and then
     * unfollowing still reports a change.
     */
    private boolean collectChange = false;
    /**
     * Accumulates every company response, and the same list is given to companyAdapter.
     */
    private ArrayList<CompanylistItem> companylist = new ArrayList<>();
    private CompanylistAdapter companyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n_jobfairschool_details);
        // The requests go out before the views are bound, so the response handlers depend on being
        // delivered after onCreate has finished and every view field is set.
        initData();
        initView();
    }

    private void initData() {
        userid = XtManager.getInstance().getUserid();
        type = XtManager.getInstance().getLoginIdentity(this);
        // Without extras no request is sent and the loading view stays on screen.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            jobfairid = bundle.getString("jobfairid", "");
            schoolname = bundle.getString("schoolname", "");
            logourl = bundle.getString("logourl", "");
            // The progress dialog opened here is closed by the company-list, follow, join and
            // failure handlers through hideProgressDialog.
            createDialog();
            // Its response drives the action button, banner, labels and follow icon, and then
            // triggers the live-room request.
            HttpImpl.getInstance(this).getjobfaridinfo(userid, jobfairid, true);
            getCompanylist();
        }
    }

    /**
     * Sends the filter fields as they stand; num 10 is the page size that the company handler
     * compares against to decide whether to show the more-companies link.
     */
    private void getCompanylist() {
        HashMap<String, Object> paraMap = new HashMap<String, Object>();
        paraMap.put("userid", userid);
        paraMap.put("id", jobfairid);
        paraMap.put("industry", "");
        paraMap.put("companyname", "");
        paraMap.put("islive", -1);
        paraMap.put("companyscale", -1);
        paraMap.put("city", "");
        paraMap.put("num", 10);
        paraMap.put("marktime", "");
        HttpImpl.getInstance(this).GetMorecompany(paraMap, true);
    }

    private void initView() {
        // title
        findViewById(R.id.backImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("jobfairid", jobfairid);
                intent.putExtra("change", collectChange);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        backButton = (ImageView) findViewById(R.id.backImage);
        backButton.setOnClickListener(this);
        tl = (LinearLayout) findViewById(R.id.tl);
        // The starting alpha values match a scroll position of 0: the grey bar tl is fully
        // transparent and tl_2 is fully opaque.
        tl.setBackgroundColor(getResources()
                .getColor(R.color.gray_background));
        tl.getBackground().setAlpha(0);
        tl_2 = (LinearLayout) findViewById(R.id.tl_2);
        tl_2.getBackground().setAlpha(255);

        topLayout = findViewById(R.id.topLayout);
        titleTxt = (TextView) findViewById(R.id.titleTxt);
        ReboundRLScrollView mainScrollView = (ReboundRLScrollView) findViewById(R.id.mainScrollView);
        mainScrollView.setOnScrollListener(this);
        // layout
        brightLayout = (LinearLayout) findViewById(R.id.brightLayout);
        companyemptyText = (TextView) findViewById(R.id.companyemptyText);
        morecompanyText = (TextView) findViewById(R.id.morecompanyText);
        // Kept hidden until a company response brings the list to at least ten entries.
        morecompanyText.setVisibility(View.GONE);
        morecompanyText.setOnClickListener(this);
        complistview = (MyListView) findViewById(R.id.companylistView);
        companyAdapter = new CompanylistAdapter(this, companylist);
        complistview.setAdapter(companyAdapter);
        complistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //如果学生，跳转没限制！否则需要已报名
                if (type == 0) {
                    gotoMorecompanyActivity(position);
                } else {
                    // isjoin 2 is not refused here, so a non-student whose registration is still
                    // pending can already open company details.
                    if (isjoin == 0 || isjoin == 3) {
                        T.showShort("亲,您还未报名,赶快报名吧!");
                    } else {
                        gotoMorecompanyActivity(position);
                    }
                }
            }
        });
        jobfairDefaultImage = (ImageView) findViewById(R.id.jobfairDefaultImage);
        jobfairRollViewPager = (RollPagerView) findViewById(R.id.jobfairRollViewPager);
        jobfairRollViewPager.setAnimationDurtion(500);
        // The adapter is built on rollList itself, so the info handler's changes to rollList are
        // what the carousel shows.
        rollAdapter = new MyRollPagerAdapter(this, jobfairRollViewPager, rollList);
        jobfairRollViewPager.setAdapter(rollAdapter);
        jobfairRollViewPager.setHintView(new IconHintView(this,
                R.drawable.company_roll_pager_indicate2, R.drawable.company_roll_pager_indicate,
                Util.dip2px(this, 20)));
        schoologoImg = (ImageView) findViewById(R.id.schoologoImage);
        attentionImg = (ImageView) findViewById(R.id.attentionImage);
        attentionImg.setOnClickListener(this);
        schoolnameTxt = (TextView) findViewById(R.id.schoolNameTxt);
        searchBtn = (Button) findViewById(R.id.searchBtn);
        searchBtn.setOnClickListener(this);
        jobfairIntroExpandableTxt = (ExpandableTextView) findViewById(R.id.jobfairIntroExpandableTxt);
        schoolLabel = (WAutoLabel) findViewById(R.id.schoolLabel);
        peopleLabel = (WAutoLabel) findViewById(R.id.peopleLabel);
        pTitlelayout = (LinearLayout) findViewById(R.id.pTitlelayout);
        mLoadingView = (LoadingView) findViewById(R.id.mloadingView);
        // Hidden again when any company-list response arrives, whatever its code.
        mLoadingView.setVisibility(View.VISIBLE);

        // The logo and school name come straight from the intent extras, so they appear before any
        // network reply.
        GlideUtils.setGlideRoundImage(this, logourl, R.drawable.univercity_logo, schoologoImg);
        setViewText(schoolnameTxt, schoolname);
        setViewText(titleTxt, schoolname);

        //直播
        jobfairPreachLayout = findViewById(R.id.jobfairPreachLayout);
        jobfairPreachLiveRecyclerView = (RecyclerView) findViewById(R.id.jobfairPreachLiveRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal orientation lays the live sessions out as a single side-scrolling row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        jobfairPreachLiveRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerAdapter = new PreachLiveRecyclerAdapter(this, preachLiveList);
        jobfairPreachLiveRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerAdapter.setOnItemClickLinstener(new PreachLiveRecyclerAdapter.OnItemClickLinstener() {

            @Override
            public void onItemClick(int position) {
                //跳转到直播界面
                if (preachLiveList != null && preachLiveList.size() > 0 && preachLiveList.get(position) != null) {
                    LiveNewList info = preachLiveList.get(position);
                    // Entries without a video address are ignored without any message.
                    if(!TextUtils.isEmpty(info.getVideourl()))
                    {
                        Intent intent = new Intent();
                        intent.putExtra("famousid", info.getId());
                        // Status 1 starts live playback through LiveroomManager, status 0 opens
                        // the recorded video in VideoHistoryActivity with mode 1, and any other
                        // status only shows a toast; both playback branches pass the cover image
                        // through CommonUtil.HanderUrladdr with the same size suffix.
                        if (info.getStatus() == 1) {
                            new LiveroomManager(getApplicationContext()).startLivePlay(info.getId(), CommonUtil.HanderUrladdr(info.getVideoimg(),"_640x480"), "");
                        } else if (info.getStatus() == 0) {
                            intent.setClass(JobfairSchoolDetailsActivity.this, VideoHistoryActivity.class);
                            intent.putExtra("mode", 1);
                            intent.putExtra("id", info.getId());
                            intent.putExtra("videoimg", CommonUtil.HanderUrladdr(info.getVideoimg(), "_640x480"));
                            startActivity(intent);
                        } else {
                            T.showShort("未开启直播");
                        }
                    }
                } else {
                    T.showShort("宣讲直播数据不正确");
                }
            }
        });
    }

    @Override
    public void onScrollChanged(int l, int scrollY, int oldl, int oldScrollY) {
        // tl fades in one alpha step per scrolled pixel and caps at 255; for example, scrollY 50
        // gives alpha 50 and scrollY 300 gives 255.
        if (scrollY < 256) {
            tl.getBackground().setAlpha(scrollY);
        } else {
            tl.getBackground().setAlpha(255);
        }
        // Past 100 pixels the bar switches to a white background with a dark, visible title. Below
        // that, tl_2 fades as 255 minus scrollY, so scrollY 60 gives alpha 195 and the title stays
        // hidden.
        if (scrollY > 100) {
            tl_2.getBackground().setAlpha(0);
            topLayout.setBackgroundResource(R.color.white);
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setTextColor(getResources().getColor(R.color.dark_black));
            backButton.setBackgroundResource(R.drawable.ic_n_return_bg2);
        } else {
            tl_2.getBackground().setAlpha(255 - scrollY);
            topLayout.setBackgroundResource(R.color.transparent);
            titleTxt.setVisibility(View.GONE);
            titleTxt.setTextColor(getResources().getColor(R.color.white));
            backButton.setBackgroundResource(R.drawable.ic_n_return_bg);
        }
    }


    private void gotoMorecompanyActivity(int position) {
        // The position comes from the list view's click and is resolved through the adapter. The
        // company's user id and id are forwarded together with the job fair's publish state.
        CompanylistItem info = (CompanylistItem) companyAdapter.getItem(position);
        Intent intent = new Intent(getApplicationContext(),
                CompanyDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("aid", info.getUserid());
        bundle.putString("id", info.getId());
        bundle.putInt("pubstate", isPublish);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The hardware back key consumes the event and returns the same result as the back image, so
     * the caller learns whether the follow state changed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("jobfairid", jobfairid);
            intent.putExtra("change", collectChange);
            setResult(RESULT_OK, intent);
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * For non-students, isjoin 0 and 1 leave the button enabled and 2 and 3 disable it; any other
     * value leaves the previous text and state untouched. Students always get the enabled
     * job-search button.
     */
    private void setJoinText() {
        if (type == 0) {//高校学生身份
            searchBtn.setText("找工作");
            setEntryStatus(true);
        } else {
            if (isjoin == 0) {
                searchBtn.setText("立即入驻");
                setEntryStatus(true);
            } else if (isjoin == 1) {
                searchBtn.setText("找人才");
                setEntryStatus(true);
            } else if (isjoin == 2) {
                searchBtn.setText("审核中");
                setEntryStatus(false);
            } else if (isjoin == 3) {
                searchBtn.setText("审核未通过");
                setEntryStatus(false);
            }
        }
    }

    //设置入驻状态按钮的状态
    private void setEntryStatus(boolean bool) {
        // A disabled button gets a plain grey colour in place of the selector drawable, so it no
        // longer shows pressed feedback.
        if (bool) {
            searchBtn.setEnabled(true);
            searchBtn.setBackgroundResource(R.drawable.login_button_selector);
        } else {
            searchBtn.setEnabled(false);
            searchBtn.setBackgroundColor(getResources().getColor(R.color.color_aeaeae));
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // Closes the dialog and the loading view before checking the code, so a failed reply still
        // removes them.
        if (event instanceof MorecompanyResponse) {
            hideProgressDialog();
            mLoadingView.setVisibility(View.GONE);
            MorecompanyResponse response = (MorecompanyResponse) event;
            if (response.getCode() == 0) {
                ArrayList<CompanylistItem> list = response.getList();
                if (list != null) {
                    // New items are appended, never replacing the earlier ones, so a second reply
                    // adds to the list already shown.
                    for (int i = 0; i < list.size(); i++) {
                        companylist.add(list.get(i));
                    }
                    companyAdapter.updateList(companylist);
                    // With the page size of 10 sent in getCompanylist, a full first page shows the
                    // more-companies link; for example, 7 companies keep it hidden and the list is
                    // shown in full.
                    if (companylist.size() >= 10) {
                        morecompanyText.setVisibility(View.VISIBLE);
                    } else {
                        morecompanyText.setVisibility(View.GONE);
                    }

                    // The empty-state text is only updated when the response carries a list; a
                    // null list leaves it as it was.
                    if(companylist.size() == 0)
                    {
                        companyemptyText.setVisibility(View.VISIBLE);
                    }else
                    {
                        companyemptyText.setVisibility(View.GONE);
                    }
                }
            }
        }
        if (event instanceof GetJobfaridInfoResponse) {
            GetJobfaridInfoResponse response = (GetJobfaridInfoResponse) event;
            if (response.getCode() == 0) {
                // The three states are stored before setJoinText so the button reflects the new
                // isjoin value.
                isjoin = response.getIsjoin();
                isattend = response.getIsattend();
                isPublish = response.getActstate();
                setJoinText();
                ArrayList<ProfessionItem> slist = response.getSlist();
                if (slist != null && slist.size() > 0) {
                    String[] sName = new String[slist.size()];
                    for (int i = 0; i < slist.size(); i++) {
                        sName[i] = slist.get(i).getName();
                    }
                    schoolLabel.setVisibility(View.VISIBLE);
                    schoolLabel.setFairLabelArray(sName, 0);
                } else {
                    // The school label row and its surrounding layout are both hidden when there
                    // are no labels.
                    brightLayout.setVisibility(View.GONE);
                    schoolLabel.setVisibility(View.GONE);
                }

                StringBuilder contentSB = new StringBuilder();
                ArrayList<ImageTextInfo> list = response.getList();
                rollList.clear();
                // Items of type 0 are introduction paragraphs, each trimmed and ended with a
                // newline. Items of type 1 are banner image addresses, and any other type is
                // skipped.
                for (ImageTextInfo info : list) {
                    if (info.getType() == 0) {
                        contentSB.append(info.getContent().trim() + "\n");
                    } else if (info.getType() == 1) {
                        rollList.add(info.getContent());
                    }
                }
                // Text made only of whitespace counts as empty and gets the placeholder
                // introduction.
                if (TextUtils.isEmpty(contentSB.toString().trim())) {
                    jobfairIntroExpandableTxt.setText("暂无招聘会简介");
                } else {
                    jobfairIntroExpandableTxt.setText(contentSB.toString());
                }

                // Two or more images use the carousel. Exactly one is loaded into the static image
                // with the carousel hidden, and none falls back to the response's main image; for
                // example, one type 1 item shows that single picture without paging.
                if (rollList.size() > 1) {
                    rollAdapter.updateList(rollList);
                    jobfairDefaultImage.setVisibility(View.GONE);
                    jobfairRollViewPager.setVisibility(View.VISIBLE);
                } else if (rollList.size() == 1) {
                    jobfairDefaultImage.setVisibility(View.VISIBLE);
                    jobfairRollViewPager.setVisibility(View.GONE);
                    GlideUtils.setGlideImage(this, rollList.get(0), R.drawable.company_advertise_default_img,
                            jobfairDefaultImage);

                } else {
                    jobfairDefaultImage.setVisibility(View.VISIBLE);
                    jobfairRollViewPager.setVisibility(View.GONE);
                    GlideUtils.setGlideImage(this, response.getMainimg(), R.drawable.company_advertise_default_img,
                            jobfairDefaultImage);
                }

                ArrayList<FamousAlumniItem> plist = response.getPlist();
                if (plist != null && plist.size() > 0) {
                    String[] nameArray = new String[plist.size()];
                    for (int i = 0; i < plist.size(); i++) {
                        nameArray[i] = plist.get(i).getName();
                    }
                    peopleLabel.setFairLabelArray(nameArray, 0);
                } else {
                    // The people title and label row are hidden together when the list is missing
                    // or empty.
                    pTitlelayout.setVisibility(View.GONE);
                    peopleLabel.setVisibility(View.GONE);
                }

                isCollection = response
                        .getIscollection();
                // Any value other than 0 is shown as already followed.
                if (isCollection == 0) {
                    attentionImg
                            .setBackgroundResource(R.drawable.ic_n_add_attention);
                } else {
                    attentionImg
                            .setBackgroundResource(R.drawable.ic_n_attentioned);
                }
                // The live rooms are only requested after a successful info reply, so a failed
                // info request leaves the live section in its layout state.
                HttpImpl.getInstance(this).getliveroom(userid, "", jobfairid, 0, true);
            }
        }
        if (event instanceof GetLiveRoomResponse) {
            GetLiveRoomResponse response = (GetLiveRoomResponse) event;
            if (response.getCode() == 0) {
                // Clearing and refilling the shared list in place keeps mRecyclerAdapter pointing
                // at the same data.
                preachLiveList.clear();
                preachLiveList.addAll(response.getList());
                if (preachLiveList != null && preachLiveList.size() > 0) {
                    mRecyclerAdapter.updateList(preachLiveList);
                    jobfairPreachLayout.setVisibility(View.VISIBLE);
                } else {
                    // The live section is hidden both for an empty list and for a non-zero code.
                    jobfairPreachLayout.setVisibility(View.GONE);
                }
            } else {
                T.showShort("获取企业直播宣讲失败！");
                jobfairPreachLayout.setVisibility(View.GONE);
            }
        }
        if (event instanceof CollectionResponse) {
            hideProgressDialog();
            CollectionResponse response = (CollectionResponse) event;
            if (response.getCode() == 0) {
                // A successful reply flips isCollection and the icon locally without asking the
                // server again, based on the value held when the reply arrives.
                collectChange = true;
                if (isCollection == 0) {
                    T.showShort("关注成功！");
                    isCollection = 1;
                    attentionImg
                            .setBackgroundResource(R.drawable.ic_n_attentioned);
                } else {
                    T.showShort("取消关注！");
                    isCollection = 0;
                    attentionImg
                            .setBackgroundResource(R.drawable.ic_n_add_attention);
                }
            } else {
                // On failure isCollection is unchanged, so the toast names the action that was
                // attempted.
                T.showShort(isCollection == 0 ? "关注失败！" : "取消关注失败！");
            }
        }
        if (event instanceof RequestJobfairResponse) {
            hideProgressDialog();
            RequestJobfairResponse response = (RequestJobfairResponse) event;
            if (response.getCode() == 0) {
                // Only identity 1 reloads the info after a successful join, which in turn
                // refreshes the button, labels and live rooms.
                if (type == 1) {
                    HttpImpl.getInstance(this).getjobfaridinfo(userid, jobfairid, true);
                    T.showShort("申请入驻招聘会成功！");
                }
            } else {
                T.showShort("参加招聘会失败！");
            }
        }
        // Inside this block the local type is the failure type from the event and hides the login
        // identity field.
        if (event instanceof FailedEvent) {
            hideProgressDialog();
            int type = ((FailedEvent) event).getType();
            String text = "";
            switch (type) {
                // Each failure type shows its own toast; this first case also reveals the loading
                // view's content and closes the screen, and unlisted types only close the dialog.
                case 112:
                    text = "获取职位信息失败！";
                    T.showShort(text);
                    mLoadingView.setConentVisible(true);
                    finish();
                    break;
                case 68:
                    T.showShort("参加招聘会异常，请检查网络！");
                    break;
                case 78:
                    T.showShort("获取公司列表失败！");
                    mLoadingView.setConentVisible(true);
                    break;
                case 20:
                    // The message depends on the follow state at the time of failure, as in the
                    // collection handler.
                    text = isCollection == 0 ? "收藏失败！" : "取消收藏失败！";
                    T.showShort(text + "，网络异常！");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.attentionImage:
                if (isLogin()) {
                    if (XtManager.getInstance().isCompleteUser()) {
                        // Sends 0 when the job fair is not yet followed and 1 when it is, so the
                        // same tap toggles the state; the reply is handled in onEventMainThread.
                        HttpImpl.getInstance(this).collection(userid, jobfairid, 0, isCollection == 0 ? 0 : 1, true);
                    } else {
                        T.showShort("请先完善基本信息！");
                    }
                }
                break;
            case R.id.morecompanyText:
                // Forwards the role and the current join, attend and publish states so the full
                // company list can apply the same rules as this page.
                Intent mIntent = new Intent(this, CompanylistActivity.class);
                mIntent.putExtra("jobfairid", jobfairid);
                mIntent.putExtra("type", type);
                mIntent.putExtra("isAttend", isattend);
                mIntent.putExtra("isjoin", isjoin);
                mIntent.putExtra("isPublish", isPublish);
                startActivity(mIntent);
                break;
            case R.id.searchBtn:
                if (isLogin()) {
                    // Students go straight to the job list; for other roles, isjoin decides
                    // between sending a join request and opening the people list.
                    if (type == 0) {
                        mIntent = new Intent(this, JobfairJobListActivity.class);
                        mIntent.putExtra("jobfairid", jobfairid);
                        mIntent.putExtra("isjoin", isjoin);
                        startActivity(mIntent);
                    } else {
                        // A join request needs both complete basic information and complete
                        // company information, checked in that order, each with its own toast when
                        // missing.
                        if (isjoin == 0) {
                            if (XtManager.getInstance().isCompleteUser()) {
                                if (XtManager.getInstance().isCompleteCompany()) {
                                    createDialog();
                                    HttpImpl.getInstance(this).requestJobfair(userid, jobfairid, type, true);
                                } else {
                                    T.showShort("请先完善企业信息！");
                                }
                            } else {
                                T.showShort("请先完善基本信息！");
                            }
                        } else if (isjoin == 1) {
                            if (XtManager.getInstance().isCompleteCompany()) {
                                mIntent = new Intent(this, JobfairpeoplelistActivity.class);
                                mIntent.putExtra("id", jobfairid);
                                mIntent.putExtra("isjoin", isjoin);
                                startActivity(mIntent);
                            } else {
                                T.showShort("请先完善公司信息！");
                            }
                        }
                    }
                }
                break;
            // Returns the job fair id and the collectChange flag to the caller before closing, the
            // same as the back key.
            case R.id.backImage:
                Intent intent = new Intent();
                intent.putExtra("jobfairid", jobfairid);
                intent.putExtra("change", collectChange);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
