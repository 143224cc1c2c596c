/*
 * Shows a full-window tip dialog in one of two layouts and passes its cancel and confirm buttons
 * to a caller's ResultLIstener. However the dialog closes, it writes false to the "first_ad"
 * preference. Both show methods build the dialog the same way and differ only in the content
 * layout. Each stores its new dialog in the shared field, so dismiss() closes the most recently
 * shown one. The context passed in must be an Activity, because its window manager supplies the
 * screen size.
 */
package com.ixneza.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.ixneza.app.R;
import com.ixneza.util.PreferenceUtils;

public class AdTipDialog {
	/**
	 * Holds the dialog from the latest show or showEntery call; it stays null until one of them
	 * runs, which is why dismiss() checks it.
	 */
	private Dialog alertDialog;

	/**
	 * Builds, shows and sizes the dialog, then returns this so the caller can keep it and call
	 * dismiss() later; a context that is not an Activity makes the cast below throw
	 * ClassCastException.
	 */
	public AdTipDialog show(final Context context, final ResultLIstener listener) {
		alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setCanceledOnTouchOutside(false);
		// The window is configured after show(), so the layout set below replaces the default
		// AlertDialog content rather than being replaced by it.
		alertDialog.show();
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = ((Activity)context).getWindowManager();
		wm.getDefaultDisplay().getMetrics(dm);
		// The dialog window takes the full pixel width and height of the default display.
		int winWidth = wm.getDefaultDisplay().getWidth();
		int winHeight = wm.getDefaultDisplay().getHeight();
		Window window = alertDialog.getWindow();
		window.setLayout(winWidth, winHeight);
		window.setWindowAnimations(R.style.TipDialogAnimation);
		window.setContentView(R.layout.dialog_adtip);
		ImageView btn_cancel = (ImageView) window.findViewById(R.id.btn_cancel);
		Button btn_sure = (Button) window.findViewById(R.id.btn_sure);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The listener runs before dismissal, so the "first_ad" write in the dismiss
				// listener happens after Cancel() returns.
				listener.Cancel();
				alertDialog.dismiss();
			}
		});
		btn_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				listener.OK();
				alertDialog.dismiss();
			}
		});
		// Fires on every way of closing: either button, the back key or dismiss(). Touches outside
		// do not close the dialog, since setCanceledOnTouchOutside is false.
		alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface arg0) {
				PreferenceUtils.setPrefBoolean(context, "first_ad", false);
			}
		});
		return this;
	}

	/**
	 * Same steps as show() but inflates the entry layout; it clears the same "first_ad" flag on
	 * dismissal.
	 */
	public AdTipDialog showEntery(final Context context, final ResultLIstener listener) {
		alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = ((Activity)context).getWindowManager();
		wm.getDefaultDisplay().getMetrics(dm);
		int winWidth = wm.getDefaultDisplay().getWidth();
		int winHeight = wm.getDefaultDisplay().getHeight();
		Window window = alertDialog.getWindow();
		window.setLayout(winWidth, winHeight);
		window.setWindowAnimations(R.style.TipDialogAnimation);
		window.setContentView(R.layout.dialog_adenterytip);
		ImageView btn_cancel = (ImageView) window.findViewById(R.id.btn_cancel);
		Button btn_sure = (Button) window.findViewById(R.id.btn_sure);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				listener.Cancel();
				alertDialog.dismiss();
			}
		});
		btn_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				listener.OK();
				alertDialog.dismiss();
			}
		});
		alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface arg0) {
				PreferenceUtils.setPrefBoolean(context, "first_ad", false);
			}
		});
		return this;
	}
	/**
	 * Does nothing before any show call; otherwise closes only the latest dialog.
	 */
	public void dismiss() {
		if (alertDialog != null)
			alertDialog.dismiss();
	}

	/**
	 * OK() fires from btn_sure and Cancel() from btn_cancel, each just before the dialog closes.
	 */
	public interface ResultLIstener {
		void OK();
		void Cancel();
	}
}
