/*
 * Lists education entries (school, profession, education type and time) using the row layout and
 * view ids shared with job-experience entries. getView fills each row through setViewText, which
 * turns empty, null or literal "null" values into blank text. update swaps the list and triggers a
 * rebind.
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
import com.ixneza.classes.EducationList;

import java.util.List;

public class ApplyEducationExperienceAdater extends BaseAdapter {
	private Context context = null;
	private List<EducationList> list;
	public ApplyEducationExperienceAdater(Context context,List<EducationList> list){
		this.context = context;
		this.list = list;
	}
	
	/**
	 * Replaces the list reference and notifies, so the ListView calls getCount and getView again
	 * against the new list.
	 */
	public void update(List<EducationList> list){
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.applyjobexperiencelist_item, parent, false);
			holder = new ViewHolder();
			holder.jobinfo = (TextView) convertView
					.findViewById(R.id.positionInfo);
			holder.companyName = (TextView) convertView
					.findViewById(R.id.companyName);
			holder.worktime = (TextView) convertView
					.findViewById(R.id.worktime);
			holder.jobProperties = (TextView) convertView
					.findViewById(R.id.jobProperties);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Views are made visible again on each bind so a recycled row shows all four fields.
		if (list != null&&list.size() >0) {
			EducationList item=list.get(position);
			holder.companyName.setVisibility(View.VISIBLE);
			holder.jobProperties.setVisibility(View.VISIBLE);
			holder.worktime.setVisibility(View.VISIBLE);
			// The view ids are reused for education data: the school goes in the position view and
			// the profession in the company view.
			setViewText(holder.jobinfo, item.getSchool());
			setViewText(holder.companyName, item.getProfession());
			setViewText(holder.jobProperties,
					item.getEducationtype());
			setViewText(holder.worktime, item.getEducationtime());
		}
		return convertView;
	}

	public class ViewHolder {
		TextView jobinfo;
		TextView companyName;
		TextView jobProperties;
		TextView worktime;
	}
    
    /**
     * Writes value into v, or "" when value is empty, null or the text "null". For example, "null"
     * gives an empty view while "MBA" is shown as is.
     */
    public void setViewText(TextView v,String value){
    	if(TextUtils.isEmpty(value)||value.equals("null")){
    		v.setText("");
    	}else{
    		v.setText(value);
    	}
    }

}
