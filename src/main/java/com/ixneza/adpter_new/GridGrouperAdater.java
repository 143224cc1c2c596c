/*
 * Binds CirclepeopleItem members to grid cells that hold one rounded avatar each, loaded from the
 * member's headimg through GlideUtils. Null lists become empty, and updateList replaces the list
 * and redraws.
 */
package com.ixneza.adpter_new;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixneza.app.R;
import com.ixneza.classes.CirclepeopleItem;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Avatar grid of a circle's members.
 */
public class GridGrouperAdater extends BaseAdapter {

	private Context context;
	private List<CirclepeopleItem> mList;

	public GridGrouperAdater(Context context, List<CirclepeopleItem> list) {
		this.context = context;
		this.mList = list == null ? new ArrayList<CirclepeopleItem>() : list;
	}

	public void updateList(List<CirclepeopleItem> list) {
		mList = list == null ? new ArrayList<CirclepeopleItem>() : list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.image_item, parent, false);
		}
		// Only the image is bound; a cell shows no name or other text for the member.
		GlideUtils.setGlideRoundImage(context, mList.get(position).getHeadimg(), R.drawable.icon_chat_photo,
				(ImageView) convertView.findViewById(R.id.imgView));
		return convertView;
	}
}
