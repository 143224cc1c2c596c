/*
 * Feeds a two-level expandable list of jobs: each group is an entry of the supplied list, and its
 * children are fetched from the job content cache by that group's job id on every count, item or
 * view request rather than stored in the adapter. The current job name key decides which child row
 * shows its chosen marker, so calling setJobname or updataList redraws the rows against the new
 * key or the new groups.
 */
package com.ixneza.adpter_new;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.JobInfo;
import com.ixneza.sql.utils.JobcontentCacheUtil;

import java.util.List;

public class JobExpandableAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<JobInfo> father;
	/**
	 * Compared with equals against each child's job name; only a child whose name matches exactly
	 * gets the chosen marker.
	 */
	private String jobname_key="";
	private JobcontentCacheUtil jobCacheUtil;
	public JobExpandableAdapter(Context context,List<JobInfo> faList,String jobname) {
		this.father = faList;
		this.context = context;
		this.jobname_key = jobname;
		jobCacheUtil=JobcontentCacheUtil.getInstance(context);
	}
	
	public void updataList(List<JobInfo> faList){
		this.father = faList;
		notifyDataSetChanged();
	}
	
	public void setJobname(String jobname){
		this.jobname_key = jobname;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return father.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The cache may return null for a job id with no entries; that is reported as zero
		// children, so the group expands to nothing.
		List<JobInfo>  child=jobCacheUtil.getJobList(father.get(groupPosition).getJobid());
		return child!=null ? child.size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return father.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		List<JobInfo>  child=jobCacheUtil.getJobList(father.get(groupPosition).getJobid());
		// Returns null rather than throwing when the cache holds no list for this group.
		return child!=null ? child.get(childPosition) : null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_job_title, null);
		}
		TextView titleTxt = (TextView) convertView.findViewById(R.id.jobtitle);
		if (father!=null && father.size() >0) {
			titleTxt.setText(father.get(groupPosition).getJobname());
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.basic_list_item, null);
		}
		TextView jobname = (TextView) view.findViewById(R.id.text);
		TextView choseText = (TextView) view.findViewById(R.id.choseText);
		// Children are looked up again here by the group's job id, so a change in the cache shows
		// on the next redraw without calling updataList.
		if (father.size() > 0) {
			List<JobInfo>  child=jobCacheUtil.getJobList(father.get(groupPosition).getJobid());
			if(child!=null && child.size() > 0){
				JobInfo info=child.get(childPosition);
				jobname.setText(info.getJobname());
				// Visibility is set in both branches because the row may be recycled from a child
				// that showed the marker; with a key equal to one child's name, only that child's
				// row shows it.
				if(info.getJobname().equals(jobname_key)){
					choseText.setVisibility(View.VISIBLE);
				}else{
					choseText.setVisibility(View.GONE);
				}
			}
		}
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
