/*
 * Shows one image full screen, loaded from the "imgUrl" string extra of the starting intent, and
 * closes on the first touch.
 */
package com.ixneza.activity;

import com.ixneza.ui.base.BaseActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.ixneza.app.R;
import com.ixneza.net.util.ImageUtil;

/**
 * 单独的照片查看类
 * 
 */
public class ImageDetailActivity1 extends BaseActivity{
	ImageView imgDetail;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_detail1);
		
		imgDetail = (ImageView) findViewById(R.id.imgDetail);
		
		Intent lastIntent = getIntent();
		// The starting intent must carry extras with an "imgUrl" entry, because the extras are
		// read and cast to String without a check.
		String imgUrl = (String) lastIntent.getExtras().get("imgUrl");
		ImageUtil.setThumbnailView(imgUrl,imgDetail,getApplicationContext(),ImageUtil.callback2, false,
				R.drawable.image_detail);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch event, including the first press, finishes the screen before the base handler
		// runs.
		finish();
		return super.onTouchEvent(event);
	}
	
	
}
