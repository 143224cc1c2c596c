/*
 * Binds a RecyclerView of image tiles. Each position takes a Bitmap from mList and, when mLivelist
 * is set, the LiveNewList entry at the same index, whose status picks a live or video badge. The
 * item count follows mList alone. A listener registered through setOnItemClickLitener is attached
 * during binding and receives the item view and its position.
 */
package com.ixneza.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixneza.app.R;
import com.ixneza.classes.LiveNewList;

import java.util.ArrayList;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
	private ArrayList<Bitmap> mList;
	private ArrayList<LiveNewList> mLivelist;
	private LayoutInflater mInflater;
	/**
	 * Null until set; binding checks it, so items bound before a listener is registered get no
	 * click handler until they are bound again.
	 */
	private OnItemClickLitener mOnItemClickLitener;

	public static interface OnItemClickLitener{    
		void onItemClick(View view, int position);
	}

	public RecyclerViewAdapter(Context ctx, ArrayList<Bitmap> list,ArrayList<LiveNewList> livelist) {
		mInflater = LayoutInflater.from(ctx);
		mList = list;
		mLivelist = livelist;
	}

	/**
	 * Both lists are replaced by reference; mLivelist may be null, in which case binding sets no
	 * badge.
	 */
	public void updateList(ArrayList<Bitmap> list,ArrayList <LiveNewList> livelist){		
		mList = list;
		notifyDataSetChanged();
		mLivelist = livelist;
	}

	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener){
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	public int getItemCount(){
		// Bound positions also index mLivelist, so an mLivelist shorter than mList throws inside
		// onBindViewHolder, where the catch ends the rest of that bind.
		return mList.size();
	}

	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int pos) {
		View view = mInflater.inflate(R.layout.activity_index_recycler,
				viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(view);
		viewHolder.mImg = (ImageView) view
				.findViewById(R.id.item_recyclerview_image);
		viewHolder.rl=(RelativeLayout)view.findViewById(R.id.recyclerLy);
		viewHolder.livesignLogo=(ImageView) view
				.findViewById(R.id.livesignLogo);
		return viewHolder;
	}

	public void onBindViewHolder(final ViewHolder viewHolder, final int pos) {
		try {
			// A null bitmap falls back to the image_detail drawable, so a recycled tile does not
			// keep the previous item's picture.
			if(mList.get(pos)!=null){
				viewHolder.mImg.setImageBitmap(mList.get(pos));
			}else{
				viewHolder.mImg.setImageResource(R.drawable.image_detail);
			}

			if(mLivelist!=null && mLivelist.get(pos)!=null){
				// Status 1 shows the live badge and 0 the video badge; any other value leaves
				// whatever badge the recycled view already had.
				if(mLivelist.get(pos).getStatus()==1){
					viewHolder.livesignLogo.setImageResource(R.drawable.ic_live_logo);
				}else if(mLivelist.get(pos).getStatus()==0){
					viewHolder.livesignLogo.setImageResource(R.drawable.ic_video_logo);
				}
			}

			if (mOnItemClickLitener != null){
				// A new listener is set on every bind and captures this bind's pos, so it reports
				// the position the holder was last bound at.
				viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v){
						mOnItemClickLitener.onItemClick(viewHolder.itemView, pos);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The fields are filled once in onCreateViewHolder and reused on every later bind.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView mImg;
		RelativeLayout rl;
		ImageView livesignLogo;
		public ViewHolder(View itemView) {
			super(itemView);
		}
	}
}
