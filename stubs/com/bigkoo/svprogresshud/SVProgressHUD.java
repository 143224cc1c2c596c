// Stands in for SVProgressHUD: a dialog with a horizontal progress bar and a line of text.
package com.bigkoo.svprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SVProgressHUD {

	public enum SVProgressHUDMaskType {
		None, Clear, Black
	}

	private final Dialog mDialog;
	private final ProgressBar mProgressBar;
	private final TextView mText;

	public SVProgressHUD(Context context) {
		mDialog = new Dialog(context);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		root.setPadding(pad, pad, pad, pad);
		mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		mProgressBar.setMax(100);
		mText = new TextView(context);
		mText.setGravity(Gravity.CENTER);
		root.addView(mProgressBar, new LinearLayout.LayoutParams((int) (160 * context.getResources().getDisplayMetrics().density), LinearLayout.LayoutParams.WRAP_CONTENT));
		root.addView(mText);
		mDialog.setContentView(root);
	}

	public ProgressBar getProgressBar() {
		return mProgressBar;
	}

	public void setText(String text) {
		mText.setText(text);
	}

	public void showWithProgress(String text, SVProgressHUDMaskType maskType) {
		setText(text);
		mDialog.setCancelable(false);
		// Only Black dims the screen, and the modal dialog blocks touches for every mask type,
		// unlike SVProgressHUD, where None lets touches through.
		mDialog.getWindow().setDimAmount(maskType == SVProgressHUDMaskType.Black ? 0.6f : 0f);
		if (!mDialog.isShowing()) mDialog.show();
	}

	public boolean isShowing() {
		return mDialog.isShowing();
	}

	public void dismissImmediately() {
		mDialog.dismiss();
	}
}
