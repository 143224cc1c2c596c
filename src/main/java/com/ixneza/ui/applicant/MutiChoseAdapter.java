/*
 * Lists job entries, each with a tappable check area, and tracks which rows are checked in a
 * SparseBooleanArray keyed by position. update swaps in a new list and resets every position to
 * unchecked. Tapping a row's check area flips its flag and redraws, and getSelectList collects the
 * checked entries in list order. Because the selection is keyed by position, it only lines up with
 * the entries until the list is replaced.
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

public class MutiChoseAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Held by reference, not copied, so the caller's list is the adapter's data.
	 */
	private ArrayList<JoblistItem> list = null;
	private SparseBooleanArray itemCheck = new SparseBooleanArray();
	public MutiChoseAdapter(Context context, ArrayList<JoblistItem> list)
	{
		this.context = context;
		this.list = list;
	}
	
	/**
	 * Needs a non-null list. SparseBooleanArray.get returns false for positions never put, so the
	 * main effect is clearing old selections.
	 */
	public void initCheckMap() {
		itemCheck.clear();
		for (int i = 0; i < list.size(); i++) {
			itemCheck.put(i, false);
		}
	}
	
	public void update(ArrayList<JoblistItem> list)
	{
		this.list = list;
		initCheckMap();
		notifyDataSetChanged();
	}
	
	public ArrayList<JoblistItem> getSelectList()
	{
		ArrayList<JoblistItem> mList = new ArrayList<JoblistItem>();
		
		// An empty list returns an empty result. Example: flags true at 0 and 2 over three items
		// return items 0 and 2, in that order.
		if(itemCheck != null && list.size() != 0)
		{
			for(int i = 0; i < list.size(); i ++)
			{
				if(itemCheck.get(i))
				{
					mList.add(list.get(i));
				}
			}
		}
		
		return mList;
	}
	
	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) 
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) 
	{
		ViewHolder holder = null;
		if(view == null)
		{
			view = LayoutInflater.from(context).inflate(R.layout.listitem_chose_job, viewGroup, false);
			holder = new ViewHolder();
			holder.jobcontent = (TextView)view.findViewById(R.id.jobcontentTxt);
			holder.salary = (TextView)view.findViewById(R.id.salaryTxt);
			holder.city = (TextView)view.findViewById(R.id.cityTxt);
			holder.education = (TextView)view.findViewById(R.id.educationTxt);
			holder.workage = (TextView)view.findViewById(R.id.workageTxt);
			holder.time = (TextView)view.findViewById(R.id.publishtimeTxt);
			holder.checkLayout = (RelativeLayout)view.findViewById(R.id.checkLayout);
			holder.checkbox = (ImageView)view.findViewById(R.id.checkboxImg);
			view.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)view.getTag();
		}
		

		// Set on every bind, because a recycled row still shows the previous row's drawable.
		if(itemCheck.get(i))
		{
			holder.checkbox.setBackgroundResource(R.drawable.ic_public_check);
		}
		else
		{
			holder.checkbox.setBackgroundResource(R.drawable.ic_public_normal);
		}
		
		if(list != null && list.size() > 0)
		{
			JoblistItem mItem = list.get(i);
			String jobContent;
			// Empty fields get fallback labels: position unrestricted, nationwide, and education
			// unrestricted.
			if(TextUtils.isEmpty(mItem.getJobcontent()))
				jobContent = "职位不限";
			else
				jobContent = mItem.getJobcontent();
				
			holder.jobcontent.setText(jobContent);
			String city;
			if(TextUtils.isEmpty(mItem.getCity()))
				city = "全国";
			else
				city = mItem.getCity();
			holder.city.setText(city);
			
			if(TextUtils.isEmpty(mItem.getEducation()))
				holder.education.setText("学历不限");
			else
				holder.education.setText(mItem.getEducation());
			
			holder.workage.setText(ArrayUtils.getWorkAgeFormIndex(context, mItem.getRworkage()));
			String salary = ArrayUtils.getCompanySalary(mItem.getSalary());
			holder.salary.setText(salary);
			
			// INVISIBLE rather than GONE keeps the time's space, so the row layout does not shift.
			if(!TextUtils.isEmpty(mItem.getTime()))
			{
				holder.time.setVisibility(View.VISIBLE);
				holder.time.setText(CommonUtil.formatSimpleDateNew(mItem.getTime()));
			}
			else
				holder.time.setVisibility(View.INVISIBLE);
				
		}
		
		holder.checkLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Toggles the flag for the position captured at bind time. notifyDataSetChanged
				// then rebinds the rows so the checkbox drawable follows.
				if(itemCheck.get(i))
					itemCheck.put(i, false);
				else
					itemCheck.put(i, true);
				
				notifyDataSetChanged();
			}
		});
		return view;
	}
		
	public class ViewHolder
	{
		TextView jobcontent, salary, city, education, workage, time;
		RelativeLayout checkLayout;
		ImageView checkbox;
	}
	
}
