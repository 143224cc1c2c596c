/*
 * Shows an update prompt built from a VersionInfoGetResponse: the version number in a headline,
 * release notes split into a list, and OK and cancel actions reported through ResultListener. The
 * ismust field decides whether the prompt can be skipped. Both buttons close the dialog before
 * calling the listener, and dismiss() lets the caller close it as well.
 */
package com.ixneza.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.network.protocol.response.VersionInfoGetResponse;
import com.ixneza.ui.setting.about.StringAdapter;
import com.ixneza.widget.MyListView;

/**
 * <dl>
 * <dt>VersionDialog</dt>
 * <dd>Description:版本升级对话框</dd>
 * </dl>
 */

public class VersionDialog {

	private Dialog dialog;
	Window window;

	public VersionDialog show(Context context, VersionInfoGetResponse versionData,
			final ResultListener listener) {

		dialog = new AlertDialog.Builder(context).create();
		// The dialog is shown before setContentView and setLayout, so the custom layout and full
		// width apply to the window the AlertDialog has created.
		dialog.show();
		window = dialog.getWindow(); // 得到对话框
		window.setContentView(R.layout.dialog_version_update);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT); // 设置宽高
		window.setGravity(Gravity.CENTER);
		// When ismust is 1, cancelTxt is hidden and neither the back key nor touching outside
		// closes the dialog.
		int ismust = versionData.getIsmust();
		final TextView okText = (TextView) window.findViewById(R.id.okTxt);
		if (ismust == 1) {
			window.findViewById(R.id.cancelTxt).setVisibility(View.GONE);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
		} else {
			dialog.setCanceledOnTouchOutside(true);
		}

		TextView version = (TextView) window.findViewById(R.id.versionText);
		// For example, a version number of 2.1 produces a headline that begins "示例应用V2.1".
		version.setText("示例应用V" + versionData.getVersionno() + "版本正式上线，惊喜，等你发现！");

		MyListView listView = (MyListView) window
				.findViewById(R.id.commentList);
		ScrollView mScrollview = (ScrollView) window
				.findViewById(R.id.mScrollView);
		if (TextUtils.isEmpty(versionData.getComments())) {
			mScrollview.setVisibility(View.GONE);
		} else {
			// Notes are separated by semicolons, so "a;b" gives two rows. A value made only of
			// semicolons, such as ";;", yields an empty array and hides the notes area.
			String[] mDatalist = versionData.getComments().split(";");
			if (mDatalist != null && mDatalist.length > 0) {
				listView.setVisibility(View.VISIBLE);
				StringAdapter mAdapter = new StringAdapter(context, mDatalist);
				listView.setAdapter(mAdapter);
			} else {
				mScrollview.setVisibility(View.GONE);
			}
		}
		// 设置点击事件
		okText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// cancel() also fires any cancel listener on the dialog before closing it.
				dialog.cancel();
				if (listener != null) {
					listener.OK();
				}

			}
		});

		View cancelTxt = window.findViewById(R.id.cancelTxt);
		cancelTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener runs after the dialog has closed.
				dialog.dismiss();
				if (listener != null) {
					listener.Cancel();
				}
			}
		});
		return this;
	}

	public void dismiss() {
		// Does nothing if show() has not been called.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public interface ResultListener {
		void OK();
		void Cancel();
	}
}
