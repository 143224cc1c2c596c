package com.ixneza.adpter_new;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixneza.app.R;
import com.ixneza.protocol.response.LiveroomAudienceItem;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;

/**
 * Avatar strip of a live room's audience; members without an avatar URL are left out.
 */
public class LiveroomAudienceImageAdapter extends RecyclerView.Adapter<LiveroomAudienceImageAdapter.ViewHolder> {

	private Context mContext;
	private ArrayList<LiveroomAudienceItem> mDatalist;

	public LiveroomAudienceImageAdapter(Context context, ArrayList<LiveroomAudienceItem> datalist) {
		this.mContext = context;
		updateList(datalist);
	}

	public void updateList(ArrayList<LiveroomAudienceItem> datalist) {
		mDatalist = new ArrayList<LiveroomAudienceItem>();
		if (datalist != null) {
			for (LiveroomAudienceItem item : datalist) {
				if (item != null && !TextUtils.isEmpty(item.getImgurl())) {
					mDatalist.add(item);
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return mDatalist.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_audience_img, viewGroup, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int i) {
		GlideUtils.setGlideRoundImage(mContext, mDatalist.get(i).getImgurl(), R.drawable.head_liveroom_question_record,
				viewHolder.audienceAvatar);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		ImageView audienceAvatar;

		public ViewHolder(View itemView) {
			super(itemView);
			audienceAvatar = (ImageView) itemView.findViewById(R.id.audienceAvatar);
		}
	}
}
