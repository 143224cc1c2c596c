/*
 * Builds and shows a two-button confirmation dialog over an Activity, filling a custom layout with
 * a main message, an optional sub message and optional button labels. Each call to show creates a
 * new dialog and stores it in alertDialog, which dismiss later closes. setHideCancelBtn must be
 * called before show, because the flag is read only while the dialog is being built. Both buttons
 * report to the supplied ResultLIstener and then dismiss the dialog.
 */
package com.ixneza.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixneza.app.R;

public class ConfirmDialog {

	private boolean hideCancelBtn = false;
	
	private Dialog alertDialog;
	
	public ConfirmDialog show(Activity context, String mainMessage,String subMessage, String cancelStr, String oktextStr, final ResultLIstener listener) {
		return _show(context, mainMessage,subMessage, cancelStr, oktextStr, listener);
	}
	
	public ConfirmDialog show(Activity context, String mainMessage,String subMessage , final ResultLIstener listener) {
		// Empty labels make both isEmpty checks below skip setText, so the buttons keep the text
		// from the layout.
		return _show(context, mainMessage,subMessage, "", "", listener);
	}
	
	private ConfirmDialog _show(Activity context, String mainMessage,String subMessage, String cancelStr, String oktextStr, final ResultLIstener listener) {
		alertDialog = new AlertDialog.Builder(context)
		.create();
		
		// In single-button mode the window type is changed before the dialog is shown.
		if (hideCancelBtn) {
			alertDialog.getWindow().setType(2003);
		}
		
		alertDialog.setCanceledOnTouchOutside(false);
		
		// The dialog is shown first; the size, content and views below are then applied to the
		// window that is already showing.
		alertDialog.show();
		
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = context.getWindowManager();
		wm.getDefaultDisplay().getMetrics(dm);
		
		float density = dm.density;
		

		int winWidth = wm.getDefaultDisplay().getWidth(); 
		Window window = alertDialog.getWindow();
		// The width is the screen width less 60dp and the height is a fixed 180dp; for example,
		// density 2 on a 1080px screen gives 960 by 360 pixels.
		window.setLayout(winWidth - (int)(60.0f * density), (int)(180.0f * density));
		window.setContentView(R.layout.confirm_dialog);
		TextView mainMessageTxt = (TextView) window.findViewById(R.id.mainMessageTxt);
		TextView subMessageTxt = (TextView) window.findViewById(R.id.subMessageTxt);
		mainMessageTxt.setText(mainMessage);
		
		// A null or empty sub message removes the view with GONE so it takes no space.
		if (TextUtils.isEmpty(subMessage)) {
			subMessageTxt.setVisibility(View.GONE);
		} else {
			subMessageTxt.setText(subMessage);
		}
		
		
		Button ok = (Button) window.findViewById(R.id.ok);
		if (!TextUtils.isEmpty(oktextStr)) {
			ok.setText(oktextStr);
		}
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The listener is called before dismiss, and it must be non-null or the click
				// throws.
				listener.OK();
				alertDialog.dismiss();
			}
		});
		
		Button cancle = (Button) window.findViewById(R.id.cancle);
		if (!TextUtils.isEmpty(cancelStr)) {
			cancle.setText(cancelStr);
		}
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				listener.Cancel();
				alertDialog.dismiss();
			}
		});
		
		// Hiding cancel with GONE leaves only ok, which gets a background meant for a lone bottom
		// button.
		if (hideCancelBtn) {
			cancle.setVisibility(View.GONE);
			ok.setBackgroundResource(R.drawable.dialog_btn_bottom);
		}
		return this;
	}
	
	public void dismiss() {
		// This guards against dismiss being called before any show.
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
	}

	public void setHideCancelBtn(boolean hideCancelBtn) {
		this.hideCancelBtn = hideCancelBtn;
	}
	
	
	
	public interface ResultLIstener {
		void OK();
		void Cancel();
	}
	
	
	
	
}
