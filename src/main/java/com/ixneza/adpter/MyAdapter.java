/*
 * Supplies grid cells for a list of ImgList items, showing a local picture or video thumbnail when
 * the item's mode is 1 and a remote image otherwise. Remote images are loaded through GlideUtils
 * from a "_t" variant of the item's address. getView inflates item_grid only for a new cell and
 * keeps its two ImageViews in a GHolder stored as the view's tag. Every bind then resets the tint
 * and the play-button visibility, so a reused cell does not keep the previous item's look. Type 1
 * items show the play button and type 0 items hide it.
 */
package com.ixneza.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixneza.app.R;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.classes.ImgList;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;

public class MyAdapter extends BaseAdapter {
	Context context;
	/**
	 * Held by reference, so changes made to the caller's list show up the next time getView runs.
	 */
	ArrayList<ImgList> imglist;
	private boolean isScrolling = false;

	public boolean isScrolling() {
		return isScrolling;
	}

	public void setScrolling(boolean isScrolling) {
		this.isScrolling = isScrolling;
	}

	public MyAdapter(Context _c, ArrayList<ImgList> _list) {
		context = _c;
		imglist = _list;
	}

	@Override
	public int getCount() {
		return imglist.size();
	}

	@Override
	public Object getItem(int position) {
		return imglist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	public class GHolder {
		ImageView img;
		ImageView playbutton;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		GHolder gholder;
		// A new cell is inflated and its holder is stored as the tag; a recycled cell reads the
		// holder back and skips findViewById.
		if (view == null) {

			view = LayoutInflater.from(context).inflate(R.layout.item_grid,
					parent, false);

			gholder = new GHolder();

			gholder.img = (ImageView) view.findViewById(R.id.img);
			gholder.playbutton = (ImageView) view.findViewById(R.id.play_btn);
			view.setTag(gholder);
		} else {
			gholder = (GHolder) view.getTag();
		}
		final ImgList imageItem = (ImgList) imglist.get(position);
		if (imageItem.getMode() == 1) {
			// Local items clear any tint that a remote video may have left on this recycled view.
			gholder.img.setColorFilter(null);
			Bitmap bitmp = null;
			if (imageItem.getType() == 0) {
				gholder.playbutton.setVisibility(View.INVISIBLE);
				bitmp = ImageUtil.getImageFromLocal(imageItem.getLocalpath());
			} else {

				gholder.playbutton.setVisibility(View.VISIBLE);
				bitmp = ImageUtil.getImageFromLocal(imageItem.getVideothumb());
			}
			// A null result from ImageUtil falls back to the pic2 drawable, set as the background.
			if (bitmp != null) {
				gholder.img.setImageBitmap(bitmp);
			} else {
				gholder.img.setBackgroundResource(R.drawable.pic2);
			}
		} else {
			if (imageItem.getType() == 1) {
				gholder.playbutton.setVisibility(View.VISIBLE);
				// Remote videos get a filter_color tint over the thumbnail, and pic2 shows until
				// Glide has loaded it.
				gholder.img.setColorFilter(context.getResources().getColor(
						R.color.filter_color));
				GlideUtils.setGlideImage(context, CommonUtil.HanderUrladdr(
						imageItem.getVideothumb(), "_t"), R.drawable.pic2,
						gholder.img);

			} else {
				// Remote pictures clear the tint so that a reused video cell does not pass it on.
				gholder.img.setColorFilter(null);
				GlideUtils.setGlideImage(context, CommonUtil.HanderUrladdr(
						imageItem.getUrl(), "_t"), R.drawable.pic2, gholder.img);
				gholder.playbutton.setVisibility(View.INVISIBLE);
			}

		}

		return view;
	}

}
