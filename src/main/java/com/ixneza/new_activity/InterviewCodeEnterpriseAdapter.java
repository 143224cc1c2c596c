/*
 * Adapter for the published-job list. Each row shows a job's name, salary, work age, education and
 * city. A tap on the row's interview-code area reports that row's item to the
 * InterviewCodeListener. The list is held by reference and swapped through updateList, which asks
 * the list view to redraw.
 */
package com.ixneza.new_activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.JoblistItem;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.CommonUtil;

import java.util.ArrayList;

public class InterviewCodeEnterpriseAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<JoblistItem> mList;
	private InterviewCodeListener listener;

	public InterviewCodeEnterpriseAdapter(Activity context, ArrayList<JoblistItem> mList,InterviewCodeListener linstener) {
		this.context = context;
		this.mList = mList;
		this.listener = linstener;
	}

	/**
	 * Stores the passed reference rather than a copy, so later changes to that list appear on the
	 * next redraw.
	 */
	public void updateList(ArrayList<JoblistItem> mList) {
		this.mList = mList;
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
		// Ids are positions, so they do not stay stable across list updates.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Recycled rows reuse their ViewHolder from the tag, so findViewById runs only when a row
		// is first inflated.
		if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.itemlist_interviewcode_enterprise, null);
            
            holder.interviceJobTxt = (TextView) convertView.findViewById(R.id.interviceJobTxt);
    		holder.interviewSalaryTxt = (TextView) convertView.findViewById(R.id.interviewSalaryTxt);
    		holder.interviewCityTxt = (TextView) convertView.findViewById(R.id.interviewCityTxt);
    		holder.interviewWorkagesTxt = (TextView) convertView.findViewById(R.id.interviewWorkagesTxt);
    		holder.interviewEducationTxt = (TextView) convertView.findViewById(R.id.interviewEducationTxt);
    		holder.interviewJobLayout = convertView.findViewById(R.id.interviewJobLayout);
    		holder.interviewCodeLayout = convertView.findViewById(R.id.interviewCodeLayout);
    		
    		convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
		
		// Guards against a position beyond the list. In that case a recycled row keeps its
		// previous texts and listener.
		if (mList != null&&mList.size()>position) {
			final JoblistItem item = mList.get(position);
			if(item!=null){
				setViewText(holder.interviceJobTxt, item.getJobcontent());
				setViewText(holder.interviewSalaryTxt, CommonUtil.getSalary(context, item.getSalary()));
				setViewText(holder.interviewWorkagesTxt, ArrayUtils.getWorkAge(context, item.getRworkage()));
				setViewText(holder.interviewEducationTxt, !TextUtils.isEmpty(item.getEducation())&&!item.getEducation().equals("不限")?item.getEducation():"学历不限");
				// An empty city, or the placeholder 请选择, is shown as 全国.
				setViewText(holder.interviewCityTxt, (!TextUtils.isEmpty(item.getCity())&&!"请选择".equals(item.getCity()))?item.getCity():"全国");
				
				// A new listener is set on each bind and captures this row's item, so a recycled
				// view never reports the item it showed before.
				holder.interviewCodeLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.gotoInterview(item);
					}
				});
				
			}
		}
		
		return convertView;
	}
	
	public void setViewText(TextView view, String content){
		String c = "";
		// Null, empty and the literal string "null" are all displayed as empty text.
		if (!TextUtils.isEmpty(content) && !content.equals("null")) {
			c = content;
		}
		view.setText(c);
	}
	
    public interface InterviewCodeListener{
    	void gotoInterview(JoblistItem item);
    }
    public class ViewHolder {
		private TextView interviceJobTxt,interviewSalaryTxt,interviewCityTxt,interviewWorkagesTxt,interviewEducationTxt;
		private View interviewJobLayout,interviewCodeLayout;
	}
}
