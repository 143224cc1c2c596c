/*
 * Binds a list of live-session entries to history rows for a ListView. The adapter reuses row
 * views through a ViewHolder. On every bind it sets edit-mode visibility, the cover image and
 * title, the formatted time, and a live badge. Entries whose status is 1 also get a blurred copy
 * of the cover and an orange title. The list is held by reference, and updateList swaps it in and
 * triggers a redraw.
 */
package com.ixneza.live;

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
    private ArrayList<LiveInfoList> mDataList = new ArrayList<LiveInfoList>();
    private boolean isEditable = false;


    /**
     * Stores the caller's list itself rather than a copy, so later changes the caller makes show
     * up on the next redraw. The list must be non-null because getCount calls size on it directly.
     */
    public LiveHistoryAdapter(Context context, boolean isEditable, ArrayList<LiveInfoList> dataList) {
        this.context = context;
        this.mDataList = dataList;
        this.isEditable = isEditable;
    }

    /**
     * Replaces the backing list reference. notifyDataSetChanged then makes the ListView ask
     * getCount and getView again, so the new rows appear.
     */
    public void updateList(ArrayList<LiveInfoList> mList) {
        this.mDataList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means no row can be recycled. The layout is inflated once, its child
        // views are looked up, and the holder is attached as the view's tag so later binds skip
        // findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_history, parent, false);

            holder = new ViewHolder();

            holder.frameLy = convertView.findViewById(R.id.frameLy);
            holder.historyImg = (ImageView) convertView.findViewById(R.id.historyImg);
            holder.blurImage = (ImageView) convertView.findViewById(R.id.blurImage);
            holder.historyState = (ImageView) convertView.findViewById(R.id.historyState);
            holder.historyTitle = (TextView) convertView.findViewById(R.id.historyTitle);
            holder.historyTime = (TextView) convertView.findViewById(R.id.historyTime);
            holder.editRely = (RelativeLayout) convertView.findViewById(R.id.editRely);
            holder.editLayout = (LinearLayout) convertView.findViewById(R.id.editLayout);
            holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.deleteLayout);
            holder.lineView = convertView.findViewById(R.id.lineView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Visibility is set in both branches because a recycled row keeps whatever state its
        // previous item left behind.
        if (isEditable) {
            holder.editRely.setVisibility(View.VISIBLE);
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.editRely.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.GONE);
        }

        if (mDataList != null && mDataList.size() > 0) {
            LiveInfoList info = mDataList.get(position);
            // The blur layer is cleared first because only status-1 entries set it. Without this,
            // a recycled row from a live entry would keep showing its old blur.
            holder.blurImage.setImageDrawable(null);
            if (!TextUtils.isEmpty(info.getVideoimg())) {
                // Both the sharp and blurred images load the address that CommonUtil.HanderUrladdr
                // derives with the "_t" argument. pic2 is the placeholder while the sharp image
                // loads.
                GlideUtils.setGlideImage(context, CommonUtil.HanderUrladdr(info.getVideoimg(), "_t"), R.drawable.pic2, holder.historyImg);
                if (info.getStatus() == 1) {
                    GlideUtils.setGlideBlurImage(context, CommonUtil.HanderUrladdr(info.getVideoimg(), "_t"), holder.blurImage);
                }
            } else {
                // Entries with no image address fall back to the pic2 drawable so the row never
                // shows a stale cover.
                holder.historyImg.setImageResource(R.drawable.pic2);
            }
            holder.historyTitle.setText(info.getTitle());
            holder.historyTime.setText(CommonUtil.formatSimpleDate1(info.getTime()));
            if (info.getStatus() == 1) {// 1表示正在直播
                holder.historyState.setVisibility(View.VISIBLE);
                holder.historyTitle.setTextColor(context.getResources().getColor(R.color.orange3));
            } else {
                holder.historyState.setVisibility(View.GONE);
                holder.historyTitle.setTextColor(context.getResources().getColor(R.color.list_item_color));
            }
        }
        return convertView;
    }

    /**
     * Caches the child views of one inflated row. It lives in the row's tag between binds.
     */
    public class ViewHolder {
        View frameLy;
        ImageView historyImg;
        ImageView blurImage;
        ImageView historyState;
        TextView historyTitle;
        TextView historyTime;
        RelativeLayout editRely;
        LinearLayout editLayout;
        LinearLayout deleteLayout;
        View lineView;
    }
}
