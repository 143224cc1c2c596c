/*
 * Previews a local image given by the "path" extra, rotated by the degree ImageUtil reads for that
 * file. On confirm, it hands the path on according to the "type" extra. The "mode" extra decides
 * whether the confirm button is labelled and shown, and it is passed along to the next screen.
 */
package com.ixneza.activity_new;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.activity.ShowEditorActivity;
import com.ixneza.app.R;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.new_activity.CompanyEditAdvertiseActivity;

/**
 * 类描述：预览图片
 * 
 */
public class PreviewPicActivity extends Activity {

	private String path;
	private ImageView imageview;
	private int type;
	private int mode;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_pic);
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Both default to 0 when absent, and type 0 matches no branch in the confirm handler,
			// so confirming then does nothing. A missing path leaves the image view empty.
			type = bundle.getInt("type", 0);
			mode = bundle.getInt("mode", 0);
			path = bundle.getString("path");
		}
		initView();
	}

	private void initView() {
		this.findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button okButton = (Button) this.findViewById(R.id.rightBtn);
		// Only mode 1 sets the label and makes the button visible. Other modes leave it as the
		// layout defines it, yet the click listener is attached either way.
		if (mode == 1) {
			okButton.setText("确定");
			okButton.setVisibility(View.VISIBLE);
		}
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				// The type chooses what confirming does. Type 52 opens ShowEditorActivity, type 60
				// returns the path to the caller as RESULT_OK and closes, and type 83 opens
				// CompanyEditAdvertiseActivity. Type 4 opens CompanyIntroEditActivity. Unlisted types
				// do nothing.
				if (type == 52) {
					intent.setClass(PreviewPicActivity.this, ShowEditorActivity.class);
					intent.putExtra("mode", mode);
					intent.putExtra("type", type);
					intent.putExtra("imagepath", path);
					startActivity(intent);
				} else if (type == 60) {
					// Type 60 returns the path through setResult instead of starting a screen, so
					// the caller receives it only if it started this screen with
					// startActivityForResult.
					intent.putExtra("imagepath", path);
					setResult(RESULT_OK, intent);
					finish();
				} else if (type == 4) {
					intent.setClass(PreviewPicActivity.this, CompanyIntroEditActivity.class);
					intent.putExtra("mode", mode);
					intent.putExtra("type", type);
					intent.putExtra("imagepath", path);
					startActivity(intent);
				}else if(type == 83){
					intent.setClass(PreviewPicActivity.this, CompanyEditAdvertiseActivity.class);
					intent.putExtra("mode", mode);
					intent.putExtra("type", type);
					intent.putExtra("imagepath", path);
					startActivity(intent);
				}
			}
		});
		((TextView) this.findViewById(R.id.title)).setText("预览");
		imageview = (ImageView) this.findViewById(R.id.imgeview);
		// The file bytes from ImageUtil.decodeBitmap are decoded into a Bitmap. It is then rotated
		// by the degree ImageUtil.readPictureDegree returns for the same path before being shown.
		if (!TextUtils.isEmpty(path)) {
			Bitmap bm = BitmapFactory.decodeByteArray(ImageUtil.decodeBitmap(path), 0, ImageUtil.decodeBitmap(path).length);
			int degree = ImageUtil.readPictureDegree(path);
			bm = ImageUtil.rotaingImageView(degree, bm);
			imageview.setImageBitmap(bm);
		}
	}
}
