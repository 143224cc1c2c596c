/*
 * Banner adapter that starts empty and shows pages only after updateList supplies picture
 * addresses. Each page is a new CENTER_CROP ImageView filled through GlideUtils.
 */
package com.ixneza.ui.enterprise.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.adapter.DynamicPagerAdapter;
import com.ixneza.app.R;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rolling banner of a company's advertise pictures, one picture address per page.
 */
public class CompanyPicDynamicAdapter extends DynamicPagerAdapter {

	private Context context;
	private List<String> picList = new ArrayList<String>();

	public CompanyPicDynamicAdapter(Context context) {
		this.context = context;
	}

	public void updateList(List<String> list) {
		// Replaces the whole list and then notifies; with POSITION_NONE below, every page is
		// rebuilt.
		picList.clear();
		picList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public View getView(ViewGroup container, int position) {
		ImageView view = new ImageView(container.getContext());
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		GlideUtils.setGlideImage(context, picList.get(position), R.drawable.company_advertise_default_img, view);
		return view;
	}

	@Override
	public int getCount() {
		return picList.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Tells the pager no page keeps its position, so after notifyDataSetChanged old views are
		// dropped rather than left showing earlier pictures.
		return POSITION_NONE;
	}
}
