/*
 * Shows audience avatars in a RecyclerView, keeping only entries that have an image URL. The
 * constructor and updateList both run handleData on a non-null list before it is displayed.
 * onBindViewHolder then loads each avatar as a round image through GlideUtils.
 */
package com.ixneza.ui.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixneza.app.R;
import com.ixneza.classes.LiveroomAudienceItem;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class LiveroomAudienceImageAdapter extends RecyclerView.Adapter<LiveroomAudienceImageAdapter.ViewHolder>  {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<LiveroomAudienceItem> mDatalist;

    public LiveroomAudienceImageAdapter(Context context, ArrayList<LiveroomAudienceItem> datalist) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mDatalist = datalist;
        if (mDatalist != null) handleData();
    }

    public void updateList(ArrayList<LiveroomAudienceItem> datalist) {
        this.mDatalist = datalist;
        // Filtering runs before notifyDataSetChanged, so the item count already excludes entries
        // without avatars.
        if (mDatalist != null) handleData();
        notifyDataSetChanged();
    }

    // Drops audience entries that have no avatar URL
    private void handleData() {
        // Removal goes through the iterator to avoid ConcurrentModificationException. It edits the
        // list that was passed in, so the caller's list loses those entries too.
        for (Iterator<LiveroomAudienceItem> iterator = mDatalist.iterator(); iterator.hasNext();) {
            LiveroomAudienceItem item = iterator.next();
            if (TextUtils.isEmpty(item.getImgurl())) {
                iterator.remove();
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list, which skips filtering, gives zero items.
        return mDatalist == null ? 0 : mDatalist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView audienceAvatar;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.listitem_audience_img, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The avatar view is looked up once per holder here rather than on every bind.
        viewHolder.audienceAvatar = (ImageView) view.findViewById(R.id.audienceAvatar);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Any exception while binding is printed and swallowed, so the row keeps whatever it
        // showed before instead of crashing the list.
        try {
            LiveroomAudienceItem item = mDatalist.get(i);
            if (!TextUtils.isEmpty(item.getImgurl())) {
                GlideUtils.setGlideRoundImage(mContext, item.getImgurl(), R.drawable.head_liveroom_question_record,
                        viewHolder.audienceAvatar);
            } else {
                viewHolder.audienceAvatar.setImageResource(R.drawable.head_liveroom_question_record);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
