/*
 * Shows the user's friends in a list sorted by first letter, with a letter side bar for jumping,
 * and opens a chat screen when a friend is tapped. onCreate inflates the layout once, reads the
 * stored user id, the cached user info and the launch arguments, then wires up the list, adapter
 * and side bar in initViews. onCreateView returns that same view each time. Friend data arrives
 * from outside through updateView, which turns it into sorted SortModel entries with filledData
 * and hands them to the adapter. When the "type" argument is 1, a tap first asks for confirmation
 * and then passes the shared content on to the chat screen.
 */
package com.ixneza.fragmet;

import com.ixneza.ui.base.BaseFragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.hx.im.ChatActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.protocol.response.People;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.sortlistview.CharacterParser;
import com.ixneza.widget.sortlistview.PinyinComparator;
import com.ixneza.widget.sortlistview.SideBar;
import com.ixneza.widget.sortlistview.SortAdapter;
import com.ixneza.widget.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyfriendFragment extends BaseFragment implements View.OnClickListener {
	private View mMainView;
	private ListView sortListView;
	/**
	 * Both the adapter and the click handlers read this list; filledData replaces the reference,
	 * so a tapped position always indexes the list the adapter was last given.
	 */
	private List<SortModel> SourceDateList = new ArrayList<SortModel>();
	private SideBar sideBar;
	private TextView dialog;
	private CharacterParser characterParser;
	private List<People> adaperData;
	private PinyinComparator pinyinComparator;
	private SortAdapter adapter;
	private String userID;
	private LoadingView loadingView;
	private GetUserInfoResponse userinfo = null;
	private int type = 0; // 为1时是人脉传播分享进来的，否则是正常聊天
	private String content = "";// 人脉传播需要的内容

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated here with no parent, not in onCreateView, so the same view and its state
		// survive each time the fragment view is recreated.
		mMainView = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_myfriend, null);
		userID = PreferenceUtils.getPrefString(getActivity(), "user_ID", "");
		userinfo = XtManager.getInstance().getUserInfo();
		// content is only read when type is 1; otherwise it stays "" and is never sent.
		if (getArguments() != null) {
			type = getArguments().getInt("type", 0);
			if (type == 1) {
				content = getArguments().getString("content", "");
			}
		}
		initViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The cached view may still be attached to the container from an earlier onCreateView;
		// detaching it first avoids the IllegalStateException thrown when a view that already has
		// a parent is added again.
		ViewGroup mViewGroup = (ViewGroup) mMainView.getParent();
		if (mViewGroup != null) {
			mViewGroup.removeAllViewsInLayout();
		}
		return mMainView;
	}

	private void initViews() {
		loadingView = (LoadingView) mMainView.findViewById(R.id.loadingView);
		loadingView.setConentVisible(true);
		loadingView.setMessage("暂无好友,切换到推荐好友页邀请好友吧!");

		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sideBar = (SideBar) mMainView.findViewById(R.id.sidrbar);
		dialog = (TextView) mMainView.findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}

			}
		});
		sortListView = (ListView) mMainView.findViewById(R.id.country_lvcountry);
		// The adapter starts over the empty initial list and only gets real entries through
		// updateView.
		adapter = new SortAdapter(getActivity(), SourceDateList, false);
		sortListView.setAdapter(adapter);

		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				if (type != 1) {
					SortModel sortModel = SourceDateList.get(position);
					Intent it = new Intent(getActivity(), ChatActivity.class);
					it.putExtra("userId", sortModel.getPid());
					if (userinfo != null) {
						// The sender's info is built as a JSON string by concatenation and only
						// added when cached user info exists; an empty image url becomes "", so a
						// user named Li with no image and sex 2 gives
						// {"name":"Li","imgurl":"","sex":2}.
						it.putExtra("frominfo", "{\"name\":\""+userinfo.getName()+"\",\"imgurl\":\""+(TextUtils.isEmpty(userinfo.getImgurl()) ? "" : userinfo.getImgurl())+"\",\"sex\":"+userinfo.getSex()+"}");
					}
					// The recipient's sex is always written as 1, whatever the friend's data
					// holds.
					it.putExtra("toinfo",  "{\"name\":\""+sortModel.getName()+"\",\"imgurl\":\""+(TextUtils.isEmpty(sortModel.getImgurl()) ? "" : sortModel.getImgurl())+"\",\"sex\":"+"1"+"}");
					startActivity(it);
				} else {// 人脉传播进来
					sureTip(position);
				}
			}
		});
	}

	/**
	 * The position is captured at tap time and looked up only when OK is pressed; OK sends the
	 * same extras as a normal tap plus the shared content, and Cancel just dismisses the dialog.
	 */
	private void sureTip(final int position) {

		final QuitDialog dlg = new QuitDialog();
		dlg.show(getActivity(), "确定分享给好友么？",
				new QuitDialog.ResultLIstener() {

					@Override
					public void OK() {
						SortModel sortModel = SourceDateList.get(position);
						Intent it = new Intent(getActivity(), ChatActivity.class);
						it.putExtra("userId", sortModel.getPid());
						if (userinfo != null) {
							it.putExtra("frominfo", "{\"name\":\""+userinfo.getName()+"\",\"imgurl\":\""+(TextUtils.isEmpty(userinfo.getImgurl()) ? "" : userinfo.getImgurl())+"\",\"sex\":"+userinfo.getSex()+"}");
						}
						it.putExtra("toinfo", "{\"name\":\""+sortModel.getName()+"\",\"imgurl\":\""+(TextUtils.isEmpty(sortModel.getImgurl()) ? "" : sortModel.getImgurl())+"\",\"sex\":"+"1"+"}");
						it.putExtra("content", content);
						startActivity(it);
					}

					@Override
					public void Cancel() {
						dlg.dismiss();
					}
				});
	}

	/**
	 * 为ListView填充数据
	 * 
	 * @param peoples
	 * @return 按首字母排序后的列表
	 */
	private List<SortModel> filledData(List<People> peoples) {
		List<SortModel> mSortList = new ArrayList<SortModel>();

		for (People people : peoples) {
			SortModel sortModel = new SortModel();
			sortModel.setName(people.getName());
			sortModel.setPid(people.getId());
			sortModel.setPhone(people.getPhonenum());
			sortModel.setIsreport(0);// 兼容没用
			sortModel.setImgurl(people.getImgurl());
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(people.getName());
			// The isEmpty check is needed because substring(0, 1) throws on an empty string; empty
			// pinyin goes straight to "#".
			String sortString = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}

		// 根据a-z进行排序
		Collections.sort(mSortList, pinyinComparator);
		// Assigning the sorted list here keeps click positions in the same order the adapter
		// displays.
		SourceDateList = mSortList;
		return mSortList;

	}

	@Override
	public void onClick(View v) {
		// Every click falls to the default branch and does nothing.
		switch (v.getId()) {

		default:
			break;
		}
	}

	/**
	 * On a network error the current list is left as is and a failure message is shown; null or
	 * empty data shows the empty-friends message and the adapter keeps its previous entries; only
	 * non-empty data is sorted and pushed to the adapter.
	 */
	public void updateView(List<People> mData, boolean isNetError) {
		// The loading view and its message are reset before each branch, so a failure message from
		// an earlier call does not linger.
		loadingView = (LoadingView) mMainView.findViewById(R.id.loadingView);
		loadingView.setConentVisible(true);
		loadingView.setMessage("暂无好友,切换到推荐好友页邀请好友吧!");

		if (isNetError) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setMessage("获取好友失败!");
		} else {
			adaperData = mData;
			if (adaperData != null && adaperData.size() > 0) {
				loadingView.setVisibility(View.GONE);
				adapter.updateListView(filledData(adaperData));
			} else {
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setMessage("暂无好友,切换到推荐好友页邀请好友吧!");
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
