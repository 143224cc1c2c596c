/*
 * Adapts RoadShowItem entries to rows built from the secretary list layout, showing title and info
 * text. The layout's background image and timestamp are hidden once when a row is inflated. updata
 * replaces the list and triggers a redraw.
 */
package com.ixneza.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.RoadShowItem;

import java.util.List;

/**
 * Road-show rooms: title and introduction.
 */
public class RoadShowAdapter extends BaseAdapter {
	private Context context;
	private List<RoadShowItem> list;

	public RoadShowAdapter(List<RoadShowItem> list, Context context) {
		this.context = context;
		this.list = list;
	}

	public void updata(List<RoadShowItem> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are drawn.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_secretary, parent, false);
			// Hidden only at inflation: every row passes through here once, and nothing in getView
			// shows these views again, so recycled rows stay hidden.
			convertView.findViewById(R.id.bgImage).setVisibility(View.GONE);
			convertView.findViewById(R.id.timestamp).setVisibility(View.GONE);
		}
		RoadShowItem item = list.get(position);
		((TextView) ViewHolder.get(convertView, R.id.titleText)).setText(item.getTitle());
		((TextView) ViewHolder.get(convertView, R.id.contentText)).setText(item.getInfo());
		return convertView;
	}
}
