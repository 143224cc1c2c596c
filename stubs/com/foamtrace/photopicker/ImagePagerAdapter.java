// Part of the PhotoPicker/PhotoView stand-ins: pages of images loaded from paths or URLs.
package com.foamtrace.photopicker;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

	private final List<String> mPaths;
	private final View.OnClickListener mOnClick;

	public ImagePagerAdapter(List<String> paths, View.OnClickListener onClick) {
		mPaths = paths;
		mOnClick = onClick;
	}

	@Override
	public int getCount() {
		return mPaths.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView view = new ImageView(container.getContext());
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		view.setOnClickListener(mOnClick);
		container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		Glide.with(container.getContext()).load(mPaths.get(position)).into(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
