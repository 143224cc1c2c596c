/*
 * Backs a single-choice list of strings: each row shows one string and a radio image, and the
 * selection lives in the itemCheck map keyed by row position. Tapping a row's image rewrites the
 * map so at most one entry is true, then notifyDataSetChanged makes getView redraw every row's
 * image from the map, and getSelectedItem reads the same map. For three items, tapping row 1 gives
 * false, true, false and getSelectedItem returns 1; tapping row 1 again clears all three and it
 * returns -1.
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

import java.util.HashMap;

public class ReportAdapter extends BaseAdapter {
	private String[] list;
	private Context context;

	public class ViewHolder {
		ImageView choseImage;
		TextView content;
	}

	/**
	 * Needs an entry for every position from 0 to length minus 1, which the constructor provides,
	 * because getView and the click handler unbox these values directly.
	 */
	private HashMap<Integer, Boolean> itemCheck = new HashMap<Integer, Boolean>();// 存放点击信息集合

	public ReportAdapter(Context context,String[] imgList) {
		this.context = context;
		this.list = imgList;
		for (int i = 0; i < imgList.length; i++) {
			itemCheck.put(i, false);// 是否被选择集合，全设置未选择
		}
	}

	// 返回被选中项的位置，没有选中项时返回-1
	public int getSelectedItem() {
		int itemCheckIndex = -1;

		if (itemCheck == null || itemCheck.size() == 0)
			return itemCheckIndex;
		int tempLength = itemCheck.size();
		for (int i = 0; i < tempLength; i++) {
			// Keeps the last true position; since a click leaves at most one entry true, that is
			// the one selected row.
			if (itemCheck.get(i)) {
				itemCheckIndex = i;
			}
		}
		return itemCheckIndex;
	}


	@Override
	public int getCount() {
		return list.length;
	}

	@Override
	public Object getItem(int position) {
		return list[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dialog_listiem_report,
					 parent, false);
			holder = new ViewHolder();
			holder.choseImage = (ImageView) convertView.findViewById(R.id.choseImage);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (list.length > 0) {
			holder.content.setText(list[position]);
			if (itemCheck.get(position)) {
				holder.choseImage.setBackgroundResource(R.drawable.ic_radio_pressed);
			} else {
				holder.choseImage.setBackgroundResource(R.drawable.ic_radio_normal);
			}
		}

		holder.choseImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				boolean isCheck = false;
				// Tapping the selected row makes isCheck false, so the reset loop below leaves
				// nothing selected.
				if (!itemCheck.get(position)) {
					isCheck = true;
				}
				for (int i = 0; i < itemCheck.size(); i++) {
					itemCheck.put(i, false);
				}
				itemCheck.put(position, isCheck);
				// 刷新列表
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
