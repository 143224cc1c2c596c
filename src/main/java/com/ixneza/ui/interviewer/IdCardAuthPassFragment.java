/*
 * Displays the approved ID-card details: both card images and the text fields of an
 * IdentityResponse. A response cached in XtManager is shown at once. Otherwise a progress dialog
 * is raised, HttpImpl's Identity request is sent for the current user, and the answer arrives
 * through onEventMainThread. Both paths end in updateInfo, which fills every view.
 */
package com.ixneza.ui.interviewer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.IdentityResponse;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;

public class IdCardAuthPassFragment extends BaseFragment {
	private View mMainView;
	private ImageView iv_idcard_fornt, iv_idcard_back;
	private TextView tv_realname, tv_idcard, tv_sex, tv_nation, tv_born,
			tv_address, tv_indate;

	private final String TAG = IdCardAuthPassFragment.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Views are looked up once here and kept in fields, so updateInfo can run later from
		// either the cached response or the network event.
		mMainView = inflater
				.inflate(R.layout.fragment_idcard_auth_pass, null);
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}

		iv_idcard_fornt = (ImageView) mMainView.findViewById(R.id.iv_idcard_fornt);
		iv_idcard_back = (ImageView) mMainView.findViewById(R.id.iv_idcard_back);
		tv_realname = (TextView) mMainView.findViewById(R.id.tv_realname);
		tv_idcard = (TextView) mMainView.findViewById(R.id.tv_idcard);
		tv_sex = (TextView) mMainView.findViewById(R.id.tv_sex);
		tv_nation = (TextView) mMainView.findViewById(R.id.tv_nation);
		tv_born = (TextView) mMainView.findViewById(R.id.tv_born);
		tv_address = (TextView) mMainView.findViewById(R.id.tv_address);
		tv_indate = (TextView) mMainView.findViewById(R.id.tv_indate);
			
		return mMainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so every field updateInfo writes to is already bound.
		if (XtManager.getInstance().getInterviewerIdcardInfo() != null) {
			updateInfo(XtManager.getInstance().getInterviewerIdcardInfo());
		} else {
			createDialog();
			HttpImpl.getInstance(getActivity()).Identity(
					XtManager.getInstance().getUserid(), true);
		}
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// Any IdentityResponse closes the dialog, but only code 0 fills the views; other codes
		// leave them empty and show no message.
		if (event instanceof IdentityResponse) {
			hideProgressDialog();
			IdentityResponse response = (IdentityResponse) event;
			if(response.getCode() == 0){
				updateInfo(response);
			}
		}

		// Every FailedEvent closes the dialog, even one raised by another request; only type 196
		// also shows a toast.
		if (event instanceof FailedEvent) {
			hideProgressDialog();
			FailedEvent failedEvent = (FailedEvent) event;
			switch (failedEvent.getType()) {
				case 196:
					T.showShort("获取身份证信息失败");
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Images load from the response URLs, and text values are shown exactly as returned, with no
	 * formatting.
	 */
	private void updateInfo(IdentityResponse response) {
		GlideUtils.setGlideImage(getActivity(), response.getF_url(), iv_idcard_fornt);
		GlideUtils.setGlideImage(getActivity(), response.getB_url(), iv_idcard_back);
		tv_realname.setText(response.getName());
		tv_idcard.setText(response.getNo());
		tv_sex.setText(response.getGender());
		tv_nation.setText(response.getNationality());
		tv_born.setText(response.getBirthday());
		tv_address.setText(response.getAddress());
		tv_indate.setText(response.getValidate());
	}
}
