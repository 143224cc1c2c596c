/*
 * Lists job postings, showing for each one the job text, city, salary and required work
 * experience. Salary and experience are stored as indices into the salary_array and workAge_array
 * string resources. The constructor loads both arrays once, and getView resolves the indices
 * against them.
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
import com.ixneza.classes.JoblistItem;

import java.util.ArrayList;

public class JobAdapter extends BaseAdapter {

	Context context;
	ArrayList<JoblistItem> list;
	String[] salary_arry;
	String[] workage_array;

	public JobAdapter(Context context, ArrayList<JoblistItem> list) {
		this.context = context;
		this.list = list;
		salary_arry = context.getResources().getStringArray(R.array.salary_array);
		workage_array = context.getResources().getStringArray(R.array.workAge_array);
	}

	/**
	 * Replaces the list by reference and redraws.
	 */
	public void updata(ArrayList<JoblistItem> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int index) {
		return list.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_find_job,
					parent, false);
			holder = new ViewHolder();
			holder.job = (TextView) view.findViewById(R.id.job);
			holder.place = (TextView) view.findViewById(R.id.place);
			holder.salary = (TextView) view.findViewById(R.id.salary);
			holder.workage = (TextView) view.findViewById(R.id.number);
			holder.lineView = (View) view.findViewById(R.id.spiltlineView);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		if (list != null && list.size() > 0) {
			// With exactly one posting, its divider line is hidden.
			if (list.size() == 1) {
				holder.lineView.setVisibility(View.GONE);
			}
			JoblistItem info = list.get(index);
			// 岗位,地点,薪水,工作经验
			holder.job.setText(info.getJobcontent());
			// An empty city shows "全国" (nationwide).
			if (TextUtils.isEmpty(info.getCity())) {
				holder.place.setText("全国");
			} else {
				holder.place.setText(info.getCity());
			}

			// A salary of -1 means negotiable. An index inside the array shows that entry plus
			// "/月", so salary 2 shows salary_arry[2] + "/月". Any other value leaves the text as it
			// was.
			if (info.getSalary() == -1) {
				holder.salary.setText("面议");
			} else if (info.getSalary() >= 0
					&& info.getSalary() < salary_arry.length) {
				holder.salary.setText(salary_arry[info.getSalary()] + "/月");
			}

			// Experience follows the same scheme: -1 shows "经验不限" (no experience required), and a
			// valid index shows that array entry.
			if (info.getRworkage() == -1) {
				holder.workage.setText("经验不限");
			} else if (info.getRworkage() >= 0
					&& info.getRworkage() < workage_array.length) {
				holder.workage.setText(workage_array[info.getRworkage()]);
			}
		}
		return view;
	}

	public class ViewHolder {
		TextView job, workage, salary, place;
		View lineView;
	}
}
