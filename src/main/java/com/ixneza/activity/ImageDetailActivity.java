/*
 * Full-screen pager over a list of ImgList entries passed in the Intent, starting at the given
 * position, with a circle indicator on a ViewFlow. ImageAdapter draws each page according to the
 * entry's mode: remote images or video thumbnails through Glide, local files decoded directly, or,
 * for any other mode, a picker preview. In that preview a check button adds or removes the local
 * path in the shared GirdItemAdapter.mSelectedImage list. Tapping a video page opens
 * VideoActivity, and the finish button forwards the current selection to an editor chosen by the
 * type extra. A touch-down that reaches the activity closes it.
 */
package com.ixneza.activity;

import com.ixneza.ui.media.VideoActivity;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.imageselect.GirdItemAdapter;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.new_activity.CompanyEditAdvertiseActivity;
import com.ixneza.classes.ImgList;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.CircleFlowIndicator;
import com.ixneza.widget.ViewFlow;
import com.ixneza.widget.dialog.PieProgress;

import java.util.ArrayList;

public class ImageDetailActivity extends Activity {
	
	private ArrayList<ImgList> list = new ArrayList<ImgList>();
	private String imgUrl;
	private ViewFlow  viewFlow;
	private TextView  title;
	private CircleFlowIndicator indic ;
	private ImageView imgDetail;
	private int type;
	/**
	 * Raised to 8 when type is 53 and set to 6 for 52; other types keep the initial 6.
	 */
	private int MAX_PIC = 6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_detail);
		initView();
		initData();
	}
	
	void initView(){
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
	}

    
	@SuppressLint("NewApi")
	void initData(){
		Intent intent = getIntent();
		if(intent!=null){
			Bundle bd = intent.getExtras();
			// When the list extra is absent nothing is bound and the pager stays empty.
			list = (ArrayList<ImgList>) bd.getSerializable("imgList");
			if(list!=null){
				int position = intent.getIntExtra("position", 0);
				type = bd.getInt("type", 0);
				if(type == 53){
					MAX_PIC = 8;
				}else if(type == 52){
					MAX_PIC = 6;
				}
				
				indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
				indic.bringToFront();
				viewFlow.setFlowIndicator(indic);
				updateListAdapter(position);
			}
		}	
	}
	
	public void updateListAdapter(int position) {
		// Passes the list size as the ViewFlow side buffer, e.g. 5 for a five-entry list.
		viewFlow.setmSideBuffer(list.size());
		viewFlow.setAdapter(new ImageAdapter(this, list), position);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only receives touches that no view consumed, so a tap outside the
		// pages closes the screen.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			finish();
		}
		return super.onTouchEvent(event);
	}
	
	
	public class ImageAdapter extends BaseAdapter {
		/**
		 * Holds the same list object the activity passed in, not a copy.
		 */
		ArrayList<ImgList> list = new ArrayList<ImgList>();
		
		private LayoutInflater mInflater;
		public ImageAdapter(Context context, ArrayList<ImgList> tmplist) {
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			list = tmplist;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the ImgList, so callers must index the list
			// themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
       
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// Views are inflated once and reused through the ViewHolder stored in the tag. All
			// listeners are set again on each bind so they capture the current position and entry.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.image_detail, null);
				holder = new ViewHolder();
				holder.img = (ImageView) convertView.findViewById(R.id.imgView);
				holder.play_btn = (ImageView) convertView.findViewById(R.id.play_btn);
				holder.photoLayout = (View) convertView.findViewById(R.id.photo_relativeLayout);
				holder.finishBtn = (Button) convertView.findViewById(R.id.finish_btn);
				holder.choseBtn = (ImageView) convertView.findViewById(R.id.photo_bt_enter);
				holder.image_loading = (TextView) convertView.findViewById(R.id.image_loading);
				holder.mPieProgress = (PieProgress) convertView.findViewById(R.id.pie_progress);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final ImgList info = list.get(position);
			// Mode 0 is remote: type 1 is a video shown by its thumbnail with the play button, and
			// any other type is an image URL. Both use image_detail as the Glide placeholder.
			if(info.getMode() == 0){
				if(info.getType()==1){
					holder.play_btn.setVisibility(View.VISIBLE);
					GlideUtils.setGlideImage(ImageDetailActivity.this, info.getVideothumb(), R.drawable.image_detail, holder.img);
				}else{
					holder.play_btn.setVisibility(View.GONE);
					GlideUtils.setGlideImage(ImageDetailActivity.this, info.getUrl(), R.drawable.image_detail, holder.img);
				}
			}
			else if(info.getMode() == 1) //本地
			{
				// For local media, type 0 decodes the image from disk and other types decode the
				// video thumbnail; a failed decode leaves the placeholder background.
				if(info.getType()==0){
					holder.play_btn.setVisibility(View.INVISIBLE);
					String imgPath = info.getLocalpath();				
					Bitmap m = ImageUtil.getImageFromLocal(info.getUrl());
					if (m != null) {
						holder.img.setImageBitmap(m);
					} else {
						holder.img.setBackgroundResource(R.drawable.image_detail);
					}
				}else{
					holder.play_btn.setVisibility(View.VISIBLE);
					Bitmap bitmap = ImageUtil.getImageFromLocal(info.getVideothumb());
					if (bitmap != null) {
						holder.img.setImageBitmap(bitmap);
					} else {
						holder.img.setBackgroundResource(R.drawable.image_detail);
					}
				}
				
			} else {
				//显示本地选择列表的大图....
				holder.photoLayout.setVisibility(View.VISIBLE);
				holder.finishBtn.setVisibility(View.VISIBLE);
				final String imgpath = info.getLocalpath();
				// The checkbox shows whether this path is already in the shared selection, so
				// selections made in the grid appear here too.
				if (GirdItemAdapter.mSelectedImage.contains(imgpath)) {
					holder.choseBtn.setBackgroundResource(R.drawable.ic_checkbox_focus);
				} else {
					holder.choseBtn.setBackgroundResource(R.drawable.ic_checkbox_default);
				}
				Bitmap m = null;
				// Only type 0 entries whose file exists are decoded; everything else falls through
				// to the placeholder.
				if(info.getType() == 0){
					holder.play_btn.setVisibility(View.INVISIBLE);
					String path = info.getLocalpath();
					if(CommonUtil.existFile(path)){
						m = ImageUtil.getImageFromLocal(path);
					}
				}
				if (m != null) {
					holder.img.setImageBitmap(m);
				} else {
					holder.img.setBackgroundResource(R.drawable.image_detail);
				}
			}
			
			holder.img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only video entries react. The URL of a remote entry, or the local path
					// otherwise, is passed to the player and this screen is closed.
					if(info.getType() == 1){
						Intent intent=new Intent();
						if(info.getMode() == 0){
							intent.putExtra("url", info.getUrl());
						}else{
							intent.putExtra("url", info.getLocalpath());
						}
						intent.setClass(ImageDetailActivity.this, VideoActivity.class);
						startActivity(intent);
						ImageDetailActivity.this.finish();
					}	
				}
			});
			holder.finishBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Copies the shared selection into a new list so later toggles do not change
					// what was sent.
					ArrayList<String> list = new ArrayList<String>();
					for(int i=0;i<GirdItemAdapter.mSelectedImage.size();i++){
						list.add(GirdItemAdapter.mSelectedImage.get(i));
					}
					Intent intent = new Intent();
					// Type 52 opens ShowEditorActivity and 83 opens CompanyEditAdvertiseActivity.
					// For 4 or any other type no component is set, and the check below skips the
					// launch.
					if(type == 52){
						intent.setClass(ImageDetailActivity.this, ShowEditorActivity.class);
					}else if(type == 4){
						
					}else if(type == 83){
						intent.setClass(ImageDetailActivity.this, CompanyEditAdvertiseActivity.class);
					}
					intent.putExtra("priview", true);
					intent.putStringArrayListExtra("drrlist", list);
					if(intent.getComponent() != null){
						ImageDetailActivity.this.startActivity(intent);
					}
				}
			});
			
			holder.choseBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Reads from the adapter's list with the captured position, then toggles
					// membership and the checkbox image together so they stay in step.
					final String imgpath = list.get(position).getLocalpath();
					if (GirdItemAdapter.mSelectedImage.contains(imgpath)) {
						holder.choseBtn.setBackgroundResource(R.drawable.ic_checkbox_default);
						GirdItemAdapter.mSelectedImage.remove(imgpath);
					} else {
						GirdItemAdapter.mSelectedImage.add(imgpath);
						holder.choseBtn.setBackgroundResource(R.drawable.ic_checkbox_focus);		
					}
				}
			});
			return convertView;
		}

	}
	
	/**
	 * Cached child views of one page, stored as that page's tag.
	 */
	private class ViewHolder {
		ImageView img,choseBtn,play_btn;
		View photoLayout;
		Button finishBtn;
		TextView image_loading;
		PieProgress mPieProgress;
	}

}
