/*
 * Hot-city rows built from a string array. key names the current city and is set only at
 * construction, so moving the icon needs a new adapter.
 */
package com.ixneza.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;

/**
 * Hot cities; the row naming the current city gets the focus icon.
 */
public class CityAdapter extends BaseAdapter {
	private Context context;
	private String[] cities;
	private String key;

	public CityAdapter(Context context, String[] cities, String key) {
		this.context = context;
		this.cities = cities;
		this.key = key;
	}

	@Override
	public int getCount() {
		// A null array shows no rows.
		return cities == null ? 0 : cities.length;
	}

	@Override
	public Object getItem(int position) {
		return cities[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.city_group_item, parent, false);
		}
		TextView name = ViewHolder.get(convertView, R.id.city_name);
		ImageView icon = ViewHolder.get(convertView, R.id.irrow_imageview);
		name.setText(cities[position]);
		// Matches by substring, so key A marks every city containing it, such as both AB and CA,
		// and an empty or null key marks none. The image is set each time because a recycled row
		// may have been hidden.
		if (!TextUtils.isEmpty(key) && cities[position].contains(key)) {
			icon.setImageResource(R.drawable.account_ic_focus);
			icon.setVisibility(View.VISIBLE);
		} else {
			icon.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
