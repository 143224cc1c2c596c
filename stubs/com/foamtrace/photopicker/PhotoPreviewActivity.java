// Stands in for PhotoPicker's preview screen: pages through the given photos, optionally deletes some, and returns the rest in "select_result".
package com.foamtrace.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class PhotoPreviewActivity extends Activity {

	public static final String EXTRA_PHOTOS = "extra_photos";
	public static final String EXTRA_CURRENT_ITEM = "extra_current_item";
	public static final String EXTRA_SHOW_DELETE = "extra_show_delete";
	public static final String EXTRA_RESULT = "select_result";

	private ArrayList<String> mPaths;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPaths = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
		if (mPaths == null) mPaths = new ArrayList<String>();
		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(0xFF000000);
		final ViewPager pager = new ViewPager(this);
		pager.setId(View.generateViewId());
		final ImagePagerAdapter adapter = new ImagePagerAdapter(mPaths, null);
		pager.setAdapter(adapter);
		pager.setCurrentItem(getIntent().getIntExtra(EXTRA_CURRENT_ITEM, 0));
		root.addView(pager);
		if (getIntent().getBooleanExtra(EXTRA_SHOW_DELETE, true)) {
			Button delete = new Button(this);
			delete.setText("删除");
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mPaths.isEmpty()) return;
					mPaths.remove(pager.getCurrentItem());
					adapter.notifyDataSetChanged();
					if (mPaths.isEmpty()) finish();
				}
			});
			root.addView(delete, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
		}
		setContentView(root);
	}

	@Override
	public void finish() {
		setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, mPaths));
		super.finish();
	}
}
