/*
 * Lists job posts in an interview room with title, salary, a summary line of city, education and
 * work age, and a time. Each row forwards two actions to a GotointerviewListener: job details
 * always, and joining the interview only when the item carries an icode.
 */
package com.ixneza.adpter_new;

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

public class InterviewRoomAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<JoblistItem> mList;
	/**
	 * Invoked without a null check from both row clicks, so it must be set before any row is
	 * tapped.
	 */
	private GotointerviewListener listener;
	public InterviewRoomAdapter(Activity context, ArrayList<JoblistItem> mList,GotointerviewListener linstener) {
		this.context = context;
		this.mList = mList;
		this.listener = linstener;
	}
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
		return position;
	}
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
    	if(null==convertView){
    		holder = new ViewHolder();
    		convertView=LayoutInflater.from(context).inflate(R.layout.item_interview_room, null);
    		holder.jobName = (TextView) convertView.findViewById(R.id.jobName);
    		holder.jobSalary = (TextView) convertView.findViewById(R.id.jobSalary);
    		holder.jobInfo = (TextView) convertView.findViewById(R.id.jobInfo);
    		holder.gotoInterviewTxt = (TextView) convertView.findViewById(R.id.gotoInterviewTxt);
    		holder.jobTime = (TextView) convertView.findViewById(R.id.jobTime);
			// Plain Views used as tap targets; only gotoInterviewTxt's colour shows whether the
			// interview action is on.
			holder.gotoJobDetail = convertView.findViewById(R.id.gotoJobDetail);
			holder.gotoInterview = convertView.findViewById(R.id.gotoInterview);
    		convertView.setTag(holder);
    	}else{
    		holder=(ViewHolder) convertView.getTag();
    	}
    	if(mList!=null&&mList.size()>0){
    		// Declared final so the click listeners capture this row's item; a null entry leaves
    		// the recycled row as it was.
    		final JoblistItem info = mList.get(position);
    		if(info!=null){
    			setViewText(holder.jobName,info.getJobcontent());
    			String salray=CommonUtil.getSalary(context, info.getSalary());
    			setViewText(holder.jobSalary,salray);
				String workageStr = ArrayUtils.getWorkAge(context,info.getRworkage());
				String education;
				// Empty education or "不限" becomes "学历不限", so the summary always carries an
				// education part.
				if(!TextUtils.isEmpty(info.getEducation()) && !info.getEducation().equals("不限")){
					education = info.getEducation();
				}else{
					education = "学历不限";
				}
    			// Joins the city, education and work age text with three spaces through
    			// concateString.
    			setViewText(holder.jobInfo,CommonUtil.concateString(info.getCity(),education,workageStr,"   "));
    			setViewText(holder.jobTime, CommonUtil.formatSimpleDateNew(info.getTime()));
    			// Only an item with an icode makes the interview action available, coloured and
    			// enabled.
    			if(!TextUtils.isEmpty(info.getIcode())){
					holder.gotoInterviewTxt.setTextColor(context.getResources().getColor(R.color.yellow_radio));
					holder.gotoInterview.setEnabled(true);
					holder.gotoInterview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							listener.gotoInterview(info.getJobinfoid(),info.getIcode());
						}
					});
				}else{
					holder.gotoInterviewTxt.setTextColor(context.getResources().getColor(R.color.color_aeaeae));
					// A disabled view delivers no clicks, so a listener left from an earlier row
					// that had an icode cannot fire here.
					holder.gotoInterview.setEnabled(false);
				}
    			// The detail listener is set on every bind, replacing the one from the row this
    			// view showed before.
    			holder.gotoJobDetail.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						listener.gotoJobDetail(info.getJobcontent(), info.getJobinfoid());
					}
				});
    		}
    	}
		return convertView;
    }
	
    public class ViewHolder{
		View gotoJobDetail;
		View gotoInterview;
        TextView jobName,jobSalary,jobInfo,jobTime,gotoInterviewTxt;
    }
	
    public interface GotointerviewListener{
		void gotoJobDetail(String jobcontent, String jobinfoId);

		void gotoInterview(String id,String icode);
	}
	
	/**
	 * Null, empty and the literal text "null" all show as blank.
	 */
	public void setViewText(TextView view, String content){
		view.setText(TextUtils.isEmpty(content)||content.equals("null")?"":content);
	}

}
