/*
 * Shows a list of phone contacts, with a message view that covers an empty contact list or a
 * network error. onCreate inflates the layout once and sets up the list, adapter and message in
 * initViews, and onCreateView hands back that same view, detaching it from any earlier container.
 * Contact data arrives later through updateData.
 */
package com.ixneza.fragmet;

import com.ixneza.ui.base.BaseFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixneza.adpter.RecofriendAdapter;
import com.ixneza.app.R;
import com.ixneza.classes.PhoneContact;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.widget.LoadingView;

import java.util.ArrayList;

public class RecofriendFragment extends BaseFragment {
	private View mMainView;
	private ListView contractlistview;
	private RecofriendAdapter mAdapter = null;
	private ArrayList<PhoneContact> mPhones = new ArrayList<PhoneContact>();
	private String userID;
	private LoadingView loadingView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMainView = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_recofriend, null);
		userID = PreferenceUtils.getPrefString(getActivity(), "user_ID", "");
		initViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		ViewGroup mViewGroup = (ViewGroup) mMainView.getParent();
		if (mViewGroup != null) {
			mViewGroup.removeAllViewsInLayout();
		}
		return mMainView;
	}

	public void initViews() {
		contractlistview = (ListView) mMainView.findViewById(R.id.contractlist);
		// Starts over the empty initial list until updateData supplies contacts.
		mAdapter = new RecofriendAdapter(getActivity(), mPhones);
		contractlistview.setAdapter(mAdapter);
		loadingView = (LoadingView) mMainView.findViewById(R.id.loadingView);
		loadingView.setConentVisible(true);
		loadingView.setMessage("您的通讯录没有人哦!");

	}

	/**
	 * mPhones is replaced before the check, so null or empty data leaves it null or empty while
	 * the displayed adapter still holds the old contacts; non-empty data gets a brand new adapter
	 * rather than a refresh.
	 */
	public void updateData(ArrayList<PhoneContact> mdata, boolean isNetError) {
		if (isNetError) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setMessage("网络异常!");
		} else {
			mPhones = mdata;
			if (mPhones != null && mPhones.size() > 0) {
				loadingView.setVisibility(View.GONE);
				mAdapter = new RecofriendAdapter(getActivity(), mPhones);
				contractlistview.setAdapter(mAdapter);
			} else {
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setMessage("您的通讯录没有人哦!");
			}
		}
	}
}
