/*
 * Binds LiveroomAudienceItem entries to audience rows showing a round avatar, name, sex icon and
 * position text. Avatars load through GlideUtils when an image URL is present and otherwise fall
 * back to a fixed drawable; updateList swaps in a new list and redraws.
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
import com.ixneza.classes.LiveroomAudienceItem;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;

public class LiveroomAudienceAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<LiveroomAudienceItem> mDataList = new ArrayList<>();

    public LiveroomAudienceAdapter(Context context, ArrayList<LiveroomAudienceItem> dataList) {
        this.context = context;
        this.mDataList = dataList;
    }

    public void updateList(ArrayList<LiveroomAudienceItem> mList) {
        this.mDataList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so updateList(null) empties the view.
        return mDataList == null ? 0 : mDataList.size();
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
        ImageView audienceAvatar;
        TextView audienceName;
        ImageView audienceSex;
        TextView audiencePosition;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.listitem_audience, viewGroup,false);
            holder = new ViewHolder();
            holder.audienceAvatar = (ImageView) view.findViewById(R.id.audienceAvatar);
            holder.audienceName = (TextView) view.findViewById(R.id.audienceName);
            holder.audiencePosition = (TextView) view.findViewById(R.id.audiencePosition);
            holder.audienceSex = (ImageView) view.findViewById(R.id.audienceSex);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (mDataList != null && mDataList.size() > 0) {
            LiveroomAudienceItem info = mDataList.get(position);
            // A null entry is skipped, and its row's views are left as they were.
            if(info != null){
                if(!TextUtils.isEmpty(info.getImgurl())){
                    // head_liveroom_question_record is passed to the round loader and is also set
                    // directly when the URL is empty, so an empty URL replaces whatever avatar the
                    // recycled row showed.
                    GlideUtils.setGlideRoundImage(context, info.getImgurl(),
                            R.drawable.head_liveroom_question_record, holder.audienceAvatar);
                } else {
                    holder.audienceAvatar.setImageResource(R.drawable.head_liveroom_question_record);
                }
                holder.audienceName.setText(info.getName());
                // Sex 1 shows icon_man; any other value, including 0, shows icon_female.
                if(info.getSex() == 1){
                    holder.audienceSex.setImageResource(R.drawable.icon_man);
                } else {
                    holder.audienceSex.setImageResource(R.drawable.icon_female);
                }
                holder.audiencePosition.setText(info.getPosition());
            }
        }
        return view;
    }
}
