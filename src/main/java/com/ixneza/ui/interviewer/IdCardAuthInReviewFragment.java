/*
 * Shows the pending-review screen, whose layout depends on the integer "show_type" argument passed
 * from the host's intent extras. The arguments are read in onCreate, the view is inflated in
 * onCreateView, and initView runs from onActivityCreated, once both are in place. Cancel and the
 * return button both open NewMainActivity and finish the host. The resume button opens
 * InterviewerResumeFolderActivity and keeps the host open.
 */
package com.ixneza.ui.interviewer;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.ui.base.BaseFragment;

public class IdCardAuthInReviewFragment extends BaseFragment implements
		OnClickListener {
	private View mMainView;
	private LinearLayout bottomLayout;
	private TextView hintText1, hintText2;
	private Button backButton;
	/**
	 * Set to -1 when the arguments lack "show_type"; it stays 0 when there are no arguments at
	 * all, which selects the first layout variant.
	 */
	private int showType;
	private final String TAG = IdCardAuthInReviewFragment.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			showType = getArguments().getInt("show_type", -1);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// The same inflate-and-detach pattern as the other status fragments, so the view can be
		// returned without a parent.
		mMainView = inflater.inflate(R.layout.fragment_idcard_auth_in_review,
				null);
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		mMainView.findViewById(R.id.btn_perfect_resume).setOnClickListener(this);
		TextView tv_cancel = (TextView) mMainView.findViewById(R.id.tv_cancel);
		tv_cancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_cancel.getPaint().setAntiAlias(true);
		tv_cancel.setOnClickListener(this);

		return mMainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	private void initView() {
		bottomLayout = (LinearLayout) mMainView.findViewById(R.id.layout_bottom);
		hintText1 = (TextView) mMainView.findViewById(R.id.hintTitleText1);
		hintText2 = (TextView) mMainView.findViewById(R.id.hintTitleText2);
		backButton = (Button) mMainView.findViewById(R.id.btn_return_back);
		backButton.setOnClickListener(this);

		// Type 0 hides the bottom area and both hints. Type 1 does the same and also forces the
		// return button visible. Any other value, including -1, leaves the layout as inflated.
		switch (showType) {
			case 0:
				bottomLayout.setVisibility(View.GONE);
				hintText1.setVisibility(View.INVISIBLE);
				hintText2.setVisibility(View.INVISIBLE);
				break;
			case 1:
				bottomLayout.setVisibility(View.GONE);
				hintText1.setVisibility(View.INVISIBLE);
				hintText2.setVisibility(View.INVISIBLE);
				backButton.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_cancel:
				finished();
				break;
			case R.id.btn_return_back:
				finished();
				break;
			// The resume screen opens on top, so returning from it shows this review screen again.
			case R.id.btn_perfect_resume:
				Intent intent = new Intent(getActivity(),
						InterviewerResumeFolderActivity.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	/**
	 * Unlike the host activity's own finished(), this does not delete the stored ID-card images or
	 * clear their paths.
	 */
	private void finished() {
		Intent intents = new Intent(getActivity(), NewMainActivity.class);
		startActivity(intents);
		getActivity().finish();
	}
}
