/*
 * Feeds a list with ImageTextInfo entries, each shown as text, an image or a video thumbnail in
 * one shared row layout. getView reuses rows through a ViewHolder stored as the view's tag,
 * switches view visibility by entry type, and loads pictures with GlideUtils using a placeholder
 * drawable. Tapping an image opens ImageActivity and tapping the play button opens VideoActivity;
 * each gets the entry's content under the "url" key. updateList swaps in a new list and redraws.
 */
package com.ixneza.ui.jobfair;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.ImageTextInfo;
import com.ixneza.ui.media.ImageActivity;
import com.ixneza.ui.media.VideoActivity;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.dialog.PieProgress;

import java.util.ArrayList;

/**
 * 会议介绍
 */

public class MainjobfairIntroAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Held by reference as passed in, so changes the caller makes to this list show after
	 * notifyDataSetChanged.
	 */
	private ArrayList<ImageTextInfo> list;

	public MainjobfairIntroAdapter(Context mContext, ArrayList<ImageTextInfo> list) {
		this.mContext = mContext;
		this.list = list;
	}

	public void updateList(ArrayList<ImageTextInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so an entry's id changes when entries before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A row is inflated only when the ListView has none to recycle; a recycled row carries its
        // ViewHolder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_imagetext, parent,false);
            holder = new ViewHolder();
            holder.itemImage = (ImageView) convertView.findViewById(R.id.item_image);
            holder.itemText = (TextView) convertView.findViewById(R.id.item_text);
            holder.itemProgress = (PieProgress) convertView.findViewById(R.id.item_progress);
            holder.itemPlayBtn = (ImageView) convertView.findViewById(R.id.item_playBtn);
            convertView.setTag(holder);
        } else {
        	holder = (ViewHolder) convertView.getTag();
        }
        
        if(list != null && list.size() > 0){
        	final ImageTextInfo info = list.get(position);
        	if(info != null){
        		// A type other than 0, 1 or 2 leaves the row's visibility and content as its
        		// previous binding set them.
        		switch (info.getType()) {
				case 0:
					showText(holder);
					// Leading and trailing whitespace is trimmed from text entries before display.
					holder.itemText.setText(info.getContent().trim());
					break;
				case 1:
					showImage(holder);
					GlideUtils.setGlideImage(mContext, info.getContent(), R.drawable.pic2, holder.itemImage);
					break;
				case 2:
					showVideo(holder);
					// The thumbnail is loaded from getVideourl(), while the play button passes
					// getContent() on as the url.
					GlideUtils.setGlideImage(mContext, info.getVideourl(), R.drawable.pic2, holder.itemImage);
					break;
				}

        		// Listeners are replaced on every bind so that a recycled row opens the entry it
        		// now shows. Each listener checks the type again, so the play button acts only for
        		// videos and the image only for pictures.
        		holder.itemPlayBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(info.getType() == 2){
							Intent intent = new Intent().setClass(mContext, VideoActivity.class);
							Bundle bd = new Bundle();
							bd.putString("url", info.getContent());
							intent.putExtras(bd);
							mContext.startActivity(intent);
						}
					}
				});
				holder.itemImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(info.getType() == 1){
							Intent intent = new Intent().setClass(mContext, ImageActivity.class);
							Bundle bd = new Bundle();
							bd.putString("url", info.getContent());
							intent.putExtras(bd);
							mContext.startActivity(intent);
						}
					}
				});
			}
        }
        
        return convertView;
	}

	/**
	 * Each helper sets all three views, which resets a recycled row that last showed a different
	 * type.
	 */
	private void showText(ViewHolder holder){
		holder.itemText.setVisibility(View.VISIBLE);
		holder.itemImage.setVisibility(View.GONE);
		holder.itemPlayBtn.setVisibility(View.GONE);
	}
	
	private void showImage(ViewHolder holder){
		holder.itemText.setVisibility(View.GONE);
		holder.itemImage.setVisibility(View.VISIBLE);
		holder.itemPlayBtn.setVisibility(View.GONE);
	}

	private void showVideo(ViewHolder holder){
		holder.itemText.setVisibility(View.GONE);
		holder.itemImage.setVisibility(View.VISIBLE);
		holder.itemPlayBtn.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Set by onScrollListener: true while the list is moving, false once it goes idle, at which
	 * point the rows are redrawn.
	 */
	private boolean isScrolling ;

	AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		        if(scrollState == SCROLL_STATE_IDLE){
		        	isScrolling = false;
		        	notifyDataSetChanged();
		        }else{
		        	isScrolling = true;
		        }
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		}
	};
	public boolean isScrolling(){
		return isScrolling;
	}
	
	/**
	 * Caches a row's child views so a recycled row skips the findViewById lookups.
	 */
	public class ViewHolder  {
        private ImageView itemImage;
        private TextView itemText;
        private ImageView itemPlayBtn;
        private PieProgress itemProgress;
    }
}
