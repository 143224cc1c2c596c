/*
 * Shows the rejected-verification screen inside IdCardAuthStatusActivity. It offers a retry that
 * calls the host's revalidate() and an underlined cancel link that simply finishes the host
 * activity.
 */
package com.ixneza.ui.interviewer;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.ui.base.BaseFragment;

public class IdCardAuthFailFragment extends BaseFragment implements
		OnClickListener {
	private View mMainView;

	private final String TAG = IdCardAuthFailFragment.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Inflated without a parent; if the view somehow has one, the check clears that parent's
		// children.
		mMainView = inflater.inflate(R.layout.fragment_idcard_auth_fail,
				null);
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}

		mMainView.findViewById(R.id.btn_re_auth).setOnClickListener(this);
		TextView tv_cancel = (TextView) mMainView.findViewById(R.id.tv_cancel);
		// setFlags replaces all paint flags with underline only, so anti-aliasing has to be
		// switched back on afterwards.
		tv_cancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_cancel.getPaint().setAntiAlias(true);
		tv_cancel.setOnClickListener(this);
		
		return mMainView;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_re_auth:
				// The cast assumes the host is IdCardAuthStatusActivity; any other host throws,
				// and the exception is only printed.
				try {
				((IdCardAuthStatusActivity)getActivity()).revalidate();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.tv_cancel:
				getActivity().finish();
				break;
			default:
				break;
		}
	}
}
