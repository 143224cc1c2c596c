/*
 * Builds a small dialog from a three-item layout, pinned near the top-right of the window, that
 * offers up to three labelled actions. Callers construct it, call builder() to inflate the layout
 * and create the Dialog, then chain the three add*Action methods and the cancel options, and
 * finally call show(). Clicking an action runs the caller's listener and then dismisses the
 * dialog. The TextViews and the dialog are set only in builder(), so every other method needs
 * builder() to have run first.
 */
package com.ixneza.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixneza.app.R;

public class ActionPopDialog {

	private Context context;
	private Dialog dialog;
	private Display display;
	
	TextView textView1;
	TextView textView2;
	TextView textView3;

	
	/**
	 * Caches the default display. Nothing is inflated here, so the dialog does not exist until
	 * builder() is called.
	 */
	public ActionPopDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public ActionPopDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_main_top, null);
		textView1 = (TextView) view.findViewById(R.id.textView1);
		textView2 = (TextView) view.findViewById(R.id.textView2);
		textView3 = (TextView) view.findViewById(R.id.textView3);


		
		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.ActionPopDialogStyle);
		dialog.setContentView(view);

		// 获取Dialog窗口
		Window dialogWindow = dialog.getWindow();
		// With TOP|RIGHT gravity, the x and y offsets set below are measured from the right and
		// top edges. The dialog therefore sits 20 px in from the right and 120 px down from the
		// top.
		dialogWindow.setGravity(Gravity.TOP | Gravity.RIGHT);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		display.getWidth();

		// 设置Dialog偏移位置
		lp.x = 20;
		lp.y = 120;

		dialogWindow.setAttributes(lp);

		return this;
	}
	
	public ActionPopDialog addOneAction(String strItem,
			final View.OnClickListener listener) {
		
		// A null or empty label keeps whatever text the layout gives textView1. The click handler
		// is attached in either case.
		if (!TextUtils.isEmpty(strItem)) {
			textView1.setText(strItem);
		}
		
		textView1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The caller's listener runs before the dismiss, so it sees the dialog
						// still open.
						listener.onClick(v);
						dialog.dismiss();
					}
		});
		
		return this;
	}
	
	public ActionPopDialog addTwoAction(String strItem, 
			final View.OnClickListener listener) {
		
		if (!TextUtils.isEmpty(strItem)) {
			textView2.setText(strItem);
		}
		
		textView2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onClick(v);
						dialog.dismiss();
					}
		});
		
		return this;
	}
	
	public ActionPopDialog addThreeAction(String strItem,
			final View.OnClickListener listener) {
		
		if (!TextUtils.isEmpty(strItem)) {
			textView3.setText(strItem);
		}	
		
		textView3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		
		return this;
	}


	/**
	 * Controls whether the back key can close the dialog.
	 */
	public ActionPopDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	/**
	 * Controls whether a touch outside the dialog window closes it.
	 */
	public ActionPopDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public void show() {
		dialog.show();
	}

}
