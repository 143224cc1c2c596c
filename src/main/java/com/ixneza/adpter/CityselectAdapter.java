/*
 * Lists CityInfo entries as rows of city_group_item. Each row's trailing image is set from the
 * city's level and from whether its name contains the key string given at construction.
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
import com.ixneza.classes.CityInfo;

import java.util.List;

public class CityselectAdapter extends BaseAdapter {
	private Context mContext;
	private List<CityInfo> mList;
	/**
	 * This is the substring that getView looks for in city names to pick the focus drawable.
	 */
	private String keyCity;

	public CityselectAdapter(Context context, List<CityInfo> data, String key) {
		mContext = context;
		mList = data;
		keyCity = key;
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

		// A new row is inflated on every call and convertView is ignored, so each image starts
		// from the layout's own defaults.
		convertView = LayoutInflater.from(mContext).inflate(
				R.layout.city_group_item, parent, false);

		CityInfo cityInfo = mList.get(position);
		TextView cityNameTxt = (TextView) convertView
				.findViewById(R.id.city_name);
		ImageView irrowImage = (ImageView) convertView
				.findViewById(R.id.irrow_imageview);
		cityNameTxt.setText(cityInfo.getCityname());
		// Level 1 forces the image visible. Otherwise a name containing keyCity gets the focus
		// drawable and keeps the layout's default visibility, while every other row hides the
		// image but keeps its space. keyCity must be non-null whenever a row that is not level 1
		// is shown, since String.contains throws on null.
		if (cityInfo.getLevel() == 1) {
			irrowImage.setVisibility(View.VISIBLE);
		} else if (cityInfo.getCityname().contains(keyCity)) {
			irrowImage.setBackgroundResource(R.drawable.account_ic_focus);
		} else {
			irrowImage.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
