/*
 * Builds a warning dialog in code each time show() runs: a white vertical column holding an image,
 * the message and a row of two equal-width text buttons, shown without a title bar. The buttons
 * only forward to the ResultListener and neither one closes the dialog, so the caller has to call
 * dismiss(), for example from inside its callback. A null listener makes both buttons do nothing.
 */
package com.ixneza.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Warning dialog with a picture, a message and cancel/confirm buttons reported to a ResultListener. */
public class WarningDialog {

	public interface ResultListener {
		void OK();

		void Cancel();
	}

	/**
	 * Replaced on every show(), so dismiss() reaches only the most recent dialog and an earlier
	 * one left open stays open.
	 */
	private Dialog dialog;

	public WarningDialog() {
	}

	public void show(Activity activity, String msg, int imgRes, final ResultListener listener) {
		// 16 dp in pixels, used for the outer padding, the message spacing and the button padding;
		// at density 3.0 this is 48 px.
		int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(pad, pad, pad, 0);
		ImageView img = new ImageView(activity);
		img.setImageResource(imgRes);
		root.addView(img);
		TextView msgTxt = new TextView(activity);
		msgTxt.setText(msg);
		msgTxt.setTextSize(15);
		msgTxt.setGravity(Gravity.CENTER);
		msgTxt.setPadding(0, pad, 0, pad);
		root.addView(msgTxt);
		LinearLayout buttons = new LinearLayout(activity);
		// Width 0 with weight 1 on both buttons splits the row into two equal halves whatever the
		// label lengths.
		buttons.addView(createButton(activity, "取消", pad, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.Cancel();
				}
			}
		}), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(createButton(activity, "确定", pad, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.OK();
				}
			}
		}), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		dialog = new Dialog(activity);
		// Requested before setContentView, since Android refuses window features once content has
		// been set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		dialog.show();
	}

	private TextView createButton(Activity activity, String text, int pad, View.OnClickListener listener) {
		TextView btn = new TextView(activity);
		btn.setText(text);
		btn.setTextSize(16);
		btn.setTextColor(Color.parseColor("#037BFF"));
		btn.setGravity(Gravity.CENTER);
		btn.setPadding(pad, pad, pad, pad);
		btn.setOnClickListener(listener);
		return btn;
	}

	/**
	 * Does nothing before the first show() or when the dialog is already closed.
	 */
	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
