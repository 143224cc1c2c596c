/*
 * Binds each string of the array given at construction to the stringTxt view of a listitem_string
 * row and reuses recycled rows.
 */
package com.ixneza.ui.setting.about;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixneza.app.R;

/**
 * One text row per string, e.g. the lines of a version's release notes.
 */
public class StringAdapter extends BaseAdapter {

	private Context context;
	private String[] mDatalist;

	/**
	 * The array is kept as given, so changing its elements later changes the rows the next time
	 * the list redraws.
	 */
	public StringAdapter(Context context, String[] datalist) {
		this.context = context;
		this.mDatalist = datalist;
	}

	@Override
	public int getCount() {
		// A null array gives an empty list, so getItem and getView are not asked for any position.
		return mDatalist == null ? 0 : mDatalist.length;
	}

	@Override
	public Object getItem(int position) {
		return mDatalist[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_string, parent, false);
		}
		((TextView) convertView.findViewById(R.id.stringTxt)).setText(mDatalist[position]);
		return convertView;
	}
}
