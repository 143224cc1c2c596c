/*
 * Lists a job's QuestionItem entries. Each row shows the entry's content after a one-based number,
 * and updateList swaps in a fresh copy of the entries.
 */
package com.ixneza.ui.interview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.QuestionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The interview questions of a job, numbered "1、…".
 */
public class QuestionlistAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Holds a copy of the entries, and null input leaves it empty.
	 */
	private List<QuestionItem> mList = new ArrayList<QuestionItem>();

	public QuestionlistAdapter(Context context, List<QuestionItem> list) {
		this.context = context;
		if (list != null) {
			mList.addAll(list);
		}
	}

	/**
	 * Clears the old entries first, so passing null empties the list.
	 */
	public void updateList(List<QuestionItem> list) {
		mList.clear();
		if (list != null) {
			mList.addAll(list);
		}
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
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_string, parent, false);
		}
		((TextView) convertView.findViewById(R.id.stringTxt)).setText((position + 1) + "、" + mList.get(position).getContent());
		return convertView;
	}
}
