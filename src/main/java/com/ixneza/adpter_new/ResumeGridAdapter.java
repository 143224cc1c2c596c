/*
 * Binds a list of video resumes to grid cells, each showing a tinted thumbnail, its text, a
 * checkbox marking one video as cover, and a delete button shown only in edit mode. itemCheck
 * holds a checked flag per position: updataList rebuilds it by matching video ids, and getView
 * adds false for any position it meets without an entry. Checking a box and deleting both go
 * through a confirm dialog, then call HttpImpl with the user id read once from XtApplication in
 * the constructor; tapping a thumbnail opens VideoActivity.
 */
package com.ixneza.adpter_new;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.ui.media.VideoActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.http.HttpImpl;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.classes.VideoList;
import com.ixneza.util.T;
import com.ixneza.widget.QuitDialog;

import java.util.HashMap;
import java.util.List;

public class ResumeGridAdapter extends BaseAdapter {

	private List<VideoList> mList;
	private Context context;
	/**
	 * At most one flag is true after a confirmed check, because OK sets every entry false before
	 * setting the chosen one.
	 */
	private HashMap<Integer, Boolean> itemCheck = new HashMap<Integer, Boolean>();
	/**
	 * Set by setEditMode and read by getView to show or hide the delete button.
	 */
	private boolean isEdit = false;
	private String userid;

	public ResumeGridAdapter(Context context, List<VideoList> list) {
		this.context = context;
		this.mList = list;
		userid = XtApplication.getInstance().getUserid();
	}

	/**
	 * itemCheck is rebuilt for the new list, so the checked video keeps its check at its new
	 * position.
	 */
	public void updataList(List<VideoList> list) {
		// Read before mList is replaced, since getSelectedItem indexes the old list. Example: old
		// [A,B] with B checked and new [C,B,A] gives {0:false, 1:true, 2:false}.
		VideoList selected = getSelectedItem();
		this.mList = list;
		itemCheck.clear();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				itemCheck.put(i, selected != null && TextUtils.equals(selected.getId(), list.get(i).getId()));
			}
		}
		notifyDataSetChanged();
	}

	public void setEditMode(boolean mEit) {
		this.isEdit = mEit;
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

	public VideoList getSelectedItem() {
		// Scans keys 0 to size-1 and returns the item at the first true flag; null when the list
		// is null, no flags exist yet, or none is true.
		if (mList == null || itemCheck.size() == 0)
			return null;
		for (int i = 0; i < itemCheck.size(); i++) {
			if (itemCheck.get(i)) {
				return mList.get(i);
			}
		}
		return null;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.video_resume_listitem, parent, false);
			holder = new ViewHolder();
			holder.videoImg = (ImageView) convertView.findViewById(R.id.videothumbImg);
			holder.playImg = (ImageView) convertView.findViewById(R.id.playImg);
			holder.comment = (TextView) convertView.findViewById(R.id.commentTxt);
			holder.checkbox = (ImageView) convertView.findViewById(R.id.checkImg);
			holder.deleteImg = (ImageView) convertView.findViewById(R.id.deleteImage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Ensures a flag exists for this position before the checkbox listener reads it with
		// itemCheck.get, which would otherwise unbox null.
		if (itemCheck.containsKey(position)) {
			if (itemCheck.get(position)) {
				holder.checkbox.setBackgroundResource(R.drawable.icon_right_checkobx_focus);
			} else {
				holder.checkbox.setBackgroundResource(R.drawable.icon_right_checkobx_default);
			}
		} else {
			holder.checkbox.setBackgroundResource(R.drawable.icon_right_checkobx_default);
			itemCheck.put(position, false);
		}

		if (mList != null && mList.size() > 0) {
			// Set on every bind, since a recycled cell keeps whatever visibility it last had.
			if (isEdit) {
				holder.deleteImg.setVisibility(View.VISIBLE);
			} else {
				holder.deleteImg.setVisibility(View.GONE);
			}

			VideoList info = mList.get(position);
			holder.videoImg.setColorFilter(context.getResources().getColor(R.color.filter_color));
			ImageUtil.setThumbnailView(info.getVideoimg(), holder.videoImg, context, ImageUtil.callback2, false,
					R.drawable.pic2);
			holder.comment.setText(info.getContent());
		}
		// 设置为默认视频简历
		holder.checkbox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only an unchecked box opens the dialog; tapping the checked one does nothing, so
				// the cover can be moved but not cleared here. Example: with 1 checked, tapping 2
				// and confirming sets every flag false, sets 2 true, redraws, and sends the id of
				// item 2 to setvideoresume.
				final boolean isCheck = !itemCheck.get(position);
				final String vid = mList.get(position).getId();
				if (isCheck) {
					final QuitDialog dig = new QuitDialog();
					dig.show(context, "确认设置为封面?", new QuitDialog.ResultLIstener() {

						@Override
						public void OK() {
							for (int i = 0; i < itemCheck.size(); i++) {
								itemCheck.put(i, false);
							}
							itemCheck.put(position, isCheck);
							notifyDataSetChanged();
							HttpImpl.getInstance(context).setvideoresume(userid, vid, true);
							dig.dismiss();
						}

						@Override
						public void Cancel() {
							dig.dismiss();
						}
					});
				}
			}
		});
		// Like the checkbox listener, this is attached on every bind so a recycled cell acts on
		// its current position; confirming sends the user id and this video's id to deletepv.
		holder.deleteImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final String vid = mList.get(position).getId();
				final QuitDialog dig = new QuitDialog();
				dig.show(context, "是否确认删除该视频简历?", new QuitDialog.ResultLIstener() {

					@Override
					public void OK() {
						dig.dismiss();
						HttpImpl.getInstance(context).deletepv(userid, vid, true);
					}

					@Override
					public void Cancel() {
						dig.dismiss();
					}
				});
			}
		});
		holder.videoImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null or empty URL shows a toast instead of starting the player; otherwise the
				// URL goes to VideoActivity as the "url" extra.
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
		return convertView;
	}

	/**
	 * Stored as the convertView tag so a recycled cell is rebound without repeating findViewById.
	 */
	public class ViewHolder {
		ImageView videoImg;
		ImageView playImg;
		ImageView checkbox;
		ImageView deleteImg;
		TextView comment;
	}
}
