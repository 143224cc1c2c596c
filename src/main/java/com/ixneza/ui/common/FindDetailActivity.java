/*
 * Shows one posted item (author header, text, images, video or live entry) above a pull-to-refresh
 * comment list, and lets the user comment, praise, share, send a résumé or open the media.
 * onCreate builds the views first, then initData either renders an item passed in the intent
 * extras or fetches it by id; showData fills the header, requests the first comment page and
 * prepares sharing. Requests go out through HttpImpl, and their replies arrive asynchronously in
 * onEventMainThread, which updates shared state such as mDataList, marktime, isPraise and
 * RESULT_CODE. Leaving through the back key or the left button returns the item id and RESULT_CODE
 * to the caller.
 */
package com.ixneza.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.foamtrace.photopicker.intent.PhotoPreviewIntent;
import com.umeng.socialize.UMShareAPI;
import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.ShareManager;
import com.ixneza.application.XtManager;
import com.ixneza.classes.DiscussItem;
import com.ixneza.classes.GetShowListItem;
import com.ixneza.classes.ImgList;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.AppraiseResponse;
import com.ixneza.network.protocol.response.CompanyInfoResponse;
import com.ixneza.network.protocol.response.GetCompanyidBymsgidResponse;
import com.ixneza.network.protocol.response.GetDiscussResponse;
import com.ixneza.network.protocol.response.GetEnterprisePageResponse;
import com.ixneza.network.protocol.response.GetShowResponse;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.network.protocol.response.PraiseResponse;
import com.ixneza.network.protocol.response.RequestJobResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.common.adapter.FindCommentAdapter;
import com.ixneza.ui.live.LiveroomManager;
import com.ixneza.ui.media.VideoActivity;
import com.ixneza.util.AnimationUtils;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.util.TimeUtil;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.Expandable2TextView;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.MyGridView;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Implements OnClickListener so that one onClick switch, keyed by view id, handles every clickable
 * view in both the header and the bottom input bar.
 */
