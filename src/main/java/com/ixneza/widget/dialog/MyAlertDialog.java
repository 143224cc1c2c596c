/*
 * Builds a plain dialog in code. builder() creates the title, the hidden message, two hidden
 * buttons and the dialog, and must run before the setters, which use these. Each setter reveals
 * its part, and bindButton makes a button run the caller's listener and then dismiss. show() adds
 * a button if none was set.
 */
package com.ixneza.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Confirm dialog with a title, an optional message and up to two buttons; each button runs its
 * listener and closes the dialog. Built with new MyAlertDialog(ctx).builder()…show().
 */
public class MyAlertDialog {

	private final Context context;
	private Dialog dialog;
	private TextView titleTxt;
	private TextView msgTxt;
	private TextView negBtn;
	private TextView posBtn;

	public MyAlertDialog(Context context) {
		this.context = context;
	}

	public MyAlertDialog builder() {
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		titleTxt = new TextView(context);
		titleTxt.setTextSize(18);
		titleTxt.setTextColor(Color.BLACK);
		titleTxt.setGravity(Gravity.CENTER);
		titleTxt.setPadding(pad, pad, pad, pad / 2);
		root.addView(titleTxt);
		msgTxt = new TextView(context);
		msgTxt.setTextSize(15);
		msgTxt.setGravity(Gravity.CENTER);
		msgTxt.setPadding(pad, 0, pad, pad);
		msgTxt.setVisibility(View.GONE);
		root.addView(msgTxt);
		LinearLayout buttons = new LinearLayout(context);
		negBtn = createButton(pad);
		posBtn = createButton(pad);
		// Equal weights at zero width split the row. A GONE button takes no space, so a single
		// shown button fills the row. The negative button sits left and the positive right.
		buttons.addView(negBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(posBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		return this;
	}

	private TextView createButton(int pad) {
		TextView btn = new TextView(context);
		btn.setGravity(Gravity.CENTER);
		btn.setTextSize(16);
		btn.setTextColor(Color.parseColor("#037BFF"));
		btn.setPadding(pad, pad, pad, pad);
		btn.setVisibility(View.GONE);
		return btn;
	}

	public MyAlertDialog setTitle(String title) {
		// An empty or null title gets the default text.
		titleTxt.setText(TextUtils.isEmpty(title) ? "提示" : title);
		return this;
	}

	public MyAlertDialog setMsg(String msg) {
		msgTxt.setText(msg);
		msgTxt.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
		return this;
	}

	public MyAlertDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public MyAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		// Empty text falls back to the default label. A null listener still lets the button close
		// the dialog.
		bindButton(posBtn, TextUtils.isEmpty(text) ? "确定" : text, listener);
		return this;
	}

	public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		bindButton(negBtn, TextUtils.isEmpty(text) ? "取消" : text, listener);
		return this;
	}

	private void bindButton(TextView btn, String text, final View.OnClickListener listener) {
		btn.setText(text);
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				// Dismissal comes after the listener, so the listener runs while the dialog is
				// still showing.
				dialog.dismiss();
			}
		});
	}

	public MyAlertDialog show() {
		// With neither button set, a positive button with the default label and no listener is
		// added so a tap can close the dialog.
		if (posBtn.getVisibility() == View.GONE && negBtn.getVisibility() == View.GONE) {
			setPositiveButton("确定", null);
		}
		dialog.show();
		return this;
	}
}
