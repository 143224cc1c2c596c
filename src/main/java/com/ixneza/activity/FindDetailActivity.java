/*
 * Shows one feed post in detail: a header with the author, text, media, date and praise and
 * comment counts, a paged comment list below it, and a comment box at the bottom. Screen setup
 * runs initView, which builds the views and listeners, and then initData, which fills them from
 * the GetShowListItem passed in the intent extras and starts the first comment request. Every
 * network call goes through HttpImpl, and its results come back on onEventMainThread, which
 * updates the shared comment list, the paging cursor and the praise and result state. On leaving,
 * the post id and a result code describing what changed are handed back to the caller.
 */
package com.ixneza.activity;

import com.ixneza.ui.media.VideoActivity;
import com.ixneza.ui.base.BaseActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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

import com.umeng.socialize.UMShareAPI;
import com.ixneza.activity_new.UserCardNewActivity;
import com.ixneza.ui.common.adapter.FindCommentAdapter;
import com.ixneza.adpter.MyGridAdapter;
import com.ixneza.app.R;
import com.ixneza.application.ShareManager;
import com.ixneza.application.XtManager;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.live.activity.LiveroomActivity;
import com.ixneza.ui.live.activity.PLVideoViewActivity;
import com.ixneza.new_activity.ShowJoblistActivity;
import com.ixneza.protocol.response.AppraiseResponse;
import com.ixneza.protocol.response.CompanyInfoResponse;
import com.ixneza.classes.DiscussItem;
import com.ixneza.protocol.response.GetCompanyidBymsgidResponse;
import com.ixneza.protocol.response.GetDiscussResponse;
import com.ixneza.network.protocol.response.GetEnterprisePageResponse;
import com.ixneza.classes.GetShowListItem;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.classes.ImgList;
import com.ixneza.network.protocol.response.PraiseResponse;
import com.ixneza.protocol.response.RequestJobResponse;
import com.ixneza.util.AnimationUtils;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.util.TimeUtil;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.widget.Expandable2TextView;
import com.ixneza.widget.MyGridView;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

import uk.co.senab.photoview.action.ImagePagerActivity;

public class FindDetailActivity extends BaseActivity implements View.OnClickListener {
	private final String TAG = FindDetailActivity.class.getSimpleName();
	private MyGridView mGridView;
	private PullToRefreshListView mPullListView;
	private ListView mListView;
	private FindCommentAdapter adapter;
	private MyGridAdapter Myadapter;
	/**
	 * Backing list shared with the comment adapter: it is replaced on refresh, appended to on
	 * load-more, and a locally built entry goes in at index 0 after a comment succeeds.
	 */
	private ArrayList<DiscussItem> mDataList = new ArrayList<DiscussItem>();
	private View headView;
	private View emptyView,emptyLayout;
	private ImageView emptyImg;
	private TextView emptyTxt;
	private ImageView titleImage;
	private TextView nameTxt;
	private TextView job;
	private Expandable2TextView expandableTxt;
	private TextView date;
	/**
	 * True while the user may still praise this post; the praise click does nothing once it is
	 * false.
	 */
	private boolean isPraise = true;
	private boolean isCollected = false;
	private TextView praiseNumber, commentNumber;
	private String userid = "";
	/**
	 * Page size passed with every comment-list request.
	 */
	private int REQUEST_NUM = 10;
	/**
	 * Paging cursor taken from the last successful comment response; an empty value asks for the
	 * first page.
	 */
	private String marktime = "";
	private boolean isQiuzhi = false;
	/**
	 * Decides whether the next GetDiscussResponse replaces the list (pull-down or initial load) or
	 * is appended to it (scroll load).
	 */
	private boolean isLoadMore = false;
	private boolean hasMoreData = false;
	private Button shareButton;
	private TextView sendresume;
	private ArrayList<ImgList> imgList = new ArrayList<ImgList>();

	private final int MaxCommentLength = 120;

	private EditText commentEdit;
	private ImageView sendImg;
	private TextView sendNumTxt;

	private GetShowListItem item;
	private String showId;
	private String aid;

	/**
	 * Returned to the caller as "code": 0 when nothing changed, 1 after a successful praise, 2
	 * after a successful comment; the matching failures reset it to 0.
	 */
	private int RESULT_CODE = 0;
	private ShareManager shareManager;
	private TextView title;

