/*
 * Binds live broadcast entries to rows of the course list layout, showing a relative date, the
 * title text and a cover image. The live type decides each row's status text and color: type 0
 * rows read as a replay in gray, all others as live now in dark red. update replaces the list and
 * redraws.
 */
package com.ixneza.adpter_new;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.protocol.response.LiveItem;
import com.ixneza.util.StringUtils;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;

public class LivelistAdapter extends BaseAdapter {
    private ArrayList<LiveItem> mList;
    private Context context;
    /**
     * Both colors are resolved once in the constructor, so each bind only applies stored ints.
     */
    private int redColor;
    private int grayColor;

    public LivelistAdapter(Context mContext, ArrayList<LiveItem> mList) {
        this.context = mContext;
        this.mList = mList;
        grayColor = context.getResources().getColor(R.color.gray);
        redColor = context.getResources().getColor(R.color.red_dark);
    }

    public void update(ArrayList<LiveItem> mList) {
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
        if (convertView == null) {
            // Inflated against the parent without attaching, so the row keeps the layout
            // parameters it declares.
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_course, parent, false);
            holder = new ViewHolder();
            holder.courseImage = (ImageView) convertView.findViewById(R.id.activeImage);
            holder.datetime = (TextView) convertView.findViewById(R.id.datetimeTxt);
            holder.title = (TextView) convertView.findViewById(R.id.coursetitle);
            holder.videotrack = (TextView) convertView.findViewById(R.id.onlineTxt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (mList != null) {
            LiveItem item = mList.get(position);
            // The live date is shown through StringUtils.friendly_time rather than as stored.
            holder.datetime.setText(StringUtils.friendly_time(item.getLivedate()));
            holder.title.setText(item.getLiveconent());
            // The cover loads through Glide with the pic drawable as its placeholder.
            GlideUtils.setGlideImage(context, item.getLiveimg(), R.drawable.pic, holder.courseImage);

            // All three texts get their color in both branches, so a recycled row never keeps the
            // color of a row of the other type.
            if(item.getLivetype()==0){
                holder.videotrack.setText("回看");
                holder.title.setTextColor(grayColor);
                holder.datetime.setTextColor(grayColor);
                holder.videotrack.setTextColor(grayColor);
            }else{
                holder.videotrack.setText("正在直播");
                holder.title.setTextColor(redColor);
                holder.datetime.setTextColor(redColor);
                holder.videotrack.setTextColor(redColor);
            }
        }
        return convertView;
    }

    public class ViewHolder {
        TextView datetime;
        ImageView courseImage;
        TextView title;
        TextView videotrack;
        RelativeLayout playView;
    }

}
