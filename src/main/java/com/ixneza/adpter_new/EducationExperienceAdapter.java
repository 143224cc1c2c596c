/*
 * Shows a person's education records in rows built from the work-experience row layout. School,
 * profession and education type go into the job name, company and properties fields. The education
 * time is shortened before display. The edit area is shown or hidden by the isEditable flag.
 */
package com.ixneza.adpter_new;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.EducationList;

import java.util.List;

public class EducationExperienceAdapter extends BaseAdapter {

	List<EducationList> list;
	Context context;
	/**
	 * Defaults to true, so the edit area is visible unless setEditable(false) is called.
	 */
	private boolean isEditable = true;

	public EducationExperienceAdapter(List<EducationList> list, Context context) {
		super();
		this.list = list;
		this.context = context;
	}

	/**
	 * Does not call notifyDataSetChanged, so the new setting shows only when rows are next bound.
	 */
	public void setEditable(boolean isEditable) {

		this.isEditable = isEditable;
	}

	public void updata(List<EducationList> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_work_experience, parent, false);
			holder = new ViewHolder();
			holder.jobName = (TextView) convertView
					.findViewById(R.id.jobName_experience);
			holder.jobCompany = (TextView) convertView
					.findViewById(R.id.jobCompany_experience);
			holder.jobProperties = (TextView) convertView
					.findViewById(R.id.jobProperties_experience);
			holder.jobTime = (TextView) convertView
					.findViewById(R.id.jobTime_experience);

			holder.editlayout = (LinearLayout) convertView
					.findViewById(R.id.editLayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (isEditable) {
			holder.editlayout.setVisibility(View.VISIBLE);
		} else {
			holder.editlayout.setVisibility(View.GONE);
		}

		if (list != null && list.size() > 0) {
			EducationList bean = list.get(position);

			setViewText(holder.jobName, bean.getSchool());
			setViewText(holder.jobCompany, bean.getProfession());
			setViewText(holder.jobProperties, bean.getEducationtype());

			// Replaces "年" with "." and removes "月", so "2015年9月" becomes "2015.9". A null time
			// stays null and shows as empty.
			String time = bean.getEducationtime() == null ? null : bean
					.getEducationtime().replace("年", ".").replace("月", "");
			setViewText(holder.jobTime, time);
		}

		return convertView;
	}

	public class ViewHolder {
		TextView jobName;
		TextView jobCompany;
		TextView jobProperties;
		TextView jobTime;
		LinearLayout editlayout;

	}

	/**
	 * Shows an empty string for null, empty, or the literal text "null"; any other content is
	 * shown unchanged.
	 */
	public void setViewText(TextView view, String content) {

		view.setText(TextUtils.isEmpty(content) || content.equals("null") ? ""
				: content);
	}
}
