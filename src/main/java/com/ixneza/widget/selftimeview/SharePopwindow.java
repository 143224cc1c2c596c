/*
 * Builds a bottom sheet in code: one centred row for each entry of
 * Shared_GridInfo.list_shared_title, in array order, followed by a cancel row. Tapping a share row
 * reports its index to the listener but leaves the sheet open; only cancel, an outside touch or a
 * second showPopupWindow call closes it. The host window drops to 0.7 alpha on show, and the
 * dismiss listener restores 1.0 whatever closed the sheet.
 */
package com.ixneza.widget.selftimeview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xtshared.xtmsgshared.Shared_GridInfo;

/**
 * Bottom share sheet: one row per share target of Shared_GridInfo (position = index into
 * list_shared_title) and a cancel row; the host window is dimmed while it shows.
 */
public class SharePopwindow extends PopupWindow {

	public interface ShareOnClikListener {
		void onShareItemClick(int position);
	}

	private final Activity context;
	private ShareOnClikListener mListener;

	public SharePopwindow(final Activity context) {
		super(context);
		this.context = context;
		int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		for (int i = 0; i < Shared_GridInfo.list_shared_title.length; i++) {
			// A per-iteration final copy, so each row's click reports its own index.
			final int position = i;
			// String.valueOf accepts whatever element type the title array holds.
			TextView item = createRow(String.valueOf(Shared_GridInfo.list_shared_title[i]), pad);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onShareItemClick(position);
					}
				}
			});
			root.addView(item);
		}
		TextView cancel = createRow("取消", pad);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		root.addView(cancel);
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setOutsideTouchable(true);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0));
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// Runs on every dismissal, outside touches included, so the dimming never outlasts
				// the sheet.
				setHostAlpha(1.0f);
			}
		});
	}

	private TextView createRow(String text, int pad) {
		TextView row = new TextView(context);
		row.setText(text);
		row.setTextSize(16);
		row.setGravity(Gravity.CENTER);
		row.setPadding(pad, pad, pad, pad);
		return row;
	}

	private void setHostAlpha(float alpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = alpha;
		context.getWindow().setAttributes(lp);
	}

	public void setShareOnClickListener(ShareOnClikListener listener) {
		mListener = listener;
	}

	public void showPopupWindow(View parent) {
		// Works as a toggle: a call while the sheet is showing closes it.
		if (isShowing()) {
			dismiss();
		} else {
			setHostAlpha(0.7f);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		}
	}
}
