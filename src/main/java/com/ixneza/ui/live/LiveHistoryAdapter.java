/*
 * Binds LiveInfoList entries to history rows that show a thumbnail, title, formatted time and
 * state icon, loading images through GlideUtils. An isEditable flag, fixed at construction, shows
 * or hides the edit area and divider on every row. A status of 1 marks a row with the state icon,
 * an orange title and a blurred copy of the thumbnail.
 */
package com.ixneza.ui.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.LiveInfoList;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;

public class LiveHistoryAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<LiveInfoList> mDataList = new ArrayList<>();
    private boolean isEditable = false;

    public LiveHistoryAdapter(Context context, boolean isEditable, ArrayList<LiveInfoList> dataList) {
        this.context = context;
        // The adapter holds the caller's list itself; updateList swaps in another list and
        // refreshes the view.
        this.mDataList = dataList;
        this.isEditable = isEditable;
    }

    public void updateList(ArrayList<LiveInfoList> mList) {
        this.mDataList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public class ViewHolder {
        RelativeLayout editRely;
        LinearLayout editLayout, deleteLayout;
        View lineView;
        ImageView historyImg;
        ImageView blurImage;
        ImageView historyState;
        TextView historyTitle;
        TextView historyTime;
        View frameLy;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.listitem_history, viewGroup,false);
            holder = new ViewHolder();
            holder.frameLy = view.findViewById(R.id.frameLy);
            holder.historyImg = (ImageView) view.findViewById(R.id.historyImg);
            holder.blurImage = (ImageView) view.findViewById(R.id.blurImage);
            holder.historyState = (ImageView) view.findViewById(R.id.historyState);
            holder.historyTitle = (TextView) view.findViewById(R.id.historyTitle);
            holder.historyTime = (TextView) view.findViewById(R.id.historyTime);
            holder.editRely = (RelativeLayout) view.findViewById(R.id.editRely);
            holder.editLayout = (LinearLayout) view.findViewById(R.id.editLayout);
            holder.deleteLayout = (LinearLayout) view.findViewById(R.id.deleteLayout);
            holder.lineView = view.findViewById(R.id.lineView);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Visibility is set on every bind because recycled rows keep whatever state they were last
        // given.
        if(isEditable){
            holder.editRely.setVisibility(View.VISIBLE);
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.editRely.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.GONE);
        }
        if (mDataList != null && mDataList.size() > 0) {
            LiveInfoList info = mDataList.get(position);
            // Clearing the blur image first stops a recycled row from showing the previous item's
            // blur when this item has no image or a status other than 1.
            holder.blurImage.setImageDrawable(null);
            if(!TextUtils.isEmpty(info.getVideoimg())) {
                // The image URL is passed through CommonUtil.HanderUrladdr with "_t" before
                // loading, with default_enterprise_preach passed alongside it.
                GlideUtils.setGlideImage(context, CommonUtil.HanderUrladdr(info.getVideoimg(), "_t"),
                        R.drawable.default_enterprise_preach, holder.historyImg);
                // Only a status of 1 with a non-empty image gets a blurred background; other
                // statuses rely on the earlier clear.
                if (info.getStatus() == 1) {
                    GlideUtils.setGlideBlurImage(context,
                            CommonUtil.HanderUrladdr(info.getVideoimg(), "_t"), holder.blurImage);
                }
            } else {
                // Without an image URL, the default drawable is set directly and no blur is
                // loaded.
                holder.historyImg.setImageResource(R.drawable.default_enterprise_preach);
            }
            holder.historyTitle.setText(info.getTitle());
            holder.historyTime.setText(CommonUtil.formatSimpleDate1(info.getTime()));
            // Status 1 shows the state icon and colors the title orange3. Any other status hides
            // the icon and restores list_item_color, which recycled rows need.
            if(info.getStatus() == 1){
                holder.historyState.setVisibility(View.VISIBLE);
                holder.historyTitle.setTextColor(context.getResources().getColor(R.color.orange3));
            } else {
                holder.historyState.setVisibility(View.GONE);
                holder.historyTitle.setTextColor(context.getResources().getColor(R.color.list_item_color));
            }
        }
        return view;
    }
}
