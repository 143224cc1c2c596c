/*
 * Binds WorkList entries to resume rows: job content, company name, a job-type label taken by
 * index from the jobtype_array resource, and the work period. Every text goes through setViewText,
 * which blanks empty values. The type labels are read once in the constructor and reused for every
 * row.
 */
package com.ixneza.adpter_new;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.WorkList;

import java.util.ArrayList;
import java.util.List;

/**
 * Work experience rows of the resume editor: position, company, job type and period ("2012.9-2016.6").
 */
public class WorkExperienceAdapter extends BaseAdapter {

	private Context context;
	private List<WorkList> mList;
	private String[] jobtypeArr;

	public WorkExperienceAdapter(List<WorkList> list, Context context) {
		this.context = context;
		this.mList = list == null ? new ArrayList<WorkList>() : list;
		jobtypeArr = context.getResources().getStringArray(R.array.jobtype_array);
	}

	public void updata(List<WorkList> list) {
		mList = list == null ? new ArrayList<WorkList>() : list;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_work_experience, parent, false);
		}
		WorkList bean = mList.get(position);
		setViewText((TextView) convertView.findViewById(R.id.jobName_experience), bean.getJobcontent());
		setViewText((TextView) convertView.findViewById(R.id.jobCompany_experience), bean.getCompanyname());
		int type = bean.getType();
		setViewText((TextView) convertView.findViewById(R.id.jobProperties_experience),
				type >= 0 && type < jobtypeArr.length ? jobtypeArr[type] : "");
		// Each 年 becomes a dot and each 月 is dropped, so "2012年9月-2016年6月" becomes
		// "2012.9-2016.6"; a null period becomes empty text.
		String time = bean.getWorktime() == null ? "" : bean.getWorktime().replace("年", ".").replace("月", "");
		setViewText((TextView) convertView.findViewById(R.id.jobTime_experience), time);
		return convertView;
	}

	private void setViewText(TextView view, String content) {
		// Null, empty, and the four-letter text "null" all show as a blank field.
		view.setText(TextUtils.isEmpty(content) || content.equals("null") ? "" : content);
	}
}
