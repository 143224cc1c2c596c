/*
 * Binds DefaultImage items to square cells, reusing recycled cells and showing a placeholder
 * drawable when an item has no bitmap.
 */
package com.ixneza.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixneza.app.R;
import com.ixneza.classes.DefaultImage;

import java.util.ArrayList;

/**
 * Grid of the bundled default pictures, each shown from its decoded bitmap.
 */
public class GridDefaultAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference, not copied, so changes to the caller's list show when the grid next
	 * binds.
	 */
	private ArrayList<DefaultImage> mList;

	public GridDefaultAdapter(Context context, ArrayList<DefaultImage> list) {
		this.context = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid never asks for an item.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_default_photo, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.squareImage);
		DefaultImage item = mList.get(position);
		// Both branches set the image, so a recycled cell never keeps the previous item's bitmap.
		if (item.getBitmap() != null) {
			image.setImageBitmap(item.getBitmap());
		} else {
			image.setImageResource(R.drawable.pictures_no);
		}
		return convertView;
	}
}
