/*
 * Binds a list of GetShowListItem posts to feed rows and connects each row's media to image
 * preview and video playback. getView fills a row cached in a ViewHolder with an avatar, name, job
 * position, text, relative time, praise and comment counts, and an upload-state overlay. It then
 * picks a media layout from the item's image list: a single image view for one entry, or a grid
 * backed by FindGridAdapter for any other non-null list. Taps on network images go through
 * previewImage to ImagePagerActivity, and taps on videos open VideoActivity. Taps on the row
 * itself go to the OperaterListener registered with setOperaterListener, which must be set before
 * any row is tapped.
 */
package com.ixneza.adpter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.ixneza.ui.media.VideoActivity;
import com.ixneza.app.R;
import com.ixneza.listener.AnimateFirstDisplayListener;
import com.ixneza.classes.GetShowListItem;
import com.ixneza.classes.ImgList;
import com.ixneza.util.AnimationUtils;
import com.ixneza.util.ClearUtil;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.StringUtils;
import com.ixneza.widget.MyGridView;
import com.ixneza.widget.RoundImageView;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

import uk.co.senab.photoview.action.ImagePagerActivity;

public class FindAdapter extends BaseAdapter {

	private final String TAG = "FindAdapter";
	Activity context;
	ArrayList<GetShowListItem> list;

	DisplayImageOptions options;
	/**
	 * Options for post media: pic2 as the stub, empty-URI and failure image, memory and disk
	 * caching, no scaling and RGB_565 decoding; the grid branch passes this same instance to
	 * FindGridAdapter.
	 */
	DisplayImageOptions option;

	public OperaterListener mOperaterListener;
	private PullToRefreshListView listView;

	boolean isPraise = true;

	/**
	 * Reassigned to the bound item's id on every getView call, so it only reflects whichever row
	 * was bound last.
	 */
	String id = "";

	public FindAdapter(PullToRefreshListView listview, Activity context, ArrayList<GetShowListItem> list) {
		this(context, list);
		this.listView = listview;
		// Pauses the shared ImageLoader while the list scrolls or flings, so avatar and media
		// loads wait until scrolling stops.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
	}

