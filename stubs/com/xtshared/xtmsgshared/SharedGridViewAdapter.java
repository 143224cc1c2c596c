// Stands in for the xtmsgshared module's SharedGridViewAdapter: grid cells of an icon above a label.
package com.xtshared.xtmsgshared;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SharedGridViewAdapter extends BaseAdapter {

	private final Context mContext;
	private final int[] mImages;
	private final String[] mTitles;

	public SharedGridViewAdapter(Context context, int[] images, String[] titles) {
		mContext = context;
		mImages = images;
		mTitles = titles;
	}

	@Override
	public int getCount() {
		return Math.min(mImages.length, mTitles.length);
	}

	@Override
	public Object getItem(int position) {
		return mTitles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout cell = (LinearLayout) convertView;
		if (cell == null) {
			cell = new LinearLayout(mContext);
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setGravity(Gravity.CENTER);
			int pad = (int) (10 * mContext.getResources().getDisplayMetrics().density);
			cell.setPadding(pad, pad, pad, pad);
			cell.addView(new ImageView(mContext));
			TextView label = new TextView(mContext);
			label.setGravity(Gravity.CENTER);
			cell.addView(label);
		}
		((ImageView) cell.getChildAt(0)).setImageResource(mImages[position]);
		((TextView) cell.getChildAt(1)).setText(mTitles[position]);
		return cell;
	}
}
