/*
 * Binds two parallel lists, bitmaps and live entries, into RecyclerView rows that show a rounded
 * image and a status label. The row count comes from the bitmap list alone, and the entry list is
 * read at the same index. updateList swaps both references and redraws every row. A click listener
 * set through setOnItemClickLitener is attached to each row at bind time and receives that row's
 * bitmap (or null) and its position.
 */
package com.ixneza.ui.enterprise.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.LiveNewList;
import com.ixneza.widget.RoundCornerImageView;

import java.util.ArrayList;

public class LiveroomRecyclerAdapter extends RecyclerView.Adapter<LiveroomRecyclerAdapter.ViewHolder> {
	 private LayoutInflater mInflater;
	 /**
	  * getItemCount calls size() on this list directly, so it must not be null; it alone decides
	  * how many rows exist.
	  */
	 private ArrayList<Bitmap> mList;
	 private ArrayList<LiveNewList> mLivelist;//get相关数据 
	 private OnItemClickLitener mOnItemClickLitener;
	
	 
	 
	/**
	 * 构造方法
	 */
	 public LiveroomRecyclerAdapter(Context context, ArrayList<Bitmap> list,ArrayList<LiveNewList> livelist) {
			 mInflater = LayoutInflater.from(context);
			 mList = list;
			 mLivelist = livelist;
		 }
	 
	 /**
	  * 更新数据并刷新列表
	  */
	 public void updateList(ArrayList<Bitmap> list,ArrayList<LiveNewList> livelist) {
		 mList = list;
		 mLivelist = livelist;
		 // The whole list is redrawn because no changed range is known.
		 notifyDataSetChanged();
		 }
	 
	 public interface OnItemClickLitener
	 {
		 /**
		  * bitmap is null when the list holds null at that position or no longer reaches it.
		  */
		 void onItemClick(Bitmap bitmap , int position);
	  
	 }
	 
	
	 public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
	 {
		 this.mOnItemClickLitener = mOnItemClickLitener;
	  }


	 @Override
	 //获取数据的数量
	 public int getItemCount() {
		 return mList.size();
	 }
	 
	 
	 
	 @Override
	 //view的样式
	 public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		 View view = mInflater.inflate(R.layout.activity_index_recycler,
				 viewGroup, false);
		 ViewHolder viewHolder = new ViewHolder(view);
		 viewHolder.mImg = (RoundCornerImageView)view.findViewById(R.id.item_recyclerview_image);
		 viewHolder.rl = (RelativeLayout)view.findViewById(R.id.recyclerLy);	
		 viewHolder.liveSignTv = (TextView)view.findViewById(R.id.liveSignTv);
		 return viewHolder;
	 }

	 
	 @Override
	 public void onBindViewHolder(final ViewHolder viewHolder,
			 final int position) {
		 try {		
			 // Binding is skipped for a position past the end of the bitmap list, so such a holder
			 // keeps what it showed before.
			 if((mList != null && mList.size() > 0 )&&(position < mList.size()))
			 {

			 if(mList.get(position) != null){
				 viewHolder.mImg.setImageBitmap(mList.get(position));
			 }
			 else{
				 // A placeholder is set for a null bitmap so a recycled holder does not keep the
				 // previous row's image.
				 viewHolder.mImg.setImageResource(R.drawable.image_detail);
			 }
			 
			 viewHolder.liveSignTv.setVisibility(View.VISIBLE);
			 // Status 1 shows the live label; any other status shows the replay label.
			 if(mLivelist.get(position).getStatus() == 1)
				 viewHolder.liveSignTv.setText("正在直播");
			 else
				 viewHolder.liveSignTv.setText("回看");
			 // The listener is read at bind time, so one set later only reaches rows bound
			 // afterwards.
			 if(mOnItemClickLitener!=null)
			 { 
				 viewHolder.itemView.setOnClickListener(new View.OnClickListener()
				 { 
					 @Override
					 public void onClick(View v)
					 {
						 // The list is checked again at click time because updateList may have
						 // replaced it since the row was bound.
						 if(mList != null && mList.size() > position && mList.get(position) != null)
						 {
							 mOnItemClickLitener.onItemClick(mList.get(position), position);
						 }

						 else
						 {
							 mOnItemClickLitener.onItemClick(null, position);
						 }

					 }
				 });}
			 }
		 } 
		 catch (Exception e) {
			 // Any exception while binding is only printed, which can leave the row partly bound.
			 e.printStackTrace();
		 }
	 }
	 /**
	  * 自定义类
	  */
	 public static class ViewHolder extends RecyclerView.ViewHolder
	 {

		 RoundCornerImageView mImg;
		 RelativeLayout rl;
		 TextView liveSignTv;
		 
		 public ViewHolder(View arg0)
		 {
			 super(arg0);
		 }

	 }
}
