/*
 * A modal loading dialog with an animated image, an optional percentage text and a message, built
 * on the MyDialog style. The layout and animation are loaded in the constructor; onStart restarts
 * the animation each time the dialog is shown, and dismiss cancels it. Touching outside never
 * closes the dialog, and back-key cancelling follows the cancelable flag, which is true by
 * default.
 */
package com.ixneza.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;

public class LoadingDialog extends Dialog {
	private Context context;
	private Animation animation;
	private ImageView loadingBar;
	private TextView loadingText;
	private TextView loadingMessage;
	private boolean cancelable;

	public LoadingDialog(Context ctx) {

		super(ctx, R.style.MyDialog);
		this.context = ctx;
		this.cancelable = true;
		initDialogView();
	}

	public LoadingDialog(Context ctx, boolean cancelable) {
		super(ctx, R.style.MyDialog);
		this.context = ctx;
		this.cancelable = cancelable;
		initDialogView();
	}

	/**
	 * 初始化对话框
	 * */
	private void initDialogView() {
		setContentView(R.layout.loading_dialog);
		loadingText = (TextView) findViewById(R.id.loadingText);
		loadingMessage = (TextView) findViewById(R.id.loadingMessage);
		

		loadingBar = (ImageView) findViewById(R.id.loadingBar);
		animation = AnimationUtils.loadAnimation(context,
				R.anim.loading_dialog_anim);

		// A linear interpolator keeps the animation at a constant speed instead of easing in and
		// out.
		animation.setInterpolator(new LinearInterpolator());
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		dialogWindow.setAttributes(lp);
		this.setCanceledOnTouchOutside(false);
		// This goes through the override below, so the field and the platform state stay in sync.
		setCancelable(cancelable);
	}

	public void setLoadingText(String text) {
		loadingMessage.setText(text);

	}
	public void setLoadingTextColor(int color){
		loadingMessage.setTextColor(color);
		// Unlike setLoadingText, setting the colour also makes the message visible.
		loadingMessage.setVisibility(View.VISIBLE);
		
	}

	@Override
	public void setCancelable(boolean cancelabel) {
		this.cancelable = cancelabel;
		super.setCancelable(cancelabel);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The animation starts on every onStart, so a dialog that is shown again animates again.
		loadingBar.startAnimation(animation);

	}

	/**
	 * The percentage text stays hidden until this is called; it returns this so it can be chained.
	 */
	public LoadingDialog setProgressTextVisible() {
		loadingText.setVisibility(View.VISIBLE);
		return this;
	}

	public void setProgress(int i) {
		// For example, 42 is shown as "42%".
		loadingText.setText(i + "%");
	}

	@Override
	public void dismiss() {
		// The animation is cancelled only while the dialog is showing, but super.dismiss always
		// runs.
		if (isShowing()) {
			this.animation.cancel();
			Log.v("Dialog", "myDialog dismiss");
		}
		super.dismiss();
	}
}
