/*
 * Lists the audience of a live room, each row showing avatar, name, position and a sex icon, with
 * rows reused through a view holder. updateList swaps the list and redraws; a null list is counted
 * as empty.
 */
package com.ixneza.adpter_new;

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
	private ArrayList<LiveroomAudienceItem> mDataList = new ArrayList<LiveroomAudienceItem>();

	public LiveroomAudienceAdapter(Context context, ArrayList<LiveroomAudienceItem> mDataList) {
		this.context = context;
		this.mDataList = mDataList;
	}

	public void updateList(ArrayList<LiveroomAudienceItem> mList) {
		this.mDataList = mList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list gives a count of zero, so a null passed to updateList shows an empty list
		// instead of failing here.
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.listitem_audience, viewGroup, false);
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
			// Null entries are skipped, leaving the row's views as they were.
			if (info != null) {
				// Without an image url the placeholder head image is set directly; with one, Glide
				// loads it and uses the same image as placeholder.
				if (!TextUtils.isEmpty(info.getImgurl())) {
					GlideUtils.setGlideRoundImage(context, info.getImgurl(), R.drawable.head_liveroom_question_record, holder.audienceAvatar);
				} else {
					holder.audienceAvatar.setImageResource(R.drawable.head_liveroom_question_record);
				}
				holder.audienceName.setText(info.getName());
				// Sex 1 selects the male icon; 0 or any other value selects the female icon.
				if (info.getSex() == 1) {
					holder.audienceSex.setImageResource(R.drawable.icon_man);
				} else {
					holder.audienceSex.setImageResource(R.drawable.icon_female);
				}
				holder.audiencePosition.setText(info.getPosition());
			}
		}
		return view;
	}

	public class ViewHolder {
		ImageView audienceAvatar;
		TextView audienceName;
		TextView audiencePosition;
		ImageView audienceSex;
	}
}
