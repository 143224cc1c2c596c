/*
 * On every global layout of the content view's first child, compares the bottom of the window's
 * visible frame with the root view's height and resizes that child to match. The anonymous
 * listener holds the only reference to the instance, so assistActivity needs no return value. Call
 * it after the layout is set, because with no child nothing is registered.
 */
package com.ixneza.widget.softwindow;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Keeps adjustResize working for full-screen activities: when the visible frame shrinks (soft
 * keyboard shown) the content view is given the visible height, and restored when it grows back.
 */
public class AndroidAdjustResizeBugFix {

	private final View mChildOfContent;
	private int usableHeightPrevious;

	public static void assistActivity(Activity activity) {
		new AndroidAdjustResizeBugFix(activity);
	}

	private AndroidAdjustResizeBugFix(Activity activity) {
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		mChildOfContent = content.getChildAt(0);
		if (mChildOfContent == null) {
			return;
		}
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				possiblyResizeChildOfContent();
			}
		});
	}

	private void possiblyResizeChildOfContent() {
		Rect r = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		// The frame's bottom edge serves as the usable height; it drops when the keyboard covers
		// the lower part of the window.
		int usableHeightNow = r.bottom;
		// Acts only when the value changed, which also keeps the requestLayout below from
		// re-running this resize on every layout pass.
		if (usableHeightNow != usableHeightPrevious && usableHeightNow > 0) {
			int fullHeight = mChildOfContent.getRootView().getHeight();
			ViewGroup.LayoutParams lp = mChildOfContent.getLayoutParams();
			// The child shrinks only when more than a quarter of the root is hidden: with a root
			// of 1920 and a bottom of 1100, 820 > 480, so the height becomes 1100; a bottom of
			// 1920 gives MATCH_PARENT back.
			lp.height = fullHeight - usableHeightNow > fullHeight / 4 ? usableHeightNow : ViewGroup.LayoutParams.MATCH_PARENT;
			mChildOfContent.requestLayout();
			usableHeightPrevious = usableHeightNow;
		}
	}
}