	public FindAdapter(Activity context, ArrayList<GetShowListItem> list) {
		this.context = context;
		this.list = list;
		option = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.pic2)
				.showImageForEmptyUri(R.drawable.pic2)
				.showImageOnFail(R.drawable.pic2)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Avatar options use the banner drawable as the placeholder and wait 100 ms before
		// loading.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_header_banner)
				.showImageForEmptyUri(R.drawable.ic_header_banner)
				.showImageOnFail(R.drawable.ic_header_banner)
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(100)
				.build();
	}

	public void updataList(ArrayList<GetShowListItem> list) {
		// Keeps the caller's list by reference and redraws; getCount and getView read it directly,
		// so it must not be null.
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
		// The position serves as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final GetShowListItem info = list.get(position);
		id = "";
		id = info.getId();
		// Views are looked up only for a freshly inflated row; the holder stored as the tag lets
		// recycled rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_find, parent, false);
			holder.mainView = (View) convertView.findViewById(R.id.mainView);
			holder.line = (View) convertView.findViewById(R.id.findline);
			holder.titleImage = (RoundImageView) convertView.findViewById(R.id.roundImage);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.job = (TextView) convertView.findViewById(R.id.job);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.praise = (ImageView) convertView.findViewById(R.id.praiseImage);
			holder.comment = (ImageView) convertView.findViewById(R.id.commentImage);
			holder.praiseNumber = (TextView) convertView.findViewById(R.id.praiseNumber);
			holder.commentNumber = (TextView) convertView.findViewById(R.id.commentNumber);
			// 单张图片
			holder.signleImgLayout = convertView.findViewById(R.id.signleImgLayout);
			holder.Image7 = (ImageView) convertView.findViewById(R.id.singleImage);
			holder.play_btn7 = (ImageView) convertView.findViewById(R.id.videoplayImage);
			// 图片列表
			holder.mGridView = (MyGridView) convertView.findViewById(R.id.findGridView);

			holder.progressLy = (RelativeLayout) convertView.findViewById(R.id.progressLy);
			holder.progressbar = (ProgressBar) convertView.findViewById(R.id.progressbar);
			holder.errorImg = (ImageView) convertView.findViewById(R.id.errorImage);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		AnimationUtils.addTouchDrak(holder.Image7, true);

		// 上传状态: 2 上传中, -1 上传失败
		if (info.getUploadState() == 2) {
			// Every branch sets all three overlay views, because a recycled row may still show the
			// spinner or error icon of its previous item; states other than 2 and -1 hide the
			// overlay entirely.
			holder.progressLy.setVisibility(View.VISIBLE);
			holder.progressbar.setVisibility(View.VISIBLE);
			holder.errorImg.setVisibility(View.GONE);
		} else if (info.getUploadState() == -1) {
			holder.progressLy.setVisibility(View.VISIBLE);
			holder.errorImg.setVisibility(View.VISIBLE);
			holder.progressbar.setVisibility(View.GONE);
		} else {
			holder.progressLy.setVisibility(View.GONE);
			holder.errorImg.setVisibility(View.GONE);
			holder.progressbar.setVisibility(View.GONE);
		}

		if (info != null) {

			ImageLoader.getInstance().displayImage(info.getImgurl(),holder.titleImage, options);

			// 职位为空时隐藏但保留占位
			String positionStr = info.getPosition();
			if (TextUtils.isEmpty(positionStr)) {
				holder.job.setVisibility(View.INVISIBLE);
			} else {
				holder.job.setVisibility(View.VISIBLE);
				holder.job.setText(positionStr);
			}

			// 姓名和分隔符可动态进行显示和隐藏
			if (TextUtils.isEmpty(info.getName())) {
				// Hiding the name also hides the separator line beside it, and both are shown
				// again together when a name is present.
				holder.name.setVisibility(View.GONE);
				holder.line.setVisibility(View.GONE);
			} else {
				holder.name.setText(info.getName());
				holder.name.setVisibility(View.VISIBLE);
				holder.line.setVisibility(View.VISIBLE);
			}

			// content不一定一定显示
			if (TextUtils.isEmpty(info.getContent())) {
				holder.content.setVisibility(View.GONE);
			} else {
				holder.content.setVisibility(View.VISIBLE);
				holder.content.setText(info.getContent());
			}

			// 计算时间
			holder.date.setText("" + StringUtils.friendly_time(info.getTime()));
			// The counts are turned into strings by concatenation, because setText with a bare int
			// would be read as a string resource id.
			holder.praiseNumber.setText("" + info.getPraisenum());
			holder.commentNumber.setText("" + info.getDisnum());

			// An ispraise of 0 shows the unpraised icon; any other value shows the praised one.
			if (info.getIspraise() == 0) {
				holder.praise.setBackgroundResource(R.drawable.praise);
			} else {
				holder.praise.setBackgroundResource(R.drawable.praised);
			}
			// 对图片动态进行处理
			final ArrayList<ImgList> mImgList = info.getImglist();
			// A null image list hides both media layouts, and a list of exactly one uses the
			// single-image view; every other size, including an empty list, goes to the grid.
			if (mImgList != null) {
				if (mImgList.size() == 1) {
					holder.mGridView.setVisibility(View.GONE);
					holder.signleImgLayout.setVisibility(View.VISIBLE);
					ImgList imageItem = mImgList.get(0);
					// Mode 1 loads from the device: type 0 shows the local file, other types show
					// the local video thumbnail with the play icon. If the local path does not
					// exist, pic2 is set as the background instead.
					if (imageItem.getMode() == 1) {
						// 表示从本地读取
						if (ClearUtil.isFileExist(imageItem.getLocalpath())) {
							if (imageItem.getType() == 0) {
								holder.play_btn7.setVisibility(View.INVISIBLE);
								ImageLoader.getInstance().displayImage("file://" + imageItem.getLocalpath(),holder.Image7, option, new AnimateFirstDisplayListener());
							} else {
								holder.play_btn7.setVisibility(View.VISIBLE);
								ImageLoader.getInstance().displayImage("file://" + imageItem.getVideothumb(),holder.Image7, option, new AnimateFirstDisplayListener());
							}
						} else {
							holder.Image7.setBackgroundResource(R.drawable.pic2);
						}
					} else {
						// Network media: type 1 shows the video thumbnail URL with the play icon;
						// other types load the image URL after it is passed through
						// CommonUtil.HanderUrladdr with "_t".
						if (imageItem.getType() == 1) {
							holder.play_btn7.setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage(imageItem.getVideothumb(), holder.Image7, option,new AnimateFirstDisplayListener());
						} else {
							ImageLoader.getInstance().displayImage(CommonUtil.HanderUrladdr(imageItem.getUrl(), "_t"),holder.Image7, option, new AnimateFirstDisplayListener());
							holder.play_btn7.setVisibility(View.INVISIBLE);
						}
					}

					holder.Image7.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Tapping the single image always previews index 0; previewImage does
							// nothing for local (mode 1) items.
							previewImage(mImgList, 0);
						}
					});
				} else {
					holder.mGridView.setVisibility(View.VISIBLE);
					holder.signleImgLayout.setVisibility(View.GONE);
					// A new FindGridAdapter is created on every bind, so a recycled grid always
					// shows the current item's list.
					holder.mAdapter = new FindGridAdapter(context, mImgList,option);
					holder.mGridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true,true));
					holder.mGridView.setAdapter(holder.mAdapter);
					// The transparent selector keeps grid cells from showing a press highlight.
					holder.mGridView.setSelector(new ColorDrawable(0));

					holder.mGridView.setOnTouchInvalidPositionListener(new MyGridView.OnTouchInvalidPositionListener() {

						@Override
						public boolean onTouchInvalidPosition(int motionEvent) {
							return false;
						}
					});

					holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int mposition, long id) {
							// Grid taps on type 1 entries open VideoActivity directly with url and
							// videotrack whatever their mode, but only when the URL is non-empty.
							// Other entries go through previewImage, which ignores local items.
							if (mImgList.get(mposition).getType() == 1) {

								Intent intent = new Intent();
								Bundle bd = new Bundle();
								intent.setClass(context, VideoActivity.class);
								if (!TextUtils.isEmpty(mImgList.get(mposition).getUrl())) {
									bd.putString("url", mImgList.get(mposition).getUrl());
									bd.putInt("videotrack",mImgList.get(mposition).getVideotrack());
									intent.putExtras(bd);
									context.startActivity(intent);
								}
							} else {
								previewImage(mImgList, mposition);
							}
						}
					});
				}
			} else {
				holder.mGridView.setVisibility(View.GONE);
				holder.signleImgLayout.setVisibility(View.GONE);
			}
		}

		// The row click listener is replaced on each bind so that it reports the current position;
		// mOperaterListener must already be set by then.
		holder.mainView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mOperaterListener.showClickListener(position);
			}
		});

		return convertView;
	}

	/**
	 * 预览图片或播放视频(仅限网络资源)
	 * @param mImgList
	 * @param mposition
	 */
	private void previewImage(final ArrayList<ImgList> mImgList,
			final int mposition) {
		// Only network items (mode other than 1) are handled. For an image, the pager receives the
		// URLs of all type 0 entries in order, plus the index of the tapped URL among them. For
		// example, with entries [image A, video V, image B] and B tapped, strList is [A, B] and
		// position is 1.
		ArrayList<String> strList = new ArrayList<String>();
		int position = 0;
		ImgList imageItem = mImgList.get(mposition);
		if (imageItem.getMode() != 1) {
			Intent intent = new Intent();
			if (imageItem.getType() == 0) {
				String currentUrl = imageItem.getUrl();
				for (int j = 0; j < mImgList.size(); j++) {
					if (mImgList.get(j).getType() == 0) {
						strList.add(mImgList.get(j).getUrl());
					}
				}
				// The scan keeps the last match, so a URL that appears twice opens at the later
				// copy: [A, A] gives position 1 for either tap.
				for (int m = 0; m < strList.size(); m++) {
					if ((strList.get(m)).equals(currentUrl)) {
						position = m;
					}
				}
				intent.setClass(context, ImagePagerActivity.class);
				intent.putStringArrayListExtra("strList", strList);
				intent.putExtra("position", position);
				context.startActivity(intent);
				context.overridePendingTransition(R.anim.zoom_in,R.anim.zoom_out);
			} else {
				intent.setClass(context, VideoActivity.class);
				// A video opens only when its URL is present; otherwise the tap does nothing.
				if (!TextUtils.isEmpty(imageItem.getUrl())) {
					intent.putExtra("url", imageItem.getUrl());
					intent.putExtra("videotrack", imageItem.getVideotrack());
					context.startActivity(intent);
				}
			}
		}
	}

	public void setOperaterListener(OperaterListener mlist) {
		this.mOperaterListener = mlist;
	}

	/**
	 * Implemented by the host to receive the adapter position of a tapped row.
	 */
	public interface OperaterListener {
		public void showClickListener(int mposition);

	}

	/**
	 * Caches a row's child views; their contents are reset on each bind, and for multi-image rows
	 * mAdapter is replaced.
	 */
	public class ViewHolder {
		View mainView;
		RoundImageView titleImage;
		TextView job, date, content,name;
		View line;
		ImageView praise, comment;
		TextView praiseNumber, commentNumber;
		// 对单张的图片进行处理
		ImageView Image7;
		ImageView play_btn7;

		View signleImgLayout;
		public MyGridView mGridView;
		public FindGridAdapter mAdapter;

		RelativeLayout progressLy;
		ProgressBar progressbar;
		ImageView errorImg;
	}
}
