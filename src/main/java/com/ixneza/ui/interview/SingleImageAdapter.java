/*
 * Shows ImgItem pictures in square cells, loaded with Glide. Unlike the copying adapters, it keeps
 * the caller's list by reference, so changes to that list appear only after notifyDataSetChanged.
 */
package com.ixneza.ui.interview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixneza.app.R;
import com.ixneza.classes.ImgItem;
import com.ixneza.util.glide.GlideUtils;

import java.util.List;

/**
 * Grid of pictures given by address, one square cell each.
 */
public class SingleImageAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference and may be null, in which case getCount reports 0 and no row is ever asked
	 * for.
	 */
	private List<ImgItem> mList;

	public SingleImageAdapter(Context context, List<ImgItem> list) {
		this.context = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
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
		// Glide loads the picture into the recycled cell on every bind. The pictures_no drawable
		// is passed in as the fallback image.
		GlideUtils.setGlideImage(context, mList.get(position).getImgurl(), R.drawable.pictures_no,
				(ImageView) convertView.findViewById(R.id.squareImage));
		return convertView;
	}
}
