/*
 * Shows the current user's showcase images and videos in edit or view mode. Items with mode 1 are
 * local and read from file paths; other items are remote and loaded by URL. Rows can play videos
 * in VideoActivity, mark an image as the cover through HttpImpl.setspacemain after a confirmation
 * dialog, and delete items after a dialog. Local deletions remove files, cache entries and the
 * list item at once, while remote deletions only send HttpImpl.deletepv. Edit mode and list swaps
 * both call notifyDataSetChanged so every row is rebound.
 */
package com.ixneza.adpter_new;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.ixneza.classes.ImgList;
import com.ixneza.sql.utils.UploadCacheUtil;
import com.ixneza.util.ClearUtil;
import com.ixneza.widget.QuitDialog;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseShowAdapter extends BaseAdapter {
	Context context;
	List<ImgList> list;
	private String userid;
	/**
	 * Ids of deleted local videos are appended here; nothing in this class reads the list back.
	 */
	private List<String> deleteList = new ArrayList<String>();
	private boolean isEdit = false;
	/**
	 * Rebinds every row so the delete buttons appear or disappear together.
	 */
	public void setEditMode(boolean isEdit){
		this.isEdit = isEdit;
		notifyDataSetChanged();
	}
	
	public EnterpriseShowAdapter(Context context,List<ImgList> list){
		this.list = list;
		this.context = context;
		// The user id is read once, so every cover and delete request from this adapter uses the
		// id current at construction.
		userid = XtApplication.getInstance().getUserid();
	}
	
	public void updateList(List<ImgList> list){
		this.list = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {return list.size();}

	@Override
	public Object getItem(int index) {
		return list.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(final int index, View view, ViewGroup arg2) {
		final ViewHolder holder;
		if(view ==null){
			view = LayoutInflater.from(context).inflate(R.layout.item_enterprise_show,arg2, false);
			holder= new ViewHolder();
			holder.img=(ImageView) view.findViewById(R.id.img);
			holder.play_btn=(ImageView) view.findViewById(R.id.imgPlay);
			holder.setMain = (TextView)view.findViewById(R.id.setMainTxt);
			holder.deletebutton = (ImageView)view.findViewById(R.id.deleteImage);
			holder.markImg = (ImageView) view.findViewById(R.id.markImg);
			view.setTag(holder);
		}else{
			holder= (ViewHolder)view.getTag();
		}
		if (list != null && list.size() > 0) {
			final ImgList bean = list.get(index);
			// This edit-mode visibility is set first because a cover image below hides its delete
			// button even in edit mode.
			if(isEdit){
				holder.deletebutton.setVisibility(View.VISIBLE);
			}else{
				holder.deletebutton.setVisibility(View.GONE);
			}
			// Mode 1 items are local, so they have no cover controls. Type 0 loads the image from
			// its local path; any other type loads the video thumbnail path and shows the play
			// button.
			if(bean.getMode() ==1 ){
				holder.setMain.setVisibility(View.GONE);
				holder.markImg.setVisibility(View.INVISIBLE);
				Bitmap bitmp ;
				if(bean.getType() == 0 ){
					holder.play_btn.setVisibility(View.INVISIBLE);
					bitmp = ImageUtil.getImageFromLocal(bean.getLocalpath());
				}else{
					holder.play_btn.setVisibility(View.VISIBLE);
					bitmp = ImageUtil.getImageFromLocal(bean.getVideothumb());
				}
				if(bitmp!= null){
					holder.img .setImageBitmap(bitmp);
				}else{
					holder.img .setBackgroundResource(R.drawable.pic2);
				}
			}else{
				// Remote items of type 1 are videos. Remote images show either the cover mark or
				// the set-cover button.
				if(bean.getType() == 1 ){
					holder.setMain.setVisibility(View.GONE);
					holder.play_btn.setVisibility(View.VISIBLE);
					holder.markImg.setVisibility(View.INVISIBLE);
					ImageUtil .setThumbnailView(bean.getVideothumb(), holder.img, context, ImageUtil.callback2 ,false, R.drawable.pic2);
				}else{
					holder.play_btn.setVisibility(View.GONE);
					// An ismain value of 1 marks the cover image: its mark is shown, its delete
					// and set-cover buttons are hidden, and its URL is recorded on the application
					// on each bind.
					if(bean.getIsmain()==1){
						holder.markImg.setVisibility(View.VISIBLE);
						holder.deletebutton.setVisibility(View.GONE);
						holder.setMain.setVisibility(View.GONE);
						//设置封面信息
						XtApplication.getInstance().setIsMainShow(bean.getUrl());
					}else{
						holder.markImg.setVisibility(View.INVISIBLE);
						holder.setMain.setVisibility(View.VISIBLE);
					}
					ImageUtil .setThumbnailView(bean.getUrl(), holder.img, context, ImageUtil.callback2 ,false, R.drawable.pic2);
				}
			}
			// Both listeners are reattached on every bind, so they capture this row's bean and not
			// that of the item the row showed before.
			holder.play_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent promotionIntent = new Intent().setClass(context,
							VideoActivity.class);
					// A local (mode 1) video plays from its file, an uploaded one from its URL.
					promotionIntent.putExtra("url", bean.getMode() == 1 ? bean.getLocalpath() : bean.getUrl());
					context.startActivity(promotionIntent);
				}
			});
			
			holder.setMain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final QuitDialog dialog =new QuitDialog();
					dialog.show(context, "确认设置该图片为封面?" ,new QuitDialog.ResultLIstener() {
						
						@Override
						public void OK() {
							dialog.dismiss();
							// Only the request is sent; the list is not changed here.
							HttpImpl.getInstance(context).setspacemain(userid, bean.getId(), false);
						}

						@Override
						public void Cancel() {
							dialog.dismiss();
							
						}
					});
				}
			});
		}
		// Set outside the guard above. The item is read again from list at click time, so it is
		// whatever sits at this index when the button is tapped.
		holder.deletebutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final ImgList bean = list.get(index);
				String message = "确认删除该";
				if(bean.getType() == 0){
					message = message+"图片？";
				}else{
					message = message+"视频？";
				}
				final QuitDialog dialog =new QuitDialog();
				dialog.show(context, message, new QuitDialog.ResultLIstener() {
					@Override
					public void OK() {
						dialog.dismiss();
						// A local video has its thumbnail file deleted and cache entries removed
						// with type 2 and again with its own type. A local image has its file
						// deleted and one cache entry removed. Both are then dropped from the
						// list.
						if(bean.getMode() ==1){
							if(bean.getType() == 1){//视频
								//待同步删除
								deleteList.add(bean.getId());
								ClearUtil.delFile(bean.getVideothumb());
								UploadCacheUtil.getInstance(context).deleteShowInfo(bean.getId(),2);
							}else{
								ClearUtil.delFile(bean.getLocalpath());
							}
							UploadCacheUtil.getInstance(context).deleteShowInfo(bean.getId(),bean.getType());
							list.remove(bean);
							notifyDataSetChanged();
						}else{
							// Remote deletions only send the request; the row stays in the list
							// until the list is replaced.
							HttpImpl.getInstance(context).deletepv(userid, bean.getId(), true);
						}
					}
					@Override
					public void Cancel() {
						dialog.dismiss();
						
					}
				});
			}
		});
		return view;
	}
	public class ViewHolder{
		ImageView img;
		ImageView play_btn;
		TextView setMain;
		ImageView deletebutton;
		ImageView markImg;
	}

}
