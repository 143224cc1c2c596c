/*
 * Builds an image carousel. It inflates a container that holds a MyViewFilpper and a RadioGroup,
 * adds one radio button per image id as a position marker, and hands the ids to the flipper along
 * with a callback that checks the marker for the shown position. Callers place getLayout() in
 * their view tree and call stopScrolling to halt automatic scrolling.
 */
package com.ixneza.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.ixneza.app.R;

/**
 *  广告栏帮助类
 * 
 */
public class FilpperHelper {

	private Context mContext;
	private MyViewFilpper myViewFlipper;
	private int[] imageIDs;
	private LayoutInflater mInflater;
	private RelativeLayout galleryLayout;
	private RadioGroup mRadioGroup;

	@SuppressLint("NewApi")
	public FilpperHelper(Context context, int[] imageIds) {

		mContext = context;
		imageIDs = imageIds;
		mInflater = LayoutInflater.from(mContext);

		// The layout is inflated with no parent, so its final layout params depend on where the
		// caller adds it.
		galleryLayout = (RelativeLayout) mInflater.inflate(
				R.layout.view_layout, null);
		myViewFlipper = (MyViewFilpper) galleryLayout
				.findViewById(R.id.myViewFlipper);
		mRadioGroup = (RadioGroup) galleryLayout
				.findViewById(R.id.home_pop_gallery_mark);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		for (int i = 0; i < imageIds.length; i++) {
			RadioButton rbtn = new RadioButton(mContext);
			// Each button gets a distinct id from its index plus a fixed offset; the callback
			// reads ids back through getChildAt rather than recomputing them.
			rbtn.setId(i + 0x1234);
			rbtn.setPadding(0, 0, 30, 10);
			rbtn.setButtonDrawable(mContext.getResources().getDrawable(
					R.drawable.radio_selector));
			mRadioGroup.addView(rbtn, params);

		}
		myViewFlipper.init(imageIDs, new OnGallerySwitchListener() {

			@Override
			public void onGallerySwitch(int position) {
				if (mRadioGroup != null)
					mRadioGroup.check(mRadioGroup.getChildAt(position).getId());
			}
		});

	}

	public void stopScrolling() {
		this.myViewFlipper.stopAutoScroll();
	}

	public RelativeLayout getLayout() {
		return this.galleryLayout;
	}

	interface OnGallerySwitchListener {
		void onGallerySwitch(int position);
	}
}
