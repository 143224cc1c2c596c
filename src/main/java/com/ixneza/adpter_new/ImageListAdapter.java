/*
 * Feeds an endless carousel of pictures and videos: the count is reported as Integer.MAX_VALUE and
 * each position folds onto the real list by modulo. Each cell shows a picture, or a video
 * thumbnail with a play mark. A tap opens either a pager over all picture items or a video player.
 */
package com.ixneza.adpter_new;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixneza.ui.media.VideoActivity;
import com.ixneza.app.R;
import com.ixneza.classes.ImagelistItem;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;

import uk.co.senab.photoview.action.ImagePagerActivity;

public class ImageListAdapter extends BaseAdapter{
	private Activity context;
	private ArrayList<ImagelistItem> mList;;

	public ImageListAdapter(Activity context, ArrayList<ImagelistItem> mList) {
		this.context = context;
		this.mList = mList;
		
	}

	public void updateList(ArrayList<ImagelistItem> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		//使无限轮训
		return Integer.MAX_VALUE;
	}

	/**
	 * Wraps positions with modulo; for example, position 7 over 3 items gives item 1. With no
	 * items, the position itself is returned as an Integer.
	 */
	@Override
	public Object getItem(int position) {
		return (mList != null && !mList.isEmpty()) ? mList.get(position % mList.size()):position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder mViewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
				R.layout.listitem_imgelist, parent, false);
			mViewHolder = new ViewHolder();
			mViewHolder.bgImage = (ImageView) convertView
					.findViewById(R.id.mainImageView);
			mViewHolder.playImage = (ImageView) convertView.findViewById(R.id.playImageView);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		
		// With a null or empty list, views are still returned but left unbound.
		if(mList != null && mList.size() > 0){
			ImagelistItem item = mList.get(position % mList.size());
			// Type 0 shows getUrl and type 1 the video thumbnail with a play mark; any other type
			// leaves the recycled view's image and play mark as they were.
			switch (item.getType()) {
			case 0:
				mViewHolder.playImage.setVisibility(View.GONE);
				GlideUtils.setGlideImage(context, item.getUrl(), R.drawable.pic2, mViewHolder.bgImage);
				break;
			case 1:
				mViewHolder.playImage.setVisibility(View.VISIBLE);
				GlideUtils.setGlideImage(context, item.getVideothumb(), R.drawable.pic2, mViewHolder.bgImage);
				break;
			default:
				break;
			}
			
		}
		
		// The listener reads mList when tapped, not when bound, so an updateList in between
		// changes what opens.
		mViewHolder.bgImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//图片索引
				int count = 0;
				ArrayList<String> strList = new ArrayList<String>();
				if(mList != null && !mList.isEmpty()){
					// For example, with items of types [0,1,0], position 5 gives 5 % 3 = 2, which
					// is a picture.
					int p = position % mList.size();
					ImagelistItem item = mList.get(p);
					if(item.getType() == 0){
						String currentUrl = item.getUrl();
						// Collects only picture URLs so the pager skips videos; in the example,
						// strList holds the URLs of items 0 and 2.
						for(int i = 0; i < mList.size(); i++){
							if(mList.get(i).getType() == 0){
								strList.add(mList.get(i).getUrl());
							}
						}
						// Finds the tapped picture's place in strList, which is count 1 in the
						// example; with duplicate URLs the last match wins because the loop does
						// not stop.
						for (int j = 0; j < strList.size(); j++) {
							if(strList.get(j).equals(currentUrl)){
								count = j;
							}
						}
						Intent intent = new Intent(context,ImagePagerActivity.class);
						Bundle b = new Bundle();
						b.putSerializable("strList", strList);					
						b.putInt("position", count);
						intent.putExtras(b);
						context.startActivity(intent);
						context.overridePendingTransition(R.anim.zoom_in,
								R.anim.zoom_out);	
					}else{
						// Any non-zero type opens the video player with the item's url, not its
						// thumbnail.
						final Intent intent = new Intent().setClass(context, VideoActivity.class);
						Bundle bd = new Bundle();
						bd.putString("url",item.getUrl());
						intent.putExtras(bd);
						context.startActivity(intent);
					}
					
				}
				
			}
		});
		return convertView;
	}

	public class ViewHolder{
		ImageView bgImage;
		ImageView playImage;
		
	}
	
}
