/*
 * RecyclerView adapter that shows one cover image per LiveNewList item, loaded with GlideUtils,
 * and reports taps as list positions to an optional listener. It holds the caller's list by
 * reference, and updateList swaps that reference and rebinds every row.
 */
package com.ixneza.ui.enterprise.livepreach;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixneza.app.R;
import com.ixneza.classes.LiveNewList;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.RoundCornerImageView;

import java.util.ArrayList;

public class PreachLiveRecyclerAdapter extends RecyclerView.Adapter<PreachLiveRecyclerAdapter.ViewHolder>{

	private Context mContext;
	private ArrayList<LiveNewList> mLivelist;
	private LayoutInflater mInflater;
	private OnItemClickLinstener mOnItemClickLinstener;

	/**
	 * Keeps the given list itself. getItemCount calls size() on it, so passing null would make it
	 * throw.
	 */
	public PreachLiveRecyclerAdapter(Context context, ArrayList<LiveNewList> list){
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mLivelist = list;
	}
	
	/**
	 * notifyDataSetChanged rebinds every row, so each click handler gets its position again.
	 */
	public void updateList(ArrayList<LiveNewList> list){
		mLivelist = list;
		notifyDataSetChanged();
	}
	
	public void setOnItemClickLinstener(OnItemClickLinstener l){
		mOnItemClickLinstener = l;
	}

	@Override
	public int getItemCount() {
		return mLivelist.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Passing the parent with false gives the row the parent's layout params without attaching
		// it; RecyclerView attaches it later.
		View view = mInflater.inflate(R.layout.listitem_preach_live, viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(view);
		viewHolder.companyPreachLiveImage = (RoundCornerImageView) view.findViewById(R.id.companyPreachLiveImage);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, final int position) {
		try {
			// Rows past the end of the list, or with a null item, are left as they were when last
			// bound.
			if (mLivelist != null && position < mLivelist.size()){
				if (mLivelist.get(position) != null){
					GlideUtils.setGlideImage(mContext, mLivelist.get(position).getVideoimg(),
			        		R.drawable.default_enterprise_preach, viewHolder.companyPreachLiveImage);
					// The listener is read at bind time, so rows bound before
					// setOnItemClickLinstener get no click handler until they are rebound.
					if (mOnItemClickLinstener != null){
						viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								mOnItemClickLinstener.onItemClick(position);
							}
						});
					}
				}
			}
		} catch (Exception e) {
			// Any exception while binding is printed and the row keeps whatever it showed before.
			e.printStackTrace();
		}
	}

	public static class ViewHolder extends RecyclerView.ViewHolder{
		
		RoundCornerImageView companyPreachLiveImage;//职播图片
		
		public ViewHolder(View view){
			super(view);
		}
	}

	//define interface
	public static interface OnItemClickLinstener {
		/**
		 * Receives the adapter position that was captured when the row was bound.
		 */
		public void onItemClick(int position);
	}
}
