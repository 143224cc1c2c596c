/*
 * Builds a bottom sheet dialog in code. builder() creates the layouts, the hidden title row, the
 * cancel row and the dialog, and must run before any other method because they all use these.
 * addSheetItem appends rows below the title, and each row reports its number and then dismisses
 * the dialog. The cancel row only dismisses.
 */
package com.ixneza.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom action sheet: an optional title, the added items (numbered from 1 in onClick) and a
 * cancel row. Built with new ActionSheetDialog(ctx).builder()…addSheetItem(…).show().
 */
public class ActionSheetDialog {

	public enum SheetItemColor {
		Blue("#037BFF"), Red("#FD4A2E");

		/**
		 * A color string that Color.parseColor reads when a row is created.
		 */
		private final String name;

		SheetItemColor(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	private final Context context;
	private Dialog dialog;
	private LinearLayout sheetLayout;
	private TextView titleTxt;
	/**
	 * Count of added items, and the source of each item's number.
	 */
	private int itemCount;

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		float density = context.getResources().getDisplayMetrics().density;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (8 * density);
		root.setPadding(pad, pad, pad, pad);
		sheetLayout = new LinearLayout(context);
		sheetLayout.setOrientation(LinearLayout.VERTICAL);
		sheetLayout.setBackgroundColor(Color.WHITE);
		// The title row sits first in the sheet and stays hidden until setTitle gets non-empty
		// text.
		titleTxt = createRow("", Color.GRAY);
		titleTxt.setVisibility(View.GONE);
		sheetLayout.addView(titleTxt);
		root.addView(sheetLayout);
		TextView cancel = createRow("取消", Color.parseColor(SheetItemColor.Blue.getName()));
		cancel.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.topMargin = pad;
		root.addView(cancel, lp);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		Window window = dialog.getWindow();
		if (window != null) {
			// The transparent window background lets the root's padding show as a margin around
			// the white sheet and between it and the cancel row. The window is pinned to the
			// bottom at full width.
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		return this;
	}

	private TextView createRow(String text, int color) {
		TextView row = new TextView(context);
		int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
		row.setPadding(pad, pad, pad, pad);
		row.setGravity(Gravity.CENTER);
		row.setTextSize(17);
		row.setTextColor(color);
		row.setText(text);
		return row;
	}

	public ActionSheetDialog setTitle(String title) {
		titleTxt.setText(title);
		titleTxt.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, final OnSheetItemClickListener listener) {
		// Each number is fixed when its item is added and does not depend on the title: the third
		// item added reports 3.
		final int which = ++itemCount;
		// A null color falls back to blue.
		TextView row = createRow(strItem, Color.parseColor((color == null ? SheetItemColor.Blue : color).getName()));
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(which);
				}
				// The dialog is dismissed after the listener runs, and also when there is no
				// listener.
				dialog.dismiss();
			}
		});
		sheetLayout.addView(row);
		return this;
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
