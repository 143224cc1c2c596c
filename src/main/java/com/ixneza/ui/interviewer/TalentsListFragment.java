/*
 * Shows a paged, pull-to-refresh list of talents for the interviewer's currently selected job. An
 * ad carousel sits in the list header and an empty-state block sits in the footer. On resume,
 * updateTitle checks login, interviewer power and the cached job list, picks a job if needed, and
 * calls refreshList. refreshList sends an HttpImpl request whose reply arrives as an event in
 * onEventMainThread, which replaces or extends mDataList and updates the adapter and footer state.
 * Tapping the title opens a wheel dialog to switch jobs, tapping a row opens resume details, and
 * inviting a talent posts a request that opens the interview chat on success.
 */
package com.ixneza.ui.interviewer;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ixneza.classes.InterviewerJobItem;
import com.ixneza.event.centerUpdateEvent;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.request.InterviewData;
import com.ixneza.network.protocol.request.TalentItem;
import com.ixneza.network.protocol.response.GetTalentsResponse;
import com.ixneza.network.protocol.response.InviteInterviewResponse;
import com.ixneza.ui.applicant.ResumeDetailsActivity;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.ui.common.adapter.AdRollPagerDynamicAdapter;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.widget.WheelView;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TalentsListFragment extends BaseFragment implements View.OnClickListener,
		TalentsAdapter.InviteListenter {
	private static String TAG = TalentsListFragment.class.getSimpleName();
	private View mMainView;
	private String interviewId;
	private PullToRefreshListView mPullListView;
	private ListView mListView;
	/**
	 * Request code used when a row opens ResumeDetailsActivity and checked in onActivityResult.
	 */
	public static int TALENT_DETAILS = 100;
	private ArrayList<TalentItem> mDataList = new ArrayList<TalentItem>();
	private ArrayList<InterviewerJobItem> jobList = new ArrayList<InterviewerJobItem>();
	private ArrayList<String> jobcontentList = new ArrayList<String>();
	private TalentsAdapter mAdapter;
	/**
	 * Set from whether the last successful page was full, and pushed to the list footer after
	 * every talents reply or list failure.
	 */
	private boolean hasMoreData = false;
	/**
	 * Must be set before each refreshList call, because it decides both the offset computed there
	 * and whether the reply handler appends to or replaces mDataList.
	 */
	private boolean isLoadMore = false;
	private int REQUEST_NUM = 10;
	/**
	 * pageNum counts from 1 for the first page, and offset is derived as (pageNum - 1) *
	 * REQUEST_NUM; for example, the third page gives offset 20.
	 */
	private int pageNum = 0;
	private int offset = 0;
	private int positionNum;
	/**
	 * Selected job's content and id, filled by getJobAndId and sent with every talents request.
	 */
	private String jobName = "";
	private String jobcontentId = "";
	private Button toCenterBtn;
	private ImageView irrowImage;
	private View errorLayout;
	private TextView errorTxt;
	private TextView titleTxt;
	/**
	 * True only when the cached interviewer info exists and its power is non-zero; it gates both
	 * the list visibility and the job picker.
	 */
	private boolean hasPremission = false;
	private View headerView;
	private LinearLayout noPremissionLayout;
	Dialog dialog;
	/**
	 * Index into jobList and jobcontentList of the current job, also used as the wheel's initial
	 * selection.
	 */
	private int selectIndex;
	private View emptyView;

	private TextView emptyTxt3;

	private TextView emptyTxt1;

	private TextView emptyTxt2;

	private View emptyLayout;

	private ImageView emptyImageView;
	/**
	 * These three values are captured in inviteInterview and read later, when the
	 * InviteInterviewResponse arrives, to open the chat with that talent.
	 */
	private String toInfo;
	private String toChatUserid;
	private String jobNameContent;
	/**
	 * 广告轮播器、适配器
	 */
	private RollPagerView talentRollViewPager;
	private AdRollPagerDynamicAdapter rollAdapter;
	private AdManager adManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated once here rather than in onCreateView, so the same view tree and its list state
		// are reused each time the view is recreated.
		mMainView = getActivity().getLayoutInflater().inflate(
				R.layout.n_talentslist_fragment, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// If the cached view is still attached to an earlier parent, that parent's children are
		// cleared so the view can be returned again; initView runs only while mListView is still
		// null, that is, the first time.
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		if (mListView == null) {
			initView();
		}
		return mMainView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 初始化广告管理器
		adManager = AdManager.getInstance(getActivity().getApplication());
		// 广播
		IntentFilter filter_system = new IntentFilter();
		filter_system.addAction("ANDROID_INTERVIEWER");
		getActivity().registerReceiver(adReceiver, filter_system);
	}

	/**
	 * 广告广播
	 */
	private BroadcastReceiver adReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any broadcast with this action reloads the carousel from AdManager.
			if (intent.getAction().equals("ANDROID_INTERVIEWER")) {
				updateAdInfo();
			}
		}
	};
	private List<AdvertinfoItem> adList = new ArrayList<>();

	// 要刷新广告信息
	private void updateAdInfo() {
		// adList is cleared first, so if the deep copy throws, the list stays empty and the
		// finally block hides the carousel. The item click listener reads adList by position, so
		// it always sees the same list the adapter was given.
		adList.clear();
		try {
			adList = AdManager.deepCopy(adManager.getAdInterviewTalentList());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			rollAdapter.updateList(adList);
			if (adList.size() == 0) {
				talentRollViewPager.setVisibility(View.GONE);
			} else {
				talentRollViewPager.setVisibility(View.VISIBLE);
			}
		}
	}

	private void addListHeader() {
		// Builds the ad carousel as a list header; it needs mListView to exist, and initView calls
		// it before setAdapter.
		headerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.view_rollpager, null);
		mListView.addHeaderView(headerView);
		talentRollViewPager = (RollPagerView) headerView
				.findViewById(R.id.rollPagerView);
		// 设置切换动画时长
		talentRollViewPager.setAnimationDurtion(500);
		// 设置适配器
		rollAdapter = new AdRollPagerDynamicAdapter(getActivity());
		talentRollViewPager
				.setHintView(new IconHintView(getActivity(),
						R.drawable.company_roll_pager_indicate2,
						R.drawable.company_roll_pager_indicate, 50));
		talentRollViewPager.setAdapter(rollAdapter);
		// 广告项单击事件
		talentRollViewPager
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(int position) {
						AdvertinfoItem adItem = adList.get(position);
						if (adItem != null) {
							adManager.jumpToTarget(getActivity(), adItem);
						}
					}
				});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onActivityCreated.
		getActivity().unregisterReceiver(adReceiver);
	}

	/**
	 * Re-evaluates permission and the job list on every resume or center update, toggles the
	 * no-permission layout, and reloads page one only when the selected job must change.
	 */
	public void updateTitle() {
		InterviewData interviewData = DataCacheHelper.getInterviewerInfo();
		if (interviewData != null) {
			hasPremission = interviewData.getPower() != 0;
		} else {
			hasPremission = false;
		}
		if (hasPremission) {
			mPullListView.setVisibility(View.VISIBLE);
			noPremissionLayout.setVisibility(View.GONE);
			toCenterBtn.setVisibility(View.GONE);
		} else {
			mPullListView.setVisibility(View.GONE);
			noPremissionLayout.setVisibility(View.VISIBLE);
			toCenterBtn.setVisibility(View.VISIBLE);
		}
		// The header stays hidden until a talents reply with at least one item makes it visible.
		headerView.setVisibility(View.GONE);
		ArrayList<InterviewerJobItem> joblist = DataCacheHelper
				.getInterviewJoblist();
		// The empty-state art and text differ: with jobs it shows the no-talents message, and
		// without jobs it shows the no-jobs message.
		if (null != joblist && !joblist.isEmpty()) {
			emptyImageView.setBackgroundResource(R.drawable.icon_empty_talents);
			emptyTxt1.setText(R.string.interview_talent_empty1);
			emptyTxt2.setText(R.string.interview_talent_empty2);
			emptyTxt3.setText(R.string.interview_talent_empty3);
		} else {
			emptyImageView
					.setBackgroundResource(R.drawable.icon_empty_tanentlist);
			emptyTxt1.setText(R.string.interview_job_empty1);
			emptyTxt2.setText(R.string.interview_job_empty2);
			emptyTxt3.setVisibility(View.VISIBLE);
		}

		// When not logged in, without permission or with no jobs, the list is emptied and the
		// title blanked, so the next valid pass reselects index 0.
		if (!DataCacheHelper.isLogin() || !hasPremission || joblist == null
				|| joblist.isEmpty()) {
			mDataList.clear();
			mAdapter.updateList(mDataList);
			mPullListView.setHasMoreData(false);
			titleTxt.setText("");
			irrowImage.setVisibility(View.GONE);
		} else {
			jobList.clear();
			jobList.addAll(joblist);
			jobcontentList.clear();
			for (InterviewerJobItem item : jobList) {
				jobcontentList.add(item.getContent());
			}
			// The title text holds the previously chosen job. A reload happens only if it is blank
			// or no longer in the list; for example, title "A" with jobs [B, C] selects B and
			// refreshes, while an unchanged valid title keeps the current list and jobcontentId.
			jobName = titleTxt.getText().toString();
			irrowImage.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(jobName)) {
				selectIndex = 0;
				getJobAndId(selectIndex);
				isLoadMore = false;
				refreshList();
			} else {
				if (!jobcontentList.contains(jobName)) {
					selectIndex = 0;
					getJobAndId(selectIndex);
					isLoadMore = false;
					refreshList();
				}
			}
			titleTxt.setText(jobName);

		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		L.i(TAG, "hidden = " + hidden);
		if (hidden) {
			onPause();
		} else {
			onResume();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		L.i(TAG, "updateTitle");
		updateTitle();
	}

	/**
	 * The empty state is added as a list footer, so it sits below the header; its causeEmptyLayout
	 * is toggled by the talents reply handler.
	 */
	private void addEmptyView() {
		emptyView = (View) LayoutInflater.from(getActivity()).inflate(
				R.layout.list_empty_layout, null);
		emptyView.findViewById(R.id.hintView).setVisibility(View.GONE);
		emptyLayout = emptyView.findViewById(R.id.causeEmptyLayout); // 无内容布局
		emptyImageView = (ImageView) emptyView.findViewById(R.id.emptyImg);
		emptyTxt1 = (TextView) emptyView.findViewById(R.id.emptyTxt1);
		emptyTxt2 = (TextView) emptyView.findViewById(R.id.emptyTxt2);
		emptyTxt3 = (TextView) emptyView.findViewById(R.id.emptyTxt3);

		emptyView.setClickable(false);
		mListView.addFooterView(emptyView);
	}

	private void initView() {
		// The title id is taken from another library's R class.
		titleTxt = (TextView) mMainView.findViewById(com.gugalor.citylist.R.id.title);
		mMainView.findViewById(R.id.titleLayout).setOnClickListener(this);

		noPremissionLayout = (LinearLayout) mMainView
				.findViewById(R.id.fragment_emptyView);
		toCenterBtn = (Button) mMainView.findViewById(R.id.btn_to_center);
		toCenterBtn.setOnClickListener(this);
		irrowImage = (ImageView) mMainView.findViewById(R.id.irrowBtn);
		mPullListView = (PullToRefreshListView) mMainView
				.findViewById(R.id.refreshList);
		// Pull-down triggers a full refresh, the pull-up gesture is off, and scrolling to the end
		// calls onPullUpToRefresh to load the next page.
		mPullListView.setPullRefreshEnabled(true);
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		mPullListView.getFooterLoadingLayout().setShowFooterText(true);
		mPullListView.setHasMoreData(false);
		mListView = mPullListView.getRefreshableView();
		addEmptyView();
		mAdapter = new TalentsAdapter(getActivity());
		addListHeader();
		mListView.setAdapter(mAdapter);
		mAdapter.setInviteListener(this);
		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isLoadMore = false;
						refreshList();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isLoadMore = true;
						refreshList();
					}
				});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View itemView,
					int position, long id) {
				// 减去列表头部
				final int curPosition = position - 1;
				if (curPosition < 0 || mDataList == null
						|| mDataList.size() <= curPosition) {
					return;
				}
				positionNum = curPosition;
				TalentItem item = mDataList.get(curPosition);
				Intent intent = new Intent(getActivity(),
						ResumeDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("type", 1);
				bundle.putSerializable("talentitem", item);
				bundle.putString("interviewId", interviewId);
				bundle.putString("aid", item.getUserid());
				bundle.putString("aname", item.getName());
				intent.putExtras(bundle);
				startActivityForResult(intent, TALENT_DETAILS);
			}
		});
	}

	/**
	 * The interview id is re-read on every request; a fresh load resets to page 1 at offset 0.
	 */
	private void refreshList() {
		interviewId = XtManager.getInstance().getInterviewId();
		if (isLoadMore) {
			// For example, after page 1, loading more sets pageNum to 2 and offset to 10.
			pageNum++;
			offset = (pageNum - 1) * REQUEST_NUM;
		} else {
			offset = 0;
			pageNum = 1;
		}
		HttpImpl.getInstance(getActivity()).getTalentsList(interviewId,
				jobName, jobcontentId, REQUEST_NUM, offset, true);
	}

	@Override
	public void onEventMainThread(Object event) {
		// hideProgressDialog runs for every event, including ones this fragment ignores.
		super.onEventMainThread(event);
		hideProgressDialog();
		if (event instanceof centerUpdateEvent) {
			updateTitle();
		}
		if (event instanceof InviteInterviewResponse) {
			InviteInterviewResponse response = (InviteInterviewResponse) event;
			// Code 0 opens the chat using the values captured in inviteInterview; -2, -3 and -4
			// each show their own message, and any other code shows a generic failure.
			if (response.getCode() == 0) {
				L.i(TAG, "recordid =" + response.getRecordid());
				T.showShort("发送面试邀请成功");
				toInterviewChat(getActivity(), toChatUserid, toInfo,
						response.getRecordid(), true, 1, 0, jobNameContent);
			} else if (response.getCode() == -2) {
				T.showShort("该职位已被邀请");
				L.e("该职位已被邀请");
			} else if (response.getCode() == -3) {
				T.showShort("请先完成其它面试");
				L.e("已邀请过此人，不能重复邀请");
			} else if (response.getCode() == -4) {
				T.showShort("不能邀请自己");
			} else {
				T.showShort("发送邀请失败");
			}

		}
		if (event instanceof GetTalentsResponse) {
			GetTalentsResponse response = (GetTalentsResponse) event;
			// A first page replaces the list and later pages append. A page shorter than
			// REQUEST_NUM ends paging: 7 items means no more, and exactly 10 items allows another
			// request.
			if (response.getCode() == 0) {
				if (!isLoadMore) {
					mDataList.clear();
				}
				if (response.getList() != null) {
					if (response.getList().size() < REQUEST_NUM) {
						hasMoreData = false;
					} else {
						hasMoreData = true;
					}
					mDataList.addAll(response.getList());
				}
				mAdapter.updateList(mDataList);
				if (mDataList.size() > 0) {
					headerView.setVisibility(View.VISIBLE);
					emptyLayout.setVisibility(View.GONE);
				} else {
					headerView.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.VISIBLE);
				}
			} else if (isLoadMore) {
				pageNum--;
			}
			// Both completion calls are made because which gesture started the load is not
			// tracked.
			mPullListView.onPullUpRefreshComplete();
			mPullListView.onPullDownRefreshComplete();
			mPullListView.setHasMoreData(hasMoreData);
		}
		if (event instanceof FailedEvent) {
			FailedEvent evt = (FailedEvent) event;
			switch (evt.getType()) {
			// Type 201 shows the talents-list error and resets paging the same way as a failed
			// reply; 202 only reports an invite failure.
			case 201:
				T.showShort("获取人才列表异常！");
				if (isLoadMore) {
					pageNum--;
				}
				mPullListView.onPullUpRefreshComplete();
				mPullListView.onPullDownRefreshComplete();
				mPullListView.setHasMoreData(hasMoreData);
				break;
			case 202:
				T.showShort("发送邀请失败");
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the details screen and the chat return an "aid", and that talent is dropped from
		// the list.
		if (resultCode == Activity.RESULT_OK && null != data) {
			Bundle bundle = data.getExtras();
			if (requestCode == TALENT_DETAILS) {
				String aid = bundle.getString("aid", "");
				updateListView(aid);
			} else if (requestCode == BaseActivity.INTERVIEW_CHAT) {
				String aid = bundle.getString("aid", "");
				updateListView(aid);
			}
		}
	}

	/**
	 * An empty aid changes nothing; otherwise entries whose user id equals aid are removed and the
	 * adapter is rebound.
	 */
	private void updateListView(String aid) {
		if (!TextUtils.isEmpty(aid)) {
			for (int i = 0; i < mDataList.size(); i++) {
				TalentItem item = mDataList.get(i);
				if (item.getUserid().equals(aid)) {
					mDataList.remove(i);
				}
			}
			mAdapter.updateList(mDataList);
		}
	}

	@Override
	public void inviteInterview(int position) {
		// The position here is the adapter's index into mDataList, with no header offset;
		// out-of-range positions are ignored.
		if (position > -1 && position < mDataList.size()) {
			final TalentItem item = mDataList.get(position);
			createDialog();

			jobNameContent = item.getJob();
			int sex = 1;
			int isinterviewer = 0;
			// The chat peer info string is built now so the success handler can pass it on; sex is
			// fixed at 1 and isinterviewer at 0.
			toInfo = "{\"name\":\"" + item.getName() + "\",\"imgurl\":\""
					+ (TextUtils.isEmpty(item.getPhoto()) ? "" : item.getPhoto())
					+ "\",\"sex\":" + sex + ",\"isinterviewer\":\""
					+ isinterviewer + "\"}";
			toChatUserid = item.getUserid();
			InterviewData interviewInfo = DataCacheHelper.getInterviewerInfo();
			// Without cached interviewer info no request is sent and only a prompt is shown.
			if (interviewInfo != null) {
				positionNum = position;
				HttpImpl.getInstance(getActivity()).inviteInterview(
						interviewInfo.getId(), item.getUserid(), item.getJob(),
						item.getJobcontentid(), true);
			} else {
				T.showShort("请完善面试官信息");
			}
		}
	}

	private void getJobAndId(int selectIndex) {
		// An out-of-range index, such as any index while jobList is empty, leaves jobName and
		// jobcontentId unchanged.
		if (selectIndex >= 0 && selectIndex < jobList.size()) {
			jobName = jobList.get(selectIndex).getContent();
			jobcontentId = jobList.get(selectIndex).getJobcontentid();
		}
	}

	/**
	 * Bottom wheel picker over jobcontentList, which holds job contents in the same order as
	 * jobList, so the wheel index maps directly to getJobAndId.
	 */
	private void showDialog() {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.n_jobsearch_wheelview, null);
		dialog = new Dialog(getActivity(),
				R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		dialog.setCanceledOnTouchOutside(true);
		// The window attributes are applied after show(), widening the dialog to full screen
		// width.
		dialog.show();

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

		// 设置窗口宽度为充满全屏
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		// 设置窗口高度为包裹内容
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// 设置窗口显示位置
		window.setGravity(Gravity.CENTER);
		// 将属性设置给窗口
		window.setAttributes(wl);

		final WheelView wv = (WheelView) view.findViewById(R.id.wheelView);

		wv.setOffset(1);
		wv.setItems(jobcontentList);
		wv.setSeletion(selectIndex);

		wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				L.d(TAG, " selectedIndex: " + selectedIndex + ", item: " + item);
			}
		});

		view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.cancel();
				// OK reads the wheel's index, switches the job and title, then reloads from page
				// one.
				selectIndex = wv.getSeletedIndex();
				getJobAndId(selectIndex);
				L.d(TAG, " job: " + jobName + ",selectIndex = " + selectIndex);
				titleTxt.setText(jobName);
				createDialog();
				isLoadMore = false;
				refreshList();
			}
		});

		view.findViewById(R.id.cancle).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.titleLayout:
			// The picker opens only with permission and a non-empty job list.
			if (hasPremission && jobList != null && !jobList.isEmpty()) {
				showDialog();
			}
			break;
		case R.id.btn_to_center:
			// The button acts only when the fragment is hosted by NewMainActivity.
			if (getActivity() instanceof NewMainActivity) {
				((NewMainActivity) getActivity()).toCenterFragment();
			}
			break;
		default:
			break;
		}
	}
}
