/*
 * Feeds the cells of a post's image grid from an ImgList list, using display options supplied by
 * the caller. Each cell shows one of four things: a local file, a local video thumbnail, a network
 * video thumbnail or a network image. A play icon marks the video cases.
 */
package com.ixneza.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.ixneza.app.R;
import com.ixneza.classes.ImgList;
import com.ixneza.util.CommonUtil;

import java.util.ArrayList;

public class FindGridAdapter extends BaseAdapter {

	Context context;
	ArrayList<ImgList> imglist;

	private DisplayImageOptions option;

	public FindGridAdapter(Context context, ArrayList<ImgList> imglist,
			DisplayImageOptions option) {
		this.context = context;
		this.imglist = imglist;
		this.option = option;
	}

	@Override
	public int getCount() {
		return imglist.size();
	}

	@Override
	public Object getItem(int index) {
		return imglist.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		GHolder holder;
		// Cell views are inflated once and cached in a GHolder tag for reuse by recycled cells.
		if (view == null) {

			view = LayoutInflater.from(context).inflate(R.layout.item_find_grid,parent, false);
			holder = new GHolder();
			holder.img = (ImageView) view.findViewById(R.id.img);
			holder.playbutton = (ImageView) view.findViewById(R.id.play_btn);
			view.setTag(holder);
		} else {
			holder = (GHolder) view.getTag();
		}
		// 对元素进行预览处理
		ImageAware imgAware = new ImageViewAware(holder.img, false);
		ImgList imageItem = imglist.get(index);
		if (imageItem.getMode() == 1) {
			holder.img.setColorFilter(null);
			if (imageItem.getType() == 0) {
				holder.playbutton.setVisibility(View.INVISIBLE);
				ImageLoader.getInstance().displayImage(
						"file://" + imageItem.getLocalpath(), imgAware, option);
			} else {
				holder.playbutton.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(
						"file://" + imageItem.getVideothumb(), imgAware, option);
			}
		} else {
			// Network videos get the filter_color tint, and their thumbnail URL is passed through
			// HanderUrladdr with "_t". Every other branch clears the tint, so a recycled cell does
			// not keep it.
			if (imageItem.getType() == 1) {
				holder.playbutton.setVisibility(View.VISIBLE);
				holder.img.setColorFilter(context.getResources().getColor(R.color.filter_color));
				ImageLoader.getInstance().displayImage(
						CommonUtil.HanderUrladdr(imageItem.getVideothumb(), "_t"),
						imgAware, option);
			} else {
				holder.img.setColorFilter(null);
				ImageLoader.getInstance().displayImage(
						CommonUtil.HanderUrladdr(imageItem.getUrl(), "_t"),
						imgAware, option);
				holder.playbutton.setVisibility(View.INVISIBLE);
			}
		}
		return view;
	}

	public class GHolder {
		ImageView img, playbutton;
	}

}
