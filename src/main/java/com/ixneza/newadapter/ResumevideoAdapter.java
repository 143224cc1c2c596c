/*
 * Lists video resumes, marks the default ones with a radio image, and plays a video when its
 * thumbnail is tapped. updataList copies the videos in and sets each one's isdefault flag by
 * matching its id against cid. getView mirrors that flag into itemCheck and picks the radio image
 * from it. Taps on a row's edit area or radio go to an EditCommentListener with a type code, and
 * the receiver carries out the edit or the default change.
 */
package com.ixneza.newadapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.ui.media.VideoActivity;
import com.ixneza.app.R;
import com.ixneza.classes.VideoList;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ResumevideoAdapter extends BaseAdapter {

	/**
	 * Maps row index to whether that row is the default; every bind overwrites it from the item's
	 * isdefault flag, which is what decides the radio image.
	 */
	private HashMap<Integer, Boolean> itemCheck = new HashMap<Integer, Boolean>();
	private List<VideoList> mList = new ArrayList<VideoList>();
	private Context context;
	private EditCommentListener mListener;

	public ResumevideoAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Each video whose id equals cid gets isdefault 1 and every other gets 0, so with cid matching
	 * the second of three videos the flags read 0, 1, 0; edit mode is turned off for every entry.
	 */
	public void updataList(List<VideoList> list, String cid) {
		mList.clear();
		for (int i = 0; i < list.size(); i++) {
			VideoList mBean = list.get(i);
			if (mBean.getId().equals(cid)) {
				mBean.setIsdefault(1);
				itemCheck.put(i, true);
			} else {
				mBean.setIsdefault(0);
				itemCheck.put(i, false);
			}
			mBean.setIsedit(false);
			mList.add(mBean);
		}
		this.notifyDataSetChanged();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.n_item_videoresume, parent, false);
			holder = new ViewHolder();
			holder.videoImg = (ImageView) convertView
					.findViewById(R.id.videothumbImg);
			holder.playImg = (ImageView) convertView
					.findViewById(R.id.playImg);
			holder.defaultRadio = (LinearLayout) convertView
					.findViewById(R.id.defaultRadio);
			holder.checkbox = (ImageView) convertView
					.findViewById(R.id.checkbox);
			holder.commentTxt = (TextView) convertView
					.findViewById(R.id.commentText);
			holder.errorImage = (ImageView) convertView
					.findViewById(R.id.errorImage);
			holder.editLayout = (LinearLayout) convertView
					.findViewById(R.id.editLayout);
			holder.timeTxt = (TextView) convertView
					.findViewById(R.id.timeTxt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (mList.size() > 0) {
			VideoList info = mList.get(position);
			// The thumbnail is tinted with filter_color on every bind.
			holder.videoImg.setColorFilter(context.getResources().getColor(
					R.color.filter_color));
			holder.commentTxt.setText(info.getContent());
			// Mode 0 rows show a formatted time and load a thumbnail URL passed through
			// CommonUtil.HanderUrladdr with "_t"; other modes hide the time, load the stored image
			// as is, and show the error image only when state is -1.
			if (info.getMode() == 0) {
				holder.timeTxt.setVisibility(View.VISIBLE);
				holder.errorImage.setVisibility(View.GONE);
				holder.timeTxt.setText(CommonUtil.formatDateTime(info.getTime()));
				GlideUtils.setGlideImage(context,
						CommonUtil.HanderUrladdr(info.getVideoimg(), "_t"),
						R.drawable.pic2, holder.videoImg);
			} else {
				holder.timeTxt.setVisibility(View.GONE);
				GlideUtils.setGlideImage(context, info.getVideoimg(),
						R.drawable.pic2, holder.videoImg);
				if (info.getState() == -1) {
					holder.errorImage.setVisibility(View.VISIBLE);
				} else {
					holder.errorImage.setVisibility(View.GONE);
				}
			}
			// Whether or not the key existed, the radio image and itemCheck both end up following
			// info.getIsdefault().
			if (itemCheck.containsKey(position)) {
				if (info.getIsdefault() == 0) {
					itemCheck.put(position, false);
					holder.checkbox
							.setBackgroundResource(R.drawable.ic_radio_normal);
				} else {
					itemCheck.put(position, true);
					holder.checkbox
							.setBackgroundResource(R.drawable.ic_radio_pressed);
				}
			} else {
				itemCheck.put(position, false);
				holder.checkbox
						.setBackgroundResource(R.drawable.ic_radio_normal);
			}

		}

		holder.videoImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The URL is read at click time from the current list; an empty URL shows a toast
				// instead of starting VideoActivity with the "url" extra.
				String videoUrl = mList.get(position).getVideourl();
				if (TextUtils.isEmpty(videoUrl)) {
					T.showShort("视频地址错误，无法播放！");
				} else {
					Intent intent = new Intent(context, VideoActivity.class);
					intent.putExtra("url", videoUrl);
					context.startActivity(intent);
				}
			}
		});

		// Type 0 reports an edit tap and type 1 a tap on the default radio, both with the row
		// position; with no listener set, both taps are ignored.
		holder.editLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.editItemClick(0, position);
				}
			}
		});

		holder.defaultRadio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.editItemClick(1, position);
				}
			}
		});

		return convertView;
	}

	public void setEditClickListener(EditCommentListener listener) {
		this.mListener = listener;
	}

	/**
	 * position indexes the list last passed to updataList.
	 */
	public interface EditCommentListener {
		void editItemClick(int type, int position);
	}

	public class ViewHolder {
		ImageView videoImg;
		ImageView playImg;
		LinearLayout defaultRadio;
		ImageView checkbox;
		TextView commentTxt;
		ImageView errorImage;
		LinearLayout editLayout;
		TextView timeTxt;
	}
}
