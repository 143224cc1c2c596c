// Part of the SwipeMenuListView stand-in: a list row holding the adapter's view with its menu buttons to the right.
package com.baoyz.swipemenulistview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.ViewGroup;

class SwipeMenuLayout extends ViewGroup {

	final SwipeMenu mMenu;
	private final LinearLayout mMenuView;
	View mContent;
	int mPosition;

	SwipeMenuLayout(Context context, SwipeMenu menu, final SwipeMenuListView list) {
		super(context);
		mMenu = menu;
		mMenuView = new LinearLayout(context);
		for (int i = 0; i < menu.getMenuItems().size(); i++) {
			SwipeMenuItem item = menu.getMenuItems().get(i);
			LinearLayout button = new LinearLayout(context);
			button.setOrientation(LinearLayout.VERTICAL);
			button.setGravity(Gravity.CENTER);
			button.setBackground(item.background);
			if (item.getIcon() != null) {
				ImageView icon = new ImageView(context);
				icon.setImageDrawable(item.getIcon());
				button.addView(icon);
			}
			if (item.title != null) {
				TextView title = new TextView(context);
				title.setText(item.title);
				title.setTextColor(item.titleColor);
				title.setTextSize(item.titleSize);
				title.setGravity(Gravity.CENTER);
				button.addView(title);
			}
			final int index = i;
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					list.onMenuItemClick(SwipeMenuLayout.this, index);
				}
			});
			mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
		}
		addView(mMenuView);
	}

	void setContent(View content) {
		if (content != mContent) {
			if (mContent != null) removeView(mContent);
			mContent = content;
			addView(content, 0);
		}
	}

	int getMenuWidth() {
		return mMenuView.getMeasuredWidth();
	}

	/**
	 * Opens and closes by animating this row's own scrollX, where the library's layout moves its
	 * content and menu views with a Scroller.
	 */
	void smoothTo(int x) {
		ObjectAnimator.ofInt(this, "scrollX", x).setDuration(200).start();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		LayoutParams lp = mContent.getLayoutParams();
		int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, lp == null ? LayoutParams.WRAP_CONTENT : lp.height);
		mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
		int height = mContent.getMeasuredHeight();
		mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		mContent.layout(0, 0, width, mContent.getMeasuredHeight());
		mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), mMenuView.getMeasuredHeight());
	}
}
