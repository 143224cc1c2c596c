/*
 * Binds MainlistItem courses into reused listitem_course rows through ViewHolder lookups. updata
 * swaps in a new list and redraws, and every row field is set on each bind so recycled rows carry
 * nothing over.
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
import com.ixneza.classes.MainlistItem;
import com.ixneza.util.glide.GlideUtils;

import java.util.List;

/**
 * Video courses: cover, title, start time and audience count.
 */
public class CourseAdapter extends BaseAdapter {
	private Context context;
	private List<MainlistItem> list;

	public CourseAdapter(Context context, List<MainlistItem> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Keeps the caller's list reference without copying it, so later changes to that list show on
	 * the next redraw.
	 */
	public void updata(List<MainlistItem> list) {
		this.list = list;
		notifyDataSetChanged();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_course, parent, false);
		}
		MainlistItem item = list.get(position);
		// pic is the drawable given for the cover. Below, a null audience count shows empty text
		// rather than "null人", and any other value gets the 人 suffix.
		GlideUtils.setGlideImage(context, item.getImgurl(), R.drawable.pic, (ImageView) ViewHolder.get(convertView, R.id.activeImage));
		((TextView) ViewHolder.get(convertView, R.id.coursetitle)).setText(item.getTitle());
		((TextView) ViewHolder.get(convertView, R.id.datetimeTxt)).setText(item.getBtime());
		((TextView) ViewHolder.get(convertView, R.id.onlineTxt)).setText(item.getPnum() == null ? "" : item.getPnum() + "人");
		return convertView;
	}
}
