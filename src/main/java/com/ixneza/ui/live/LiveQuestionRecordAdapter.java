/*
 * Shows livequestionItem rows with the asker's name, the question and a status marker. The
 * constructor and updateList keep their own copy of the list, and a null list gives an empty one.
 */
package com.ixneza.ui.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.livequestionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Questions asked in a live room: asker, question, and a mark once the streamer has taken it (status 1).
 */
public class LiveQuestionRecordAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Holds a copy of the items, so the caller's list can change without changing the rows.
	 */
	private List<livequestionItem> mList = new ArrayList<livequestionItem>();

	public LiveQuestionRecordAdapter(Context context, List<livequestionItem> list) {
		this.context = context;
		if (list != null) {
			mList.addAll(list);
		}
	}

	/**
	 * The old rows are cleared first, so passing null leaves the list empty.
	 */
	public void updateList(List<livequestionItem> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_live_question, parent, false);
		}
		livequestionItem item = mList.get(position);
		((TextView) convertView.findViewById(R.id.questionNameTxt)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.questionContentTxt)).setText(item.getContent());
		// The status is compared as the string "1". Any other value, including null, hides the
		// marker. It is set on every bind, so a recycled row does not keep an earlier row's
		// marker.
		convertView.findViewById(R.id.questionStatusTxt).setVisibility("1".equals(item.getStatus()) ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
