/*
 * Backs a picture and video grid in one of two modes fixed at construction. Mode 0 shows only the
 * items, at a fixed 100-size cell. Mode 1 adds a trailing add slot and delete buttons, capped at
 * six cells. getView chooses between the add slot and an item cell and loads images through
 * GlideUtils. The delete button opens a QuitDialog; on OK the item's record is removed (and its
 * file too when its mode is 1), the item leaves mList and the grid redraws. Ids of removed mode-1
 * videos collect in deleteList, which callers read through getDeleteVideoList.
 */
package com.ixneza.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixneza.app.R;
import com.ixneza.classes.ImgList;
import com.ixneza.sql.utils.UploadCacheUtil;
import com.ixneza.util.ClearUtil;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.QuitDialog;

import java.util.ArrayList;
import java.util.List;

public class MyGridAdapter extends BaseAdapter {
	Context context;
	ArrayList<ImgList> mList;
	private int mode;
	private boolean isShowDelete = false;
	/**
	 * Only added to in the shown code, never cleared, so it accumulates across deletions for the
	 * adapter's lifetime.
	 */
	private List<String> deleteList = new ArrayList<String>();

	public MyGridAdapter(Context _c, ArrayList<ImgList> _list, int _mode) {
		context = _c;
		mList = _list;
		mode = _mode;

	}

	/**
	 * Only affects items whose mode is not 1; in grid mode 1, items whose mode is 1 always show
	 * the delete button.
	 */
	public void setShowDelete(boolean isShow) {
		isShowDelete = isShow;
	}

	/**
	 * Replaces the reference and redraws; the list passed in becomes the one that the delete
	 * dialog later edits.
	 */
	public void updateList(ArrayList<ImgList> list) {
		mList = list;
		notifyDataSetChanged();
	}

	public ArrayList<ImgList> getImgList() {
		return mList;
	}

