/*
 * Shows work-history entries in one of two row layouts chosen at construction: an editable row
 * with a tappable edit area, or a read-only row whose description can be hidden. getView fills the
 * company, period, position, department, company-size and description fields and hides those that
 * are empty. While filling, it records which fields are shown and then uses those flags to decide
 * which separator views appear between them, with different rules per mode. Taps on the edit area
 * are passed by position to the editListener set through setEditListener.
 */
package com.ixneza.ui.applicant;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.WorkList;
import com.ixneza.util.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkHistoryAdapter extends BaseAdapter{
	
	private Context context;
	private List<WorkList> mList = new ArrayList<WorkList>();
	/**
	 * Loaded once in the constructor; only its length is used, to bound the scale index, while the
	 * label text comes from getCompanyScale.
	 */
	private String[] scaleArr;
	private editListener mListener;
	/**
	 * Fixed for the adapter's life; picks the row layout, the separator rules and whether an edit
	 * listener is attached.
	 */
	private boolean isEditable = true;
	/**
	 * Matters only in read-only mode, where it decides whether the description is shown.
	 */
	private boolean isVisable = false;
	
	public WorkHistoryAdapter(Context context,boolean flag) {
		this.isEditable = flag;
		this.context = context;
		scaleArr = ArrayUtils.getCompanyScaleArray(context);
	}
	
	public void updata(List<WorkList> list){
		mList.clear();
		mList.addAll(list);
		notifyDataSetChanged();
	}
	
	/**
	 * Ignored for editable adapters, and it does not redraw, so only rows bound after the call
	 * pick up the new value.
	 */
	public void setContentVisiable(boolean visable){
		if(!isEditable){
			isVisable = visable;
		}
	}

	@Override
	public int getCount() {
		return mList == null ? 0 :mList.size();
	}

	@Override
	public Object getItem(int index) {
		return mList.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			// Only the editable layout has editLayout; in read-only rows holder.editlayout stays
			// null.
			if(isEditable){
				convertView = LayoutInflater.from(context).inflate(R.layout.n_listitem_work_history, parent,false);
				holder.jobTimeTxt = (TextView)convertView.findViewById(R.id.jobTimeTxt);
				holder.companyNameTxt = (TextView)convertView.findViewById(R.id.companyNameTxt);
				holder.scaleLine = convertView.findViewById(R.id.scaleLine);
				holder.companyScaleTxt = (TextView)convertView.findViewById(R.id.companyScaleTxt);
				holder.jobPositionTxt = (TextView) convertView.findViewById(R.id.jobPositionTxt);
				holder.departmentLine = convertView.findViewById(R.id.departmentLine);
				holder.jobDepartmentTxt = (TextView) convertView.findViewById(R.id.jobDepartmentTxt);
				holder.jobDescribeTxt = (TextView)convertView.findViewById(R.id.jobDescribeTxt);
				holder.editlayout = (LinearLayout)convertView.findViewById(R.id.editLayout);
				convertView.setTag(holder);
			}else{
				convertView = LayoutInflater.from(context).inflate(R.layout.n_show_wrok_item, parent,false);
				holder.companyNameTxt = (TextView)convertView.findViewById(R.id.companyNameTxt);
				holder.jobTimeTxt = (TextView)convertView.findViewById(R.id.jobTimeTxt);
				holder.jobPositionTxt = (TextView) convertView.findViewById(R.id.jobPositionTxt);
				holder.departmentLine = convertView.findViewById(R.id.departmentLine);
				holder.jobDepartmentTxt = (TextView) convertView.findViewById(R.id.jobDepartmentTxt);
				holder.scaleLine = convertView.findViewById(R.id.scaleLine);
				holder.companyScaleTxt = (TextView)convertView.findViewById(R.id.companyScaleTxt);
				holder.jobDescribeTxt = (TextView)convertView.findViewById(R.id.jobDescribeTxt);
				// Set once at inflation; binding below hides the description again when it is
				// collapsed.
				if(isVisable)
					holder.jobDescribeTxt.setVisibility(View.VISIBLE);
				else
					holder.jobDescribeTxt.setVisibility(View.GONE);
				convertView.setTag(holder);
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Guards against positions beyond the current list.
		if(mList.size() > 0 && position < mList.size()){
			WorkList info = mList.get(position);
				String companyName = info.getCompanyname();
				setViewText(holder.companyNameTxt, companyName);
				// flag1 means a company name is shown; flag3, flag2 and flag4 below mean the
				// position, department and company size are shown.
				boolean flag1 = true;
				if(TextUtils.isEmpty(info.getCompanyname())){
					flag1 = false;
				}
					
				// Turns the year and month characters into a dotted form, e.g. "2015年3月" becomes
				// "2015.3".
				String time = info.getWorktime().replace("年", ".").replace("月", "");
				setViewText(holder.jobTimeTxt, time);
				
				boolean flag3 = true;
				//判断岗位和部分不同先情况
				if(TextUtils.isEmpty(info.getJobcontent())){
					flag3 = false;
					holder.jobPositionTxt.setVisibility(View.GONE);
				}else{
					flag3 = true;
					holder.jobPositionTxt.setVisibility(View.VISIBLE);
					setViewText(holder.jobPositionTxt, info.getJobcontent());
				}
				
				boolean flag2 = true;
				//判断岗位和部分不同先情况
				if(TextUtils.isEmpty(info.getDepartment())){
					flag2 = false;
					holder.jobDepartmentTxt.setVisibility(View.GONE);
				}else{
					flag2 = true;
					holder.jobDepartmentTxt.setVisibility(View.VISIBLE);
					setViewText(holder.jobDepartmentTxt, info.getDepartment());
				}
				
				boolean flag4 = true;
				
				int scaleId = info.getCompanyscale();
				// Valid indexes run from 0 to one less than the label count, e.g. with 5 labels an
				// index of 5 or -1 hides the size.
				if(scaleId >=0 && scaleId < scaleArr.length){
					holder.companyScaleTxt.setVisibility(View.VISIBLE);
					flag4 = true;
					setViewText(holder.companyScaleTxt,ArrayUtils.getCompanyScale(context,scaleId));
				}else{
					flag4 = false;
					holder.companyScaleTxt.setVisibility(View.GONE);
				}
				
				if(isEditable){
					//判断位置分割线显示
					if(flag1 && flag4){
						holder.scaleLine.setVisibility(View.VISIBLE);
					}else{
						holder.scaleLine.setVisibility(View.GONE);
					}
					
					if(flag2 && flag3){
						holder.departmentLine.setVisibility(View.VISIBLE);
					}else{
						holder.departmentLine.setVisibility(View.GONE);
					}
				}else{
					if(flag2 && flag3 ){
						holder.departmentLine.setVisibility(View.VISIBLE);
					}else{
						holder.departmentLine.setVisibility(View.GONE);
					}
					
					// Read-only rows show the scale separator when the size is shown and at least
					// one of position or department is, e.g. position plus size shows it, size
					// alone hides it.
					if(!(flag2 || flag3) || !flag4){
						holder.scaleLine.setVisibility(View.GONE);
					}else{
						holder.scaleLine.setVisibility(View.VISIBLE);
					}
				}
				
				
				// setViewText makes a non-empty description visible, so the check below must run
				// after it to keep collapsed descriptions hidden.
				setViewText(holder.jobDescribeTxt, info.getWorkinfo());
				if(!isEditable && !isVisable){
					holder.jobDescribeTxt.setVisibility(View.GONE);
				}
		}
		
		// Only editable rows have an edit area, so only they get a listener.
		if(isEditable){
			holder.editlayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(mListener != null){
						mListener.editWork(position);
					}
				}
			});
		}
		
		return convertView;
	}
	
	public class ViewHolder {
		TextView companyNameTxt;
		TextView jobTimeTxt;
		TextView jobPositionTxt;
		View departmentLine;
		TextView jobDepartmentTxt;
		View scaleLine;
		TextView companyScaleTxt;
		TextView jobDescribeTxt;
		LinearLayout editlayout;
	}
	/**
	 * A null view is skipped, and empty content hides the view without clearing its old text.
	 */
	public void setViewText(TextView view, String content){
		if(view != null){
			if(TextUtils.isEmpty(content)){
				view.setVisibility(View.GONE);
			}else{
				view.setVisibility(View.VISIBLE);
				view.setText(content);
			}
		}
	}
	
	public interface editListener{
		public void editWork(int position);
	}
	
	public void setEditListener(editListener listener){
		this.mListener = listener;
	}

}
