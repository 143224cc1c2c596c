/*
 * Binds a list of JoblistItem entries to rows through a ViewHolder, putting fixed default text in
 * place of empty fields. The mode value picks the row layout: 0 uses a layout without a
 * send-resume button, and any other value uses one with it. Tapping that button passes the row
 * position to the sendResumeListenter set through setResumeListener.
 */
package com.ixneza.ui.live;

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

import java.util.ArrayList;

public class JobInfoListAdapter extends BaseAdapter {
    private Context context = null;
    private ArrayList<JoblistItem> list = null;
    /**
     * This value is read only when a row view is first inflated, so it has to be set before the
     * list is shown; rows already created keep their layout.
     */
    private int mode = 0;
    private sendResumeListenter listener;

    public JobInfoListAdapter(Context context, ArrayList<JoblistItem> list){
        this.context = context;
        this.list = list;
    }

    public void setMode(int mode){
        this.mode = mode;
    }

    public void update(ArrayList<JoblistItem> list) {
        // The adapter keeps the given list itself rather than a copy, so later changes to that
        // list appear on the next refresh.
        this.list = list;
        notifyDataSetChanged();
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

    class ViewHolder {
        TextView jobcontent;
        TextView jobcity, workAge, jobSalary, education;
        ImageView sendResume;
    }

    @Override
    public View getView(final int index, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            if(mode == 0){
                view = LayoutInflater.from(context).inflate(R.layout.item_publish_job, viewGroup, false);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.listitem_live_jobinfo, viewGroup, false);
                // Only this layout gets the button; in mode 0, sendResume stays null and no click
                // handler is attached.
                holder.sendResume = (ImageView) view.findViewById(R.id.sendresume);

            }
            holder.jobcontent = (TextView) view.findViewById(R.id.jobcontent);
            holder.jobcity = (TextView) view.findViewById(R.id.jobcity);
            holder.workAge = (TextView) view.findViewById(R.id.workAge);
            holder.jobSalary = (TextView) view.findViewById(R.id.jobSalary);
            holder.education = (TextView) view.findViewById(R.id.education);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (list != null && list.size() > 0) {
            JoblistItem mItem = list.get(index);
            String jobContent;
            if (TextUtils.isEmpty(mItem.getJobcontent())) {
                jobContent = "职位不限";
            } else {
                jobContent = mItem.getJobcontent();
            }
            holder.jobcontent.setText(jobContent);
            String city;
            if (TextUtils.isEmpty(mItem.getCity())) {
                city = "全国";
            } else {
                city = mItem.getCity();
            }
            holder.jobcity.setText(city);
            if (!TextUtils.isEmpty(mItem.getEducation())) {
                holder.education.setText(mItem.getEducation());
            } else {
                holder.education.setText("学历不限");
            }
            holder.workAge.setText(ArrayUtils.getWorkAgeFormIndex(context, mItem.getRworkage()));
            String salary = ArrayUtils.getCompanySalary(mItem.getSalary());
            holder.jobSalary.setText(salary);
            if(holder.sendResume != null){
                // The click handler is attached on every bind so that a recycled row reports its
                // current index, not the one it was created for.
                holder.sendResume.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap made before setResumeListener has been called does nothing.
                        if(listener != null){
                            listener.sendResume(index);
                        }
                    }
                });
            }
        }
        return view;
    }

    public void setResumeListener(sendResumeListenter listener){
        this.listener = listener;
    }

    public interface sendResumeListenter {
        void sendResume(int position);
    }
}
