// Stands in for DropDownMenu: a row of filter titles; each opens a drop-down list and reports the row chosen.
package com.jayfang.dropdownmenu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DropDownMenu extends LinearLayout {

	private int mMenuCount;
	private int mShowCount = 5;
	private boolean mShowCheck;
	private boolean mShowDivider = true;
	private boolean mIsDebug;
	private int mMenuTitleTextSize = 16;
	private int mMenuTitleTextColor = 0xFF777777;
	private int mMenuListTextSize = 16;
	private int mMenuListTextColor = 0xFF000000;
	private int mMenuBackColor = 0xFFFFFFFF;
	private int mMenuPressedBackColor = 0xFFEEEEEE;
	private int mMenuPressedTitleTextColor = 0xFF000000;
	private int mMenuListBackColor = 0xFFFFFFFF;
	private int mMenuListSelectorRes;
	private int mCheckIcon;
	private int mUpArrow;
	private int mDownArrow;
	private int mArrowMarginTitle;
	private String[] mDefaultMenuTitle;
	private List<String[]> mMenuItems = new ArrayList<String[]>();
	private final List<TextView> mTitles = new ArrayList<TextView>();
	private int[] mSelected = new int[0];
	private OnMenuSelectedListener mMenuSelectedListener;
	private PopupWindow mPopup;

	public DropDownMenu(Context context) {
		this(context, null);
	}

	public DropDownMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setmMenuCount(int menuCount) {
		mMenuCount = menuCount;
	}

	public void setmShowCount(int showCount) {
		mShowCount = showCount;
	}

	public void setShowCheck(boolean showCheck) {
		mShowCheck = showCheck;
	}

	public void setShowDivider(boolean showDivider) {
		mShowDivider = showDivider;
	}

	public void setIsDebug(boolean isDebug) {
		mIsDebug = isDebug;
	}

	public void setmMenuTitleTextSize(int size) {
		mMenuTitleTextSize = size;
	}

	public void setmMenuTitleTextColor(int color) {
		mMenuTitleTextColor = color;
	}

	public void setmMenuListTextSize(int size) {
		mMenuListTextSize = size;
	}

	public void setmMenuListTextColor(int color) {
		mMenuListTextColor = color;
	}

	public void setmMenuBackColor(int color) {
		mMenuBackColor = color;
	}

	public void setmMenuPressedBackColor(int color) {
		mMenuPressedBackColor = color;
	}

	public void setmMenuPressedTitleTextColor(int color) {
		mMenuPressedTitleTextColor = color;
	}

	public void setmMenuListBackColor(int color) {
		mMenuListBackColor = color;
	}

	public void setmMenuListSelectorRes(int res) {
		mMenuListSelectorRes = res;
	}

	public void setmCheckIcon(int res) {
		mCheckIcon = res;
	}

	public void setmUpArrow(int res) {
		mUpArrow = res;
	}

	public void setmDownArrow(int res) {
		mDownArrow = res;
	}

	public void setmArrowMarginTitle(int margin) {
		mArrowMarginTitle = margin;
	}

	public void setDefaultMenuTitle(String[] titles) {
		mDefaultMenuTitle = titles;
		buildTitles();
	}

	public void setmMenuItems(List<String[]> items) {
		mMenuItems = items;
		buildTitles();
	}

	public void setMenuSelectedListener(OnMenuSelectedListener listener) {
		mMenuSelectedListener = listener;
	}

	private void buildTitles() {
		removeAllViews();
		mTitles.clear();
		int count = mMenuCount > 0 ? mMenuCount : mMenuItems.size();
		mSelected = new int[count];
		setBackgroundColor(mMenuBackColor);
		for (int i = 0; i < count; i++) {
			if (i > 0 && mShowDivider) {
				View divider = new View(getContext());
				divider.setBackgroundColor(0xFFDDDDDD);
				addView(divider, new LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
			}
			TextView title = new TextView(getContext());
			title.setText(mDefaultMenuTitle != null && i < mDefaultMenuTitle.length ? mDefaultMenuTitle[i] : "");
			title.setTextSize(mMenuTitleTextSize);
			title.setGravity(Gravity.CENTER);
			title.setCompoundDrawablePadding(mArrowMarginTitle);
			int pad = (int) (10 * getResources().getDisplayMetrics().density);
			title.setPadding(0, pad, 0, pad);
			final int column = i;
			title.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showList(column);
				}
			});
			mTitles.add(title);
			addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			markTitle(i, false);
		}
	}

	private void markTitle(int column, boolean open) {
		TextView title = mTitles.get(column);
		title.setTextColor(open ? mMenuPressedTitleTextColor : mMenuTitleTextColor);
		title.setBackgroundColor(open ? mMenuPressedBackColor : mMenuBackColor);
		title.setCompoundDrawablesWithIntrinsicBounds(0, 0, open ? mUpArrow : mDownArrow, 0);
	}

	private void showList(final int column) {
		if (mPopup != null) mPopup.dismiss();
		if (column >= mMenuItems.size()) return;
		final String[] items = mMenuItems.get(column);
		final ListView list = new ListView(getContext());
		list.setBackgroundColor(mMenuListBackColor);
		if (mMenuListSelectorRes != 0) list.setSelector(mMenuListSelectorRes);
		list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = (TextView) super.getView(position, convertView, parent);
				view.setTextSize(mMenuListTextSize);
				view.setTextColor(mMenuListTextColor);
				view.setCompoundDrawablesWithIntrinsicBounds(0, 0, mShowCheck && position == mSelected[column] ? mCheckIcon : 0, 0);
				return view;
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mSelected[column] = position;
				mTitles.get(column).setText(items[position]);
				mPopup.dismiss();
				if (mIsDebug) Log.d("DropDownMenu", "column " + column + " row " + position);
				if (mMenuSelectedListener != null) mMenuSelectedListener.onSelected(list, position, column);
			}
		});
		int rowHeight = (int) (48 * getResources().getDisplayMetrics().density);
		int height = items.length > mShowCount ? rowHeight * mShowCount : ViewGroup.LayoutParams.WRAP_CONTENT;
		mPopup = new PopupWindow(list, getWidth() > 0 ? getWidth() : ViewGroup.LayoutParams.MATCH_PARENT, height, true);
		mPopup.setBackgroundDrawable(new ColorDrawable(mMenuListBackColor));
		mPopup.setOutsideTouchable(true);
		mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				markTitle(column, false);
			}
		});
		markTitle(column, true);
		mPopup.showAsDropDown(this);
	}
}
