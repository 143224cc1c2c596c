/*
 * Binds a list of JobInfo rows, each showing a job name. A marker image appears only on rows whose
 * name equals the current key. updateList changes that key and redraws without touching the list.
 */
package com.ixneza.ui.enterprise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.JobInfo;

import java.util.List;

public class StationAdapter extends BaseAdapter{
    
    private Context mContext;
    /**
     * Name whose row shows the marker; it is compared with each row's name using equals.
     */
    private String key;
    private List<JobInfo> mJobList;
    
    public StationAdapter(Context context, List<JobInfo> jobList, String key) {
        this.mContext = context;
        this.mJobList = jobList;
        this.key = key;
    }
    
    /**
     * The list reference stays the same; only the marked name changes before the views are
     * redrawn.
     */
    public void updateList(String key) {
        this.key = key;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mJobList.size();
    }

    @Override
    public Object getItem(int position) {
        return mJobList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a layout is inflated only when convertView is null, and its holder is
        // kept in the view's tag for later binds.
        ViewHolder holder = null;
        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_child_job, parent, false);
            holder = new ViewHolder();
            holder.jobcontent = (TextView)convertView.findViewById(R.id.jobcontent);
            holder.irrowImg = (ImageView)convertView.findViewById(R.id.irrow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        
        JobInfo job = mJobList.get(position);
        holder.jobcontent.setText(job.getJobname());
        
        // Visibility is set in both branches on every bind, because a recycled view may still
        // carry the previous row's marker state.
        if(job.getJobname().equals(key)) {
            holder.irrowImg.setVisibility(View.VISIBLE);
        } else {
            holder.irrowImg.setVisibility(View.GONE);
        }
        return convertView;
    }
    
    public class ViewHolder {
        TextView jobcontent;
        ImageView irrowImg;
    }

}
