/*
 * Banner adapter over a private copy of picture addresses. Each page is a new ImageView loaded
 * through GlideUtils with a default image, and every list update rebuilds all pages.
 */
package com.ixneza.ui.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.DynamicPagerAdapter;
import com.ixneza.app.R;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pages of a RollPagerView, one picture address per page.
 */
public class MyRollPagerAdapter extends DynamicPagerAdapter {

	private Context context;
	private List<String> imgList = new ArrayList<String>();

	public MyRollPagerAdapter(Context context, RollPagerView rollPagerView, List<String> list) {
		this.context = context;
		if (list != null) {
			// Copied, so later changes to the caller's list are not seen until updateList.
			imgList.addAll(list);
		}
	}

	public void updateList(List<String> list) {
		imgList.clear();
		imgList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public View getView(ViewGroup container, int position) {
		ImageView view = new ImageView(container.getContext());
		// CENTER_CROP and full-size layout params make each picture fill its page.
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		GlideUtils.setGlideImage(context, imgList.get(position), R.drawable.company_advertise_default_img, view);
		return view;
	}

	@Override
	public int getCount() {
		return imgList.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop every page on notifyDataSetChanged, so replaced
		// addresses show instead of stale views.
		return POSITION_NONE;
	}
}
