/*
 * Shows a user's video entries in a list with a thumbnail, comment text, a default radio button
 * and delete, edit and retry controls. updataList marks which entry is the default, sorts the
 * entries and replaces the data. setEditMode changes each entry's edit flag. getView sends taps to
 * the EditCommentListener as one of the EDIT, DELETE, REUPLOAD or SETDEFAULT codes. Tapping a
 * thumbnail opens VideoActivity directly with the entry's video URL.
 */
package com.ixneza.adpter;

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
import com.ixneza.classes.ResumeComparator;
import com.ixneza.classes.VideoList;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class VideoresumeAdapter extends BaseAdapter {

	private final String TAG = "VideoresumeAdapter";
	private Context context;
	/**
	 * Action codes passed as the type argument of editItemClick.
	 */
	public static int EDIT = 1;
	public static int DELETE = 2;
	public static int REUPLOAD = 3;
	public static int SETDEFAULT = 4;

	/**
	 * Records, per row position, whether the row's radio is drawn as selected. It is refilled in
	 * getView and in setEditMode.
	 */
	private HashMap<Integer, Boolean> itemCheck = new HashMap<Integer, Boolean>();
	private List<VideoList> mList = new ArrayList<VideoList>();

	private EditCommentListener mListener;

	public VideoresumeAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Sets isdefault to 1 only on entries whose id equals cid, clears every edit flag, and then
	 * sorts the given list in place with ResumeComparator before keeping it. If cid matches no
	 * entry, none is marked default.
	 */
	public void updataList(List<VideoList> list, String cid) {

		// 设置默认简历
		for (int i = 0; i < list.size(); i++) {

			VideoList item = (VideoList) list.get(i);

			if (item.getId().equals(cid)) {
				item.setIsdefault(1);
			} else {
				item.setIsdefault(0);
			}
			item.setIsedit(false);
		}

		ResumeComparator comp = new ResumeComparator();// 创建比较器
		Collections.sort(list, comp);// 进行排序

		this.mList = list;
		notifyDataSetChanged();
	}

	/*
	 * 设置编辑模式
	 */
	public void setEditMode(boolean isEditMode) {

		// On leaving edit mode, every position's check is reset, and entries with mode 0 get
		// isedit false while all others get true. On entering edit mode, every entry's flag is
		// cleared.
		if (!isEditMode) {

			for (int i = 0; i < mList.size(); i++) {

				itemCheck.put(i, false);

				if (mList.get(i).getMode() == 0) {
					mList.get(i).setIsedit(false);
				} else {
					mList.get(i).setIsedit(true);
				}
			}

		} else {

			for (VideoList item : mList) {
				item.setIsedit(false);
			}

		}

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int i) {
		return mList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;

		if (view == null) {

			view = LayoutInflater.from(context).inflate(
					R.layout.listitem_videoresume, viewGroup, false);

			holder = new ViewHolder();
			holder.videoImg = (ImageView) view.findViewById(R.id.videothumbImg);
			holder.playImg = (ImageView) view.findViewById(R.id.playImg);
			holder.defaultRadio = (LinearLayout) view
					.findViewById(R.id.defaultRadio);
			holder.checkbox = (ImageView) view.findViewById(R.id.checkbox);
			holder.commentTxt = (TextView) view.findViewById(R.id.commentText);
			holder.errorImage = (ImageView) view.findViewById(R.id.errorImage);
			holder.deleteLayout = (LinearLayout) view
					.findViewById(R.id.deleteLayout);
			holder.editLayout = (LinearLayout) view
					.findViewById(R.id.editLayout);
			holder.timeTxt = (TextView) view.findViewById(R.id.timeTxt);

			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Data binding and the default-radio listener run only when the list has entries; the
		// delete, retry, play and edit listeners below are attached either way.
		if (mList.size() > 0) {

			VideoList info = (VideoList) mList.get(position);

			holder.videoImg.setColorFilter(context.getResources().getColor(
					R.color.filter_color));
			holder.commentTxt.setText(info.getContent());

			// Mode 0 rows show the formatted time and load the thumbnail through HanderUrladdr
			// with "_t". Other modes hide the time, load videoimg as it is, and show the retry
			// icon only when the state is -1.
			if (info.getMode() == 0) {

				holder.timeTxt.setVisibility(View.VISIBLE);
				holder.errorImage.setVisibility(View.GONE);

				// 显示时间
				holder.timeTxt
						.setText(CommonUtil.formatDateTime(info.getTime()));
				GlideUtils.setGlideImage(context, CommonUtil.HanderUrladdr(
						info.getVideoimg(), "_t"), R.drawable.pic2,
						holder.videoImg);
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

			// 默认简历显示
			if (itemCheck.containsKey(position)) {

				if (info.getIsdefault() == 0) { // 非默认简历

					itemCheck.put(position, false);
					holder.checkbox
							.setBackgroundResource(R.drawable.ic_radio_normal);

				} else { // 默认简历

					itemCheck.put(position, true);
					holder.checkbox
							.setBackgroundResource(R.drawable.ic_radio_pressed);
				}

			} else {

				itemCheck.put(position, info.getIsdefault() != 0);
				holder.checkbox.setBackgroundResource(info.getIsdefault() != 0
						? R.drawable.ic_radio_pressed : R.drawable.ic_radio_normal);
			}

			holder.defaultRadio.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mListener != null) {
						mListener.editItemClick(SETDEFAULT, position);
					}
				}
			});
		}

		holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mListener != null) {
					mListener.editItemClick(DELETE, position);
				}
			}
		});

		holder.errorImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mListener != null) {
					mListener.editItemClick(REUPLOAD, position);
				}
			}
		});

		holder.videoImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// The URL is read from mList when the tap happens, not when the row is bound. An
				// empty or null URL shows a short error toast and stops.
				final String videoUrl = mList.get(position).getVideourl();

				if (TextUtils.isEmpty(videoUrl)) {
					T.showShort("视频地址错误，无法播放！");
					return;
				}
				Intent intent = new Intent(context, VideoActivity.class);
				intent.putExtra("url", videoUrl);
				context.startActivity(intent);
			}
		});

		holder.editLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mListener != null) {
					mListener.editItemClick(EDIT, position);
				}
			}
		});

		return view;
	}

	public class ViewHolder {
		ImageView videoImg;
		ImageView playImg;
		ImageView checkbox;
		LinearLayout defaultRadio;
		LinearLayout deleteLayout;
		LinearLayout editLayout;
		TextView commentTxt;
		ImageView errorImage;
		TextView timeTxt;
	}

	/**
	 * Without a listener, taps on radio, delete, retry and edit do nothing, because each of those
	 * handlers checks for null.
	 */
	public void setEditClickListener(EditCommentListener listener) {
		mListener = listener;
	}

	public interface EditCommentListener {
		public void editItemClick(int type, int position);
	}
}
