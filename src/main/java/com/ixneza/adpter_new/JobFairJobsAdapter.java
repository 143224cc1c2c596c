/*
 * Backs a list of job-fair jobs, with one row per job showing job content, company name, a
 * work-age label and a salary label. Fixed fallback text is shown when a field is blank or out of
 * range, and rows are recycled through a ViewHolder kept in the view tag.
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
import com.ixneza.protocol.response.JobFairJobs;

import java.util.ArrayList;

public class JobFairJobsAdapter extends BaseAdapter{
	Context context;
	ArrayList<JobFairJobs> list;

	public JobFairJobsAdapter(Context context, ArrayList<JobFairJobs> list) {
		super();
		this.context = context;
		this.list = list;
	}

	/**
	 * Keeps the passed list by reference, so later changes to it appear after the next refresh.
	 */
	public void updata(ArrayList<JobFairJobs> list) {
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
		ViewHolder holder = null;
		// Only a new row is inflated and has its views looked up. A recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_jobfair_job, parent, false);
			holder = new ViewHolder();
			holder.jobcontent = (TextView)convertView.findViewById(R.id.jobcontent);
			holder.companyName = (TextView)convertView.findViewById(R.id.companyName);
			holder.workAge = (TextView)convertView.findViewById(R.id.workAge);
			holder.jobSalary = (TextView)convertView.findViewById(R.id.jobSalary);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (list != null && list.size() > 0) {
			JobFairJobs mItem = (JobFairJobs)list.get(position);
			String jobContent = mItem.getJobcontent();
			if(TextUtils.isEmpty(jobContent)){
				jobContent = "职位不限";
			}
			holder.jobcontent.setText(jobContent);
			setViewText(holder.companyName,mItem.getCompanyname());
			// Work age 0 to 5 indexes workAge_array directly. Any other value, such as -1 or 6,
			// shows the fixed fallback label.
			if(mItem.getRworkage()>= 0 && mItem.getRworkage() <= 5){
				holder.workAge.setText(context.getResources().getStringArray(R.array.workAge_array)[mItem.getRworkage()]);
			}else{
				holder.workAge.setText("应届生");
			}
			// Salary is shifted by one, so values -1 to 3 map to salary_array indexes 0 to 4. For
			// example, salary 2 shows entry 3, while salary 4 falls back to the fixed label.
			if(mItem.getSalary()+1>= 0 && mItem.getSalary() + 1 <= 4){
				holder.jobSalary.setText(context.getResources().getStringArray(R.array.salary_array)[mItem.getSalary()+1]);
			}else{
				holder.jobSalary.setText("面议");
			}
			
		}
		return convertView;
	}
	/**
	 * Null, empty or the literal text "null" all show as blank.
	 */
	public void setViewText(TextView view, String content) {
		view.setText(!TextUtils.isEmpty(content) && !content.equals("null") ? content : "");
	}
	public class ViewHolder {
		TextView jobcontent;
		TextView companyName;
		TextView workAge;
		TextView jobSalary;
	}
}
