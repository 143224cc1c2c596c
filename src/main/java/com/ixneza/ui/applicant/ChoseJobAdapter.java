/*
 * Shows job items in a list, each with a check box, and tracks which row the user has ticked.
 * itemCheck maps list positions to checked flags. getView records a false flag for each position
 * it draws that has no flag yet. The click handler resets the stored flags and then flips the
 * tapped row, so tapping a checked row unchecks it. getSelectedItem returns the first checked item
 * in list order, and update replaces the items and forgets every flag.
 */
package com.ixneza.ui.applicant;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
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

public class ChoseJobAdapter extends BaseAdapter {
	private Context context = null;
	private ArrayList<JoblistItem> list = null;
	/**
	 * Position-to-checked map; get returns false for a position that has no entry.
	 */
	private SparseBooleanArray itemCheck = new SparseBooleanArray();

	public ChoseJobAdapter(Context context, ArrayList<JoblistItem> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Clears and refills the same list object the constructor received, so the caller's list
	 * changes too. A null value leaves the adapter empty.
	 */
	public void update(ArrayList<JoblistItem> value) {
		this.list.clear();
		if (value != null) {
			this.list.addAll(value);
		}
		itemCheck.clear();
		notifyDataSetChanged();
	}

	/**
	 * Resets flags for keys 0 up to the map size minus one, then redraws. Positions never drawn
	 * get no entry.
	 */
	public void setEditMode() {
		for (int i = 0; i < itemCheck.size(); i++) {
			itemCheck.put(i, false);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Scans positions 0 to len-1 and returns the first one flagged true. For example, flags
	 * {0:false, 1:true} return list.get(1). It returns null when nothing is flagged.
	 */
	public JoblistItem getSelectedItem() {
		if (itemCheck == null || itemCheck.size() == 0) {
			return null;
		} else {
			int len = list.size();
			for (int i = 0; i < len; i++) {
				if (itemCheck.get(i)) {
					return list.get(i);
				}
			}
		}
		return null;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the item id.
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewgroup) {
		ViewHolder holder = null;
		// Inflates and caches the views only for a new row. A recycled row reuses its holder from
		// the tag.
		if (view == null) {
			LayoutInflater flater = LayoutInflater.from(context);
			view = flater.inflate(R.layout.listitem_chose_job, viewgroup, false);
			holder = new ViewHolder();
			holder.jobcontent = (TextView) view.findViewById(R.id.jobcontentTxt);
			holder.salary = (TextView) view.findViewById(R.id.salaryTxt);
			holder.city = (TextView) view.findViewById(R.id.cityTxt);
			// The education text is shown in the view with id sexTxt.
			holder.education = (TextView) view.findViewById(R.id.sexTxt);
			holder.workage = (TextView) view.findViewById(R.id.workageTxt);
			holder.time = (TextView) view.findViewById(R.id.publishtimeTxt);
			holder.checkLayout = (RelativeLayout) view.findViewById(R.id.checkLayout);
			holder.checkbox = (ImageView) view.findViewById(R.id.checkboxImg);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// indexOfKey returns a negative value for an unseen position. Such a row is drawn
		// unchecked and recorded as false, so the reset loops in setEditMode and onClick include
		// it.
		if (itemCheck.indexOfKey(i) > -1) {
			if (itemCheck.get(i)) {
				holder.checkbox.setBackgroundResource(R.drawable.ic_public_check);
			} else {
				holder.checkbox.setBackgroundResource(R.drawable.ic_public_normal);
			}

		} else {
			holder.checkbox.setBackgroundResource(R.drawable.ic_public_normal);
			itemCheck.put(i, false);
		}

		// Empty job content, city or education fall back to fixed default text instead of a blank.
		if (null != list && list.size() > 0) {
			JoblistItem mItem = list.get(i);
			String jobcontent;
			if (TextUtils.isEmpty(mItem.getJobcontent())) {
				jobcontent = "职位不限";
			} else {
				jobcontent = mItem.getJobcontent();
			}
			holder.jobcontent.setText(jobcontent);
			String city;
			if (TextUtils.isEmpty(mItem.getCity())) {
				city = "全国";
			} else {
				city = mItem.getCity();
			}
			holder.city.setText(city);
			if (TextUtils.isEmpty(mItem.getEducation())) {
				holder.education.setText("学历不限");
			} else {
				holder.education.setText(mItem.getEducation());
			}
			holder.workage.setText(ArrayUtils.getWorkAgeFormIndex(context, mItem.getRworkage()));
			String salary = ArrayUtils.getCompanySalary(mItem.getSalary());
			holder.salary.setText(salary);

			if (!TextUtils.isEmpty(mItem.getTime())) {
				holder.time.setVisibility(View.VISIBLE);
				holder.time.setText(CommonUtil.formatSimpleDateNew(mItem.getTime()));
			} else {
				// INVISIBLE rather than GONE keeps the row height the same whether or not a time
				// is present.
				holder.time.setVisibility(View.INVISIBLE);
			}

		}

		// Single selection: clear all checks, then toggle this position
		holder.checkLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The new state is the opposite of this row's current flag, read before the reset
				// below clears it.
				boolean isCheck = true;
				if (itemCheck.get(i)) {
					isCheck = false;
				} else {
					isCheck = true;
				}
				// This loop variable hides the getView position only inside the loop; the put
				// after it uses the captured position again.
				for (int i = 0; i < itemCheck.size(); i++) {
					itemCheck.put(i, false);
				}
				itemCheck.put(i, isCheck);
				// Redraws every row so that boxes unchecked by the reset update as well.
				notifyDataSetChanged();
			}
		});
		return view;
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
