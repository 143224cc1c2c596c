/*
 * Lets the user pick several job listings, each row showing title, salary, city, education, work
 * age, publish time and a check mark. Selection lives in itemCheck, a map from row index to flag:
 * initCheckMap resets every flag to false, and a tap on a row's check area toggles its flag and
 * redraws the list. getSelectList walks the map in index order and returns the jobs whose flag is
 * set.
 */
package com.ixneza.newadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.JoblistItem;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 方便投递简历选择职位列表
 * 
 * 
 */
public class MutiChoseAdapter extends BaseAdapter {

	private Context context = null;
	private ArrayList<JoblistItem> list = null;
	/**
	 * Must hold an entry for every row before getView runs, because getView unboxes
	 * itemCheck.get(i) directly; the constructor does not fill it, so call update or initCheckMap
	 * first.
	 */
	private HashMap<Integer, Boolean> itemCheck = new HashMap<Integer, Boolean>();

	public MutiChoseAdapter(Context c, ArrayList<JoblistItem> l) {
		this.context = c;
		this.list = l;
	}

	public void initCheckMap() {
		itemCheck.clear();
		for (int i = 0; i < list.size(); i++) {
			itemCheck.put(i, false);
		}
	}

	/**
	 * Keeps the caller's list itself, not a copy, and clears every selection, since indices into
	 * the old list no longer name the same jobs.
	 */
	public void update(ArrayList<JoblistItem> l) {
		this.list = l;
		initCheckMap();
		this.notifyDataSetChanged();
	}

	/**
	 * Example: with three jobs and taps on rows 0 and 2, the map is {0:true, 1:false, 2:true} and
	 * the result holds jobs 0 and 2 in that order.
	 */
	public ArrayList<JoblistItem> getSelectList() {
		ArrayList<JoblistItem> mList = new ArrayList<JoblistItem>();
		if (itemCheck == null || list.size() == 0) {
			return mList;
		}
		for (int i = 0; i < itemCheck.size(); i++) {
			if (itemCheck.get(i)) {
				mList.add(list.get(i));
			}
		}
		return mList;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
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
	public View getView(final int i, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_chose_job, parent, false);
			holder = new ViewHolder();
			holder.jobcontent = (TextView) convertView
					.findViewById(R.id.jobcontentTxt);
			holder.salary = (TextView) convertView.findViewById(R.id.salaryTxt);
			holder.city = (TextView) convertView.findViewById(R.id.cityTxt);
			holder.education = (TextView) convertView
					.findViewById(R.id.educationTxt);
			holder.workage = (TextView) convertView.findViewById(R.id.workageTxt);
			holder.time = (TextView) convertView.findViewById(R.id.publishtimeTxt);
			holder.checkLayout = (RelativeLayout) convertView
					.findViewById(R.id.checkLayout);
			holder.checkbox = (ImageView) convertView
					.findViewById(R.id.checkboxImg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (itemCheck.get(i)) {
			holder.checkbox.setBackgroundResource(R.drawable.ic_public_check);
		} else {
			holder.checkbox.setBackgroundResource(R.drawable.ic_public_normal);
		}

		if (list != null && this.list.size() > 0) {
			JoblistItem mItem = list.get(i);
			String jobContent;
			// Empty fields fall back to display text: no title shows 职位不限, no city 全国, and no
			// education 学历不限.
			if (TextUtils.isEmpty(mItem.getJobcontent())) {
				jobContent = "职位不限";
			} else {
				jobContent = mItem.getJobcontent();
			}
			holder.jobcontent.setText(jobContent);
			
			String city;
			if(TextUtils.isEmpty(mItem.getCity())){
				city = "全国";
			}else
			{
				city = mItem.getCity();
			}
			holder.city.setText(city);
			if (TextUtils.isEmpty(mItem.getEducation())) {
				holder.education.setText("学历不限");
			} else {
				holder.education.setText(mItem.getEducation());
			}
			holder.workage.setText(ArrayUtils.getWorkAge(context, mItem.getRworkage()));
			
			String salary = CommonUtil.getSalary(context, mItem.getSalary());
			holder.salary.setText(salary);
			
			if (!TextUtils.isEmpty(mItem.getTime())) {
				holder.time.setVisibility(View.VISIBLE);
				holder.time.setText(CommonUtil.formatSimpleDateNew(mItem.getTime()));
			} else {
				// INVISIBLE rather than GONE keeps the space for the time, so the row layout does
				// not shift when it is missing.
				holder.time.setVisibility(View.INVISIBLE);
			}

		}
		holder.checkLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the flag for the position captured at bind time, then redraws the whole
				// list so the check image follows.
				if (itemCheck.get(i)) {
					itemCheck.put(i, false);
				} else {
					itemCheck.put(i, true);
				}
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	public class ViewHolder {
		TextView jobcontent;
		TextView salary;
		TextView city;
		TextView education;
		TextView workage;
		TextView time;
		ImageView checkbox;
		RelativeLayout checkLayout;
	}
}
