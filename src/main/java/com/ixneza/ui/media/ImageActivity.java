/*
 * Shows one image full screen, loading it through GlideUtils from the "url" extra. The "isLocal"
 * extra picks which GlideUtils call is used. A missing bundle or an empty url shows a toast and
 * closes the screen, and the back control finishes it.
 */
package com.ixneza.ui.media;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ixneza.app.R;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;

public class ImageActivity extends Activity implements View.OnClickListener{
	
	private String imagePath;
	private ImageView imgDetail;
	private boolean isLocal=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_detail1);
		initView();
		initData();
	}
	private void initView() {
		findViewById(R.id.play_back).setOnClickListener(this);
        imgDetail=(ImageView) findViewById(R.id.imgDetail);
	}
	private void initData() {
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null){
			imagePath=bundle.getString("url");
			// Defaults to false, so a bundle without the flag is treated as a remote image.
			isLocal=bundle.getBoolean("isLocal",false);
		}
		else{
			T.showShort("找不到该图片");
			finish();
		}
		// Catches a bundle whose "url" is missing or empty as well as the no-bundle case.
		if(TextUtils.isEmpty(imagePath)){
			T.showShort("找不到该图片");
			this.finish();
		}
		// Local images go through the GlideUtils overload that also takes R.drawable.pic2.
		if(!isLocal)
			GlideUtils.setGlideImage(this, imagePath, imgDetail);
		else
			GlideUtils.setGlideImage(this,imagePath,R.drawable.pic2,imgDetail);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.play_back:
				finish();
				break;
		}
	}
}
