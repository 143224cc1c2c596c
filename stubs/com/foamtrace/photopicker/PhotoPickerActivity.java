// Stands in for PhotoPicker's picker screen: a grid of the device's photos (and optionally the camera); the chosen paths come back in "select_result".
package com.foamtrace.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;

public class PhotoPickerActivity extends Activity {

	public static final String EXTRA_MULTI = "extra_multi";
	public static final String EXTRA_SHOW_CAMERA = "extra_show_camera";
	public static final String EXTRA_MAX_TOTAL = "extra_max_total";
	public static final String EXTRA_SELECTED = "extra_selected";
	public static final String EXTRA_RESULT = "select_result";
	private static final int REQUEST_CAMERA = 1;

	private final ArrayList<String> mPhotos = new ArrayList<String>();
	private ArrayList<String> mSelected;
	private boolean mMulti;
	private boolean mShowCamera;
	private int mMaxTotal;
	private Button mDone;
	private BaseAdapter mAdapter;
	private ImageCaptureManager mCaptureManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		mMulti = intent.getBooleanExtra(EXTRA_MULTI, true);
		mShowCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, false);
		mMaxTotal = mMulti ? intent.getIntExtra(EXTRA_MAX_TOTAL, 9) : 1;
		mSelected = intent.getStringArrayListExtra(EXTRA_SELECTED);
		if (mSelected == null) mSelected = new ArrayList<String>();
		loadPhotos();

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		mDone = new Button(this);
		mDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnSelection();
			}
		});
		root.addView(mDone, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		((LinearLayout.LayoutParams) mDone.getLayoutParams()).gravity = Gravity.END;
		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		mAdapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return mPhotos.size() + (mShowCamera ? 1 : 0);
			}

			@Override
			public Object getItem(int position) {
				return mShowCamera && position == 0 ? null : mPhotos.get(position - (mShowCamera ? 1 : 0));
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				FrameLayout cell = convertView != null ? (FrameLayout) convertView : newCell();
				ImageView image = (ImageView) cell.getChildAt(0);
				TextView mark = (TextView) cell.getChildAt(1);
				String path = (String) getItem(position);
				if (path == null) {
					image.setImageResource(android.R.drawable.ic_menu_camera);
					mark.setVisibility(View.GONE);
				} else {
					Glide.with(PhotoPickerActivity.this).load(path).centerCrop().into(image);
					mark.setVisibility(mSelected.contains(path) ? View.VISIBLE : View.GONE);
				}
				return cell;
			}
		};
		grid.setAdapter(mAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = (String) mAdapter.getItem(position);
				if (path == null) {
					takePhoto();
				} else if (!mMulti) {
					mSelected.clear();
					mSelected.add(path);
					returnSelection();
				} else if (!mSelected.remove(path) && mSelected.size() < mMaxTotal) {
					mSelected.add(path);
				}
				refresh();
			}
		});
		root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		refresh();
	}

	private FrameLayout newCell() {
		FrameLayout cell = new FrameLayout(this);
		int size = getResources().getDisplayMetrics().widthPixels / 3;
		cell.setLayoutParams(new GridView.LayoutParams(size, size));
		ImageView image = new ImageView(this);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		cell.addView(image, new FrameLayout.LayoutParams(size, size));
		TextView mark = new TextView(this);
		mark.setText("\u2713");
		mark.setTextColor(0xFFFFFFFF);
		mark.setBackgroundColor(0xFF3F9FE0);
		mark.setGravity(Gravity.CENTER);
		int markSize = size / 5;
		cell.addView(mark, new FrameLayout.LayoutParams(markSize, markSize, Gravity.TOP | Gravity.END));
		return cell;
	}

	private void loadPhotos() {
		String[] projection = {MediaStore.Images.Media.DATA};
		try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC")) {
			while (c != null && c.moveToNext()) {
				if (c.getString(0) != null) mPhotos.add(c.getString(0));
			}
		} catch (RuntimeException e) {
			mPhotos.clear();
		}
	}

	private void refresh() {
		mDone.setText("\u5b8c\u6210 (" + mSelected.size() + "/" + mMaxTotal + ")");
		mDone.setEnabled(!mSelected.isEmpty());
		mAdapter.notifyDataSetChanged();
	}

	private void takePhoto() {
		if (mSelected.size() >= mMaxTotal) return;
		try {
			if (mCaptureManager == null) mCaptureManager = new ImageCaptureManager(this);
			startActivityForResult(mCaptureManager.dispatchTakePictureIntent(), REQUEST_CAMERA);
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && mCaptureManager.getCurrentPhotoPath() != null) {
			mCaptureManager.galleryAddPic();
			mSelected.add(mCaptureManager.getCurrentPhotoPath());
			returnSelection();
		}
	}

	private void returnSelection() {
		setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, mSelected));
		finish();
	}
}
