/*
 * Wraps a PopupWindow configured by the builder; create() constructs it and, when the builder's
 * context is an Activity, at once shows it centred over that activity's decor view. If the decor
 * view has no window token yet, as before the window is attached, showing is posted to run after
 * attachment. A non-Activity context yields a popup that is never shown. Builder defaults give a
 * full-screen, focusable popup that also reacts to outside touches.
 */
package com.ixneza.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow made by PopupWindowBuilder; create() builds it and shows it over the activity
 * (once the activity window is attached), dissmiss() closes it.
 */
public class CustomPopWindow {

	private final PopupWindow mPopupWindow;

	private CustomPopWindow(PopupWindowBuilder builder) {
		mPopupWindow = new PopupWindow(builder.view, builder.width, builder.height, builder.focusable);
		mPopupWindow.setOutsideTouchable(builder.outsideTouchable);
		// A transparent drawable, so only the supplied view is visible.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		// 0 means no style was set, and the PopupWindow keeps its default animation.
		if (builder.animationStyle != 0) {
			mPopupWindow.setAnimationStyle(builder.animationStyle);
		}
		if (builder.dismissListener != null) {
			mPopupWindow.setOnDismissListener(builder.dismissListener);
		}
		if (builder.context instanceof Activity) {
			final View anchor = ((Activity) builder.context).getWindow().getDecorView();
			Runnable show = new Runnable() {
				@Override
				public void run() {
					// Checked again when the posted runnable runs, so the popup is not shown twice
					// nor on a window that still has no token.
					if (anchor.getWindowToken() != null && !mPopupWindow.isShowing()) {
						mPopupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
					}
				}
			};
			if (anchor.getWindowToken() != null) {
				show.run();
			} else {
				anchor.post(show);
			}
		}
	}

	/**
	 * Only dismisses while showing, so repeated calls do nothing.
	 */
	public void dissmiss() {
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	public static class PopupWindowBuilder {
		private final Context context;
		private View view;
		private int width = ViewGroup.LayoutParams.MATCH_PARENT;
		private int height = ViewGroup.LayoutParams.MATCH_PARENT;
		private boolean focusable = true;
		private boolean outsideTouchable = true;
		private int animationStyle;
		private PopupWindow.OnDismissListener dismissListener;

		public PopupWindowBuilder(Context context) {
			this.context = context;
		}

		public PopupWindowBuilder setView(View view) {
			this.view = view;
			return this;
		}

		public PopupWindowBuilder setFocusable(boolean focusable) {
			this.focusable = focusable;
			return this;
		}

		public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
			this.outsideTouchable = outsideTouchable;
			return this;
		}

		public PopupWindowBuilder setAnimationStyle(int animationStyle) {
			this.animationStyle = animationStyle;
			return this;
		}

		public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
			this.dismissListener = listener;
			return this;
		}

		public CustomPopWindow create() {
			return new CustomPopWindow(this);
		}
	}
}
