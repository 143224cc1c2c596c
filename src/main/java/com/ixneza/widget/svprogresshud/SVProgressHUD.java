/*
 * Builds one overlay per instance: a full-screen FrameLayout holding a rounded, translucent box
 * with a spinner and a status line. showWithStatus updates the text and mask. It attaches the
 * overlay to the activity's content view only when the overlay has no parent, so repeated calls
 * update it in place. dismissImmediately detaches it without an animation. The context passed in
 * must be an Activity.
 */
package com.ixneza.widget.svprogresshud;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Progress HUD laid over the activity content: a spinner and a status line in a dark box, with an
 * optional mask that blocks touches to the screen beneath.
 */
public class SVProgressHUD {

	public enum SVProgressHUDMaskType {
		None, Clear, Black
	}

	private final ViewGroup decorView;
	private final FrameLayout rootView;
	private final TextView statusTxt;
	/**
	 * Where the box sits; it is also passed to the animation lookup so the entry animation matches
	 * that position.
	 */
	private final int gravity = Gravity.CENTER;

	public SVProgressHUD(Context context) {
		// The overlay goes into the content view, above the activity's own layout.
		decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
		float density = context.getResources().getDisplayMetrics().density;
		rootView = new FrameLayout(context);
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setGravity(Gravity.CENTER);
		int pad = (int) (16 * density);
		box.setPadding(pad, pad, pad, pad);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(0xCC000000);
		bg.setCornerRadius(8 * density);
		box.setBackground(bg);
		box.addView(new ProgressBar(context));
		statusTxt = new TextView(context);
		statusTxt.setTextColor(Color.WHITE);
		statusTxt.setTextSize(14);
		statusTxt.setPadding(0, pad / 2, 0, 0);
		box.addView(statusTxt);
		rootView.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
	}

	public void showWithStatus(String status, SVProgressHUDMaskType maskType) {
		statusTxt.setText(status);
		// A null or empty status hides the line, leaving only the spinner in the box.
		statusTxt.setVisibility(status == null || status.isEmpty() ? View.GONE : View.VISIBLE);
		rootView.setBackgroundColor(maskType == SVProgressHUDMaskType.Black ? 0x66000000 : Color.TRANSPARENT);
		// Clear and Black make the full-screen overlay clickable, so it consumes touches; None
		// leaves it non-clickable, so touches reach the views beneath.
		rootView.setClickable(maskType != SVProgressHUDMaskType.None);
		if (!isShowing()) {
			decorView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			int anim = SVProgressHUDAnimateUtil.getAnimationResource(gravity, true);
			// -1 means there is no entry animation for this gravity.
			if (anim != -1) {
				rootView.startAnimation(AnimationUtils.loadAnimation(rootView.getContext(), anim));
			}
		}
	}

	public boolean isShowing() {
		// Counts as showing while attached to any parent.
		return rootView.getParent() != null;
	}

	public void dismissImmediately() {
		if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
	}
}
