/*
 * Shows a user's video resumes, with a selection mode, inline comment editing and a way to pick
 * the default video. updataList flags the item whose id matches the given id as default, sorts the
 * list and resets selections. setEditMode then switches rows between checkbox selection and normal
 * display. A position-to-Boolean map holds the checks: getView seeds it, row taps toggle it and
 * getSelectedList reads it. Saved comments are passed to the registered EditCommentListener, and a
 * confirmed default choice is sent through HttpImpl.
 */
package com.ixneza.adpter_new;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.ui.media.VideoActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.classes.ResumeComparator;
import com.ixneza.http.HttpImpl;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.classes.VideoList;
import com.ixneza.util.T;
import com.ixneza.widget.QuitDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class VideoResumeAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Keyed by list position, so its entries are only valid for the current order of mList.
	 */
	private HashMap<Integer, Boolean> itemCheck = new HashMap<Integer, Boolean>();
	private List<VideoList> mList = new ArrayList<VideoList>();
	private String userid;
	/**
	 * True while rows show checkboxes for multi-select instead of the comment and default
	 * controls.
	 */
	private boolean isEdit = false;

	public VideoResumeAdapter(Context context) {
		super();
		this.context = context;
	}

	public void updataList(List<VideoList> arraylist, String cid) {
		// Exactly one item is flagged default when cid matches an id. If nothing matches, every
		// item ends up with 0.
		for (VideoList item : arraylist) {
			if (item.getId().equals(cid)) {
				item.setIsdefault(1);
			} else {
				item.setIsdefault(0);
			}
		}
		Comparator comp = new ResumeComparator();
		Collections.sort(arraylist, comp);
		this.mList = arraylist;
		// Sorting changes which item sits at each position, so old checks would point at the wrong
		// items.
		itemCheck.clear();
		notifyDataSetChanged();
	}

	/**
	 * 處理編輯狀態
	 * 
	 * @param isEdit
	 */
	public void setEditMode(boolean isEdit) {
		this.isEdit = isEdit;
		// Leaving select mode clears every check. Items with mode 0 drop out of comment editing,
		// while all other modes are put into it.
		if (isEdit == false) {
			for (int i = 0; i < mList.size(); i++) {
				itemCheck.put(i, false);
				if(mList.get(i).getMode() == 0){
					mList.get(i).setIsedit(false);
				}else{
					mList.get(i).setIsedit(true);
				}
				
			}
		} else {
			// Entering select mode closes comment editing on every item.
			for (VideoList item : mList) {
				item.setIsedit(false);
			}
		}

		notifyDataSetChanged();
	}
	/**
	 * Returns the items whose mode is 1 (local videos).
	 */
	public List<VideoList> getLocalList(){
		List<VideoList> list = new ArrayList<VideoList>();
		for(int i = 0; i < mList.size();i++){
			if(mList.get(i).getMode() == 1){
				list.add(mList.get(i));
			}
		}
		return list;
	}
	/**
	 * Returns the items that are currently checked.
	 */
	public List<VideoList> getSelectedList() {
		List<VideoList> list = new ArrayList<VideoList>();
		// Returns an empty list when nothing has been bound or checked yet. Otherwise the items
		// come back in list order.
		if (itemCheck == null || itemCheck.size() == 0) {
			return list;
		}

		for (int i = 0; i < mList.size(); i++) {
			if (Boolean.TRUE.equals(itemCheck.get(i))) {
				list.add(mList.get(i));
			}
		}
		return list;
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
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.listitem_video_resume, viewGroup, false);
			holder = new ViewHolder();
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.itemLayout);
			holder.videoImg = (ImageView) convertView.findViewById(R.id.videothumbImg);
			holder.playImg = (ImageView) convertView.findViewById(R.id.playImg);
			holder.comment = (TextView) convertView.findViewById(R.id.commentTxt);
			holder.checkbox = (ImageView) convertView.findViewById(R.id.checkBoxImg);
			holder.setdefaultImg = (ImageView) convertView.findViewById(R.id.setdefaultImg);
			holder.editTxt = (EditText) convertView.findViewById(R.id.commentEdit);
			holder.editImg = (ImageView) convertView.findViewById(R.id.editCmtImg);
			holder.cmtLayout = (RelativeLayout) convertView.findViewById(R.id.showLayout);
			holder.editLayout = (LinearLayout) convertView.findViewById(R.id.editLayout);
			holder.saveBtn = (TextView) convertView.findViewById(R.id.saveButton);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (mList == null || mList.size() <= 0) {
			return convertView;
		}

		// The first bind of a position stores false, so the row-tap handler can always unbox a
		// value for that position.
		if (itemCheck.containsKey(position)) {
			if (itemCheck.get(position)) {
				holder.checkbox.setBackgroundResource(R.drawable.ic_choose_on);
			} else {
				holder.checkbox.setBackgroundResource(R.drawable.ic_choose_off);
			}
		} else {
			holder.checkbox.setBackgroundResource(R.drawable.ic_choose_off);
			itemCheck.put(position, false);
		}
		final VideoList info = mList.get(position);
		/**
		 * 處理編輯狀態的顯示
		 */
		if (isEdit) {
			// The enter or exit animation runs on every bind, not only when the mode changes.
			Animation ani = AnimationUtils.loadAnimation(context, R.anim.enter_lefttoright);
			holder.checkbox.startAnimation(ani);
			holder.checkbox.setVisibility(View.VISIBLE);
			holder.setdefaultImg.setVisibility(View.GONE);
			holder.saveBtn.setVisibility(View.GONE);
			holder.cmtLayout.setVisibility(View.VISIBLE);
			// Disabled in select mode, so tapping the comment does not open the editor.
			holder.cmtLayout.setEnabled(false);
			holder.editImg.setVisibility(View.GONE);
			holder.editLayout.setVisibility(View.GONE);
		} else {
			Animation ani = AnimationUtils.loadAnimation(context, R.anim.exit_righttoleft);
			holder.checkbox.startAnimation(ani);
			holder.checkbox.setVisibility(View.GONE);
			holder.cmtLayout.setEnabled(true);
			if (info.isedit() == true) {
				holder.setdefaultImg.setVisibility(View.GONE);
				holder.saveBtn.setVisibility(View.VISIBLE);
				holder.cmtLayout.setVisibility(View.GONE);
				holder.editLayout.setVisibility(View.VISIBLE);
			} else {
				holder.editImg.setVisibility(View.VISIBLE);
				holder.setdefaultImg.setVisibility(View.VISIBLE);
				holder.saveBtn.setVisibility(View.GONE);
				holder.editLayout.setVisibility(View.GONE);
				holder.cmtLayout.setVisibility(View.VISIBLE);
			}
		}
		// State -1 reuses the default icon slot to show an error icon, and the save button is
		// hidden.
		if (info.getState() == -1) {
			holder.saveBtn.setVisibility(View.GONE);
			holder.setdefaultImg.setBackgroundResource(R.drawable.icon_error_bg);
			holder.setdefaultImg.setVisibility(View.VISIBLE);
		} else {
			if (info.getIsdefault() == 0){
			    holder.setdefaultImg.setBackgroundResource(R.drawable.icon_right_checkobx_default);	
			}else{
				holder.setdefaultImg.setBackgroundResource(R.drawable.icon_right_checkobx_focus);
			}
		}
		holder.videoImg.setColorFilter(context.getResources().getColor(R.color.filter_color));
		// Mode 0 loads the thumbnail through ImageUtil with pic2 as a placeholder. Other modes
		// decode a local image from the stored path and fall back to the pic2 background when
		// decoding gives null.
		if(info.getMode() == 0){
			ImageUtil.setThumbnailView(info.getVideoimg(), holder.videoImg, context, ImageUtil.callback2, false, R.drawable.pic2);
		}else{
			Bitmap bitmap = ImageUtil.getImageFromLocal(info.getVideoimg());
			if(bitmap != null){
				holder.videoImg.setImageBitmap(bitmap);
			}else{
				holder.videoImg.setBackgroundResource(R.drawable.pic2);
			}
		}
		holder.comment.setText(info.getContent());
		holder.editTxt.setText(info.getContent());

		// Listeners are set again on every bind, so a recycled row's handlers use this bind's
		// position and holder.
		holder.setdefaultImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				VideoList info = (VideoList) mList.get(position);
				String content = holder.editTxt.getText().toString();
				// A local item in the error state is handed to the listener with the current edit
				// text, which closes its editor. mListener must already be set.
				if(info.getMode() == 1 && info.getState() == -1){
					info.setIsedit(false);
					mListener.editItemClick(position, content);
				}else if (info.getIsdefault() == 0) {
					final String vid = info.getId();
					final QuitDialog dig = new QuitDialog();
					// Only an item that is not yet default asks for confirmation. OK clears the
					// flag on every item, marks this one, refreshes the list and sends its id with
					// the current user id.
					dig.show(context, "确定设置为默认视频?", new QuitDialog.ResultLIstener() {
						@Override
						public void OK() {
							for (int i = 0; i < mList.size(); i++) {
								mList.get(i).setIsdefault(0);
							}
							mList.get(position).setIsdefault(1);
							notifyDataSetChanged();
							userid = XtApplication.getInstance().getUserid();
							HttpImpl.getInstance(context).setvideoresume(userid, vid, true);
						}

						@Override
						public void Cancel() {
							dig.dismiss();
						}
					});
				}
			}
		});
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {

				// Flips the stored check and updates the checkbox icon straight away, without a
				// full list refresh.
				boolean isCheck = itemCheck.get(position) ? false : true;

				if (isCheck) {
					holder.checkbox.setBackgroundResource(R.drawable.ic_choose_on);
				} else {
					holder.checkbox.setBackgroundResource(R.drawable.ic_choose_off);
				}
				itemCheck.put(position, isCheck);
			}
		});
		holder.videoImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String videourl = mList.get(position).getVideourl();
				// An empty URL shows a toast and does not open the player. Otherwise VideoActivity
				// gets the URL under the "url" extra.
				if (TextUtils.isEmpty(videourl)) {
					T.showShort("视频地址错误，无法播放！");
					return;
				}
				Intent getIntent = new Intent(context, VideoActivity.class);
				getIntent.putExtra("url", videourl);
				context.startActivity(getIntent);
			}
		});
		holder.cmtLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				VideoList info = (VideoList) mList.get(position);
				boolean idEdit = info.isedit();
				// Opens the editor only when the item is not already being edited. It swaps the
				// comment display for the edit box, preloads it with the current content and hides
				// the default icon in favour of the save button.
				if (idEdit == false) {
					holder.cmtLayout.setVisibility(View.GONE);
					holder.editLayout.setVisibility(View.VISIBLE);
					holder.editTxt.setText(info.getContent());
					holder.setdefaultImg.setVisibility(View.GONE);
					holder.saveBtn.setVisibility(View.VISIBLE);
					info.setIsedit(true);
				}

			}
		});
		holder.saveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				VideoList info = (VideoList) mList.get(position);
				String content = holder.editTxt.getText().toString();
				boolean idEdit = info.isedit();
				// Closes editing and reports the position and typed text to the listener. The
				// adapter does not write the new text into the item itself.
				if (idEdit) {
					info.setIsedit(false);
					mListener.editItemClick(position, content);
				}
			}
		});

		return convertView;
	}

	/**
	 * 编辑事件监听
	 * 
	 * @param listener
	 */
	public void setEditClickListener(EditCommentListener listener) {
		// Must be called before a save or an error-item tap, because both handlers call mListener
		// directly.
		mListener = listener;
	}

	private EditCommentListener mListener;

	public interface EditCommentListener {
		void editItemClick(int i, String content);
	}

	public class ViewHolder {
		RelativeLayout itemLayout;
		RelativeLayout cmtLayout;
		LinearLayout editLayout;
		TextView comment;
		TextView saveBtn;
		ImageView videoImg;
		ImageView playImg;
		ImageView checkbox;
		ImageView setdefaultImg;
		EditText editTxt;
		ImageView editImg;

	}
}
