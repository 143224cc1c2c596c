/*
 * Shows recommended job entries in a vertical, page-snapping RecyclerViewPager and lets a
 * logged-in user type an interview code. Requests go out through HttpImpl, and their results come
 * back later to onEventMainThread as response or FailedEvent objects, which it tells apart by
 * type. The icode and queryCommandBool fields carry state from the click or adapter callback that
 * started a request to the GetInterviewJobResponse that finishes it, and that response opens
 * either JobDetailsActivity or VideoListActivity. initView runs before initData because the
 * response handler uses the views and adapter that initView sets up.
 */
package com.ixneza.fragmet;

import com.ixneza.ui.base.BaseFragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.ixneza.activity.JobDetailsActivity;
import com.ixneza.activity.VideoListActivity;
import com.ixneza.activity_new.ImageActivity;
import com.ixneza.adpter_new.RecommedJobViewAdaper;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.GetInterviewJobResponse;
import com.ixneza.protocol.response.GetRecommedJobCodeResponse;
import com.ixneza.network.protocol.response.GetquestionforjobResponse;
import com.ixneza.protocol.response.RecommedJobItem;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.widget.VerticalViewPager.VerticalViewPager;

import java.util.ArrayList;

public class CommandFragment extends BaseFragment implements View.OnClickListener,
		RecommedJobViewAdaper.RefreshJobLinstener {

	private String TAG = CommandFragment.class.getSimpleName();

	private View mMainView;

	private VerticalViewPager myViewpager;

	private EditText commandEdit;
	private TextView confirmBtn;
	private View changeAnotherLy;

	private ImageView commandChange;

	protected RecyclerViewPager mRecyclerView;
	private View noDataLy;
	private TextView refreshBtn;
	/**
	 * Shared with the adapter; each successful recommendation response clears it and fills it
	 * again.
	 */
	private ArrayList<RecommedJobItem> mDataList = new ArrayList<RecommedJobItem>();
	private RecommedJobViewAdaper viewAdapter;
	private String userid;
	private String city;
	/**
	 * True when the code came from the edit box and false when it came from an adapter card; when
	 * the interview response arrives it decides which activity opens.
	 */
	private boolean queryCommandBool;

	private Animation animation;

	/**
	 * Holds the code of the pending interview request so the response handler can pass it on; set
	 * to "" after the target activity starts.
	 */
	private String icode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated once and kept for the life of the fragment, so each onCreateView hands back the
		// same view tree.
		mMainView = getActivity().getLayoutInflater().inflate(R.layout.activity_command, null);
		if (getArguments() != null) {
			city = getArguments().getString("city");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The kept view may still be attached to a container from an earlier view creation, and
		// returning a view that already has a parent makes the framework throw, so the old parent
		// is emptied first.
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		return mMainView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		initData();
	}

	private void initData() {
		userid = XtManager.getInstance().getUserid();
		// Replaces any city taken from the arguments in onCreate with the stored preference, or ""
		// when none is stored.
		city = PreferenceUtils.getPrefString(getActivity(), "city", "");
		createDialog("正在加载");
		HttpImpl.getInstance(getActivity()).getRecommedJobCode(userid, city, true);

	}

	private void initView() {

		noDataLy = mMainView.findViewById(R.id.noDataLy);
		refreshBtn = (TextView) mMainView.findViewById(R.id.refreshBtn);
		refreshBtn.setOnClickListener(this);
		commandEdit = (EditText) mMainView.findViewById(R.id.commandEdit);
		confirmBtn = (TextView) mMainView.findViewById(R.id.confirmBtn);
		confirmBtn.setOnClickListener(this);
		changeAnotherLy = mMainView.findViewById(R.id.changeAnotherLy);
		changeAnotherLy.setOnClickListener(this);
		commandChange = (ImageView) mMainView.findViewById(R.id.commandChange);
		initAnimation();

        // 初始化竖直 ViewPager
        mRecyclerView = (RecyclerViewPager) mMainView.findViewById(R.id.viewpager);
        LinearLayoutManager layout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		mRecyclerView.setTriggerOffset(0.15f);
		mRecyclerView.setFlingFactor(0.25f);
		mRecyclerView.setLayoutManager(layout);
        viewAdapter = new RecommedJobViewAdaper(getActivity(), mDataList, this);
        mRecyclerView.setAdapter(viewAdapter);
        mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {

			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// Scales each visible child by where its top edge sits. padding is half the width
				// difference between the pager and its first child, and it serves as the
				// threshold. Above it, rate = (padding - top) / height, capped at 1, and scale = 1
				// - 0.1*rate: with padding 40, height 400 and top -160, rate is 0.5 and scale
				// 0.95. Below it, rate = (pagerHeight - padding - top) / height, and it stays 0
				// once top passes pagerHeight - padding, so such a child stays at 0.9.
				int childCount = mRecyclerView.getChildCount();
				if (childCount == 0) {
					return;
				}
				int width = mRecyclerView.getChildAt(0).getWidth();
				int padding = (mRecyclerView.getWidth() - width) / 2;

				for (int j = 0; j < childCount; j++) {
					View v = recyclerView.getChildAt(j);

					float rate = 0;
					if (v.getTop() <= padding) {
						if (v.getTop() >= padding - v.getHeight()) {
							rate = (padding - v.getTop()) * 1f / v.getHeight();
						} else {
							rate = 1;
						}
						v.setScaleX(1 - rate * 0.1f);
						v.setScaleY(1 - rate * 0.1f);
					} else {
						if (v.getTop() <= recyclerView.getHeight() - padding)
							rate = (recyclerView.getHeight() - padding - v.getTop()) * 1f
									/ v.getHeight();
						v.setScaleX(0.9f + rate * 0.1f);
						v.setScaleY(0.9f + rate * 0.1f);
					}
				}
			}
		});
		mRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				// Shrinks only the vertical scale of the neighbouring children after layout: the
				// second child when fewer than three are attached, otherwise the first and third.
				if (mRecyclerView.getChildCount() < 3) {
					if (mRecyclerView.getChildAt(1) != null) {
						mRecyclerView.getChildAt(1).setScaleY(0.9f);
					}
				} else {
					if (mRecyclerView.getChildAt(0) != null) {
						mRecyclerView.getChildAt(0).setScaleY(0.9f);
					}
					if (mRecyclerView.getChildAt(2) != null) {
						mRecyclerView.getChildAt(2).setScaleY(0.9f);
					}
				}
			}
		});

	}

	private void initAnimation() {
		animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new LinearInterpolator());
		// A repeat count of 2 plays the turn three times, 500 ms each, and fillAfter keeps the
		// icon at its final angle.
		animation.setRepeatCount(2);
		animation.setFillAfter(true);
		animation.setDuration(500);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);

		// Runs for every event, including ones this fragment then ignores.
		hideProgressDialog();
		// 推荐网络返回
		if (event instanceof GetRecommedJobCodeResponse) {
			GetRecommedJobCodeResponse response = (GetRecommedJobCodeResponse) event;

			if (response.getCode() == 0) {
				// The list is cleared and the adapter told before refilling, so old entries
				// disappear even when the new list is empty or null. When there are entries, a new
				// adapter is built and set.
				mDataList.clear();
				viewAdapter.updateList(mDataList);
				if (null != response.getList() && (response.getList().size() > 0)) {
					for (RecommedJobItem item : response.getList()) {
						mDataList.add(item);
					}

					viewAdapter = new RecommedJobViewAdaper(getActivity(), mDataList, this);
					mRecyclerView.setAdapter(viewAdapter);

					noDataLy.setVisibility(View.GONE);
					mRecyclerView.setVisibility(View.VISIBLE);
				} else {
					noDataLy.setVisibility(View.VISIBLE);
					mRecyclerView.setVisibility(View.GONE);
				}

			} else {
				T.showShort("获取工作推荐异常！");
				noDataLy.setVisibility(View.VISIBLE);
				mRecyclerView.setVisibility(View.GONE);
			}
		}

		// A non-empty question list is required before the interview-job request is sent with the
		// stored icode. The userid is read again in case it was never loaded.
		if (event instanceof GetquestionforjobResponse) {
			GetquestionforjobResponse response = (GetquestionforjobResponse) event;
			if (response.getCode() == 0) {
				if (response.getList().size() > 0) {
					if (TextUtils.isEmpty(userid)) {
						userid = XtManager.getInstance().getUserid();
					}
					HttpImpl.getInstance(getActivity()).getinterviewjob(icode, "", "", userid,
							true);
				} else {
					T.showShort("该职位暂未设置问题");
				}
			}
		}

		if (event instanceof GetInterviewJobResponse) {
			hideDialog();
			GetInterviewJobResponse response = (GetInterviewJobResponse) event;
			if (response.getCode() == 0) {
				int ishandler = response.getIshandler();
				String jobinfoid = response.getJobinfoid();
				String videourl = response.getVideourl();
				String videoimg = response.getVideoimg();
				Bundle bundle = new Bundle();
				// mode and isLogin are fixed values that the target activity reads, together with
				// the job and video fields from the response.
				bundle.putInt("mode", 68);
				bundle.putInt("isLogin", 71);
				bundle.putString("jobinfoid", jobinfoid);
				bundle.putInt("ishandler", ishandler);
				bundle.putString("videourl", videourl);
				bundle.putString("videoimg", videoimg);
				bundle.putString("icode", icode);

				Intent mIntent;
				// A code typed in the edit box opens job details, and a code from a recommendation
				// card opens the video list.
				if (queryCommandBool) {
					mIntent = new Intent(getActivity(), JobDetailsActivity.class);
				} else {
					mIntent = new Intent(getActivity(), VideoListActivity.class);
				}
				mIntent.putExtras(bundle);
				startActivity(mIntent);
				icode = "";
			} else if (response.getCode() == -2) {
				// -2 and -3 each get their own message, and any other non-zero code gets a general
				// failure toast.
				T.showShort("手机验证码错误");
			} else if (response.getCode() == -3) {
				T.showShort("找不到该条面试码");

			} else {
				T.showShort("获取面试邀请码对应的职位失败！");
			}
		}

		if (event instanceof FailedEvent) {
			FailedEvent rep = (FailedEvent) event;
			// Only types 106, 107 and 128 are handled, and all other failures pass silently.
			switch (rep.getType()) {
			case 106:
				hideProgressDialog();
				T.showShort("获取面试邀请码对应的职位失败");
				break;

			case 107:
				hideProgressDialog();
				T.showShort("获取职位问题失败");
				break;
				// 获取工作推荐失败
			case 128:
				// The toast appears only when arg0 is 1, but the no-data layout is shown on every
				// recommendation failure.
				if (1 == rep.getArg0()) {
					T.showShort("获取工作推荐异常！");
				}
				noDataLy.setVisibility(View.VISIBLE);
				mRecyclerView.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.confirmBtn:
			// A typed code skips the question check used by gotoInterview and asks for the
			// interview job directly.
			hideKeyBoard(view);
			userid = XtManager.getInstance().getUserid();
			if (TextUtils.isEmpty(userid)) {
				showLoginDlg(getActivity());
			} else {
				icode = commandEdit.getText().toString();
				if (!TextUtils.isEmpty(icode)) {
					queryCommandBool = true;
					HttpImpl.getInstance(getActivity()).getinterviewjob(icode, "", "", userid,
							true);
				} else {
					T.showShort("口令不能为空");
				}
			}

			break;
		case R.id.changeAnotherLy:
			// No loading dialog is created here, and the spinning icon is the only progress
			// feedback. It reuses the userid and city fields from the last load.
			commandChange.startAnimation(animation);
			HttpImpl.getInstance(getActivity()).getRecommedJobCode(userid, city, true);
			T.showShort("正在为你更换一批口令");
			break;

		case R.id.refreshBtn:
			createDialog("正在加载");
			HttpImpl.getInstance(getActivity()).getRecommedJobCode(userid, city, true);
			break;

		}
	}

	@Override
	public void showImageDetail(String url) {
		Intent intent = new Intent().setClass(getActivity(),
				ImageActivity.class);
		Bundle bd = new Bundle();
		bd.putString("url", url);
		intent.putExtras(bd);
		getActivity().startActivity(intent);

	}

	@Override
	public void gotoInterview(String jobinfoid, String icode) {
		userid = XtManager.getInstance().getUserid();
		if (TextUtils.isEmpty(userid)) {
			showLoginDlg(getActivity());
		} else {
			if(!TextUtils.isEmpty(icode)){
				queryCommandBool = false;
				this.icode = icode;
				createDialog();
				HttpImpl.getInstance(getActivity()).getquestionforjob(
						jobinfoid, "", icode, true);
			}else {
				T.showShort("该公司面试口令不存在");
			}
		}

	}

	@Override
	public void gotoJobDetail(String jobinfoid, String jobContent) {
		Intent intent = new Intent(getActivity(), JobDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("mode", 45);
		bundle.putString("jobname", jobContent);
		bundle.putString("jobinfoid", jobinfoid);
		intent.putExtras(bundle);
		getActivity().startActivity(intent);
	}
}
