/*
 * Shows one job fair's detail screen and lets the viewer apply to it, collect it, and browse its
 * applicants, jobs and companies. onCreate reads the fair id from the intent and requests the fair
 * info. onEventMainThread receives every network response and failure event, and fills views and
 * state fields from them. The detail panel is built at start; the other three tab panels are
 * inflated on their first tap, and each panel's first list request is sent from its init method,
 * so their list views and adapters stay null until then. A saved preference decides whether the
 * viewer acts as a user or a company, and the attendance codes from the info response decide both
 * the join button and whether list items may be opened.
 */
package com.ixneza.activity_new;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.activity.ApplicantDetailsActivity;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.activity.JobDetailsActivity;
import com.ixneza.ui.jobfair.CompanylistAdapter;
import com.ixneza.adpter_new.JobFairJobsAdapter;
import com.ixneza.adpter_new.JobfairApplerAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.classes.CompanylistItem;
import com.ixneza.classes.ImagelistItem;
import com.ixneza.classes.JobfairItem;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.network.protocol.response.CollectionResponse;
import com.ixneza.network.protocol.response.GetCompanyrzResponse;
import com.ixneza.protocol.response.GetJobfairJobsResponse;
import com.ixneza.network.protocol.response.GetJobfairinfoResponse;
import com.ixneza.protocol.response.JobFairJobs;
import com.ixneza.protocol.response.JobfairPeopleResponse;
import com.ixneza.protocol.response.MorecompanyResponse;
import com.ixneza.protocol.response.RequestJobfairResponse;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.widget.ImageAnimatioin;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.MyListView;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.QuitDialog.ResultLIstener;
import com.ixneza.widget.RLScrollView;
import com.ixneza.widget.RLScrollView.OnScrollChangedListener;
import com.ixneza.widget.WAutoLabel;

import java.util.ArrayList;
import java.util.HashMap;

import uk.co.senab.photoview.action.ImagePagerActivity;

/**
 * Implements the scroll callback to fade the two title bars, and one click handler shared by the
 * tab labels, the join button, the collect icon and the more links of each tab.
 */
