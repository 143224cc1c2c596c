/*
 * Turns a list of WorkList entries into listitem_worklist rows showing job content, company, work
 * time, a job-type label and optional work details. The job-type labels come from a string array
 * loaded once in the constructor and indexed by each entry's type. Row views are recycled through
 * a ViewHolder stored in the view's tag, and update swaps the backing list and asks the attached
 * list to redraw.
 */
package com.ixneza.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.WorkList;

import java.util.List;

public class ApplyJobExperienceAdater extends BaseAdapter {

	private Context context = null;
	private List<WorkList> list = null;
	private String[] jobtypeArr;
	public ApplyJobExperienceAdater(Context context, List<WorkList> list) {
		super();
		this.context = context;
		this.list = list;
		// Loaded once here so the string array resource is not read on every row bind; getView
		// indexes it directly with WorkList.getType().
		jobtypeArr = context.getResources().getStringArray(R.array.jobtype_array);
	}
	/**
	 * Stores the caller's list reference rather than a copy, so later changes to that list appear
	 * after the next redraw.
	 */
	public void update(List<WorkList> list){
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_worklist, parent,false);
			holder = new ViewHolder();
			holder.jobinfo = (TextView) convertView.findViewById(R.id.positionInfo);
			holder.companyName = (TextView) convertView.findViewById(R.id.companyName);
			holder.worktime = (TextView) convertView.findViewById(R.id.worktime);
			holder.workinfo = (TextView) convertView.findViewById(R.id.workinfoTxt);
			holder.jobProperties = (TextView) convertView.findViewById(R.id.jobProperties);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if(list != null && list.size() > 0){
			WorkList info = list.get(position);
			holder.jobinfo.setText(info.getJobcontent());
			holder.companyName.setVisibility(View.VISIBLE);
			holder.companyName.setText(info.getCompanyname());
			holder.worktime.setText(info.getWorktime());
			// A negative type leaves the label's text unchanged; otherwise, for example, type 2
			// shows the third entry of jobtype_array.
			if(info.getType() >= 0) {
				setViewText(holder.jobProperties, jobtypeArr[info.getType()]);
			}
			// With no work details the line is hidden so an empty labelled row is not drawn;
			// otherwise the details are shown after a fixed label prefix.
			if(TextUtils.isEmpty(info.getWorkinfo())){
				holder.workinfo.setVisibility(View.GONE);
			}else{
				holder.workinfo.setVisibility(View.VISIBLE);
				holder.workinfo.setText("工作内容：" + info.getWorkinfo());
			}

		}
		
		return convertView;
	}
	public class ViewHolder {
		TextView jobinfo,workinfo;
		TextView worktime;
		TextView companyName,jobProperties;
	}
	/**
	 * Null, empty and the literal string "null" are all shown as empty text.
	 */
	public void setViewText(TextView view,String text){
		view.setText((TextUtils.isEmpty(text) || text.equals("null")) ? "" : text);
	}

}
