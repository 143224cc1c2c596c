/*
 * Lists JoblistItem postings in one of two row layouts chosen by mode: 0 uses item_publish_job,
 * and any other value uses listitem_live_jobinfo with a send-resume button. getView fills job
 * content, city, education, work age and salary, using fallback text when a field is empty and
 * formatting work age and salary through ArrayUtils and CommonUtil. A tap on the send-resume
 * button reports the row index to the listener registered with setResumeListener.
 */
package com.ixneza.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.JoblistItem;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.CommonUtil;

import java.util.ArrayList;

public class JobInfoListAdapter extends BaseAdapter {
	private Context context = null;
	private ArrayList<JoblistItem> list = null;
	private int mode = 0;
	/**
	 * Read only when a row is first inflated, so recycled rows keep the layout they were built
	 * with; set it before the list first draws.
	 */
	public void setMode(int mode){
		this.mode = mode;
	}
	public JobInfoListAdapter(Context context, ArrayList<JoblistItem> list) {
		this.context = context;
		this.list = list;
	}

	public void update(ArrayList<JoblistItem> list) {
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
	public View getView(final int index, View mView, ViewGroup parent) {
        ViewHolder holder;
		if(mView == null){
			holder = new ViewHolder();
			if(mode==0){
				mView = LayoutInflater.from(context).inflate(R.layout.item_publish_job, parent, false);

			}else{
				mView = LayoutInflater.from(context).inflate(R.layout.listitem_live_jobinfo, parent, false);
				// Only the second layout has this button, so in mode 0 the holder field stays null
				// and the click wiring below is skipped.
				holder.sendResume = (ImageView) mView.findViewById(R.id.sendresume);
			}
			holder.jobcontent = (TextView) mView.findViewById(R.id.jobcontent);
			holder.jobcity = (TextView) mView.findViewById(R.id.jobcity);
            holder.workAge = (TextView) mView.findViewById(R.id.workAge);
			holder.jobSalary = (TextView) mView.findViewById(R.id.jobSalary);
            holder.education = (TextView) mView.findViewById(R.id.educationTxt);

			mView.setTag(holder);
		}else{
			holder = (ViewHolder) mView.getTag();
		}

		// The row is filled only when the list has items; an empty list returns the bare view.
		if (list != null && list.size() > 0) {
			JoblistItem mItem = list.get(index);
			String jobContent = "";
			// An empty job content falls back to a fixed label, as city and education do below.
			if(TextUtils.isEmpty(mItem.getJobcontent())){
                jobContent = "职位不限";
			}else{
                jobContent = mItem.getJobcontent();
			}

			holder.jobcontent.setText(jobContent);//职位

			String city = "";
			if(TextUtils.isEmpty(mItem.getCity())){
                city = "全国";
			}else{
                city = mItem.getCity();
			}
			holder.jobcity.setText(city);
            if(!TextUtils.isEmpty(mItem.getEducation())){
				holder.education.setText(mItem.getEducation());
            }else{
				holder.education.setText("学历不限");
            }
			// The raw work-age value is turned into display text by ArrayUtils using the context's
			// resources.
			holder.workAge.setText(ArrayUtils.getWorkAge(context,mItem.getRworkage()));//工作经历

            String salary = CommonUtil.getSalary(context,mItem.getSalary());
            holder.jobSalary.setText(salary);
			if(holder.sendResume!=null){
				holder.sendResume.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// With no listener registered, the tap is ignored.
						if(listener != null){//发送简历
							listener.sendResume(index);
						}
					}
				});
			}
		}
		return mView;
	}
	/**
	 * Can be called at any time, because the click handler reads the field when tapped rather than
	 * when bound.
	 */
	public void setResumeListener(sendResumeListenter listener){
		this.listener = listener;
	}
	private sendResumeListenter listener;
	/**
	 * Callback receiving the position of the row whose send-resume button was tapped.
	 */
	public interface sendResumeListenter{
		public void sendResume(int index);
	}
	class ViewHolder{
		TextView jobcontent;
		TextView jobcity;
		TextView jobSalary;
        TextView workAge;
        TextView education;
		ImageView sendResume;
	}
}
