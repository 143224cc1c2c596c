/*
 * Shows one row per InterviewCommad, built on the shared single-text list item. The list keeps its
 * own copy of the records, and updata replaces that copy and redraws the list.
 */
package com.ixneza.ui.interview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.InterviewCommad;

import java.util.ArrayList;
import java.util.List;

/**
 * The interview codes the applicant has answered, one row per code.
 */
public class InterviewAnswerRecordAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Holds a copy of the records, so later changes to the caller's list are not shown until
	 * updata is called again.
	 */
	private List<InterviewCommad> mList = new ArrayList<InterviewCommad>();

	public InterviewAnswerRecordAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Passing null empties the list, because the old items are cleared before the null check and
	 * nothing is added.
	 */
	public void updata(List<InterviewCommad> list) {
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
			// A new row is inflated only when there is no recycled view to reuse. The text is set
			// on every call, so a recycled row never keeps the code from its previous item.
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_string, parent, false);
		}
		((TextView) convertView.findViewById(R.id.stringTxt)).setText("面试口令：" + mList.get(position).getIcode());
		return convertView;
	}
}
