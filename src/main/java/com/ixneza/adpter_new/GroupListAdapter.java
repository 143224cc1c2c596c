/*
 * Binds GrouplistItem circles to rows: a tinted cover image loaded through GlideUtils, the title,
 * the content text, and the member count. Null lists from the constructor or updateList become
 * empty lists, so getCount never sees null. Views are looked up with findViewById on every bind.
 */
package com.ixneza.adpter_new;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.GrouplistItem;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Circles (groups): cover, title, description and member count, as in the recommended rows of GroupFragment.
 */
public class GroupListAdapter extends BaseAdapter {

	private Context context;
	private List<GrouplistItem> mList;

	public GroupListAdapter(Context context, List<GrouplistItem> list) {
		this.context = context;
		this.mList = list == null ? new ArrayList<GrouplistItem>() : list;
	}

	public void updateList(List<GrouplistItem> list) {
		mList = list == null ? new ArrayList<GrouplistItem>() : list;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.group_listitem, parent, false);
		}
		GrouplistItem item = mList.get(position);
		ImageView img = (ImageView) convertView.findViewById(R.id.gvideothumbImg);
		// The tint is set on the ImageView itself, so it also covers whatever drawable Glide puts
		// in afterwards. Setting it on every bind is harmless for recycled rows because the color
		// is always the same.
		img.setColorFilter(context.getResources().getColor(R.color.filter_color));
		GlideUtils.setGlideImage(context, item.getImgurl(), R.drawable.pic2, img);
		((TextView) convertView.findViewById(R.id.groupnameTxt)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.groupInfoTxt)).setText(item.getCotent());
		((TextView) convertView.findViewById(R.id.gNumTxt)).setText(item.getPnum() + "");
		return convertView;
	}
}
