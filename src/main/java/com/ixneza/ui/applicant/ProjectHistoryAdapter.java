/*
 * Feeds project-history entries into an AdapterView using one of two row layouts, chosen when the
 * adapter is built. The editable layout adds an edit area whose clicks go to the registered
 * editListener with the row position. The read-only layout lets setSingleLine choose whether the
 * work description is clipped to one ellipsized line. updata supplies the data, and getView fills
 * each row, hiding any text field whose value is empty.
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
import com.ixneza.classes.ProjectList;

import java.util.ArrayList;
import java.util.List;

public class ProjectHistoryAdapter extends BaseAdapter {
	
	private Context context;
	private List<ProjectList> mList=new ArrayList<ProjectList>();
	/**
	 * Fixed at construction; selects the row layout and whether rows get a click handler for
	 * editing.
	 */
	private boolean isEditable=true;
	private boolean isSingeline=true;
	public ProjectHistoryAdapter(Context context,boolean isEditable){
		this.context=context;
		this.isEditable=isEditable;
	}
	
	/**
	 * Ignored for editable adapters, and only read when a row view is first inflated, so rows
	 * already created keep their earlier line mode until they are rebuilt.
	 */
	public void setSingleLine(boolean isSingeline){
		if(!isEditable){
			this.isSingeline=isSingeline;
		}
	}
	
	/**
	 * Replaces the contents of the adapter's own list instead of keeping the caller's list, so
	 * later changes to the argument do not reach the adapter until updata is called again.
	 */
	public void updata(List<ProjectList> list){
		mList.clear();
		mList.addAll(list);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mList==null?0:mList.size();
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
		ViewHolder holder=null;
		if(convertView==null){
			holder =new ViewHolder();
			if(isEditable){
				convertView=LayoutInflater.from(context).inflate(R.layout.n_listitem_project_history, parent, false);
				holder.projectNameTxt=(TextView) convertView.findViewById(R.id.projectNameTxt);
				holder.projectDutyTxt=(TextView) convertView.findViewById(R.id.projectDutyTxt);
				holder.projectTimeTxt=(TextView) convertView.findViewById(R.id.projectTimeTxt);
				holder.projectEditLayout=(LinearLayout) convertView.findViewById(R.id.projectEditLayout);
				holder.projectWorkContentTxt=(TextView) convertView.findViewById(R.id.projectWorkContentTxt);
				convertView.setTag(holder);
			}else{
				convertView=LayoutInflater.from(context).inflate(R.layout.n_show_project_item, parent, false);
				holder.projectNameTxt=(TextView) convertView.findViewById(R.id.projectNameTxt);
				holder.projectDutyTxt=(TextView) convertView.findViewById(R.id.projectDutyTxt);
				holder.projectTimeTxt=(TextView) convertView.findViewById(R.id.projectTimeTxt);
				holder.projectWorkContentTxt=(TextView) convertView.findViewById(R.id.projectWorkContentTxt);
				// Line mode is applied once per inflated view, not on every bind.
				if(isSingeline) {
					holder.projectWorkContentTxt.setSingleLine(true);
					holder.projectWorkContentTxt.setEllipsize(TextUtils.TruncateAt.END);
				}else {
					holder.projectWorkContentTxt.setSingleLine(false);
					holder.projectWorkContentTxt.setEllipsize(null);
				}
				convertView.setTag(holder);
			}
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		if (mList.size()>0 && position<mList.size()) {
			ProjectList project=mList.get(position);
			setViewText(holder.projectNameTxt, project.getProjectname());
			setViewText(holder.projectDutyTxt, project.getProjectposition());
			setViewText(holder.projectWorkContentTxt, project.getProjectinfo());
			// Shortens dates written with the Chinese year and month characters, e.g. "2019年3月"
			// becomes "2019.3"; strings without them pass through unchanged.
			String time=project.getProjecttime();
			if(time.contains("年")) {
				time=time.replace("年", ".");
			}
			if(time.contains("月")) {
				time=time.replace("月", "");
			}
			setViewText(holder.projectTimeTxt, time);
		}
		
		if(isEditable){
			// The listener is set again on every bind so that a recycled row reports its current
			// position, not the one it was created for.
			holder.projectEditLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(mListener != null){
						mListener.editEducation(position);
					}
				}
			});
		}
		return convertView;
	}
	
	public class ViewHolder{
		TextView projectNameTxt,projectDutyTxt,projectTimeTxt,projectWorkContentTxt;
		LinearLayout projectEditLayout;
	}
	
	
	/**
	 * Hides the view with GONE when the value is null or empty and makes it visible otherwise,
	 * which matters because a recycled row may have been hidden for a previous item.
	 */
	private void setViewText(TextView view,String content){
		if(view!=null){
			if(TextUtils.isEmpty(content)){
				view.setVisibility(View.GONE);
			}else{
				view.setVisibility(View.VISIBLE);
				view.setText(content);
			}
		}
	}
	
	//-----------------------------编辑监听------------------------------------
	private editListener mListener;
	
	public void setEditListener(editListener mListener){
		this.mListener=mListener;
	}
	
	/**
	 * Receives the list position of the row whose edit area was clicked.
	 */
	public interface editListener{
		void editEducation(int postin);
	}
}
