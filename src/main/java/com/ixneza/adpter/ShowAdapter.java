/*
 * Backs an Android list of show posts: getView inflates a row once, caches its child views in a
 * ViewHolder tag, and rebinds text, praise state, images and upload status for each position. The
 * itemCheck map holds each position's checked state; getView fills it for adapter types 1 and 2,
 * checkbox clicks update it, and getSelectedItemIndex and getSelectedItemIndexes read it back. Row
 * clicks go to mOperaterListener as numeric codes, so setOperaterListener must be called before
 * the list is clickable. Tapping a remote image or video starts ImagePagerActivity or
 * VideoActivity through previewImage.
 */
package com.ixneza.adpter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ixneza.ui.media.VideoActivity;
import com.ixneza.app.R;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.classes.GetShowListItem;
import com.ixneza.classes.ImgList;
import com.ixneza.util.ClearUtil;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.StringUtils;
import com.ixneza.widget.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;

import uk.co.senab.photoview.action.ImagePagerActivity;

public class ShowAdapter extends BaseAdapter {

	private static final String TAG = "ShowAdapter";

	/**
	 * Replaced by updataList, so getView reads whatever list the caller last handed in.
	 */
	private ArrayList<GetShowListItem> list = new ArrayList<GetShowListItem>();
	private Activity context;
	private int type;
	/**
	 * Keys are list positions and values their checked state; getView adds a false entry the first
	 * time a position is bound while type is 1 or 2.
	 */
	private HashMap<Integer, Boolean> itemCheck = new HashMap<Integer, Boolean>();
	private boolean isShow = false;
	/**
	 * Built once in the constructor: pic2 is shown while loading, for an empty URI and on failure;
	 * images are cached in memory and on disk, not scaled, and decoded as RGB_565.
	 */
	private DisplayImageOptions option;
	
	/**
	 * Called without a null check from the click handlers in getView, so it has to be set before
	 * any of those clicks happen.
	 */
	public OperaterListener mOperaterListener;

	/**
	 * Stores the caller's list itself, not a copy, and clears itemCheck, as its positions belong
	 * to the old list.
	 */
	public void updataList(ArrayList<GetShowListItem> list) {
		this.list = list;
		itemCheck.clear();
		notifyDataSetChanged();
	}

	/**
	 * isShowDel makes each row's delete view visible; type 1 or 2 turns on the selection checkbox.
	 */
	public ShowAdapter(Activity context, boolean isShowDel, int type) {
		this.context = context;
		this.type = type;
		this.isShow = isShowDel;

		option = new DisplayImageOptions.Builder().showStubImage(R.drawable.pic2)
				.showImageForEmptyUri(R.drawable.pic2)
				.showImageOnFail(R.drawable.pic2).cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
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
		// The id is just the position, so ids shift when the list changes.
		return position;
	}

	/********************************************** EnableCheckBox ***************************************************/

