/*
 * Followed-HR rows drawn in the group member layout with its tag hidden. The list is given once at
 * construction, and each bind sets avatar, name, position and company through ViewHolder lookups.
 */
package com.ixneza.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.HrItem;
import com.ixneza.util.glide.GlideUtils;

import java.util.List;

/**
 * Followed HRs: avatar, name, position and company.
 */
public class HRlistAdapter extends BaseAdapter {
	private Context context;
	private List<HrItem> list;

	public HRlistAdapter(Context context, List<HrItem> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.group_member_item, parent, false);
			// The member layout's tag is hidden once, on inflate; nothing shows it again, so
			// recycled rows stay untagged.
			convertView.findViewById(R.id.tagTxt).setVisibility(View.GONE);
		}
		HrItem item = list.get(position);
		// All four fields are set on every bind, so recycled rows carry no earlier HR's data.
		GlideUtils.setGlideRoundImage(context, item.getImgurl(), R.drawable.ic_header, (ImageView) ViewHolder.get(convertView, R.id.photoImg));
		((TextView) ViewHolder.get(convertView, R.id.usernameTv)).setText(item.getName());
		((TextView) ViewHolder.get(convertView, R.id.positionTv)).setText(item.getPosition());
		((TextView) ViewHolder.get(convertView, R.id.companynameTv)).setText(item.getCompanyname());
		return convertView;
	}
}