	/**
	 * Cached profile fields used to build the local comment entry that appears at once after a
	 * successful post, without reloading the list.
	 */
	String commentStr = "", nameStr = "", companyStr = "", jobStr = "";
	String userImg = "";
	private String shareWeb = "";
	private boolean isMyself = false;
	private int type;
	private ImageView singleImage, videoplayImage,livebgImg,livestatusImg;
	/**
	 * Set only when the post's single media entry has type 2; it picks the live layout and the
	 * live-video share link.
	 */
	private boolean isLiveing = false;
	private String vid;
	/**
	 * Live state of that entry: 1 shows the live icon and opens the live room on click, 2 shows
	 * the replay icon, and any value other than 1 plays the media URL on click.
	 */
	private int livestatus = 0;
	private ImageView praiseImage;
	private RelativeLayout liveLayout;
	View signleImgLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout and data are set up on every creation, including when restored from saved state.
		setContentView(R.layout.activity_find_detail);
		userid = XtManager.getInstance().getUserid();
		// The stored "poor" flag (default true) decides whether the send-résumé button appears on
		// live posts.
		isQiuzhi = PreferenceUtils.getPrefBoolean(this, "poor", true);
		initView();
		initData();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Reapplies the post text each time the window gains or loses focus, by which point the
		// header has been laid out; item stays null when no extras arrived.
		if (item != null) {
			expandableTxt.setText(item.getContent());
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Frees the share SDK's hold on this activity.
		UMShareAPI.get(this).release();

	}

	public void initView() {
		findViewById(R.id.backButton).setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		shareButton = (Button) findViewById(R.id.rightBtn);
		// The cast works because the share button sits in a RelativeLayout; it is resized to a
		// square of widget_size_18.
		RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) shareButton
				.getLayoutParams();
		lps.width = getResources().getDimensionPixelOffset(
				R.dimen.widget_size_18);
		lps.height = getResources().getDimensionPixelOffset(
				R.dimen.widget_size_18);
		shareButton.setBackgroundResource(R.drawable.icon_share_black);
		shareButton.setOnClickListener(this);

		mPullListView = (PullToRefreshListView) findViewById(R.id.pListView);
		// Pull-up is turned off, so older comments load when the list is scrolled to its end
		// rather than by pulling.
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		mPullListView.setPullRefreshEnabled(true);
		mPullListView.getFooterLoadingLayout().setShowFooterText(false);

		mListView = mPullListView.getRefreshableView();
		/** 帖子详情布局开始 */
		headView = View.inflate(this, R.layout.listitem_show, null);
		headView.findViewById(R.id.paddingView).setVisibility(View.VISIBLE);
		liveLayout = (RelativeLayout) headView.findViewById(R.id.livelayout);
		livebgImg =(ImageView) headView.findViewById(R.id.liveImg);
		livestatusImg =(ImageView) headView.findViewById(R.id.statusimg);
		sendresume = (TextView) headView.findViewById(R.id.sendresumeTxt);
		sendresume.setOnClickListener(this);
		// Passing false makes the post header unselectable, so list clicks do not treat it as a
		// comment row.
		mListView.addHeaderView(headView, null, false);
		titleImage = (ImageView) headView.findViewById(R.id.titleroundImage);
		titleImage.setOnClickListener(this);
		nameTxt = (TextView) headView.findViewById(R.id.name);
		job = (TextView) headView.findViewById(R.id.job);
		expandableTxt = (Expandable2TextView) headView
				.findViewById(R.id.expandableTxt);
		signleImgLayout = headView.findViewById(R.id.signleLayout);
		singleImage = (ImageView) headView.findViewById(R.id.singleImage);
		singleImage.setOnClickListener(this);
		AnimationUtils.addTouchDrak(singleImage, true);
		videoplayImage = (ImageView) headView.findViewById(R.id.videoplayImage);
		mGridView = (MyGridView) headView.findViewById(R.id.showgridview);
		date = (TextView) headView.findViewById(R.id.date);
		praiseImage = (ImageView) headView.findViewById(R.id.praiseImage);
		findViewById(R.id.praiseView).setOnClickListener(this);
		praiseNumber = (TextView) headView.findViewById(R.id.praiseNumber);
		commentNumber = (TextView) headView.findViewById(R.id.commentNumber);

		
		// The empty-state view is a permanent footer that scrolls with the list; only its inner
		// layout is shown or hidden, depending on whether any comments exist.
		emptyView = LayoutInflater.from(this).inflate(
				R.layout.list_empty_liveprevue, null);
		emptyLayout =emptyView.findViewById(R.id.noPositionLayout);
		emptyImg = (ImageView) emptyView.findViewById(R.id.emptyImg);
		emptyTxt = (TextView) emptyView.findViewById(R.id.emptyTxt);

