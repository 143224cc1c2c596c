/*
 * Shows a paged list of enterprises fetched from the server through HttpImpl, and fills it from
 * responses that arrive in onEventMainThread. onCreate inflates one reusable root view and sends
 * the first request. onActivityCreated then wires up the pull-to-refresh list, the adapter and the
 * back-to-top button. Pull-down reloads with an empty marktime, while pull-up sends the marktime
 * saved from the last successful response. isLoadMore tells the response handler whether to
 * replace mDataList or append to it. Scroll position drives the back-to-top button and is reported
 * to an optional OnScrolledListener.
 */
package com.ixneza.fragmet;

import com.ixneza.ui.base.BaseFragment;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixneza.ui.media.VideoActivity;
import com.ixneza.adpter_new.EnterpriseAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.new_activity.CompanyDetailActivity;
import com.ixneza.classes.Enterprise;
import com.ixneza.protocol.response.EnterpriseResponse;
import com.ixneza.util.ScreenUtil;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("deprecation")
public class EnterpriseFragment extends BaseFragment implements
		EnterpriseAdapter.ShowPropagandaListener {
	private LayoutInflater inflater;
	private View mMainView;
	private PullToRefreshListView mPullListView;
	private ListView mListView;
	private EnterpriseAdapter adapter;
	/**
	 * Backing list shared by reference with the adapter; it is cleared on a fresh load and
	 * appended to when isLoadMore is set, and item clicks and video taps index into it by list
	 * position.
	 */
	ArrayList<Enterprise> mDataList = new ArrayList<Enterprise>();

	/**
	 * Page size sent as "num" with every request.
	 */
	private int REQUEST_NUM = 15;
	private String marktime = ""; // "" 第一次请求为空; 其他请求为上次的marktime
	private boolean hasMoreData = false;
	/**
	 * Set true only by pull-up; the response handler reads it to choose append over replace, and
	 * every other request path sets it to false first.
	 */
	private boolean isLoadMore = false;
	private String userid;

	private boolean isPrepared = false;

	/**
	 * Request category sent as "rtype"; onCreate takes it from the "type" argument, and it stays 0
	 * when there are no arguments.
	 */
	private int type = 0;
	private String keyword = "";
	private String city;
	/**
	 * True from a pull gesture until the next response or handled failure; while true, an item
	 * click checks that the list is non-empty before opening details.
	 */
	private boolean isrefreash = false;
	private LinearLayout backtopImgLy;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = getActivity().getLayoutInflater();
		// Inflated once here so the same view instance can be handed out by every onCreateView
		// call.
		mMainView = inflater.inflate(R.layout.fragment_custom, null);
		if (getArguments() != null) {
			type = getArguments().getInt("type", 0);
		}
		// Runs before initView, which only happens in onActivityCreated; the response handler uses
		// the adapter and mPullListView that initView sets up.
		requestList();
	}

	/**
	 * Callback told whether the back-to-top button is shown each time scrolling comes to rest.
	 */
	public interface OnScrolledListener {
		public void ScrollListener(boolean isBacktop);
	}

	private OnScrolledListener mListenter;

	public void setOnScrolledLister(OnScrolledListener listenter) {
		this.mListenter = listenter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The cached root may still be attached to the container from an earlier view creation,
		// and a view can have only one parent, so it is detached before being returned again.
		ViewGroup p = (ViewGroup) mMainView.getParent();
		if (p != null) {
			p.removeAllViewsInLayout();
		}
		return mMainView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Hiding and showing the fragment is routed to its own onPause and onResume.
		super.onHiddenChanged(hidden);
		if (hidden) {
			onPause();
		} else {
			onResume();
		}
	}

	/**
	 * Applies a new city and keyword filter: both are stored for this request and all later pages,
	 * and a fresh load is started whose result replaces the list.
	 */
	public void requestList(String city, String keyword) {
		this.city = city;
		this.keyword = keyword;
		isLoadMore = false;
		requestList();
	}

	/**
	 * The user switched between job seeker and recruiter ("poor"): the list is loaded again.
	 */
	public void setQiuzhi(boolean qiuzhi) {
		isLoadMore = false;
		requestList();
	}

	/**
	 * First-page load shown with a progress dialog; it re-reads userid and always sends an empty
	 * marktime, with false as the last getwperformance argument.
	 */
	private void requestList() {
		userid = XtManager.getInstance().getUserid();
		createDialog("正在加载");
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", userid);
		map.put("rtype", type);
		map.put("city", city);
		map.put("keyword", keyword);
		map.put("industry", -1);
		map.put("num", REQUEST_NUM);
		map.put("marktime", "");
		HttpImpl.getInstance(getActivity()).getwperformance(map, false);
	}

	/**
	 * Sends the same parameters as requestList but uses the caller's marktime, shows no dialog and
	 * passes true as the last getwperformance argument; the pull gestures use it.
	 */
	private void requestData(String marktime) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", userid);
		map.put("rtype", type);
		map.put("city", city);
		map.put("keyword", keyword);
		map.put("industry", -1);
		map.put("num", REQUEST_NUM);
		map.put("marktime", marktime);
		HttpImpl.getInstance(getActivity()).getwperformance(map, true);
	}

	private void initView() {
		mPullListView = (PullToRefreshListView) mMainView
				.findViewById(R.id.mainListview);
		// Enables pull-down refresh and loading when scrolled to the end, but not a pull-up
		// gesture; more-data starts false until a response says otherwise.
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		mPullListView.setPullRefreshEnabled(true);
		mPullListView.getFooterLoadingLayout().setShowFooterText(false);
		mPullListView.setHasMoreData(false);
		mListView = mPullListView.getRefreshableView();
		adapter = new EnterpriseAdapter(getActivity(), mDataList, this);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Ends any running pull animation before leaving for the details screen.
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				if (isrefreash) {
					if (mDataList != null && mDataList.size() > 0) {
						Intent intent = new Intent(getActivity(),
								CompanyDetailActivity.class);
						Bundle bundle = new Bundle();
						// Opens CompanyDetailActivity with the clicked enterprise's userid under
						// "aid", using position directly as an index into mDataList.
						bundle.putString("aid",
								mDataList.get(position).getUserid());
						intent.putExtras(bundle);
						startActivity(intent);
					} else {
						T.showShort("数据异常，请重试！");
					}
				} else {
					Intent intent = new Intent(getActivity(),
							CompanyDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("aid",
							mDataList.get(position).getUserid());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isLoadMore = false;
						userid = XtManager.getInstance().getUserid();
						// An empty cursor asks for the first page, and isLoadMore false makes the
						// response replace the list.
						requestData("");
						isrefreash = true;
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isLoadMore = true;
						userid = XtManager.getInstance().getUserid();
						// Sends the marktime saved from the last successful response so the next
						// page comes back, and the handler appends it.
						requestData(marktime);
						isrefreash = true;
					}

				});

		backtopImgLy = (LinearLayout) mMainView.findViewById(R.id.backtopImgLy);
		backtopImgLy.setVisibility(View.GONE);
		backtopImgLy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListView != null && !mListView.isStackFromBottom()) {
					mListView.setStackFromBottom(true);
				}
				mListView.setStackFromBottom(false);
			}
		});
		mPullListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView absListView,
					int scrollState) {
				// When scrolling stops, the button is hidden if the first item is on screen and
				// shown otherwise, and the listener is told which.
				switch (scrollState) {
				case SCROLL_STATE_IDLE:// 停下
					scrollFlag = false;
					boolean isShowing;
					if (mPullListView.isFirstItemVisible()) {
						backtopImgLy.setVisibility(View.GONE);
						isShowing = false;
					} else {
						backtopImgLy.setVisibility(View.VISIBLE);
						isShowing = true;
					}
					if (mListenter != null) {
						mListenter.ScrollListener(isShowing);
					}
					break;
				case SCROLL_STATE_TOUCH_SCROLL:// 拖
					scrollFlag = true;
					break;
				case SCROLL_STATE_FLING:// 抛
					scrollFlag = false;
					break;
				default:
					break;
				}
			}

			private boolean scrollFlag = false;// 标记是否滑动
			private int lastVisibleItemPosition = 0; // 标记上次滑动位置

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// The button follows scroll direction only while the user drags and the list's
				// bottom reaches the screen height. For example, with lastVisibleItemPosition 3, a
				// firstVisibleItem of 5 shows the button and stores 5, and a later 2 hides it; an
				// unchanged value returns without storing.
				if (scrollFlag
						&& (ScreenUtil.getScreenViewBottomHeight(mPullListView) >= ScreenUtil
								.getScreenHeight(getActivity()))) {
					if (firstVisibleItem > lastVisibleItemPosition) {
						backtopImgLy.setVisibility(View.VISIBLE);
					} else if (firstVisibleItem < lastVisibleItemPosition) {
						backtopImgLy.setVisibility(View.GONE);
					} else {
						return;
					}
					lastVisibleItemPosition = firstVisibleItem;
				}
			}
		});

	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if (event instanceof EnterpriseResponse) {
			// Any EnterpriseResponse closes the progress dialog, whichever request produced it.
			hideProgressDialog();
			EnterpriseResponse mResponse = (EnterpriseResponse) event;
			if (mResponse.getCode() == 0) {
				isrefreash = false;
				// Saved as the cursor for the next pull-up.
				marktime = mResponse.getMarktime();
				if (!isLoadMore) {
					mDataList.clear();
				}
				List<Enterprise> list = mResponse.getList();
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						mDataList.add(list.get(i));
					}

				}
				// The response's num is compared with the accumulated size. With num 40, holding
				// 30 items gives hasMoreData true and keeps scroll-loading on; holding 40 or more
				// gives false.
				if (mDataList.size() >= mResponse.getNum()) {
					hasMoreData = false;
				} else {
					hasMoreData = true;
				}
				adapter.updateList(mDataList);
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				mPullListView.setHasMoreData(hasMoreData);
				isrefreash = false;
			} else {
				// On a non-zero code a toast is shown and the pull is ended. The list, cursor and
				// paging flag keep their previous values.
				T.showShort("获取数据异常，请重试！");
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				isrefreash = false;
			}
		}
		// Type 77 is handled only when its arg0 is 1, and type 97 always. Both close the dialog,
		// show a toast and end the pull, keeping the previous list and hasMoreData; other types
		// are ignored.
		if (event instanceof FailedEvent) {
			FailedEvent rep = (FailedEvent) event;
			int type = rep.getType();
			switch (type) {
			case 77:
				if (rep.getArg0() == 1) {
					hideProgressDialog();
					T.showShort("获取名企列表异常！");
					mPullListView.onPullDownRefreshComplete();
					mPullListView.onPullUpRefreshComplete();
					mPullListView.setHasMoreData(hasMoreData);
					isrefreash = false;
				}
				break;
			case 97:
				hideProgressDialog();
				T.showShort("获取名企列表异常！");
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				mPullListView.setHasMoreData(hasMoreData);
				isrefreash = false;
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && data != null) {
			data.getExtras();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void showPropagandaVideo(int position) {
		// 播放宣传视频
		if (mDataList != null && mDataList.size() > position && !TextUtils.isEmpty(mDataList.get(position).getVideourl())) {
			Intent intent = new Intent().setClass(getActivity(), VideoActivity.class);
			Bundle bd = new Bundle();
			bd.putString("url", mDataList.get(position).getVideourl());
			intent.putExtras(bd);
			startActivity(intent);
		}

	}

}
