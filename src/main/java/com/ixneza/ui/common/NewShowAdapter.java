/*
 * Binds a list of posts into recycled `listitem_show` rows and routes taps back to the host
 * screen. `getView` fills the header, text, praise state and counts for each row. It then hands
 * the media list to `initImageList`, which picks one of three layouts: a live/video card, a single
 * image or video, or a grid. Taps on row parts go to `OperaterListener` as an action code plus the
 * row position. Media taps open a photo preview or video player through `previewImage`.
 * `loadImageThumbMap` remembers thumbnails whose sized variant failed to load, so later binds of
 * the same row go straight to the original URL.
 */
package com.ixneza.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.foamtrace.photopicker.intent.PhotoPreviewIntent;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.GetShowListItem;
import com.ixneza.classes.ImgList;
import com.ixneza.ui.live.LiveroomManager;
import com.ixneza.ui.live.activity.PLVideoTextureActivity;
import com.ixneza.ui.media.VideoActivity;
import com.ixneza.util.ClearUtil;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.util.TimeUtil;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.Expandable2TextView;
import com.ixneza.widget.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewShowAdapter extends BaseAdapter {

	/**
	 * 点赞
	 */
	private static final int PRAISE = 0x03;

	/**
	 * 删除
	 */
	private static final int DELETE = 0x02;

	/**
	 * 评论
	 */
	private static final int COMMENT = 0x01;
	/**
	 * 详情
	 */
	private static final int DETAILS = 0x04;
	/**
	 * 上传失败
	 */
	private static final int ERROR = 0x05;

	/**
	 * 发送简历
	 */
	private static final int RESUME = 0x06;

	/**
	 * The action codes above and `HEAD` are the `btnId` values passed to
	 * `OperaterListener.showClickListener`; the receiver tells actions apart only by these
	 * numbers, e.g. 0x07 means the avatar was tapped.
	 */
	private static final int HEAD = 0x07;
	private Activity context;
	private ArrayList<GetShowListItem> list = new ArrayList<GetShowListItem>();
	private String videoimg;
	/**
	 * Applied to every row on each bind. Changing it through `setDeleteShow` shows only after the
	 * rows are bound again, since the setter does not call `notifyDataSetChanged`.
	 */
	private boolean isDeleteShow = true;
	/**
	 * Read once in the constructor from the login identity. In this adapter only the value 0 shows
	 * the send-resume button on a live item.
	 */
	public int identityInt = 0;

	/**
	 * The caller's list reference is kept, so the adapter and caller share one list. Edits made by
	 * the caller appear on the next bind.
	 */
	public NewShowAdapter(Activity context, ArrayList<GetShowListItem> list) {
		this.context = context;
		this.list = list;
		identityInt = XtManager.getInstance().getLoginIdentity(context);
	}

	public void setDeleteShow(boolean isDeleteShow) {
		this.isDeleteShow = isDeleteShow;
	}

	/**
	 * Swaps in a new list and refreshes immediately.
	 */
	public void updataList(ArrayList<GetShowListItem> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int postion) {
		return list.get(postion);
	}

	@Override
	public long getItemId(int postion) {
		// The position doubles as the id, so ids are not stable when items are inserted or
		// removed.
		return postion;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// New rows inflate the layout and cache every view lookup in a `ViewHolder` stored as the
		// tag. Recycled rows reuse that holder, so every visibility below must be set explicitly
		// or it keeps the previous row's value.
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_show, parent, false);
			holder = new ViewHolder();
			holder.headerImage = (ImageView) convertView.findViewById(R.id.titleroundImage);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.position = (TextView) convertView.findViewById(R.id.job);
			holder.ExpandableTxt = (Expandable2TextView) convertView.findViewById(R.id.expandableTxt);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.praiseNumber = (TextView) convertView.findViewById(R.id.praiseNumber);
			holder.commentNumber = (TextView) convertView.findViewById(R.id.commentNumber);
			holder.praiseView = (View) convertView.findViewById(R.id.praiseView);
			holder.commentView = (View) convertView.findViewById(R.id.commentView);
			holder.deleteView = (View) convertView.findViewById(R.id.deleteView);
			holder.moreTxt = (TextView) convertView.findViewById(R.id.moreTxt);
			holder.mGridView = (MyGridView) convertView.findViewById(R.id.showgridview);
			holder.errorImage = (ImageView) convertView.findViewById(R.id.errorImage);
			holder.praiseImage = (ImageView) convertView.findViewById(R.id.praiseImage);
			holder.mainView = (View) convertView.findViewById(R.id.mainLayout);
			holder.singleImg = (ImageView) convertView.findViewById(R.id.singleImage);
			holder.playbutton = (ImageView) convertView.findViewById(R.id.videoplayImage);
			holder.singleView = (View) convertView.findViewById(R.id.signleLayout);
			holder.reportTxt = (TextView) convertView.findViewById(R.id.reportTxt);
			holder.deleteTxt = (TextView) convertView.findViewById(R.id.deleteTxt);
			holder.liveLayout = (RelativeLayout) convertView.findViewById(R.id.livelayout);
			holder.liveimg = (ImageView) convertView.findViewById(R.id.liveImg);
			holder.blurImage = (ImageView) convertView.findViewById(R.id.blurImage);
			holder.statusImg = (ImageView) convertView.findViewById(R.id.statusimg);
			holder.sendresumeTxt = (TextView) convertView.findViewById(R.id.sendresumeTxt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (isDeleteShow) {
			holder.deleteView.setVisibility(View.VISIBLE);

		} else {
			holder.deleteView.setVisibility(View.GONE);
		}

		if (list != null && list.size() > 0) {
			final GetShowListItem info = list.get(position);

			// A negative upload state marks a failed upload. Its error icon reports `ERROR` when
			// tapped.
			if (info.getUploadState() < 0) {
				holder.errorImage.setVisibility(View.VISIBLE);
			} else {
				holder.errorImage.setVisibility(View.GONE);
			}

			GlideUtils.setGlideRoundImage(context, info.getImgurl(), R.drawable.ic_header, holder.headerImage);

			holder.name.setText(info.getName());

			info.getCity();
			holder.position.setText(info.getPosition());
			// The same `SparseBooleanArray` is shared by all rows and passed with the row position
			// on each bind.
			holder.ExpandableTxt.setText(info.getContent(), mConvertTextCollapsedStatus, position);

			// `ispraise` 0 gives the grey unpraised icon; any other value gives the orange praised
			// style.
			if (0 == info.getIspraise()) {
				holder.praiseImage.setBackgroundResource(R.drawable.praise);
				holder.praiseNumber.setTextColor(context.getResources().getColor(R.color.color_999999));
			} else {
				holder.praiseImage.setBackgroundResource(R.drawable.praised);
				holder.praiseNumber.setTextColor(context.getResources().getColor(R.color.color_fd9033));
			}

			holder.date.setText(TimeUtil.formatDate3(info.getTime()));
			// Appending "" turns the count into a `String`; passing an int to `setText` would be
			// read as a string resource id.
			holder.praiseNumber.setText(info.getPraisenum() + "");
			holder.commentNumber.setText(info.getDisnum() + "");
			final ArrayList<ImgList> mImgList = info.getImglist();
			// A null media list hides all four media areas, so a recycled row does not show the
			// previous post's media.
			if (mImgList != null) {
				initImageList(holder, mImgList, info);
			} else {
				holder.sendresumeTxt.setVisibility(View.GONE);
				holder.mGridView.setVisibility(View.GONE);
				holder.singleView.setVisibility(View.GONE);
				holder.liveLayout.setVisibility(View.GONE);
			}

			// Listeners are replaced on every bind so the captured `position` and `info` belong to
			// the row now shown. `mOperaterListener` must be set before any tap, or these calls
			// dereference null.
			holder.headerImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOperaterListener.showClickListener(HEAD, position);
				}
			});
			holder.praiseView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOperaterListener.showClickListener(PRAISE, position);
					// The praise animation plays only when the post was unpraised at bind time,
					// because `info` is the object captured during this bind.
					if (0 == info.getIspraise()) {
						v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.dianzan_anim));
						v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.dianzan_animm));
					}
				}
			});
			holder.errorImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOperaterListener.showClickListener(ERROR, position);
				}
			});

			holder.deleteView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOperaterListener.showClickListener(DELETE, position);
				}
			});

			holder.mainView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A post with upload state 2 ignores taps on the row body; every other state
					// reports `DETAILS`.
					if (info.getUploadState() != 2) {
						mOperaterListener.showClickListener(DETAILS, position);
					}

				}

			});

			holder.sendresumeTxt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOperaterListener.showClickListener(RESUME, position);
				}

			});
		}
		return convertView;
	}

	/**
	 * Shows the live card and loads its thumbnail in two stages. The first try loads the
	 * "_640x480" variant built by `CommonUtil.HanderUrladdr`. If that fails, the thumbnail URL is
	 * recorded in `loadImageThumbMap` and the raw URL is loaded instead. For example, if thumb "X"
	 * fails, X maps to true, and the next bind of X skips the sized request.
	 */
	private void initliveImage(final ViewHolder holder, final ImgList imgItem, final GetShowListItem info) {
		holder.mGridView.setVisibility(View.GONE);
		holder.liveLayout.setVisibility(View.VISIBLE);
		holder.singleView.setVisibility(View.GONE);
		if (!loadImageThumbMap.containsKey(imgItem.getVideothumb())) {
			GlideUtils.setGlideLiveImage(context, CommonUtil.HanderUrladdr(imgItem.getVideothumb(), "_640x480"),
					R.drawable.pic2, new GlideDrawableImageViewTarget(holder.liveimg) {
						@Override
						public void onLoadFailed(Exception e, Drawable errorDrawable) {
							loadImageThumbMap.put(imgItem.getVideothumb(), true);
							L.e("LLpp:加载失败：" + CommonUtil.HanderUrladdr(imgItem.getVideothumb(), "_640x480"));
							GlideUtils.setGlideImage(context, imgItem.getVideothumb(), R.drawable.pic2,
									R.drawable.default_enterprise_preach, holder.liveimg);
						}

						@Override
						public void onResourceReady(GlideDrawable resource,
								GlideAnimation<? super GlideDrawable> animation) {
							// After the base class handles the resource, the drawable is also set
							// directly on `liveimg`.
							super.onResourceReady(resource, animation);
							holder.liveimg.setImageDrawable(resource);
						}

					});
		} else {
			GlideUtils.setGlideImage(context, imgItem.getVideothumb(), R.drawable.pic2,
					R.drawable.default_enterprise_preach, holder.liveimg);
		}

		// `islive` 1 shows the live icon and 2 the review icon. Other values leave `statusImg`
		// unchanged and hide the resume button.
		final int status = imgItem.getIslive();
		if (status == 1) {
			holder.statusImg.setBackgroundResource(R.drawable.icon_enterprise_living);
		} else if (status == 2) {
			holder.statusImg.setBackgroundResource(R.drawable.icon_enterprise_review);
		} else {
			holder.sendresumeTxt.setVisibility(View.GONE);
		}
		holder.liveLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				// A live stream (status 1) cannot be watched by the user who posted it; the match
				// is on the logged-in user id. Otherwise playback starts through `LiveroomManager`
				// with the poster id, the first media item's thumbnail and the post's `vid`.
				// Non-live items play `getUrl()` in `PLVideoTextureActivity`.
				if (status == 1) {
					if (!TextUtils.isEmpty(XtManager.getInstance().getUserid())
							&& XtManager.getInstance().getUserid().equals(info.getUserid())) {
						T.showShort("不能观看自己推流的职播");
					} else {
						LiveroomManager mLiveroomManager = new LiveroomManager(context.getApplicationContext());
						mLiveroomManager.startLivePlay(info.getUserid(), info.getImglist().get(0).getVideothumb(), info.getVid());
					}
				} else {
					intent.setClass(context, PLVideoTextureActivity.class);
					intent.putExtra("videoPath", imgItem.getUrl());
					context.startActivity(intent);
				}
			}

		});

	}

	/**
	 * Only a list of exactly one item takes the single-media paths. That item becomes a live card
	 * when its type is 2, and a single image or video otherwise. Every other size, including an
	 * empty list, shows the grid, so an empty list gives an empty grid.
	 */
	private void initImageList(final ViewHolder holder, final ArrayList<ImgList> mImgList, final GetShowListItem info) {
		if (mImgList.size() == 1) {
			if (mImgList.get(0).getType() == 2) {
				if (identityInt == 0) {
					holder.sendresumeTxt.setVisibility(View.VISIBLE);
				} else {
					holder.sendresumeTxt.setVisibility(View.GONE);
				}
				initliveImage(holder, mImgList.get(0), info);
			} else {
				holder.sendresumeTxt.setVisibility(View.GONE);
				holder.liveLayout.setVisibility(View.GONE);
				holder.mGridView.setVisibility(View.GONE);
				holder.singleView.setVisibility(View.VISIBLE);
				// The remote-video branch tints `singleImg`, so the tint is cleared first or a
				// recycled row would keep it.
				holder.singleImg.clearColorFilter();
				final ImgList imageItem = mImgList.get(0);
				// Mode 1 items are shown from localpath. If the file is gone, the image and play
				// button are cleared and the placeholder background is set.
				if (imageItem.getMode() == 1) {
					if (ClearUtil.isFileExist(imageItem.getLocalpath())) {
						// For local items, type 0 loads `localpath` itself, while any other type
						// loads `videothumb` and shows the play button.
						if (imageItem.getType() == 0) {
							holder.playbutton.setVisibility(View.INVISIBLE);
							GlideUtils.setGlideImage(context, imageItem.getLocalpath(), R.drawable.pic2, holder.singleImg);
						} else {
							holder.playbutton.setVisibility(View.VISIBLE);
							GlideUtils.setGlideImage(context, imageItem.getVideothumb(), R.drawable.pic2, holder.singleImg);
						}
					} else {
						holder.playbutton.setVisibility(View.INVISIBLE);
						holder.singleImg.setImageDrawable(null);
						holder.singleImg.setBackgroundResource(R.drawable.pic2);
					}
				} else {
					// Remote items load the "_t" variant of the address: `videothumb` with a tint
					// for videos, `url` for everything else.
					if (imageItem.getType() == 1) {// 视频
						holder.playbutton.setVisibility(View.VISIBLE);
						GlideUtils.setGlideImage(context, CommonUtil.HanderUrladdr(imageItem.getVideothumb(), "_t"),
								R.drawable.pic2, holder.singleImg);
						holder.singleImg.setColorFilter(context.getResources().getColor(R.color.filter_color));
					} else {
						GlideUtils.setGlideImage(context, CommonUtil.HanderUrladdr(imageItem.getUrl(), "_t"),
								R.drawable.pic2, holder.singleImg);
						holder.playbutton.setVisibility(View.INVISIBLE);
					}

				}
				holder.singleImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						previewImage(mImgList, 0);
					}
				});

			}

		} else {
			holder.sendresumeTxt.setVisibility(View.GONE);
			holder.mGridView.setVisibility(View.VISIBLE);
			holder.singleView.setVisibility(View.GONE);
			holder.liveLayout.setVisibility(View.GONE);
			// A fresh `MyGridAdapter` is built on every bind rather than reusing
			// `holder.mAdapter`.
			holder.mAdapter = new MyGridAdapter(context, MyGridAdapter.ShowModeType.SHOW_MODE);
			holder.mAdapter.updateList(mImgList);
			holder.mGridView.setAdapter(holder.mAdapter);
			holder.mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			holder.mGridView.setOnTouchInvalidPositionListener(new MyGridView.OnTouchInvalidPositionListener() {
				@Override
				public boolean onTouchInvalidPosition(int motionEvent) {
					return false;
				}
			});

			holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					previewImage(mImgList, position);
				}
			});
		}
	}

	/**
	 * Mode 1 items do nothing when tapped. For images, only type 0 URLs are collected and the
	 * start index is found by URL. For example, with [image A, video, image B], tapping B
	 * (position 2) gives the list [A, B] and start index 1. With duplicate URLs the last match
	 * wins. The preview opens with request code 99 and deletion hidden. Videos open
	 * `VideoActivity` with "url" and "videotrack", but only when the URL is non-empty.
	 */
	private void previewImage(ArrayList<ImgList> mImgList, int position) {
		ImgList imageItem = mImgList.get(position);
		if (imageItem.getMode() != 1) {
			Intent intent = new Intent();
			Bundle bd = new Bundle();
			if (imageItem.getType() == 0) {
				int count = 0;
				ArrayList<String> strList = new ArrayList<String>();
				String currentUrl = imageItem.getUrl();
				for (int i = 0; i < mImgList.size(); i++) {
					if (mImgList.get(i).getType() == 0) {
						strList.add(mImgList.get(i).getUrl());
					}
				}
				for (int i = 0; i < strList.size(); i++) {
					if (strList.get(i).equals(currentUrl)) {
						count = i;
					}
				}
				PhotoPreviewIntent i = new PhotoPreviewIntent(context);
				i.setCurrentItem(count);
				i.setPhotoPaths(strList);
				i.setIsShowDelete(false);
				context.startActivityForResult(i, 99);
			} else {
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
	 * Holds the view lookups made once per inflated row; it is stored as the row's tag and reused
	 * for every later bind of that view.
	 */
	public class ViewHolder {
		ImageView headerImage;
		ImageView singleImg, playbutton;
		TextView name;
		ImageView comment;
		ImageView liveimg;
		ImageView smallDelete;
		TextView date;
		TextView praiseNumber;
		TextView commentNumber;
		TextView deleteTxt;
		TextView position;
		RelativeLayout liveLayout;
		View singleView;
		View praiseView, commentView, deleteView;
		public ImageView errorImage;
		ImageView praiseImage;
		ImageView blurImage;
		public ProgressBar progressbar;
		ImageView statusImg;
		Expandable2TextView ExpandableTxt;

		TextView reportTxt;

		public MyGridAdapter mAdapter;

		TextView sendresumeTxt;

		public MyGridView mGridView;
		TextView moreTxt;
		public View checkboxView;
		public View mainView;
	}

	public OperaterListener mOperaterListener;

	public void setOperaterListener(OperaterListener operaterListener) {
		this.mOperaterListener = operaterListener;
	}

	public interface OperaterListener {
		public void showClickListener(int btnId, int postion);
	}

	private SparseBooleanArray mConvertTextCollapsedStatus = new SparseBooleanArray();
	/**
	 * Maps a thumbnail URL to true once its "_640x480" variant has failed. Entries are never
	 * removed, so the fallback holds for the adapter's lifetime.
	 */
	private Map<String, Boolean> loadImageThumbMap = new HashMap<String, Boolean>();

}