		emptyImg.setImageResource(R.drawable.comment_nodata_run_img);
		emptyTxt.setText("当前无人评论，还不快来抢沙发");
		emptyLayout.setPadding(0,
				getResources().getDimensionPixelOffset(R.dimen.widget_size_10),
				0, getResources().getDimensionPixelOffset(R.dimen.widget_size_50));
		mListView.addFooterView(emptyView);
		/** 帖子详情布局结束 */

		adapter = new FindCommentAdapter(this, mDataList);
		mListView.setAdapter(adapter);
		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-down always asks again for the first page with an empty cursor, and
						// its response replaces the list.
						isLoadMore = false;

						HttpImpl.getInstance(getApplicationContext())
								.getDiscuss(showId, REQUEST_NUM, "", true);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isLoadMore = true;
						// Scroll loading sends the cursor from the last response, and its response
						// is appended.
						HttpImpl.getInstance(getApplicationContext())
								.getDiscuss(showId, REQUEST_NUM, marktime, false);
					}
				});

		commentEdit = (EditText) findViewById(R.id.commentEdit);
		sendImg = (ImageView) findViewById(R.id.sendImg);
		sendImg.setOnClickListener(this);
		sendNumTxt = (TextView) findViewById(R.id.sendNumTxt);
		commentEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Length under or at the limit just updates the counter, e.g. 37 chars shows
				// "37/120".
				if (s.length() <= MaxCommentLength) {
					sendNumTxt.setText(s.length() + "/" + MaxCommentLength);
				} else {
					sendNumTxt.setText(MaxCommentLength + "/"
							+ MaxCommentLength);
					Editable edt = commentEdit.getText();
					int selEndIndex = Selection.getSelectionEnd(edt);
					String str = edt.toString();
					// 截取新字符串
					String newStr = str.substring(0, MaxCommentLength);
					// This setText fires the watcher again with 120 chars, which then takes the
					// first branch, so the truncation does not loop.
					commentEdit.setText(newStr);
					edt = commentEdit.getText();
					int newLen = edt.length();
					// The old cursor end (say 125) is clamped to the new length of 120 so
					// setSelection stays in range.
					if (selEndIndex > newLen) {
						selEndIndex = edt.length();
					}
					// 设置新光标所在的位置
					Selection.setSelection(edt, selEndIndex);

				}

				// The send icon is enabled only when the box holds text, and its drawable is
				// swapped to match.
				if (s.length() > 0) {
					sendImg.setEnabled(true);
					sendImg.setImageResource(R.drawable.icon_resume);
				} else {
					sendImg.setEnabled(false);
					sendImg.setImageResource(R.drawable.icon_resume_disable);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Runs on the text before the edit; onTextChanged runs after it and settles the
				// final enabled state.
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
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Type 1 entries are videos and open the video player with their URL and track.
				if (imgList.get(position).getType() == 1) {
					Intent it = new Intent().setClass(getApplicationContext(),
							VideoActivity.class);
					it.putExtra("url", imgList.get(position).getUrl());
					it.putExtra("videotrack", imgList.get(position)
							.getVideotrack());
					startActivity(it);
				} else {
					Intent it = new Intent().setClass(getApplicationContext(),
							ImagePagerActivity.class);
					Bundle bd = new Bundle();
					ArrayList<String> strList = new ArrayList<String>();
					int count = 0;
					String currentUrl = imgList.get(position).getUrl();
					// Only type 0 entries (images) go to the pager, so the tapped index is mapped
					// into that list: for [image A, video, image B], tapping position 2 gives
					// strList [A, B] and count 1.
					for (int i = 0; i < imgList.size(); i++) {
						if (imgList.get(i).getType() == 0)
							strList.add(imgList.get(i).getUrl());
					}
					// With duplicate URLs the last match wins, because the loop does not break.
					for (int i = 0; i < strList.size(); i++) {
						if (strList.get(i).equals(currentUrl)) {
							count = i;
						}
					}
					bd.putSerializable("strList", strList);
					bd.putInt("position", count);
					it.putExtras(bd);
					startActivity(it);
					overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
				}
			}
		});
	}

	public void initData() {

		// Profile and company name come from the cached session so a new comment can be shown
		// locally.
		if (XtManager.getInstance().isLogin()) {
			userid = XtManager.getInstance().getUserid();
			GetUserInfoResponse userinfo = XtManager.getInstance()
					.getUserInfo();
			if (userinfo != null) {
				nameStr = "" + userinfo.getName();
				jobStr = "" + userinfo.getPosition();
				userImg = "" + userinfo.getImgurl();
			}
			GetEnterprisePageResponse companyinfo = XtManager.getInstance()
					.getCompanyInfo();
			if (companyinfo != null) {
				companyStr = companyinfo.getCompanyname();
			} else {
				// Company info is fetched when not cached; the CompanyInfoResponse branch of
				// onEventMainThread fills companyStr later.
				HttpImpl.getInstance(this).getCompanyInfo(userid, true);
			}
		}

		Bundle bd = getIntent().getExtras();

		if (bd != null) {
			// Nothing in the header is filled when the activity starts without extras.
			type = bd.getInt("type", 0);
			item = (GetShowListItem) bd.getSerializable("item");
			showId = item.getId();
			aid = item.getUserid();
			vid = item.getVid();
			imgList = item.getImglist();
			if (imgList != null && imgList.size() > 0) {
				// A single entry with a non-zero type gets the single-media title, and type 2 also
				// marks it as live; every other post gets the general title.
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

			// The extra "aid" is used only when the item carries no author id.
			if (TextUtils.isEmpty(aid)) {
				aid = bd.getString("aid", "");
			}
			// Hides the author-card link for the user's own post.
			isMyself = userid.equals(aid);

			nameTxt.setText(item.getName());

			if (type == 8) {
				title.setText("互动详情");
			}

			if (TextUtils.isEmpty(item.getPosition())) {
				job.setText("职位名称");
			} else {
				job.setText(item.getPosition());
			}

			

			date.setText(TimeUtil.formatDate4(item.getTime()));

			praiseNumber.setText("" + item.getPraisenum());
			commentNumber.setText("" + item.getDisnum());

			// An ispraise of 0 means not yet praised, so praising stays possible and the grey icon
			// is used; any other value locks praising and shows the highlighted state.
			if (item.getIspraise() == 0) {
				isPraise = true;
				praiseImage.setBackgroundResource(R.drawable.praise);
				praiseNumber.setTextColor(getResources().getColor(R.color.color_999999));
			} else {
				isPraise = false;
				praiseImage.setBackgroundResource(R.drawable.praised);
				praiseNumber.setTextColor(getResources().getColor(R.color.color_fd9033));
			}
			GlideUtils.setGlideRoundImage(this,item.getImgurl(),
					R.drawable.ic_header,titleImage);

			// The first page is loaded only for a non-empty post id; marktime is still empty here.
			if (!showId.equals(""))
				HttpImpl.getInstance(getApplicationContext()).getDiscuss(
						showId, REQUEST_NUM, marktime, true);
			if(imgList!=null){
			// Two or more entries use the grid, while exactly one uses the single-image or live
			// layout.
			if (imgList.size() > 1) {
				mGridView.setVisibility(View.VISIBLE);
				signleImgLayout.setVisibility(View.GONE);
				Myadapter = new MyGridAdapter(this, imgList, 0);
				mGridView.setAdapter(Myadapter);
			} else if (imgList.size() == 1) {
				mGridView.setVisibility(View.GONE);
				if (isLiveing) {
					if (isQiuzhi) {
						sendresume.setVisibility(View.VISIBLE);
					} else {
						sendresume.setVisibility(View.GONE);
					}
					livestatus =item.getImglist().get(0).getIslive();
					signleImgLayout.setVisibility(View.GONE);
					liveLayout.setVisibility(View.VISIBLE);
					// The live cover uses the video thumbnail with the "_640x480" suffix added by
					// CommonUtil.HanderUrladdr.
					GlideUtils.setGlideImage(this,
							CommonUtil.HanderUrladdr(imgList.get(0).getVideothumb(), "_640x480"), R.drawable.bg_enterprise_living, livebgImg);
					if(livestatus==1){
						livestatusImg.setBackgroundResource(R.drawable.icon_enterprise_living);			
					}else if(livestatus==2){
						livestatusImg.setBackgroundResource(R.drawable.icon_enterprise_review);	
					}
				} else {
					sendresume.setVisibility(View.GONE);
					signleImgLayout.setVisibility(View.VISIBLE);
					// A single video shows its thumbnail with the play overlay; a single image
					// loads its "_t" variant instead.
					if (imgList.get(0).getType() == 1) {
						videoplayImage.setVisibility(View.VISIBLE);						
						GlideUtils.setGlideImage(this,imgList.get(0).getVideothumb(), R.drawable.pic2, singleImage);
					} else {
						videoplayImage.setVisibility(View.GONE);
						GlideUtils.setGlideImage(this,
								CommonUtil.HanderUrladdr(imgList.get(0).getUrl(),"_t"), R.drawable.pic2,
								singleImage);
					}
				}

			}
			}
			

		}
		// Registered even without extras, and shareManager is built here, so the share and live
		// clicks depend on this method having run.
		liveLayout.setOnClickListener(this);
		shareManager = new ShareManager(this);
		String configAddress = PreferenceUtils.getPrefString(this,
				"device_IP", WebServiceUrl.BaseUrl);
		String config_port = PreferenceUtils.getPrefString(this, "device_port",
				WebServiceUrl.PORT);
		// The share link host is chosen from the stored server address and port preferences: live
		// posts link to the video share page with vid, other posts to the post share page with
		// showId.
		if (isLiveing) {
			if (configAddress.contains("beta.recruit.example")
					&& config_port.contains("80")) {
				shareWeb = "http://beta.recruit.example/mobile/share-video.html?m="
						+ vid + "&_wv=3";
			} else if (configAddress.contains("172.16.21.229")
					&& config_port.contains("7342")) {
				shareWeb = "http://172.16.21.61:8384/mobile/share-video.html?m="
						+ vid + "&_wv=3";
			} else {
				shareWeb = "http://www.recruit.example/mobile/share-video.html?m="
						+ vid + "&_wv=3";
			}

			shareManager.initUMWeb("示例平台丨" + item.getCompanyname()
					+ "正在职播,快来围观！", shareWeb, "", "与HR面对面聊工作，聊福利，你绝对想不到招聘还能这么玩！");
		} else {
			if (config_port.equals("80")) {
				shareWeb = "http://beta.recruit.example/share.html?id=" + showId;
			} else {
				shareWeb = "http://www.recruit.example/share.html?id=" + showId;
			}
			shareManager.initUMWeb("示例平台丨" + item.getCompanyname() + "发布了一条新动态。",
					shareWeb, "",
					TextUtils.isEmpty(item.getContent()) ? "  " : item
							.getContent());
		}

		L.i(TAG, "shareWeb = " + shareWeb);
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if (event instanceof GetDiscussResponse) {
			hideProgressDialog();
			GetDiscussResponse mResponse = (GetDiscussResponse) event;
			if (mResponse.getCode() == 0) {
				// The cursor is saved before the list is merged, so the next scroll load continues
				// after this page.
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

				// getNum is read as the total comment count: 10 loaded of 25 keeps scroll loading
				// on; 25 of 25 turns it off.
				if (mDataList.size() >= mResponse.getNum())
					hasMoreData = false;
				else
					hasMoreData = true;

				adapter.updataList(mDataList);

				if (mDataList.size() == 0)
					emptyLayout.setVisibility(View.VISIBLE);
				else
					emptyLayout.setVisibility(View.GONE);

				// Both indicators are completed because the same handler serves pull-down and
				// scroll load.
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				mPullListView.setHasMoreData(hasMoreData);
			} else {
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
			}
		}
		if (event instanceof AppraiseResponse) {
			hideProgressDialog();
			AppraiseResponse mResponse = (AppraiseResponse) event;
			if (mResponse.getCode() == 0) {
				// Marks a comment so the caller learns of it on return.
				RESULT_CODE = 2;
				if (XtManager.getInstance().isLogin()) {

					// The new comment is inserted at the top from cached profile fields and shown
					// as just posted, without reloading the page.
					mDataList.add(0, new DiscussItem(userid, userImg, nameStr,
							"刚刚", commentStr, jobStr, companyStr));
					adapter.updataList(mDataList);
					emptyLayout.setVisibility(View.GONE);
				}
				commentEdit.setText("");
				// The displayed count is the item's original comment count plus one; item itself
				// is not changed.
				commentNumber.setText("" + (item.getDisnum() + 1));
			}
		}
		if (event instanceof PraiseResponse) {
			hideProgressDialog();
			PraiseResponse mResponse = (PraiseResponse) event;
			if (mResponse.getCode() == 0) {
				// Praising is locked after success, and the count shown is the original praise
				// count plus one.
				isPraise = false;
				praiseImage.setEnabled(false);
				RESULT_CODE = 1;
				praiseImage.setBackgroundResource(R.drawable.praised);
				praiseNumber.setText("" + (item.getPraisenum() + 1));
				praiseNumber.setTextColor(getResources().getColor(R.color.color_fd9033));
			}

		}
		if (event instanceof CompanyInfoResponse) {
			hideProgressDialog();
			CompanyInfoResponse response = (CompanyInfoResponse) event;
			if (response.getCode() == 0 && response != null) {
				companyStr = response.getCompanyname();
			}
		}
		// Send-résumé flow: this response gives the company and activity ids; with no jobs (jnum
		// at most 0) the résumé goes straight to the activity, otherwise the job list opens.
		if (event instanceof GetCompanyidBymsgidResponse) {
			GetCompanyidBymsgidResponse response = (GetCompanyidBymsgidResponse) event;
			if (response.getCode() == 0) {
				String companyid = response.getCompanyid();
				String actid = response.getActid();
				int jnum = response.getJnum();
				if (jnum <= 0) {
					// The progress dialog stays up until the RequestJobResponse or a failure event
					// arrives.
					HttpImpl.getInstance(this).requestJob(userid, actid, "",
							"", true);
				} else {
					hideProgressDialog();
					Intent mIntent = new Intent(this, ShowJoblistActivity.class);
					mIntent.putExtra("companyid", companyid);
					mIntent.putExtra("famousid", actid);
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

		/** FailedEvent ***/
		if (event instanceof FailedEvent) {
			hideProgressDialog();
			// Each failure carries the type of the request that failed; each case undoes that
			// request's local state and shows a toast.
			int type = ((FailedEvent) event).getType();
			switch (type) {
			case 18:
				// This case also completes both refresh indicators, which a failed comment-list
				// load would otherwise leave spinning.
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				T.showShort(getApplicationContext(), "获取评论列表失败！");
				break;
			case 19:
				RESULT_CODE = 0;
				T.showShort(getApplicationContext(), "评论失败！");
				break;
			case 21:
				// Reopens praising and restores the plain icon after a failed praise.
				isPraise = true;
				RESULT_CODE = 0;
				praiseImage.setBackgroundResource(R.drawable.praise);
				T.showShort(getApplicationContext(), "赞失败！");
				break;
			case 20:
				RESULT_CODE = 0;
				T.showShort(getApplicationContext(), "收藏失败！");
				break;
			case 34:
				L.i(FindDetailActivity.class, "GET_COMPANY_INFO_Fail");
				break;
			case 48:
				T.showShort("投递简历异常！");
				break;
			case 161:
				T.showShort("获取关联企业信息异常！");
				break;
			case 133:
				T.showShort("提交举报信息异常！");
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns the same id and result code as the back button, so the caller can
		// refresh this post either way.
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
		// Passes results to the share SDK so share callbacks can finish.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton: {
			Intent intent = new Intent();
			intent.putExtra("id", showId);
			intent.putExtra("code", RESULT_CODE);
			setResult(RESULT_OK, intent);
			finish();
		}
			break;
		case R.id.rightBtn: {
			shareManager.show();

		}

			break;
		case R.id.sendImg:
			commentStr = commentEdit.getText().toString();
			if (showId != null && userid != null) {
				// Spaces are stripped only for this emptiness check; the comment is sent exactly
				// as typed.
				if (TextUtils.isEmpty(commentStr.replaceAll(" ", ""))) {
					T.showShort(getApplicationContext(), "评论内容不能为空");
					return;
				}

				if (!XtManager.getInstance().isLogin()) {
					showLoginDlg(this);
					return;
				}
				hideKeyBoard(v);
				// Only users with a complete profile may comment; the progress dialog is hidden
				// when the AppraiseResponse or failure event arrives.
				if (XtManager.getInstance().isCompleteUser()) {
					createDialog();

					HttpImpl.getInstance(getApplicationContext()).appraise(
							showId, userid, commentStr, true);
				} else {
					T.showShort("请先完善基本信息！");
				}

			}
			break;
		case R.id.titleroundImage:
			if (!XtManager.getInstance().isLogin()) {
				showLoginDlg(this);
				return;
			}
			// Tapping the avatar opens the author's card in mode 54, except on the user's own
			// post; request code 89 is not handled in onActivityResult beyond the share
			// forwarding.
			if (!isMyself) {
				Intent it = new Intent(getApplicationContext(),
						UserCardNewActivity.class);
				it.putExtra("id", aid);
				it.putExtra("mode", 54);
				startActivityForResult(it, 89);
			}
			break;
		case R.id.sendresumeTxt:
			if (!XtManager.getInstance().isLogin()) {
				showLoginDlg(this);
				return;
			}
			// Starts the résumé flow whose steps continue in onEventMainThread.
			createDialog();
			HttpImpl.getInstance(this).getCompanyidBymsgid(showId, true);
			break;
		case R.id.singleImage:
			// The single-image view always stands for entry 0; images open the pager at position 0
			// with only the type 0 URLs.
			if (imgList.get(0).getType() == 1) {
				Intent it = new Intent().setClass(getApplicationContext(),
						VideoActivity.class);
				it.putExtra("url", imgList.get(0).getUrl());
				it.putExtra("videotrack", imgList.get(0).getVideotrack());
				startActivity(it);
			} else {
				Bundle bd = new Bundle();
				Intent it = new Intent().setClass(getApplicationContext(),
						ImagePagerActivity.class);
				ArrayList<String> strList = new ArrayList<String>();
				for (int i = 0; i < imgList.size(); i++) {
					if (imgList.get(i).getType() == 0)
						strList.add(imgList.get(i).getUrl());
				}
				bd.putSerializable("strList", strList);
				bd.putInt("position", 0);
				it.putExtras(bd);
				startActivity(it);
				overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
			}

			break;
		case R.id.livelayout: {

			Intent intent = new Intent();
			// Status 1 opens the live room with the author id, cover and vid; any other status
			// plays the recorded media URL.
			if(livestatus==1){
			intent.setClass(this, LiveroomActivity.class);
			intent.putExtra("id", aid);
			intent.putExtra("videoimg",CommonUtil.HanderUrladdr(imgList.get(0).getVideothumb(),"_640x480"));			
			intent.putExtra("vid",vid);
			}else{
			intent.setClass(this, PLVideoViewActivity.class);
			intent.putExtra("videoPath", imgList.get(0).getUrl());
			}

			startActivity(intent);

		}
			break;
		case R.id.praiseView:
			// Praise is only sent while it is still allowed and the user is logged in with a
			// complete profile; the state changes only once the response arrives.
			if (isPraise) {
				if (!XtManager.getInstance().isLogin()) {
					showLoginDlg(this);
					return;
				}
				if (!XtManager.getInstance().isCompleteUser()) {
					T.showShort("请先完善基本信息！");
					return;
				}
				v.startAnimation(android.view.animation.AnimationUtils.loadAnimation(this,
						R.anim.dianzan_anim));
				v.startAnimation(android.view.animation.AnimationUtils.loadAnimation(this,
						R.anim.dianzan_animm));
				HttpImpl.getInstance(getApplicationContext()).praise(userid,
						showId, true);
			}

			break;
		}

	}
}
