/*
 * A single-choice list over a fixed string array. key holds the chosen text, and updateList moves
 * the check mark by changing key and redrawing.
 */
package com.ixneza.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixneza.app.R;

/**
 * One row per option; the row equal to the current choice shows its check mark.
 */
public class BasicInfoAdapter extends BaseAdapter {
	private Context context;
	private String[] items;
	private String key;

	public BasicInfoAdapter(Context context, String[] items, String key) {
		this.context = context;
		this.items = items;
		this.key = key;
	}

	/**
	 * Only the choice changes; the array stays the one given at construction.
	 */
	public void updateList(String key) {
		this.key = key;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null array shows no rows.
		return items == null ? 0 : items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.basic_list_item, parent, false);
		}
		TextView text = ViewHolder.get(convertView, R.id.text);
		TextView choseText = ViewHolder.get(convertView, R.id.choseText);
		text.setText(items[position]);
		// An exact, case-sensitive match; a null key or one not in the array leaves every row
		// unchecked. INVISIBLE keeps the mark's space so the texts stay aligned.
		choseText.setVisibility(items[position].equals(key) ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