	public List<String> getDeleteVideoList() {
		return deleteList;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (mode == 0) {
			count = mList.size();
		} else {
			// Mode 1 adds one cell for the add slot and caps the total at six: 3 items give 4
			// cells, 5 give 6, and 6 or more give 6, which leaves no slot past the items.
			count = mList.size() + 1 <= 6 ? mList.size() + 1 : 6;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class GViewHolder {
		ImageView img;
		ImageView playbutton;
		ImageView deletebutton;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {

		GViewHolder gholder;
		if (view == null) {

			view = LayoutInflater.from(context).inflate(R.layout.item_grid,
					viewGroup, false);

			gholder = new GViewHolder();

			gholder.img = (ImageView) view.findViewById(R.id.img);
			gholder.playbutton = (ImageView) view.findViewById(R.id.play_btn);
			gholder.deletebutton = (ImageView) view
					.findViewById(R.id.deleteImage);
			view.setTag(gholder);
		} else {
			gholder = (GViewHolder) view.getTag();
		}
		if (mode == 0) {
			// Mode 0 forces the image to widget_size_100 in both directions; the cast requires
			// item_grid to place img inside a RelativeLayout.
			RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) gholder.img
					.getLayoutParams();
			lps.width = context.getResources().getDimensionPixelOffset(
					R.dimen.widget_size_100);
			lps.height = context.getResources().getDimensionPixelOffset(
					R.dimen.widget_size_100);
			gholder.img.setLayoutParams(lps);

		}
		// Cleared on every bind because a recycled cell may still carry the remote-video tint set
		// further down.
		gholder.img.clearColorFilter();
		// The position one past the last item is the add slot, which is reached only in mode 1,
		// where getCount counts one extra cell.
		if (position == mList.size()) {
			gholder.playbutton.setVisibility(View.GONE);
			gholder.deletebutton.setVisibility(View.GONE);
			if (position == 6) {
				gholder.img.setVisibility(View.GONE);
			} else {
				gholder.img.setVisibility(View.VISIBLE);
				// Decodes showimage0 into a bitmap and falls back to setImageResource if decoding
				// returns null.
				Bitmap bitmp = BitmapFactory.decodeResource(
						context.getResources(), R.drawable.showimage0);
				if (bitmp != null) {
					gholder.img.setImageBitmap(bitmp);
				} else {
					gholder.img.setImageResource(R.drawable.showimage0);
				}
				if (mList.size() > 0) {
					if (position == 0) {

					} else {
						// With at least one item present, the add slot stays visible only when the
						// first item is type 0; a video in first place hides it.
						if (mList.get(0).getType() != 0) {
							gholder.img.setVisibility(View.GONE);
						}
					}
				}
			}

		} else {
			final ImgList imageItem = (ImgList) mList.get(position);
			gholder.img.setVisibility(View.VISIBLE);
			// Items whose mode is 1 load straight from getLocalpath or getVideothumb, without the
			// "_t" address rewrite used for the others.
			if (imageItem.getMode() == 1) {
				if (mode == 0) {
					gholder.deletebutton.setVisibility(View.GONE);
				} else {
					gholder.deletebutton.setVisibility(View.VISIBLE);
				}
				if (imageItem.getType() == 0) {
					gholder.playbutton.setVisibility(View.INVISIBLE);

					GlideUtils.setGlideImage(context,
							imageItem.getLocalpath(), R.drawable.pic2,
							gholder.img);
				} else {

					gholder.playbutton.setVisibility(View.VISIBLE);

					GlideUtils.setGlideImage(context,
							imageItem.getVideothumb(), R.drawable.pic2,
							gholder.img);
				}

			} else {
				if (isShowDelete && mode == 1) {
					gholder.deletebutton.setVisibility(View.VISIBLE);
				} else {
					gholder.deletebutton.setVisibility(View.GONE);
				}
				if (imageItem.getType() == 1) {
					gholder.playbutton.setVisibility(View.VISIBLE);

					GlideUtils.setGlideImage(
							context,
							CommonUtil.HanderUrladdr(imageItem.getVideothumb(),
									"_t"), R.drawable.pic2, gholder.img);
					// The tint is applied after the Glide request; the clear near the top keeps it
					// from lingering on reused cells.
					gholder.img.setColorFilter(context.getResources().getColor(
							R.color.filter_color));
				} else {
					gholder.playbutton.setVisibility(View.GONE);

					GlideUtils.setGlideImage(context, CommonUtil
							.HanderUrladdr(imageItem.getUrl(), "_t"),
							R.drawable.pic2, gholder.img);
				}
			}
		}
		// A new listener is attached on every bind, so a click acts on the position of the current
		// binding, not the one the cell was created for.
		gholder.deletebutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The item is looked up again from mList when the click happens, so the lookup
				// reflects any earlier removals.
				final ImgList imageItem = (ImgList) mList.get(position);
				String tips = "";
				// The prompt text is chosen by type: type 0 gets the picture wording and every
				// other type gets the video wording.
				if (imageItem.getType() == 0) {
					tips = "确认删除该图片？";
				} else {
					tips = "确认删除该视频？";
				}
				final QuitDialog dialog = new QuitDialog();
				dialog.show(context, tips, new QuitDialog.ResultLIstener() {

					@Override
					public void OK() {
						dialog.dismiss();

						// For items whose mode is 1, the file is deleted first (the thumbnail for
						// a video, the local path otherwise), and video ids are recorded in
						// deleteList; items of any other mode only drop their cache record.
						if (imageItem.getMode() == 1) {
							if (imageItem.getType() == 1) {

								deleteList.add(imageItem.getId());
								ClearUtil.delFile(imageItem.getVideothumb());
								UploadCacheUtil.getInstance(context)
										.deleteShowInfo(imageItem.getId(),
												imageItem.getType());
							} else {
								ClearUtil.delFile(imageItem.getLocalpath());
							}
							UploadCacheUtil.getInstance(context)
									.deleteShowInfo(imageItem.getId(),
											imageItem.getType());
							// remove(Object) drops the first element equal to imageItem;
							// notifyDataSetChanged then rebuilds the grid with the smaller count.
							mList.remove(imageItem);
							notifyDataSetChanged();
						} else {
							UploadCacheUtil.getInstance(context)
									.deleteShowInfo(imageItem.getId(),
											imageItem.getType());
							mList.remove(imageItem);
							notifyDataSetChanged();
						}
					}

					@Override
					public void Cancel() {
						dialog.dismiss();
					}
				});

			}
		});

		return view;
	}

}
