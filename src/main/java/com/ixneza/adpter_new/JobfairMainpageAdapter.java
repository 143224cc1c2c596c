/*
 * Binds job fair summaries to rows of the main page list and registers a scroll listener on the
 * given pull-to-refresh list so the adapter tracks whether the list is moving. Each row shows a
 * status icon and a date range only for items whose type is 1; other items get no icon and the
 * permanent label. The listener redraws all rows when scrolling stops, and isScrolling exposes the
 * flag it keeps. updateList replaces the list and redraws.
 */
package com.ixneza.adpter_new;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.MainlistItem;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.WAutoLabel;
import com.ixneza.widget.dialog.PieProgress;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

public class JobfairMainpageAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MainlistItem> mList;
    /**
     * True from the moment scrolling starts until the list becomes idle; written only by the
     * scroll listener.
     */
    private boolean isScrolling;

    public JobfairMainpageAdapter(PullToRefreshListView listView, Activity context, int mType,ArrayList<MainlistItem> mList) {
        this.context = context;
        this.mList = mList;
        // The listener field is initialised before the constructor body runs, so it is already set
        // when registered here.
        listView.setOnScrollListener(onScrollListener);
    }

    public void updateList(ArrayList<MainlistItem> mList) {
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
    public View getView(final int position,  View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.jobfairmainpager_item, parent, false);
            holder = new ViewHolder();
            holder.mainbgImg = (ImageView) convertView.findViewById(R.id.mainbgImg);
            holder.status_img = (ImageView) convertView.findViewById(R.id.status_img);
            holder.jobfairName = (TextView) convertView.findViewById(R.id.jobfairName);
            holder.joinNumber = (TextView) convertView.findViewById(R.id.joinNumber);
            holder.jobfairTime = (TextView) convertView.findViewById(R.id.jobfairTime);
            holder.mProgressbar = (PieProgress) convertView.findViewById(R.id.mProgressbar);
            holder.tagLabel = (WAutoLabel) convertView.findViewById(R.id.auto_label);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The pie progress view is hidden on every bind, including binds of recycled rows.
        holder.mProgressbar.setVisibility(View.INVISIBLE);

        if (mList != null && mList.size()>0) {
            MainlistItem item = mList.get(position);
            // Type 1 items carry a publish state and start and end times; any other type is
            // treated as permanent.
            if(item.getJobfaridtype()==1){
                holder.status_img.setVisibility(View.VISIBLE);
                // Publish states 0, 1 and 2 choose the not started, in progress and finished
                // icons; any other value hides the icon that was made visible just above.
                switch (item.getIspublish()) {
                    case 0:
                        holder.status_img.setImageResource(R.drawable.icon_jobfair_notstart);
                        break;
                    case 1:
                        holder.status_img.setImageResource(R.drawable.icon_jobfair_going);
                        break;
                    case 2:
                        holder.status_img.setImageResource(R.drawable.icon_jobfair_finish);
                        break;
                    default:
                        holder.status_img.setVisibility(View.GONE);
                        break;
                }

                // Without a start time the time text is cleared so a recycled row does not keep
                // another fair's dates.
                if(TextUtils.isEmpty(item.getBtime())){
                    holder.jobfairTime.setText("");
                }else{
                    if(TextUtils.isEmpty(item.getEtime())){
                        // With a start but no end, the formatted start is shown followed by a
                        // dash, giving an open range.
                        holder.jobfairTime.setText(CommonUtil.formatData(item.getBtime())+"-");
                    }else{
                        // An end date equal to "2030-01-01" is shown as the permanent label
                        // instead of a range.
                        if(item.getEtime().equals("2030-01-01")){
                            holder.jobfairTime.setText("永久");
                        }else{
                            // Otherwise both formatted dates are joined with " - " between them.
                            String str=CommonUtil.concateString(CommonUtil.formatData(item.getBtime()), CommonUtil.formatData(item.getEtime())," - ");
                            holder.jobfairTime.setText(str);
                        }
                    }
                }
            } else {
                holder.status_img.setVisibility(View.GONE);
                holder.jobfairTime.setText("永久");
            }

            holder.jobfairName.setText(item.getOther());
            holder.joinNumber.setText(String.valueOf(item.getPnum()));

            // The labels field is split into an array by CommonUtil; an empty array hides the tag
            // view entirely.
            String[] tagArray = CommonUtil.getArray(item.getLabels());
            if(tagArray.length==0){
                holder.tagLabel.setVisibility(View.GONE);
            }else{
                holder.tagLabel.setVisibility(View.VISIBLE);
                // Tags are kept on one line and passed to the label view with index 0.
                holder.tagLabel.setSingleLine(true);
                holder.tagLabel.setFairLabelArray(tagArray, 0);
            }
            GlideUtils.setGlideImage(context, item.getImgurl(), R.drawable.pic2, holder.mainbgImg);
        }
        return convertView;
    }


    public class ViewHolder {
        TextView jobfairName;
        TextView jobfairTime;
        TextView joinNumber;
        ImageView mainbgImg;
        ImageView status_img;
        PieProgress mProgressbar;
        WAutoLabel tagLabel;
    }

    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Once scrolling stops the flag clears and every visible row is bound again.
            if (scrollState == SCROLL_STATE_IDLE) {
                isScrolling = false;
                notifyDataSetChanged();
            } else {
                isScrolling = true;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    public boolean isScrolling() {
        return isScrolling;
    }

}
