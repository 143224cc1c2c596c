/*
 * Backs an expandable job picker. The groups are the JobInfo list passed in, and each group's
 * children are fetched again on every call from JobcontentCacheUtil by the group's job id. Group
 * rows show the job name. Child rows show the job name and make choseText visible only when that
 * name equals jobname_key, so setJobname moves the visible mark. No list is copied; updataList
 * just swaps in the caller's reference.
 */
package com.ixneza.ui.enterprise.adapter;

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
	/**
	 * The caller's list itself, not a copy. It must be non-null, because getGroupCount uses it
	 * without a check.
	 */
	private List<JobInfo> father;

	private Context context;
	/**
	 * Matched against child job names with exact, case-sensitive String.equals; a null key matches
	 * no child.
	 */
	private String jobname_key = "";
	private JobcontentCacheUtil jobCacheUtil;

	public JobExpandableAdapter(Context context, List<JobInfo> faList, String jobname_key) {
		this.father = faList;
		this.context = context;
		this.jobname_key = jobname_key;
		// The cache helper is looked up once here and reused for every child query.
		jobCacheUtil = JobcontentCacheUtil.getInstance(context);
	}

	public void updataList(List<JobInfo> faList) {
		this.father = faList;
		notifyDataSetChanged();
	}

	public void setJobname(String jobname_key) {
		this.jobname_key = jobname_key;
		notifyDataSetChanged();
	}

	// 父菜单（即组）的数量
	@Override
	public int getGroupCount() {
		return father.size();
	}

	// 根据父菜单的索引，确定子菜单的数量
	@Override
	public int getChildrenCount(int groupPosition) {
		// Children are not stored in the adapter; a null list from the cache counts as zero
		// children.
		String parentId = father.get(groupPosition).getJobid();
		List<JobInfo> child = jobCacheUtil.getJobList(parentId);
		if (child != null) {
			return child.size();
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return father.get(groupPosition);
	}

	// 得到子菜单
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		String parentId = father.get(groupPosition).getJobid();
		List<JobInfo> child = jobCacheUtil.getJobList(parentId);
		if (child != null) {
			return child.get(childPosition);
		}
		// Returned when the cache holds no list for this group's id.
		return null;
	}

	// 得到菜单的ID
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

	// 定义组视图
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			int layout = R.layout.listitem_job_title;
			// Inflated with a null parent, so layout params declared on the item's root in XML are
			// not applied.
			convertView = LayoutInflater.from(context).inflate(layout, null);
		}

		TextView titleTxt = convertView.findViewById(R.id.jobtitle);
		if (father != null && father.size() > 0) {
			titleTxt.setText(((JobInfo) father.get(groupPosition)).getJobname());
		}

		return convertView;
	}

	// 定义子视图
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// 得到layout中定义的视图，并实例化为converView
			int layout = R.layout.basic_list_item;
			convertView = LayoutInflater.from(context).inflate(layout, null);
		}

		TextView jobname = convertView.findViewById((R.id.text));
		TextView choseText = convertView.findViewById(R.id.choseText);
		// If the cache returns null or an empty list, a recycled row keeps its previous name and
		// mark.
		if (father.size() > 0) {
			String parentId = father.get(groupPosition).getJobid();
			List<JobInfo> child = jobCacheUtil.getJobList(parentId);
			if (child != null && child.size() > 0) {
				JobInfo info = child.get(childPosition);
				jobname.setText(info.getJobname());
				// choseText is set to visible or gone on every bind, because a reused row may
				// still show the mark from another job.
				if (info.getJobname().equals(jobname_key)) {
					choseText.setVisibility(View.VISIBLE);
				} else {
					choseText.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
