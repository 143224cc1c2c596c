/*
 * Shows JoblistItem rows in listitem_chose_job with a checkbox image and handles single-choice
 * selection. Selection state lives in itemCheck, a map from row position to a checked flag, which
 * getView fills with false for each position it binds the first time. Tapping a row's checkLayout
 * resets the flags for positions 0 up to the map's size minus one, then sets the tapped row to the
 * opposite of its previous state. getSelectedItem scans positions in order and returns the first
 * checked item, and update replaces the list and clears all selection state.
 */
package com.ixneza.adpter;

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

public class ChoseJobAdapter extends BaseAdapter{

	private Context context = null;
	private ArrayList<JoblistItem> list = null;
	/**
	 * Keyed by adapter position, so it refers to positions in the current list; update clears it
	 * because old positions no longer match new items.
	 */
	private HashMap<Integer,Boolean> itemCheck = new HashMap<Integer,Boolean>();
	
	public ChoseJobAdapter(Context context, ArrayList<JoblistItem> list) {
		super();
		this.context = context;
		this.list = list;
	}
	/**
	 * Clears the selection together with the list swap so a new item cannot inherit an old row's
	 * check.
	 */
	public void update(ArrayList<JoblistItem> list){
		this.list = list;
		itemCheck.clear();
		notifyDataSetChanged();
	}
	/**
	 * Sets the flags for positions 0 up to the map's size minus one to false, which unchecks them,
	 * then redraws.
	 */
	public void setEditMode(){
		for(int i = 0;i < itemCheck.size();i++){
			itemCheck.put(i, false);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Returns null when no flags have been recorded yet or none is true. Positions without an
	 * entry count as unchecked, and the item at the lowest checked position is returned.
	 */
	public JoblistItem getSelectedItem(){
		if(itemCheck == null || itemCheck.size() == 0){
			return null;
		}
		int size = list.size();
        for(int position = 0; position < size; position++){
            Boolean checked = itemCheck.get(position);
            if(checked != null && checked){
                return list.get(position);
            }
        }
        return null;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_chose_job, parent, false);
			holder = new ViewHolder();
			holder.jobcontent = (TextView) convertView.findViewById(R.id.jobcontentTxt);
			holder.salary = (TextView) convertView.findViewById(R.id.salaryTxt);
			holder.city = (TextView) convertView.findViewById(R.id.cityTxt);
			holder.education = (TextView) convertView.findViewById(R.id.educationTxt);
			holder.workage = (TextView) convertView.findViewById(R.id.workageTxt);
			holder.time = (TextView) convertView.findViewById(R.id.publishtimeTxt);
			
			holder.checkLayout = (RelativeLayout) convertView.findViewById(R.id.checkLayout);
			holder.checkbox = (ImageView) convertView.findViewById(R.id.checkboxImg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}  
		
		// A position seen for the first time is recorded as unchecked, so the click handler's
		// itemCheck.get(position) finds a value for any row that has been drawn.
		if(itemCheck.containsKey(position)){
			if(itemCheck.get(position)){
				
				holder.checkbox.setBackgroundResource(R.drawable.ic_public_check);
			}else{
				holder.checkbox.setBackgroundResource(R.drawable.ic_public_normal);
			}
		}else{
			holder.checkbox.setBackgroundResource(R.drawable.ic_public_normal);
			itemCheck.put(position, false);
		}
		
		if (list != null && list.size() > 0) {
			JoblistItem mItem = list.get(position);
			holder.jobcontent.setText(TextUtils.isEmpty(mItem.getJobcontent()) ? "职位不限" : mItem.getJobcontent());
			holder.city.setText(TextUtils.isEmpty(mItem.getCity()) ? "全国" : mItem.getCity());
			if(TextUtils.isEmpty(mItem.getEducation())){
				holder.education.setText("学历不限");
			}else{
				holder.education.setText(mItem.getEducation());
			}
			holder.workage.setText(ArrayUtils.getWorkAge(context, mItem.getRworkage()));
			
			String salary = CommonUtil.getSalary(context, mItem.getSalary());
			holder.salary.setText(salary);
			// INVISIBLE keeps the space the time would take, so the row layout does not shift when
			// an item has no time.
			if(!TextUtils.isEmpty(mItem.getTime())){
				holder.time.setVisibility(View.VISIBLE);
				holder.time.setText(CommonUtil.formatSimpleDateNew(mItem.getTime()));
			}else{
				holder.time.setVisibility(View.INVISIBLE);
			}
		
			
		} 
		// The listener is set again on every bind and captures this call's position, so a recycled
		// row's layout toggles the row it currently shows.
		holder.checkLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Example: if row 2 is checked and row 2 is tapped, isCheck becomes false and row
				// 2 ends unchecked. If row 4 is tapped instead, row 2 is reset and row 4 becomes
				// checked.
				boolean isCheck = false;
				if(itemCheck.get(position)){
					isCheck = false;
				}else{
					isCheck = true;
				}
		         for(int p = 0;p<itemCheck.size();p++){
		        	 itemCheck.put(p, false);
		         }
		         itemCheck.put(position, isCheck);  
		         notifyDataSetChanged();
			}
		});

		return convertView;
	}

	public class ViewHolder {
		TextView jobcontent,education,salary,time;
		TextView city,workage;
		RelativeLayout checkLayout;
		ImageView checkbox;
	}

}
