/*
 * Shows education entries in list rows, reusing a row layout whose views have job-style ids.
 * getView recycles rows through a ViewHolder kept in the view tag. update swaps in a new list and
 * redraws, and setViewText turns missing values into blank text.
 */
package com.ixneza.activity_new;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.EducationList;

import java.util.List;

public class ApplyEducationExperienceAdater extends BaseAdapter {

	private List<EducationList> list;
	private Context context = null;

	public ApplyEducationExperienceAdater(Context context, List<EducationList> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * The given list is kept as is, not copied.
	 */
	public void update(List<EducationList> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// The row is inflated against the parent for layout params but not attached, because
			// the list view attaches it itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.applyjobexperiencelist_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.jobinfo = (TextView) convertView.findViewById(R.id.positionInfo);
			viewHolder.companyName = (TextView) convertView.findViewById(R.id.companyName);
			viewHolder.worktime = (TextView) convertView.findViewById(R.id.worktime);
			viewHolder.jobProperties = (TextView) convertView.findViewById(R.id.jobProperties);
			convertView.setTag(viewHolder);
		} else {
			// Get the ViewHolder back
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (list != null && list.size() > 0) {
			EducationList info = list.get(position);
			// These views are made visible on every bind, whatever state a recycled row held.
			viewHolder.companyName.setVisibility(View.VISIBLE);
			viewHolder.jobProperties.setVisibility(View.VISIBLE);
			viewHolder.worktime.setVisibility(View.VISIBLE);
			// Mapping: school goes to positionInfo, profession to companyName, education type to
			// jobProperties and time to worktime.
			setViewText(viewHolder.jobinfo, info.getSchool());
			setViewText(viewHolder.companyName, info.getProfession());
			setViewText(viewHolder.jobProperties, info.getEducationtype());
			setViewText(viewHolder.worktime, info.getEducationtime());
		}

		return convertView;
	}

	public class ViewHolder {
		TextView jobinfo;
		TextView companyName;
		TextView worktime;
		TextView jobProperties;
	}

	public void setViewText(TextView view, String content) {
		// Null or empty text becomes "", and so does the literal string "null", so "null" shows as
		// a blank field.
		content = TextUtils.isEmpty(content) ? "" : content;
		content = content.equals("null") ? "" : content;
		view.setText(content);
	}

}