	public int getSelectedItemIndex() {
		// Returns the lowest checked position, or -1 if none is checked; for itemCheck {0:false,
		// 1:true, 3:true} the result is 1.
		int index = -1;
		if (itemCheck == null || itemCheck.size() == 0) {
			return index;
		}
		int size = list.size();
		// Reads every list position; a position without an entry counts as unchecked.
		for (int i = 0; i < size; i++) {
			if (Boolean.TRUE.equals(itemCheck.get(i))) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Scans twice, first counting checked positions to size the array and then filling it in
	 * ascending order. For list size 4 and itemCheck {0:false, 1:true, 3:true} it returns [1, 3];
	 * keys at or beyond the list size are ignored.
	 */
	public int[] getSelectedItemIndexes() {
		int[] selectedIndexes;
		if (itemCheck == null || itemCheck.size() == 0) {
			selectedIndexes = new int[0];
		} else {
			int size = list.size();
			int counter = 0;
			for (int i = 0; i < size; i++) {
				if (Boolean.TRUE.equals(itemCheck.get(i))) {
					counter++;
				}
			}
			selectedIndexes = new int[counter];
			int index = 0;
			for (int i = 0; i < size; i++) {
				if (Boolean.TRUE.equals(itemCheck.get(i))) {
					selectedIndexes[index++] = i;
				}
			}
		}
		return selectedIndexes;
	}

	/********************************************** EnableCheckBox ***************************************************/

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled convertView already carries its ViewHolder as its tag, so findViewById runs
		// only when a row is first inflated.
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.show_item_layout, parent, false);

			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.praise = (ImageView) convertView.findViewById(R.id.praiseImage);
			holder.comment = (ImageView) convertView.findViewById(R.id.commentImage);

			holder.praiseNumber = (TextView) convertView.findViewById(R.id.praiseNumber);
			holder.commentNumber = (TextView) convertView.findViewById(R.id.commentNumber);
			holder.praiseView = convertView.findViewById(R.id.praiseView);
			holder.commentView = convertView.findViewById(R.id.commentView);
			holder.deleteView = convertView.findViewById(R.id.deleteView);

			holder.smallDelete = (ImageView) convertView.findViewById(R.id.smallDelete);
			holder.smallDelete.setVisibility(View.VISIBLE);

			holder.mGridView = (MyGridView) convertView.findViewById(R.id.showgridview);
			holder.errorImage = (ImageView) convertView.findViewById(R.id.errorImage);
			holder.progressbar = (ProgressBar) convertView.findViewById(R.id.progressbar);

			holder.mainView = convertView.findViewById(R.id.mainLayout);
			holder.singleImg = (ImageView) convertView.findViewById(R.id.singleImage);
			holder.playbutton = (ImageView) convertView.findViewById(R.id.videoplayImage);
			holder.singleView = convertView.findViewById(R.id.signleLayout);

			holder.checkboxView = convertView.findViewById(R.id.checkBoxView);
			holder.checkbox = (ImageView) convertView.findViewById(R.id.checkBox);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final GetShowListItem info = list.get(position);
		// Any negative upload state shows the error icon; the state checks further down can still
		// change it for states 2 and -1.
		if (info.getUploadState()<0) {
			holder.errorImage.setVisibility(View.VISIBLE);
		} else {
			holder.errorImage.setVisibility(View.GONE);
		}

		if (isShow) {
			holder.deleteView.setVisibility(View.VISIBLE);
		}
		
		// 类型1和2显示选择框
		if (type == 1 || type == 2) {
			holder.checkboxView.setVisibility(View.VISIBLE);
			holder.checkbox.setVisibility(View.VISIBLE);
			holder.progressbar.setVisibility(View.GONE);
			// Positions never bound before get an explicit false entry, so itemCheck ends up
			// holding every position shown so far.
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
		}else{
			holder.checkboxView.setVisibility(View.GONE);
		}
		
		// Runs after the type check and so wins over it: state 2 swaps the checkbox for a progress
		// bar and -1 for the error icon, for any adapter type.
		if (info.getUploadState()==2) {
			holder.checkboxView.setVisibility(View.VISIBLE);
			holder.progressbar.setVisibility(View.VISIBLE);
			holder.checkbox.setVisibility(View.GONE);
			holder.errorImage.setVisibility(View.GONE);
		}else if (info.getUploadState()==-1) {
			holder.checkboxView.setVisibility(View.VISIBLE);
			holder.errorImage.setVisibility(View.VISIBLE);
			holder.checkbox.setVisibility(View.GONE);
			holder.progressbar.setVisibility(View.GONE);
		}

		// 赋值
		if (TextUtils.isEmpty(info.getContent())) {
			holder.content.setVisibility(View.GONE);
		} else {
			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(info.getContent());
		}

		if (info.getIspraise()==0) {
			holder.praise.setBackgroundResource(R.drawable.praise);
		} else {
			holder.praise.setBackgroundResource(R.drawable.praised);
		}

		holder.date.setText(""+StringUtils.friendly_time(info.getTime()));
		// Joining with "" passes a String, so setText shows the number as text and does not pick
		// the overload that takes an int resource id.
		holder.praiseNumber.setText(""+info.getPraisenum());
		holder.commentNumber.setText(""+info.getDisnum());

		// With no image list, both the grid and the single-image area are hidden.
		final ArrayList<ImgList> mImgList = info.getImglist();
		if (mImgList != null) {
			// 如果只有一张图片
			if (mImgList.size() == 1) {
				holder.mGridView.setVisibility(View.GONE);
				holder.singleView.setVisibility(View.VISIBLE);
				ImgList imageItem = mImgList.get(0);
				// A recycled row may still carry the tint that the remote-video branch applies, so
				// it is cleared before every bind.
				holder.singleImg.clearColorFilter();

				// Mode 1 means a local file: the bitmap is decoded on the UI thread from localpath
				// for type 0, or from videothumb otherwise, with the play button shown for the
				// latter. The existence check is made on localpath in both cases.
				if (imageItem.getMode()==1) {
					// 本地
					if (ClearUtil.isFileExist(imageItem.getLocalpath())) {

						Bitmap bitmap;
						if (imageItem.getType()==0) {
							holder.playbutton.setVisibility(View.INVISIBLE);
							bitmap = ImageUtil.getImageFromLocal(imageItem.getLocalpath());
						}else {
							holder.playbutton.setVisibility(View.VISIBLE);
							bitmap = ImageUtil.getImageFromLocal(imageItem.getVideothumb());
						}

						if (bitmap != null) {
							holder.singleImg.setImageBitmap(bitmap);
						} else {
							holder.singleImg.setBackgroundResource(R.drawable.pic2);
						}

					} else {
						holder.singleImg.setBackgroundResource(R.drawable.pic2);
					}
				} else {
					// 返回结果
					if (imageItem.getType()==1) {
						holder.playbutton.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(CommonUtil.HanderUrladdr(imageItem.getVideothumb(), "_t"), holder.singleImg,option);
						holder.singleImg.setColorFilter(context.getResources().getColor(R.color.filter_color));
					}else {
						ImageLoader.getInstance().displayImage(CommonUtil.HanderUrladdr(imageItem.getUrl(), "_t"), holder.singleImg,option);
						holder.playbutton.setVisibility(View.INVISIBLE);    
					}
				}
				
				holder.singleImg.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// A single item always previews index 0.
						previewImage(mImgList, 0);
					}
				});
			} else {
				holder.mGridView.setVisibility(View.VISIBLE);
				holder.singleView.setVisibility(View.GONE);
				
				// A fresh grid adapter is built on every bind, so a recycled row never shows the
				// previous post's images.
				holder.mAdapter = new MyGridAdapter(context, mImgList, 0);
				holder.mGridView.setAdapter(holder.mAdapter);

				// gridview的监听
				holder.mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
				holder.mGridView.setOnTouchInvalidPositionListener(new MyGridView.OnTouchInvalidPositionListener() {
					@Override
					public boolean onTouchInvalidPosition(int motionEvent) {
						// Returning false leaves touches outside any grid cell to normal handling.
						return false;
					}
				});
				holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// Here position is the grid cell, which shadows the row position, and is
						// used as the index into mImgList.
						previewImage(mImgList, position);
					}
				});
			}
		} else {
			holder.mGridView.setVisibility(View.GONE);
			holder.singleView.setVisibility(View.GONE);
		}

		// Codes sent to the listener: 1 comment, 2 delete, 3 error icon, 4 main area. Each handler
		// captures this bind's position.
		holder.commentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mOperaterListener.showClickListener(1, position);
			}
		});

		holder.deleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mOperaterListener.showClickListener(2, position);
			}
		});
		
		holder.errorImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mOperaterListener.showClickListener(3, position);
			}
		});

		// 选择框点击事件
		holder.checkboxView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Toggles: a missing or false entry becomes true, a true entry becomes false.
				boolean isCheck = false;
				if (!Boolean.TRUE.equals(itemCheck.get(position))) {
					isCheck = true;
				}

				// Resets keys 0 through size-1 to false before storing the clicked one, then
				// redraws. With {0:true, 1:false, 2:false}, clicking row 2 gives {0:false,
				// 1:false, 2:true}; clicking it again leaves all false.
				for (int i = 0; i < itemCheck.size(); i++) {
					itemCheck.put(i, false);
				}
				itemCheck.put(position, isCheck);
				notifyDataSetChanged();
			}
		});

		holder.mainView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Ignored while the post is uploading (state 2).
				if (info.getUploadState()!=2) {
					mOperaterListener.showClickListener(4, position);
				}
			}
		});
		return convertView;
	}

	private void previewImage(ArrayList<ImgList> mImgList,int position){

		// Local items (mode 1) open nothing.
		ImgList imageItem = mImgList.get(position);
		// 只预览网络上的图片和视频
		if (imageItem.getMode() != 1) {
			Intent intent = new Intent();
			Bundle bd = new Bundle();
			
			// For an image, the pager gets the URLs of only the type-0 items, and the start index
			// is found again by URL, because videos are dropped from the list. For types [0, 1, 0]
			// with index 2 tapped, strList holds two URLs and count is 1. When URLs repeat, the
			// last match wins.
			if (imageItem.getType()==0) {
				intent.setClass(context, ImagePagerActivity.class);
				int count = 0;
				ArrayList<String> strList = new ArrayList<String>();

				String currentUrl = imageItem.getUrl();

				for (int i = 0; i < mImgList.size(); i++) {
					// 不是图片就跳过
					if (mImgList.get(i).getType() != 0) {
						continue;
					}
					strList.add(mImgList.get(i).getUrl());
				}

				for (int i = 0; i < strList.size(); i++) {
					if (strList.get(i).equals(currentUrl)) {
						count = i;
					}
				}

				bd.putSerializable("strList", strList);
				bd.putInt("position", count);
				intent.putExtras(bd);
				context.startActivity(intent);
				context.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
			}else {
				// A video starts only when it has a URL, and its videotrack is passed along with
				// it.
				intent.setClass(context, VideoActivity.class);
				if (!TextUtils.isEmpty(imageItem.getUrl())) {
					bd.putString("url", imageItem.getUrl());
					bd.putInt("videotrack", imageItem.getVideotrack());
					intent.putExtras(bd);
					context.startActivity(intent);
				}
			}
		}

	}

	/**
	 * Codes 1 to 3 match the literals getView passes for comment, delete and error clicks; the
	 * main-area click passes 4.
	 */
	private static final int CHECK = 0;
	private static final int COMMENT = 1;
	private static final int DELETE = 2;
	private static final int ERROR = 3;
	
	public void setOperaterListener(OperaterListener mOperaterListener) {
		this.mOperaterListener = mOperaterListener;
	}
	
	/**
	 * view carries the click code, position the row in the list.
	 */
	public interface OperaterListener {
		/**
		 * 点击的事件
		 * @param view
		 * @param position
		 */
		void showClickListener(int view, int position);
	}

	/**
	 * Stored as the row's tag; mAdapter is replaced on each multi-image bind.
	 */
	public class ViewHolder {
		TextView date, content, place;
		ImageView praise, comment;
		View praiseView, commentView, deleteView;
		TextView praiseNumber, commentNumber;

		ImageView smallDelete;

		public MyGridView mGridView;
		public MyGridAdapter mAdapter;

		public View mainView;
		ImageView singleImg, playbutton;
		View singleView;

		public View checkboxView;
		public ImageView checkbox, errorImage;
		public ProgressBar progressbar;
	}
}
