/*
 * Reuses the generic comment row layout for road-show comments. Its praise count, praise icon and
 * parent layout are hidden once, when the row is inflated. updataList swaps in a new list and
 * redraws.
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
import com.ixneza.protocol.response.Discuss;
import com.ixneza.util.glide.GlideUtils;

import java.util.List;

/**
 * Comments of a road-show room: avatar, name, text and time.
 */
public class DiscussAdapter extends BaseAdapter {
	private Context context;
	private List<Discuss> list;

	public DiscussAdapter(Context context, List<Discuss> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Keeps the given reference without a copy and redraws at once.
	 */
	public void updataList(List<Discuss> list) {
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
			// Hiding happens only on inflate; recycled rows keep those views hidden because
			// nothing here shows them again.
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_info_comment, parent, false);
			convertView.findViewById(R.id.tv_info_praiseNum).setVisibility(View.GONE);
			convertView.findViewById(R.id.img_info_praise).setVisibility(View.GONE);
			convertView.findViewById(R.id.parentLayout).setVisibility(View.GONE);
		}
		Discuss item = list.get(position);
		// Avatar, name, text and time are all set on every bind, so a recycled row keeps nothing
		// of its earlier comment.
		GlideUtils.setGlideRoundImage(context, item.getImgurl(), R.drawable.ic_header, (ImageView) ViewHolder.get(convertView, R.id.img_info_photo));
		((TextView) ViewHolder.get(convertView, R.id.tv_info_username)).setText(item.getName());
		((TextView) ViewHolder.get(convertView, R.id.tv_info_content)).setText(item.getContent());
		((TextView) ViewHolder.get(convertView, R.id.tv_info_dateTime)).setText(item.getTime());
		return convertView;
	}
}