public class MainJobfairActivity extends BaseActivity implements OnClickListener,
		OnScrollChangedListener {

	private LoadingView mLoadingView;
	private TextView mCompanyTv, mContentTv, mJoinTv, mTitleTv;
	private ImageView startMarkImg;

	/**
	 * Query for the company list, filled in initV4 with the viewer id, the fair id, empty filters
	 * and a page size of 10, then passed whole to the request.
	 */
	private HashMap<String, Object> paraMap = new HashMap<String, Object>();
	private WAutoLabel tagLabel;
	private ArrayList<ImagelistItem> imglist;
	private ArrayList<CompanylistItem> mCompanylist = new ArrayList<CompanylistItem>();
	private ArrayList<JobFairJobs> mJobFairJobsList = new ArrayList<JobFairJobs>();
	private JobFairJobsAdapter mAJobsdapter;
	private CompanylistAdapter mCompanyAdapter;
	private ArrayList<JobfairItem> mGridlist = new ArrayList<JobfairItem>();
	private MyListView mVideoListView, mJobListView, mCompanyListView;
	private JobfairApplerAdapter mVideoAdapter;
	private RLScrollView sv;

	/**
	 * Set only after a user (type 0) join succeeds; returned as the "join" extra when the screen
	 * closes by the title bar's back button or the back key, so the caller can tell an application
	 * was made.
	 */
	private boolean isJoin = false;//申请加入

	/**
	 * 0 when the viewer acts as a user, 1 as a company; set in setJoinText from the saved
	 * preference, so it stays 0 until the first info response arrives.
	 */
	private int type;
	private View v1, v2, v3, v4;
	private String[] titleStr = { "详情", "人才", "职位", "企业" };
	private int[] titleIds = { R.id.firstIndex, R.id.secondIndex, R.id.threeIndex, R.id.fourIndex };
	/**
	 * Filled in initView in the same order as titleIds and titleStr; the array index is the tab
	 * position used by initSwitch and currIndex.
	 */
	private TextView[] titleTxt = new TextView[titleIds.length];

	private RelativeLayout title_bar_r, content_r;
	private LinearLayout tl, tl_2;

	LayoutInflater inflater;
	private int offset = 0;//动画图片偏移量
	private int currIndex = 0;//当前页卡编号
	private LinearLayout view1;

	/**
	 * Totals reported by the list responses, kept apart from the at most ten items shown on each
	 * tab.
	 */
	private int applyerNum = 0, companyNum = 0, jobFairNum = 0;

	private ImageView topImageView, collectImg;
	private RelativeLayout flowLayout;
	private TextView moreCompanyView, moreJobView, moreVideosTxt;

	private String userid;

	private String jobfairid;//jobfair id
	/**
	 * isAttend (user) and isjoin (company) hold the attendance codes from the info response and
	 * drive checkType; isCollection is 0 when not collected and is flipped locally after each
	 * successful collection response.
	 */
	private int isAttend = 0;
	private int isCollection, isjoin = 0, isPublish = 0;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_jobfair);

		inflater = LayoutInflater.from(this);
		// Sets userid and jobfairid and sends the info request; the response arrives later through
		// onEventMainThread and fills views that initView looks up.
		getData();
		initView();

	}

	/**
	 * Without extras no info request is sent and jobfairid stays null, so the loading view that
	 * initView shows stays visible. With extras the progress dialog is shown, and the info
	 * response or a failure event hides it again.
	 */
	@SuppressLint("NewApi")
	private void getData() {
		userid = XtApplication.getInstance().getUserid();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			jobfairid = bundle.getString("jobfairid", "");
			isPublish = bundle.getInt("isPublish", 0);

			createDialog();
			HttpImpl.getInstance(this).getjobfairinfo(userid, jobfairid, true);
		}
	}

	/**
	 * Gate for opening list items and the more links. Returns 0 when allowed, -1 with a prompt
	 * when the viewer has not joined, and -2 when a company application is under review. A user is
	 * checked by isAttend; a company by isjoin, where 0 and 3 count as not joined, 2 as pending
	 * and any other value as allowed, so a company with isjoin 1 gets 0. Before the first info
	 * response, type and isAttend are both 0, so it returns -1.
	 */
	private int checkType() {
		if (type == 0) {
			if (isAttend == 0) {
				T.showShort("请先参加招聘会吧");
				return -1;
			}
		} else {
			if (isjoin == 0 || isjoin == 3) {
				T.showShort("请先参加招聘会吧");
				return -1;
			} else if (isjoin == 2) {
				T.showShort("审核中，请耐心等待");
				return -2;
			}
		}
		return 0;
	}

	/**
	 * Fades the solid bar tl in and the overlay tl_2 out as the page scrolls down. tl's alpha
	 * follows the scroll offset up to 255, and tl_2 goes from 255 to 0 over the first 100 pixels.
	 * For example, t = 40 gives tl 40 and tl_2 215, and t = 120 gives tl 120 and tl_2 0.
	 */
	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (t < 256) {
			tl.getBackground().setAlpha(t);
		} else {
			tl.getBackground().setAlpha(255);
		}
		if (t > 100) {
			tl_2.getBackground().setAlpha(0);
		} else {
			tl_2.getBackground().setAlpha(255 - t);
		}
	}

	/**
	 * Looks up the views, wires the click listeners and shows the detail panel v1 as the first tab
	 * content; the loading view stays shown until a successful info response hides it.
	 */
	private void initView() {
		mTitleTv = (TextView) findViewById(R.id.title);
		mTitleTv.setText("详情");
		findViewById(R.id.backButton).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("join", isJoin);
				setResult(RESULT_OK, data);
				finish();
			}
		});

		title_bar_r = (RelativeLayout) findViewById(R.id.title_i);
		// The fixed title bar is made transparent, so the scroll-driven alpha on tl and tl_2
		// decides what shows behind the title.
		title_bar_r.setBackgroundColor(getResources().getColor(R.color.transparent));

		tl = (LinearLayout) findViewById(R.id.tl);
		tl.setBackgroundColor(getResources().getColor(R.color.titlebar_bg));
		// tl starts fully transparent, which matches a scroll offset of zero in onScrollChanged.
		tl.getBackground().setAlpha(0);

		tl_2 = (LinearLayout) findViewById(R.id.tl_2);
		tl_2.getBackground().setAlpha(255);

		sv = (RLScrollView) findViewById(R.id.sv);
		sv.setOnScrollListener(this);

		view1 = (LinearLayout) findViewById(R.id.view1);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int windowWidth = wm.getDefaultDisplay().getWidth();
		// Each of the four tabs gets a quarter of the screen width. On a 1080 px wide display the
		// sliding indicator is 270 px wide, and initSwitch moves it in steps of this size.
		offset = windowWidth / 4;
		view1.setLayoutParams(new LinearLayout.LayoutParams(offset, getResources()
				.getDimensionPixelSize(R.dimen.widget_size_2)));

		tagLabel = (WAutoLabel) findViewById(R.id.auto_label);

		startMarkImg = (ImageView) findViewById(R.id.status_img);
		topImageView = (ImageView) findViewById(R.id.topImageView);
		flowLayout = (RelativeLayout) findViewById(R.id.mainViewFlow);

		mLoadingView = (LoadingView) findViewById(R.id.mloadingView);
		mLoadingView.setVisibility(View.VISIBLE);

		findViewById(R.id.shareImg).setOnClickListener(this);
		collectImg = (ImageView) findViewById(R.id.collectImg);
		collectImg.setOnClickListener(this);

		//申请招聘会
		mJoinTv = (TextView) findViewById(R.id.requestjoinTxt);
		mJoinTv.getBackground().setAlpha(240);
		mJoinTv.setOnClickListener(this);

		mCompanyTv = (TextView) findViewById(R.id.jcompanynameTv);

		//切换布局4个textView
		for (int i = 0; i < titleIds.length; i++) {
			titleTxt[i] = (TextView) findViewById(titleIds[i]);
			titleTxt[i].setText(titleStr[i]);
			titleTxt[i].setOnClickListener(this);
		}

		startMarkImg.setVisibility(View.GONE);
		content_r = (RelativeLayout) findViewById(R.id.content_r);
		// v1 is inflated once here and reused; its content text is filled only when the info
		// response arrives, which checks v1 for null.
		v1 = inflater.inflate(R.layout.jobfair_jobfairinfo, null);
		content_r.addView(v1);
	}

	//滑动边框
	void initSwitch(int positon) {
		// Animates the indicator from the old tab's x position to the new one; going from tab 1 to
		// tab 3 on a 1080 px screen moves it from 270 to 810. It then records the new index and
		// recolours the labels so that only the selected one is highlighted.
		ImageAnimatioin.SetImageSlide(view1, offset * currIndex, offset * positon, 0, 0);
		currIndex = positon;
		for (int i = 0; i < titleTxt.length; i++) {
			if (i == positon) {
				titleTxt[i].setTextColor(getResources().getColor(R.color.switch_text_select));
			} else {
				titleTxt[i].setTextColor(getResources().getColor(R.color.switch_text_normal));
			}
		}
	}

	/**
	 * 设置申请招聘会button
	 */
	private void setJoinText(GetJobfairinfoResponse response) {
		// The saved preference picks the role and defaults to true, which means user mode; the
		// role is read again each time an info response arrives.
		boolean applyJob = PreferenceUtils.getPrefBoolean(this, "poor", true);
		type = applyJob ? 0 : 1;//0：用户申请   1：公司申请
		isAttend = response.getIsattend();//0:未申请  ; 1:已申请
		isjoin = response.getIsjoin();//公司入驻招聘会情况

		// A code outside the listed cases leaves the button's previous text and enabled state
		// unchanged.
		if (type == 0) {//用户情况
			switch (isAttend) {
				case 0:
					mJoinTv.setText("申请加入");
					mJoinTv.setEnabled(true);
					break;
				case 1:
					mJoinTv.setText("已申请");
					mJoinTv.setEnabled(false);
					break;
			}
		} else {//公司
			switch (isjoin) {
				case 0:
				case 3:
					mJoinTv.setText("立即入驻");
					mJoinTv.setEnabled(true);
					break;
				case 1:
					mJoinTv.setText("已入驻");
					mJoinTv.setEnabled(false);
					break;
				case 2:
					mJoinTv.setText("审核中");
					mJoinTv.setEnabled(false);
					break;
			}
		}
	}

	/**
	 * Asks for confirmation and, on OK, sends the join request for the current role; the dialog is
	 * dismissed only on cancel.
	 */
	private void warningDlg(String string) {
		final QuitDialog dlg = new QuitDialog();

		dlg.show(MainJobfairActivity.this, string, new ResultLIstener() {

			@Override
			public void OK() {
				HttpImpl.getInstance(MainJobfairActivity.this).requestJobfair(userid, jobfairid,
						type, true);
			}

			@Override
			public void Cancel() {
				dlg.dismiss();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns the same join result as the title bar's back button, then still
		// passes the event to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent data = new Intent();
			data.putExtra("join", isJoin);
			setResult(RESULT_OK, data);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Receives each response and failure event that HttpImpl posts. Every branch tests the event
	 * type on its own, hides the progress dialog and updates the views and state tied to that
	 * request. The tab-list branches use views and adapters created in initV2, initV3 and initV4,
	 * so those lists must be requested only after the matching tab has been opened.
	 */
	@Override
	public void onEventMainThread(Object o) {
		super.onEventMainThread(o);

		// 招聘会信息
		if (o instanceof GetJobfairinfoResponse) {
			hideProgressDialog();
			GetJobfairinfoResponse response = (GetJobfairinfoResponse) o;
			if (response.getCode() == 0) {

				mLoadingView.setVisibility(View.GONE);
				isCollection = response.getIscollection();

				// The collect icon shows the server value here; later collection responses flip it
				// locally.
				if (isCollection == 0) {
					collectImg.setBackgroundResource(R.drawable.startbutton_selector);
				} else {
					collectImg.setBackgroundResource(R.drawable.find_collected);
				}
				mCompanyTv.setText(response.getCompanyname());

				CommonUtil.formatSimpleDate(response.getBtime());
				CommonUtil.formatSimpleDate(response.getEtime());

				if (v1 != null) {

					mContentTv = (TextView) v1.findViewById(R.id.jcontentTv);
					mContentTv.setText(response.getContent());
				}

				// Sets the role and attendance fields that every checkType call reads, so list
				// gating depends on this response having arrived.
				setJoinText(response);

				imglist = response.getImglist();
				String[] labelArray = CommonUtil.getArray(response.getLabels());
				if (labelArray.length == 0) {
					tagLabel.setVisibility(View.GONE);
				} else {
					tagLabel.setVisibility(View.VISIBLE);
					tagLabel.setFairLabelArray(labelArray, 0);
				}
				// Only the first image with type 0 becomes the banner. If no image has type 0, the
				// banner keeps its placeholder and gets no click handler.
				if (imglist == null || imglist.isEmpty()) {
					//Object list imgage is null
					flowLayout.setVisibility(View.GONE);
				} else {
					for (int i = 0; i < imglist.size(); i++) {
						if (imglist.get(i).getType() == 0) {

							ImageUtil.setThumbnailView(imglist.get(i).getUrl(), topImageView,
									MainJobfairActivity.this, ImageUtil.callback2, false,
									R.drawable.banner_tab);
							// The pager receives a one-item list holding only this URL and opens
							// at position 0.
							final ArrayList<String> strlist = new ArrayList<String>();
							strlist.add(imglist.get(i).getUrl());
							topImageView.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									Intent intent =
											new Intent(MainJobfairActivity.this,
													ImagePagerActivity.class);
									Bundle b = new Bundle();
									b.putSerializable("strList", strlist);
									b.putInt("position", 0);
									intent.putExtras(b);
									startActivity(intent);
									overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
								}
							});
							break;
						}
					}
				}
			} else {
				T.showShort("获取招聘会详情失败！");
				// On failure the loading view is shown again, with its content visible, in place
				// of the detail page.
				mLoadingView.setVisibility(View.VISIBLE);
				mLoadingView.setConentVisible(true);
			}
		}

		//招聘会招聘职位
		if (o instanceof GetJobfairJobsResponse) {
			hideProgressDialog();
			GetJobfairJobsResponse response = (GetJobfairJobsResponse) o;
			if (response.getCode() == 0) {
				jobFairNum = response.getNum();
				moreJobView.setVisibility(View.VISIBLE);

				ArrayList<JobFairJobs> mList = response.getList();
				// Old items are cleared before copying, so each response replaces the shown list
				// instead of adding to it.
				if (mJobFairJobsList.size() > 0) {
					mJobFairJobsList.clear();
				}

				// Items are copied only when the list has between 1 and 10 entries; a null, empty
				// or longer list leaves the shown list empty. The adapter is refreshed in every
				// case.
				if (mList != null && mList.size() > 0 && mList.size() <= 10) {
					for (JobFairJobs s : mList) {
						mJobFairJobsList.add(s);
					}
				}
				mAJobsdapter.updata(mJobFairJobsList);
			}
		}

		// 查询公司列表
		if (o instanceof MorecompanyResponse) {
			hideProgressDialog();
			MorecompanyResponse response = (MorecompanyResponse) o;
			if (response.getCode() == 0) {
				ArrayList<CompanylistItem> mTempList = response.getList();
				// A null or empty company list changes nothing, and the companies shown before
				// stay in place.
				if (mTempList != null && mTempList.size() > 0) {

					companyNum = response.getNum();
					mCompanylist.clear();
					// At most ten companies are shown. With 7 items, the response list itself
					// becomes mCompanylist; with 15, only the first 10 are copied. Because the
					// field may be replaced, the adapter is handed the current list each time.
					if (mTempList.size() < 10) {
						mCompanylist = mTempList;
					} else {
						for (int i = 0; i < 10; i++) {
							mCompanylist.add(mTempList.get(i));
						}
					}
					mCompanyAdapter.updateList(mCompanylist);
					moreCompanyView.setVisibility(View.VISIBLE);
				}
			} else {
				moreCompanyView.setVisibility(View.GONE);
				T.showShort("获取公司列表失败！");
			}
		}

		//申请加入招聘会 公司和用户
		if (o instanceof RequestJobfairResponse) {
			hideProgressDialog();
			final RequestJobfairResponse response = (RequestJobfairResponse) o;
			if (response.getCode() == 0) {
				// The info request is sent again so that setJoinText updates the button and the
				// attendance fields from the server.
				HttpImpl.getInstance(this).getjobfairinfo(userid, jobfairid, true);

				if (type == 0) {
					isJoin = true;

					// the talent list only exists once its tab has been opened
					if (v2 != null) {
						HttpImpl.getInstance(this).getJobfairpeople(userid, jobfairid, "", 10, "", true);
					}

					final QuitDialog dlg = new QuitDialog();
					dlg.setHideCancelBtn(true);

					dlg.show(MainJobfairActivity.this, "申请加入招聘会成功！", new ResultLIstener() {

						@Override
						public void OK() {
							dlg.dismiss();

						}

						@Override
						public void Cancel() {
						}

					});
				} else if (type == 1) {

					// The cached jobs are dropped even when v3 does not exist yet, so a tab opened
					// later starts from an empty list.
					mJobFairJobsList.clear();
					// the job list only exists once its tab has been opened
					if (v3 != null) {
						HttpImpl.getInstance(this).getJobfairJobs(userid, jobfairid, 10, "", "", true);
					}

					final QuitDialog dlg = new QuitDialog();
					dlg.setHideCancelBtn(true);
					dlg.show(MainJobfairActivity.this, "申请招聘会成功,请等待审核成功!",
							new ResultLIstener() {

								@Override
								public void OK() {
									dlg.dismiss();
								}

								@Override
								public void Cancel() {
								}

							});

				}
			} else {
				T.showShort("参加招聘会失败！");
			}
		}

		//申请招聘会人才信息
		if (o instanceof JobfairPeopleResponse) {
			hideProgressDialog();

			JobfairPeopleResponse response = (JobfairPeopleResponse) o;
			if (response.getCode() == 0) {
				applyerNum = response.getNum();
				// A null list hides the more link; an empty list keeps the previous items and link
				// state. As with companies, at most ten items are shown, and mGridlist may be
				// replaced by the response list itself.
				if (response.getList() != null) {
					ArrayList<JobfairItem> list = response.getList();
					if (list != null && list.size() > 0) {
						mGridlist.clear();
						moreVideosTxt.setVisibility(View.VISIBLE);
						if (list.size() < 10) {
							mGridlist = list;
						} else {
							for (int i = 0; i < 10; i++) {
								mGridlist.add(list.get(i));
							}
						}
						mVideoAdapter.updateList(mGridlist);
					}
				} else {
					moreVideosTxt.setVisibility(View.GONE);

				}
			} else {
				T.showShort("获取报名列表失败！");
			}
		}

		//收藏
		if (o instanceof CollectionResponse) {
			hideProgressDialog();
			CollectionResponse response = (CollectionResponse) o;
			if (response.getCode() == 0) {
				// The new state is not read from the response. The toggle direction comes from
				// isCollection as it stood when the request was sent, so 0 becomes 1 and the
				// collected icon is shown.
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
				T.showShort(isCollection == 0 ? "收藏失败！" : "取消收藏失败！");
			}
		}

		if (o instanceof GetCompanyrzResponse) {
			hideProgressDialog();
			GetCompanyrzResponse response = (GetCompanyrzResponse) o;
			if (response.getCode() == 0) {

				// The join request is sent only when the company is reported as certified (isrz
				// 1); otherwise a prompt asks for certification first.
				if (response.getIsrz() == 1) {
					createDialog();
					HttpImpl.getInstance(this).requestJobfair(userid, jobfairid, type, true);
				} else {
					T.showShort("企业认证后才可以入驻招聘会！请先进行企业认证！");
				}
			}
		}

		if (o instanceof FailedEvent) {
			hideProgressDialog();
			FailedEvent event = (FailedEvent) o;
			// This local type hides the role field of the same name. Each known failure code maps
			// to its own message, and unknown codes are ignored; code 67 also restores the loading
			// view, like the failed info branch above.
			int type = event.getType();
			switch (type) {
				case 68:
					T.showShort("参加招聘会异常，请检查网络！");
					break;
				case 67:
					mLoadingView.setVisibility(View.VISIBLE);
					mLoadingView.setConentVisible(true);
					T.showShort("获取招聘会详情异常，请检查网络！");
					break;
				case 78:
					T.showShort("获取公司列表异常，请检查网络！");
					break;
				case 20:
					String temp = isCollection == 0 ? "收藏失败！" : "取消收藏失败！";
					T.showShort(temp + "，网络异常！");
					break;
				case 88:
					T.showShort("获取认证信息失败！");
					break;
				case 90:
					T.showShort("获取职位信息失败！");
					break;
			}
		}
	}

	/**
	 * Inflates the applicant panel, binds its adapter to mGridlist and, with the progress dialog
	 * already showing, requests the first ten applicants 300 ms later. The response fills the list
	 * through onEventMainThread.
	 */
	public void initV2() {

		v2 = inflater.inflate(R.layout.jobfair_videolist, null);
		moreVideosTxt = (TextView) v2.findViewById(R.id.moreVideos);
		moreVideosTxt.setOnClickListener(this);
		mVideoListView = (MyListView) v2.findViewById(R.id.rVideolist);
		mVideoAdapter = new JobfairApplerAdapter(MainJobfairActivity.this, mGridlist);
		mVideoListView.setAdapter(mVideoAdapter);
		mVideoListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Item clicks do nothing while the list is empty, and checkType blocks them until
				// the viewer has joined.
				if (mGridlist != null && mGridlist.size() > 0) {

					if (checkType() == 0) {
						JobfairItem info = mGridlist.get(position);
						Intent intent =
								new Intent(getApplicationContext(), ApplicantDetailsActivity.class);
						intent.putExtra("aid", info.getId());
						intent.putExtra("aname", info.getName());
						// Opening one's own entry adds an extra mode value for the details screen.
						if (info.getId().equals(userid)) {
							intent.putExtra("mode", 48);
						}
						startActivity(intent);
					}
				}
			}
		});
		createDialog();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				HttpImpl.getInstance(MainJobfairActivity.this).getJobfairpeople(userid, jobfairid,
						"", 10, "", false);
			}
		}, 300);
	}

	/**
	 * Works like initV2 for the job panel: the adapter shares mJobFairJobsList, and the first ten
	 * jobs are requested after a 300 ms delay.
	 */
	public void initV3() {
		v3 = inflater.inflate(R.layout.jobfair_joblist, null);
		moreJobView = (TextView) v3.findViewById(R.id.moreJobs);
		moreJobView.setOnClickListener(this);
		mAJobsdapter = new JobFairJobsAdapter(MainJobfairActivity.this, mJobFairJobsList);
		mJobListView = (MyListView) v3.findViewById(R.id.rJoblist);
		mJobListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {

				if (mJobFairJobsList.size() > 0) {

					if (checkType() == 0) {
						Intent intent =
								new Intent(MainJobfairActivity.this, JobDetailsActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("mode", 45);//招聘会入口
						bundle.putString("jobinfoid", mJobFairJobsList.get(position).getJobinfoid());
						intent.putExtras(bundle);
						startActivity(intent);
					}
				} else {
					T.showShort("获取数据异常，请重试");
				}
			}
		});
		mJobListView.setAdapter(mAJobsdapter);
		createDialog();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				HttpImpl.getInstance(MainJobfairActivity.this).getJobfairJobs(userid, jobfairid, 10,
						"", "", false);
			}
		}, 300);
	}

	/**
	 * Works like initV2 for the company panel; the request parameters are put into paraMap here,
	 * just before the delayed call that sends them.
	 */
	public void initV4() {

		v4 = inflater.inflate(R.layout.jobfair_companylist, null);

		mCompanyListView = (MyListView) v4.findViewById(R.id.rcompanylist);

		mCompanyAdapter = new CompanylistAdapter(MainJobfairActivity.this, mCompanylist);
		mCompanyListView.setAdapter(mCompanyAdapter);
		mCompanyListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int arg2, long arg3) {
				// 跳转企业详情页面

				if (mCompanylist.size() > 0) {
					if (checkType() == 0) {
						// The item is read from the adapter rather than from mCompanylist, so it
						// matches what the adapter shows even after the field has been replaced.
						CompanylistItem info = (CompanylistItem) mCompanyAdapter.getItem(arg2);
						Intent intent =
								new Intent(MainJobfairActivity.this, MainEnterpriseActivity.class);
						intent.putExtra("id", info.getId());
						intent.putExtra("pubstate", isPublish);
						startActivity(intent);
					}
				} else {
					T.showShort("获取数据异常，请重试");
				}
			}
		});
		moreCompanyView = (TextView) v4.findViewById(R.id.moreCompany);
		moreCompanyView.setOnClickListener(this);
		paraMap.put("userid", userid);
		paraMap.put("id", jobfairid);//招聘会
		paraMap.put("city", "");
		paraMap.put("industry", "");
		paraMap.put("companyname", "");
		paraMap.put("islive", -1);
		paraMap.put("companyscale", -1);
		paraMap.put("num", 10);
		paraMap.put("marktime", "");
		createDialog();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				HttpImpl.getInstance(MainJobfairActivity.this).GetMorecompany(paraMap, false);
			}
		}, 300);

	}

	/**
	 * One handler for the join button, the three more links, the collect icon and the four tab
	 * labels. Actions that reach the server or open member screens first require a non-empty
	 * userid; without one they show the login dialog and return.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.requestjoinTxt:

				if (TextUtils.isEmpty(userid)) {
					showLoginDlg(this);
					return;
				}

				//type == 0是用户申请，否则是公司申请
				if (type == 0) {

					boolean iscomplete = XtApplication.getInstance().isCompleteResume();

					if (iscomplete) {
						//userid,招聘会ID,0代表用户，1代表公司
						createDialog();
						HttpImpl.getInstance(this).requestJobfair(userid, jobfairid, type, true);
					} else {
						T.showShort("请先完善简历信息！");
					}

				} else {
					boolean cominst = XtApplication.getInstance().isCompleteCompany();
					if (cominst) {
						createDialog();
						HttpImpl.getInstance(this).requestJobfair(userid, jobfairid, type, true);
					} else {
						T.showShort("请先完善公司信息！");
					}
				}

				break;

			case R.id.moreVideos:

				if (TextUtils.isEmpty(userid)) {
					showLoginDlg(this);
					return;
				}

				if (checkType() == 0) {
					Intent mIntent = new Intent(this, JobfairpeoplelistActivity.class);
					mIntent.putExtra("id", jobfairid);
					mIntent.putExtra("isjoin", isjoin);
					startActivity(mIntent);
				}
				break;

			case R.id.moreCompany:

				if (TextUtils.isEmpty(userid)) {
					showLoginDlg(this);
					return;
				}

				// Unlike the applicant and job links, this link is not gated by checkType; the
				// role and attendance state are passed so the company list screen has them.
				Intent intent = new Intent(this, CompanylistActivity.class);
				intent.putExtra("jobfairid", jobfairid);
				intent.putExtra("isPublish", isPublish);
				intent.putExtra("type", type);//用户或者公司
				intent.putExtra("isjoin", isjoin);
				intent.putExtra("isAttend", isAttend);
				startActivity(intent);
				break;

			case R.id.moreJobs:

				if (TextUtils.isEmpty(userid)) {
					showLoginDlg(this);
					return;
				}
				if (checkType() == 0) {
					Intent intent1 = new Intent(this, RecruitmentJobListActivity.class);
					intent1.putExtra("jobfairid", jobfairid);
					intent1.putExtra("isjoin", isjoin);
					startActivity(intent1);
				}
				break;

			case R.id.collectImg:

				if (TextUtils.isEmpty(userid)) {
					showLoginDlg(this);
					return;
				}

				// 0 asks to collect and 1 asks to cancel, following the current isCollection
				// state.
				int ifCancel = isCollection == 0 ? 0 : 1;
				HttpImpl.getInstance(this).collection(userid, jobfairid, 0, ifCancel, true);

				break;

			case R.id.firstIndex:

				// A tab tap rebuilds content_r only when a different tab is chosen; each panel is
				// inflated on first use and reused afterwards, and initSwitch runs even when the
				// same tab is tapped again.
				if (currIndex != 0) {
					content_r.removeAllViews();
					content_r.addView(v1);
				}
				initSwitch(0);
				break;

			case R.id.secondIndex:

				if (currIndex != 1) {
					// Creating the panel here also sends its first list request.
					if (v2 == null) {
						initV2();
					}
					content_r.removeAllViews();
					content_r.addView(v2);
				}
				initSwitch(1);
				break;

			case R.id.threeIndex:

				if (currIndex != 2) {
					if (v3 == null) {
						initV3();
					}
					content_r.removeAllViews();
					content_r.addView(v3);
				}
				initSwitch(2);
				break;

			case R.id.fourIndex:

				if (currIndex != 3) {
					if (v4 == null) {
						initV4();
					}
					content_r.removeAllViews();
					content_r.addView(v4);
				}
				initSwitch(3);
				break;

			default:
				break;
		}
	}

}
