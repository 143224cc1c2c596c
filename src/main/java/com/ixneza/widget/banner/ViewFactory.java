/*
 * Builds a center-cropped ImageView and starts Glide loading the url into it. The view is returned
 * before the image arrives.
 */
package com.ixneza.widget.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Makes the ImageViews of the banner pages. */
public class ViewFactory {

	public static ImageView getImageView(Context context, String url) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		Glide.with(context).load(url).into(imageView);
		return imageView;
	}
}
