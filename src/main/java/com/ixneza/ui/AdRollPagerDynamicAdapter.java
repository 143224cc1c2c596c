/*
 * Feeds a rolling banner pager with one full-size, center-cropped image per advert item;
 * updateList replaces the whole list and asks the pager to redraw every page.
 */
package com.ixneza.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.adapter.DynamicPagerAdapter;
import com.ixneza.app.R;
import com.ixneza.network.protocol.response.AdvertinfoItem;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class AdRollPagerDynamicAdapter extends DynamicPagerAdapter {

	/**
	 * updateList copies the entries into this adapter-owned list, so later changes to the caller's
	 * list do not reach the pager until the next updateList call.
	 */
	private List<AdvertinfoItem> adList = new ArrayList<>();
	private Context context;

	public AdRollPagerDynamicAdapter(Context context) {
		this.context = context;
	}
	
	public void updateList(List<AdvertinfoItem> list) {
		adList.clear();
		adList.addAll(list);
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(ViewGroup container, int position) {
		// Each call builds a new ImageView for the page, sized by the container's context, while
		// the image load itself uses the adapter's context.
		ImageView view = new ImageView(container.getContext());
		GlideUtils.setGlideImageNoFade(context, adList.get(position).getImgUrl(), R.drawable.ad_banner_img, view);
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return view;
	}

	@Override
	public int getCount() {
		return adList.size();
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE for a non-empty list marks every existing page as stale after
		// notifyDataSetChanged, so the pager rebuilds the pages and shows the new images instead
		// of the old views.
		return adList.size() > 0 ? POSITION_NONE : super.getItemPosition(object);
	}

}
