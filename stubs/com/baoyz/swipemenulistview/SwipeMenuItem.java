// Stands in for SwipeMenuListView's SwipeMenuItem: one button (icon, title, background, width) of a swipe menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

	private final Context mContext;
	private Drawable mIcon;
	/**
	 * No getters for these, unlike the library's SwipeMenuItem; SwipeMenuLayout reads the fields
	 * directly.
	 */
	Drawable background;
	String title;
	int titleColor = 0xFFFFFFFF;
	int titleSize = 15;
	private int mWidth;

	public SwipeMenuItem(Context context) {
		mContext = context;
	}

	public Drawable getIcon() {
		return mIcon;
	}

	public void setIcon(Drawable icon) {
		mIcon = icon;
	}

	public void setIcon(int resId) {
		mIcon = mContext.getResources().getDrawable(resId, null);
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public void setBackground(int resId) {
		background = mContext.getResources().getDrawable(resId, null);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public int getWidth() {
		return mWidth;
	}

	public void setWidth(int width) {
		mWidth = width;
	}
}
