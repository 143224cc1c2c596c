/*
 * Feeds a list widget with one row per JobFairItem, showing a thumbnail, title, "begin ~ end" date
 * range and city. The adapter holds the caller's list by reference, so updateList swaps the
 * reference and asks the widget to redraw. getView reuses recycled rows through a ViewHolder
 * stored in the row's tag, then hands the image and pie-progress views to ImageUtil, whose
 * callbacks fill the image and drive the pie while the load reports progress.
 */
package com.ixneza.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.network.protocol.request.JobFairItem;
import com.ixneza.util.CommonUtil;
import com.ixneza.widget.dialog.PieProgress;

import java.util.ArrayList;

public class OnsiteRecruitAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Read directly by getCount and getView, so edits made to this list elsewhere are not
	 * announced to the widget until updateList or another redraw.
	 */
	private ArrayList<JobFairItem> mList;
	
	public OnsiteRecruitAdapter(Context ctx,ArrayList<JobFairItem> list){
		context=ctx;
		mList=list;
	}
	
	public void updateList(ArrayList<JobFairItem> list){
		mList=list;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Caches the row's child views so findViewById runs once per inflated row instead of on every
	 * bind.
	 */
	public class ViewHolder {
		ImageView picImage;
		TextView titleTxt;
		TextView datetimeTxt;
		TextView addressTxt;
		PieProgress mPieProgress;
	}
	
	public int getCount(){
		return mList.size();
	}

	public Object getItem(int position){
		return mList.get(position);
	}

	public long getItemId(int position){
		// The position doubles as the id, so ids do not stay with an item when the list changes.
		return position;
	}

	public View getView(int position,View convertView,ViewGroup parent){
		ViewHolder holder;
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// holder is stored as the tag for later reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_onsite_recruit, parent,false);
			holder = new ViewHolder();
			holder.picImage = (ImageView) convertView.findViewById(R.id.recruitimage);
			holder.titleTxt = (TextView) convertView.findViewById(R.id.recruitTitle);
			holder.datetimeTxt = (TextView) convertView.findViewById(R.id.datetimeText);
			holder.addressTxt = (TextView) convertView.findViewById(R.id.addressText);
			holder.mPieProgress = (PieProgress)convertView.findViewById(R.id.picprogress);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		JobFairItem item=mList.get(position);
		ImageUtil.setThumbnailView(item.getImgurl(), holder.picImage,holder.mPieProgress, context, new ImageUtil.ImageCallback() {
			@Override
			public void loadImage(Bitmap bitmap, String imagePath) {
			}
			@Override
			public void loadImage(View view, Bitmap bitmap) {
				try {
					ImageView img=(ImageView)view;
					img.setImageBitmap(bitmap);
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			}
			public void loading(View view, float size) {
				PieProgress mPieProgress=(PieProgress)view;
				mPieProgress.setVisibility(View.VISIBLE);
				// size is the loaded fraction and the pie takes degrees: size 0.5 gives (int)180 +
				// 1 = 181, and size 0 still gives 1, so a sliver shows as soon as loading starts.
				mPieProgress.setProgress((int) (360 * size) + 1);
				// Once the load reports completion (size at least 1), the pie is hidden again.
				if(size >= 1) {
					mPieProgress.setVisibility(View.GONE);
				}
			}
		}, false, R.drawable.pic);
		
		holder.titleTxt.setText(item.getTitle());
		String beginTime=CommonUtil.formatSimpleDate(item.getBtime());
		String endTime=CommonUtil.formatSimpleDate(item.getEtime());
		holder.datetimeTxt.setText(beginTime+" ~ "+endTime);
		holder.addressTxt.setText(item.getCity());
		
		return convertView;
	}
}