public class FindDetailActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = FindDetailActivity.class.getSimpleName();
    private Button shareButton;
    private ImageView titleImage;
    private TextView title, praiseNumber, commentNumber;
    private View headView;
    private GetShowListItem showItem;
    private ImageView praiseImage;

    private TextView nameTxt, date, job;
    private Expandable2TextView expandableTxt;
    private MyGridView mGridView;
    private View emptyLayout;
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private FindCommentAdapter adapter;
    private ImageView emptyImg, sendImg;
    private TextView emptyTxt;
    /**
     * Backing list for the comment adapter. It is cleared on a refresh, appended to on load-more,
     * and gets a local entry at index 0 after a successful comment.
     */
    private ArrayList<DiscussItem> mDataList = new ArrayList<DiscussItem>();
    private EditText commentEdit;
    /**
     * Inverted flag: true means the user may still praise. It is set false once the server reports
     * a praise, and restored to true if the praise request fails.
     */
    private boolean isPraise = true;

    private boolean isCollected = false;
    private TextView sendNumTxt;
    /**
     * showId is the item id used for comment, praise and résumé requests; aid is the author's user
     * id; vid is used for live playback and live share links.
     */
    private String showId, userid = "", aid, vid;
    private ShareManager shareManager;
    /**
     * Page size sent with every comment-list request.
     */
    private int REQUEST_NUM = 10;
    /**
     * Paging cursor taken from the last comment response. An empty string asks for the first page.
     */
    private String marktime = "";
    /**
     * isLoadMore tells the response handler whether to append to mDataList or replace it.
     */
    private boolean isLoadMore = false, hasMoreData = false;
    /**
     * Read from the intent extras; the value 8 overrides the screen title in showData.
     */
    private int type;
    private MyGridAdapter Myadapter;
    private ArrayList<ImgList> imgList = new ArrayList<ImgList>();
    /**
     * Returned to the caller on exit: 0 means no change, 1 means a praise succeeded, 2 means a
     * comment succeeded. A failed comment or praise resets it to 0.
     */
    private int RESULT_CODE = 0;
    /**
     * Profile fields of the logged-in user. They are cached in initData so that a locally inserted
     * comment can show the author's name, job, company and avatar.
     */
    String commentStr = "", nameStr = "", companyStr = "", jobStr = "", userImg = "";
    private LoadingView mLoadingView;
    private String shareWeb = "";
    View signleImgLayout;
    private boolean isMyself = false;
    private ImageView singleImage, videoplayImage;
    /**
     * True only when the item has exactly one media entry and that entry has type 2; it switches
     * both the header layout and the share link to the live variant.
     */
    private boolean isLiveing = false;
    private View emptyView;
    private ImageView livebgImg, livestatusImg;
    private RelativeLayout liveLayout;
    private int livestatus = 0;//1直播中，2回放
    private TextView sendresume;
    private int identityInt;
    /**
     * Hard cap on comment length, enforced by the TextWatcher in initView.
     */
    private final int MaxCommentLength = 120;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_detail);
        // userid is read before initView and initData because showData compares it with the author
        // id to set isMyself.
        userid = XtManager.getInstance().getUserid();
        identityInt = XtManager.getInstance().getLoginIdentity(this);
        // initView must run before initData, because initData may call showData at once and that
        // method writes into the views created here.
        initView();
        initData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Setting the text again once the window has focus lets the expandable text view lay
        // itself out with a real width; before that, showItem may still be null while the item is
        // loading.
        super.onWindowFocusChanged(hasFocus);
        if (showItem != null) {
            expandableTxt.setText(showItem.getContent());
        }
    }

    @Override
    protected void onDestroy() {
        // shareManager exists only after showData has run, so the null check covers items that
        // never finished loading.
        if (shareManager != null)
            shareManager.onDestroy();
        super.onDestroy();
    }

    public void initView() {
        findViewById(R.id.leftBtn).setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        shareButton = (Button) findViewById(R.id.rightBtn);
        // The share button reuses the layout's right button and is resized to a square icon in
        // code.
        RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) shareButton.getLayoutParams();
        lps.width = getResources().getDimensionPixelOffset(R.dimen.widget_size_18);
        lps.height = getResources().getDimensionPixelOffset(R.dimen.widget_size_18);
        shareButton.setBackgroundResource(R.drawable.icon_share_black);
        shareButton.setOnClickListener(this);

        mPullListView = (PullToRefreshListView) findViewById(R.id.pListView);
        // Paging is driven by scrolling to the bottom rather than by pulling up; pull-down still
        // triggers a full refresh.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.getFooterLoadingLayout().setShowFooterText(false);
        mListView = mPullListView.getRefreshableView();

        // The whole item is shown as a non-selectable list header, so it scrolls together with its
        // comments.
        headView = View.inflate(this, R.layout.listitem_show, null);

        headView.findViewById(R.id.paddingView).setVisibility(View.VISIBLE);
        liveLayout = (RelativeLayout) headView.findViewById(R.id.livelayout);
        livebgImg = (ImageView) headView.findViewById(R.id.liveImg);
        livestatusImg = (ImageView) headView.findViewById(R.id.statusimg);
        sendresume = (TextView) headView.findViewById(R.id.sendresumeTxt);
        sendresume.setOnClickListener(this);
        // The header and footer are added before setAdapter, which older ListView versions
        // require.
        mListView.addHeaderView(headView, null, false);
        titleImage = (ImageView) headView.findViewById(R.id.titleroundImage);
        titleImage.setOnClickListener(this);
        nameTxt = (TextView) headView.findViewById(R.id.name);
        job = (TextView) headView.findViewById(R.id.job);
        expandableTxt = (Expandable2TextView) headView.findViewById(R.id.expandableTxt);
        signleImgLayout = headView.findViewById(R.id.signleLayout);
        singleImage = (ImageView) headView.findViewById(R.id.singleImage);
        singleImage.setOnClickListener(this);
        AnimationUtils.addTouchDrak(singleImage, true);
        videoplayImage = (ImageView) headView.findViewById(R.id.videoplayImage);
        mGridView = (MyGridView) headView.findViewById(R.id.showgridview);
        date = (TextView) headView.findViewById(R.id.date);
        praiseImage = (ImageView) headView.findViewById(R.id.praiseImage);
        // The praise click target is looked up on the activity, not on headView, while the praise
        // icon and count come from the header.
        findViewById(R.id.praiseView).setOnClickListener(this);
        praiseNumber = (TextView) headView.findViewById(R.id.praiseNumber);
        commentNumber = (TextView) headView.findViewById(R.id.commentNumber);

        // The empty-state view is added as a list footer rather than set as the list's empty view,
        // so the header stays visible; its inner emptyLayout is shown or hidden by the comment
        // response handler.
        emptyView = LayoutInflater.from(this).inflate(R.layout.list_empty_liveprevue,null);
        emptyLayout = emptyView.findViewById(R.id.emptyLayout);
        emptyImg = (ImageView) emptyView.findViewById(R.id.emptyImg);
        emptyTxt = (TextView) emptyView.findViewById(R.id.emptyTxt);
        emptyImg.setImageResource(R.drawable.comment_nodata_run_img);
        emptyTxt.setText("当前无人评论，还不快来抢沙发");
        emptyLayout.setPadding(0,getResources().getDimensionPixelOffset(R.dimen.widget_size_10),0,getResources().getDimensionPixelOffset(R.dimen.widget_size_50));
        mListView.addFooterView(emptyView);
        adapter = new FindCommentAdapter(this, mDataList);
        mListView.setAdapter(adapter);
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down sends an empty cursor, so the reply replaces the list from the first
                // page.
                isLoadMore = false;
                HttpImpl.getInstance(getApplicationContext()).getDiscuss(showId,
                        REQUEST_NUM, "", true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A load-more passes the cursor saved from the previous reply, and the reply is
                // appended to the list.
                isLoadMore = true;
                HttpImpl.getInstance(getApplicationContext()).getDiscuss(showId,
                        REQUEST_NUM, marktime, false);

            }
        });

        commentEdit = (EditText) findViewById(R.id.commentEdit);
        // setFilters replaces the whole filter array, so emojiFilter is the only input filter on
        // this field. Length is capped by the watcher below instead of by a length filter.
        commentEdit.setFilters(new InputFilter[]{emojiFilter});
        sendImg = (ImageView) findViewById(R.id.sendImg);
        sendImg.setOnClickListener(this);

        sendNumTxt = (TextView) findViewById(R.id.sendNumTxt);

        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on the text as it was before the edit; onTextChanged below sets the
                // send button again from the new text, and that later call decides its final
                // state.
                if (s.length() > 0) {
                    sendImg.setEnabled(true);
                    sendImg.setImageResource(R.drawable.icon_resume);
                } else {
                    sendImg.setEnabled(false);
                    sendImg.setImageResource(R.drawable.icon_resume_disable);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                // Example: pasting 130 characters sets the counter to 120/120, cuts the text to
                // its first 120 characters and moves the cursor back into range. The setText call
                // fires this watcher again, and on that pass the length is 120, so it takes the
                // first branch.
                if (s.length() <= MaxCommentLength) {
                    sendNumTxt.setText(s.length() + "/" + MaxCommentLength);
                } else {
                    sendNumTxt.setText(MaxCommentLength + "/" + MaxCommentLength);
                    int selEndIndex = Selection.getSelectionEnd(commentEdit.getText());
                    String str = commentEdit.getText().toString();
                    String newStr = str.substring(0, MaxCommentLength);
                    commentEdit.setText(newStr);
                    Editable newEditable = commentEdit.getText();
                    int newLen = newEditable.length();
                    // Keeps the cursor inside the shortened text; setSelection past the end would
                    // throw.
                    if (selEndIndex > newLen) {
                        selEndIndex = commentEdit.getText().length();
                    }
                    Editable etable = commentEdit.getText();
                    Selection.setSelection(etable, selEndIndex);
                }
                if (s.length() > 0) {
                    sendImg.setEnabled(true);
                    sendImg.setImageResource(R.drawable.icon_resume);
                } else {
                    sendImg.setEnabled(false);
                    sendImg.setImageResource(R.drawable.icon_resume_disable);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {

                // Media type 1 is a video and opens the player straight away. Any other type
                // builds a photo preview instead.
                if(imgList.get(position).getType()==1){
                    Intent intent = new Intent()
                            .setClass(getApplicationContext(),
                                    VideoActivity.class);
                    intent.putExtra("url",imgList.get(position).getUrl());
                    intent.putExtra("videotrack",imgList.get(position).getVideotrack());
                    startActivity(intent);

                }else {
                    // The preview receives only type-0 entries, so the grid position must be
                    // mapped to an index in this filtered list. Example: for [video, A, B],
                    // tapping B at position 2 gives strList [A, B] and count 1.
                    ArrayList<String> strList = new ArrayList<String>();
                    int count = 0;
                    String currentUrl = imgList.get(position).getUrl();
                    for (int i = 0; i < imgList.size(); i++) {
                        if(imgList.get(i).getType() == 0){
                            strList.add(imgList.get(i).getUrl());
                        }
                    }
                    // The match is by URL, so if two entries share a URL, the last one found wins.
                    for (int i = 0; i < strList.size(); i++) {
                        if (strList.get(i).equals(currentUrl)) {
                            count = i;
                        }
                    }
                    PhotoPreviewIntent i = new PhotoPreviewIntent(FindDetailActivity.this);
                    i.setCurrentItem(count);
                    i.setPhotoPaths(strList);
                    i.setIsShowDelete(false);
                    startActivityForResult(i, 99);
                }
            }
        });

        mLoadingView = (LoadingView) findViewById(R.id.mloadingView);
    }

    public void initData() {

        // Profile and company data are loaded only for a logged-in user; otherwise the strings
        // keep their empty defaults.
        if (DataCacheHelper.isLogin()) {
            userid = XtManager.getInstance().getUserid();
            GetUserInfoResponse userinfo = DataCacheHelper.getUserInfo();
            if (userinfo != null) {
                nameStr = "" + userinfo.getName();
                jobStr = "" + userinfo.getPosition();
                userImg = "" + userinfo.getImgurl();
            }

            GetEnterprisePageResponse companyinfo = XtManager.getInstance().getCompanyInfo();
            if (companyinfo != null) {
                companyStr = companyinfo.getCompanyname();
            } else {
                // When no company info is cached, it is fetched, and the CompanyInfoResponse
                // branch of onEventMainThread fills companyStr later.
                HttpImpl.getInstance(this).getCompanyInfo(userid, true);
            }
        }

        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            type = bd.getInt("type", 0);
            GetShowListItem item = (GetShowListItem) bd.getSerializable("item");
            // A full item in the extras is rendered at once. An id alone shows the loading view
            // and fetches the item, and the GetShowResponse handler then calls showData.
            if (item != null) {
                showData(item);
            } else {
                String id = bd.getString("id");
                if (!TextUtils.isEmpty(id)) {
                    mLoadingView.setVisibility(View.VISIBLE);
                    createDialog();
                    HttpImpl.getInstance(getApplicationContext()).getshow(id, true);
                }
            }

        }
        // The live layout listener is attached whether or not an item was found, but it is only
        // made visible in showData.
        liveLayout.setOnClickListener(this);
    }

    /**
     * Renders one item into the header, sets the ids used by later requests, asks for the first
     * comment page and builds the share content. It runs either from initData or after
     * GetShowResponse.
     */
    private void showData(GetShowListItem item) {
        mLoadingView.setVisibility(View.GONE);
        showItem = item;
        showId = item.getId();
        aid = item.getUserid();
        vid = item.getVid();
        imgList = item.getImglist();
        if (imgList != null && imgList.size() > 0) {
            // A single entry whose type is above 0 (video or live) gets the live-detail title;
            // every other case gets the post-detail title, unless type 8 overrides it below.
            if (imgList.size() == 1 && imgList.get(0).getType() > 0) {
                title.setText("职播详情");
                if(imgList.get(0).getType()==2){
                    isLiveing = true;
                }
            } else {
                title.setText("动态详情");
            }
        } else {
            mGridView.setVisibility(View.GONE);
            singleImage.setVisibility(View.GONE);
            videoplayImage.setVisibility(View.GONE);
            title.setText("动态详情");
        }
        // Compared against the author id so that tapping the author's avatar does nothing on the
        // user's own item.
        isMyself = userid.equals(aid) ? true : false;
        nameTxt.setText(item.getName());
        if (type == 8) {
            title.setText("互动详情");
        }
        if (TextUtils.isEmpty(item.getPosition())) {
            job.setText("职位名称");
        } else {
            job.setText(item.getPosition());
        }
        date.setText(TimeUtil.formatDate3(item.getTime()));
        praiseNumber.setText(item.getPraisenum() + "");
        commentNumber.setText(item.getDisnum() + "");

        // The server value 0 means not yet praised. The grey icon and colour are then shown, and
        // isPraise stays true so a praise is allowed.
        if (item.getIspraise() == 0) {
            isPraise = true;
            praiseImage.setBackgroundResource(R.drawable.praise);
            praiseNumber.setTextColor(getResources().getColor(R.color.color_999999));
        } else {
            isPraise = false;
            praiseImage.setBackgroundResource(R.drawable.praised);
            praiseNumber.setTextColor(getResources().getColor(R.color.color_fd9033));
        }

        GlideUtils.setGlideRoundImage(this, item.getImgurl(), R.drawable.ic_header, titleImage);

        // marktime is still empty at this point, so this request loads the first page and replaces
        // the list.
        if (!showId.equals("")) {
            HttpImpl.getInstance(getApplicationContext()).getDiscuss(showId, REQUEST_NUM, marktime,
                    true);
        }

        // More than one media entry uses the grid. A single entry uses either the live card or the
        // single-image layout; with none, the views were already hidden above.
        if (imgList != null) {
            if (imgList.size() > 1) {
                mGridView.setVisibility(View.VISIBLE);
                signleImgLayout.setVisibility(View.GONE);
                Myadapter = new MyGridAdapter(FindDetailActivity.this, MyGridAdapter.ShowModeType.SHOW_MODE);
                Myadapter.updateList(imgList);
                mGridView.setAdapter(Myadapter);

            } else if (imgList.size() == 1) {
                mGridView.setVisibility(View.GONE);
                if(isLiveing){
                    // The send-résumé button is shown only for a live item when the login identity
                    // is 0.
                    if(identityInt==0){
                        sendresume.setVisibility(View.VISIBLE);
                    }else{
                        sendresume.setVisibility(View.GONE);
                    }
                    // Live status 1 means live now and 2 means replay, as noted on the field; the
                    // live click handler relies on it.
                    livestatus = item.getImglist().get(0).getIslive();
                    signleImgLayout.setVisibility(View.GONE);
                    liveLayout.setVisibility(View.VISIBLE);
                    GlideUtils.setGlideLiveImage(FindDetailActivity.this,
                            CommonUtil.HanderUrladdr(imgList.get(0).getVideothumb(), "_640x480"),
                            R.drawable.default_enterprise_preach, livebgImg);
                    if (livestatus == 1) {
                        livestatusImg.setBackgroundResource(R.drawable.icon_enterprise_living);
                    } else if (livestatus == 2) {
                        livestatusImg.setBackgroundResource(R.drawable.icon_enterprise_review);
                    }
                }else{
                    sendresume.setVisibility(View.GONE);
                    signleImgLayout.setVisibility(View.VISIBLE);
                    // A single video shows its thumbnail with a play overlay. A single image loads
                    // the URL with the "_t" suffix added by HanderUrladdr.
                    if(imgList.get(0).getType()==1){
                        videoplayImage.setVisibility(View.VISIBLE);
                        GlideUtils.setGlideImage(FindDetailActivity.this, imgList.get(0).getVideothumb(), R.drawable.pic2, singleImage);
                    }else{
                        videoplayImage.setVisibility(View.GONE);
                        GlideUtils.setGlideImage(FindDetailActivity.this, CommonUtil.HanderUrladdr(imgList.get(0).getUrl(), "_t"), R.drawable.pic2, singleImage);
                    }
                }
            }
        }

        initShare(item);
    }

    private void initShare(GetShowListItem item) {
        // Created here, so sharing becomes available only after an item has been rendered; the
        // share click checks for null.
        shareManager = new ShareManager(this);

        // The share link host is chosen by matching the configured server address; live items link
        // by vid, and all other items link by showId.
        String configAddress = PreferenceUtils.getPrefString(this, "device_IP", WebServiceUrl.BaseUrl);
        PreferenceUtils.getPrefString(this, "device_port", WebServiceUrl.PORT);
        if (isLiveing) {
            if (configAddress.contains("beta.jobshow.example")) {
                shareWeb = "http://beta.jobshow.example/mobile/share-video.html?m=" + vid + "&_wv=3";
            } else if (configAddress.contains("172.16.21.12")) {
                shareWeb = "http://172.16.21.61:8384/mobile/share-video.html?m=" + vid + "&_wv=3";
            } else {
                shareWeb = "http://www.jobshow.example/mobile/share-video.html?m="
                        + vid + "&_wv=3";
            }
            shareManager.initUMWeb("星聘招聘丨"
                    + item.getCompanyname()
                    + "正在职播,快来围观！", shareWeb, "", "与HR面对面聊工作，聊福利，你绝对想不到招聘还能这么玩！");
        } else {
            if (configAddress.contains("beta.jobshow.example")) {
                shareWeb = "http://beta.jobshow.example/share.html?id=" + showId;
            } else {
                shareWeb = "http://www.jobshow.example/share.html?id=" + showId;
            }
            shareManager.initUMWeb("星聘招聘丨"
                    + item.getCompanyname()
                    + "发布了一条新动态。", shareWeb, "", TextUtils.isEmpty(item.getContent()) ? "  " : item.getContent());

        }
        L.i(TAG, "shareWeb = " + shareWeb);

    }


    /**
     * Receives every asynchronous reply and failure. Each branch checks the event type on its own
     * and handles the reply only when its code is 0.
     */
    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        if (event instanceof GetDiscussResponse) {
            hideProgressDialog();
            GetDiscussResponse mResponse = (GetDiscussResponse) event;
            if (mResponse.getCode() == 0) {
                // The cursor is saved before merging, so the next load-more continues from this
                // page.
                marktime = mResponse.getMarktime();
                ArrayList<DiscussItem> list = mResponse.getList();
                if (!isLoadMore) {
                    mDataList.clear();
                }
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        mDataList.add(list.get(i));
                    }
                }
                // getNum is compared with the count loaded so far. Example: with getNum 25 and
                // pages of 10, more data remains after 10 and 20 items and is exhausted at 25.
                if (mDataList.size() >= mResponse.getNum()) {
                    hasMoreData = false;
                } else {
                    hasMoreData = true;
                }

                adapter.updataList(mDataList);

                if (mDataList.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
                // Both refresh indicators are stopped, because the same handler serves a pull-down
                // refresh and a scroll load-more.
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                mPullListView.setHasMoreData(hasMoreData);
            }
        }
        if (event instanceof AppraiseResponse) {
            hideProgressDialog();
            AppraiseResponse mResponse = (AppraiseResponse) event;
            if (mResponse.getCode() == 0) {
                RESULT_CODE = 2;
                if (DataCacheHelper.isLogin()) {
                    // The new comment is shown locally at the top with the cached profile fields
                    // rather than by reloading the list; a guest gets no local entry.
                    mDataList.add(0, new DiscussItem(userid, userImg, nameStr, "刚刚",
                            commentStr, jobStr, companyStr));
                    adapter.updataList(mDataList);
                    emptyLayout.setVisibility(View.GONE);
                }
                commentEdit.setText("");
                // The shown count is the item's original count plus one; showItem itself is not
                // updated.
                commentNumber.setText((showItem.getDisnum() + 1) + "");

            }
        }

        if (event instanceof PraiseResponse) {
            hideProgressDialog();
            PraiseResponse mResponse = (PraiseResponse) event;
            if (mResponse.getCode() == 0) {
                // Once the server confirms a praise, isPraise is set false and the icon is
                // disabled, which blocks further praise clicks in onClick.
                isPraise = false;
                praiseImage.setEnabled(false);
                RESULT_CODE = 1;
                praiseImage.setBackgroundResource(R.drawable.praised);
                praiseNumber.setText((showItem.getPraisenum() + 1) + "");
                praiseNumber.setTextColor(getResources().getColor(R.color.color_fd9033));


            }
        }
        if (event instanceof CompanyInfoResponse) {
            CompanyInfoResponse response = (CompanyInfoResponse) event;
            if (response.getCode() == 0) {
                if (response != null) {
                    companyStr = response.getCompanyname();
                }
            }
        }
        if(event instanceof GetCompanyidBymsgidResponse){
            GetCompanyidBymsgidResponse response = (GetCompanyidBymsgidResponse) event;
            if (response.getCode()==0){
                String companyid = response.getCompanyid();
                String actid = response.getActid();
                int jnum = response.getJnum();
                // With no jobs listed (jnum 0 or less), the résumé is sent straight to the
                // activity id. Otherwise the job list opens. The progress dialog stays up until
                // RequestJobResponse or a failure event arrives.
                if (jnum<=0){
                    HttpImpl.getInstance(this).requestJob(userid, actid, "", "", true);
                }else {
                    hideProgressDialog();
                    Intent mIntent = new Intent(this, ShowJoblistActivity.class);
                    mIntent.putExtra("companyid", companyid);
                    mIntent.putExtra("famousid",actid);
                    startActivity(mIntent);
                }
            } else {
                hideProgressDialog();
            }
        }
        if (event instanceof RequestJobResponse) {
            hideProgressDialog();
            RequestJobResponse response = (RequestJobResponse) event;
            if (response.getCode() == 0) {
                T.showShort("投递简历成功！");
            }
        }
        if (event instanceof GetShowResponse) {
            hideProgressDialog();
            GetShowResponse response = (GetShowResponse) event;
            // A reply without an id is treated as invalid: a message is shown and the screen
            // closes, because there is nothing to display.
            if (response.getCode() == 0 && !TextUtils.isEmpty(response.getId())) {
                // Copies the reply field by field into the same item type that the intent path
                // delivers, so showData handles both paths the same way.
                GetShowListItem item = new GetShowListItem();
                item.setImgurl(response.getImgurl());
                item.setName(response.getName());
                item.setPosition(response.getPosition());
                item.setCompanyname(response.getCompanyname());
                item.setTime(response.getTime());
                item.setContent(response.getContent());
                item.setPraisenum(response.getPraisenum());
                item.setId(response.getId());
                item.setUserid(response.getUserid());
                item.setCity(response.getCity());
                item.setVid(response.getVid());
                item.setDisnum(response.getDisnum());
                item.setIscollection(response.getIscollection());
                item.setIspraise(response.getIspraise());
                item.setImglist(response.getImglist());
                showData(item);
            } else {
                T.showShort("数据有误");
                finish();
            }
        }
        if (event instanceof FailedEvent) {
            hideProgressDialog();
            // The failure type selects which request failed; each case undoes that request's
            // optimistic state or shows its message.
            int type = ((FailedEvent) event).getType();
            switch (type) {
                case 18:
                    // A failed comment load must still stop the refresh indicators, or the list
                    // would stay in its loading state.
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.onPullUpRefreshComplete();
                    T.showShort(getApplicationContext(), "获取评论列表失败！");

                    break;
                case 19:
                    RESULT_CODE = 0;
                    T.showShort(getApplicationContext(), "评论失败！");
                    break;
                case 20:
                    RESULT_CODE = 0;
                    T.showShort(getApplicationContext(), "收藏失败！");
                    break;
                case 21:
                    // A failed praise re-enables further praise attempts and restores the
                    // unpraised icon.
                    isPraise = true;
                    RESULT_CODE = 0;
                    praiseImage.setBackgroundResource(R.drawable.praise);
                    T.showShort(getApplicationContext(), "赞失败！");
                    break;
                case 34:
                    L.i(FindDetailActivity.class, "GET_COMPANY_INFO_Fail");
                    break;
                case 48:
                    T.showShort("投递简历异常！");
                    break;
                case 133:
                    T.showShort("提交举报信息异常！");
                    break;
                case 161:
                    T.showShort("获取关联企业信息异常！");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the item id and RESULT_CODE, so the caller can update its own copy
        // of the item. The event still goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("id", showId);
            intent.putExtra("code", RESULT_CODE);
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so that share callbacks complete; the photo preview
        // and user card results are not handled otherwise.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftBtn: {
                hideKeyBoard(view);
                Intent intent = new Intent();
                intent.putExtra("id", showId);
                intent.putExtra("code", RESULT_CODE);
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
            case R.id.rightBtn:
                if (shareManager != null)
                    shareManager.show();
                break;
            case R.id.sendImg:
                // The text is stored in commentStr so that AppraiseResponse can later insert the
                // same text locally.
                commentStr = commentEdit.getText().toString();
                if (showId != null && userid != null) {
                    // Only spaces are stripped for this check, so text made only of other
                    // whitespace still passes.
                    if (TextUtils.isEmpty(commentStr.replaceAll(" ", ""))) {
                        T.showShort(getApplicationContext(), "评论内容不能为空");
                    } else {

                        if (isLogin()) {
                            hideKeyBoard(view);
                            // Both commenting and praising require the profile to be complete as
                            // well as a login.
                            if (XtManager.getInstance().isCompleteUser()) {
                                createDialog();
                                HttpImpl.getInstance(getApplicationContext()).appraise(showId,
                                        userid, commentStr, true);
                            } else {
                                T.showShort("请先完善基本信息！");
                            }
                        }
                    }
                }
                break;
            case R.id.titleroundImage:
                if (isLogin() && !isMyself) {
                    Intent it = new Intent(getApplicationContext(), UserCardNewActivity.class);
                    it.putExtra("id", aid);
                    it.putExtra("mode", 54);
                    startActivityForResult(it, 89);
                }
                break;
            case R.id.sendresumeTxt:
                if(isLogin()){
                    createDialog();
                    HttpImpl.getInstance(this).getCompanyidBymsgid(showId,true);
                }
                break;
            case R.id.singleImage: {
                // The single-image view always stands for entry 0: a video opens the player, and
                // an image opens the preview at index 0 of the type-0 URLs.
                if(imgList.get(0).getType()==1){
                    Intent intent = new Intent()
                            .setClass(getApplicationContext(),
                                    VideoActivity.class);
                    intent.putExtra("url",imgList.get(0).getUrl());
                    intent.putExtra("videotrack",imgList.get(0).getVideotrack());
                    startActivity(intent);
                }else {
                    ArrayList<String> strList = new ArrayList<String>();
                    for (int i = 0; i < imgList.size(); i++) {
                        if(imgList.get(i).getType()==0){
                            strList.add(imgList.get(i).getUrl());
                        }
                    }
                    PhotoPreviewIntent i = new PhotoPreviewIntent(FindDetailActivity.this);
                    i.setCurrentItem(0);
                    i.setPhotoPaths(strList);
                    i.setIsShowDelete(false);
                    startActivityForResult(i, 99);
                }
                break;
            }
            case R.id.livelayout:
                // Live status 1 starts live playback, except when the author is the current user.
                // Every other status plays the recorded URL of entry 0.
                if(livestatus==1){
                    if(!TextUtils.isEmpty(userid) && userid.equals(aid)){
                        T.showShort("不能观看自己推流的职播");
                    }else{
                        new LiveroomManager(getApplicationContext()).startLivePlay(aid,imgList.get(0).getVideothumb(),vid);
                    }
                }else{
                    jumpToVideoTextureActivity(FindDetailActivity.this,imgList.get(0).getUrl());
                }
                break;
            case R.id.praiseView:
                // isPraise must still be true, and the server's original ispraise value is checked
                // as well, so an item that was already praised shows a message instead of a second
                // request.
                if (isPraise && isLogin()) {
                    if (XtManager.getInstance().isCompleteUser()) {
                        if (showItem.getIspraise() == 0) {
                            view.startAnimation(android.view.animation.AnimationUtils.loadAnimation(this, R.anim.dianzan_anim));
                            view.startAnimation(android.view.animation.AnimationUtils.loadAnimation(this, R.anim.dianzan_animm));
                            HttpImpl.getInstance(getApplicationContext()).praise(userid, showId, true);
                        } else {
                            T.showShort("您已点赞，不能重复点赞");
                        }
                    }else{
                        T.showShort("请先完善基本信息！");
                    }
                }
                break;
            default:
                break;
        }
    }

}
