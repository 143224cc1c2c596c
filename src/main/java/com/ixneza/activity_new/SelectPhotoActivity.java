/*
 * Lets the user pick photos from folders on external storage or take a new one with the camera,
 * then hands the chosen paths back to the caller. onCreate reads the extras, builds the views and
 * starts a background scan through ImageHelper. The scan posts a message to mHandler, whose
 * handleMessage runs setDataView on the main thread to fill the grid from mImgDir. The selection
 * lives in the static GirdItemAdapter.mSelectedImage, which getData clears and which the confirm
 * and preview buttons read. The folder popup swaps the grid's contents, and a camera shot opens
 * PreviewPicActivity.
 */
package com.ixneza.activity_new;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.activity.ImageDetailActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.imageselect.GirdItemAdapter;
import com.ixneza.imageselect.ImageFloder;
import com.ixneza.imageselect.ImageFloderAdapter;
import com.ixneza.imageselect.ImageHelper;
import com.ixneza.classes.ImgList;
import com.ixneza.util.T;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SelectPhotoActivity extends BaseActivity implements View.OnClickListener {

	private ListView dirListView;
	private LinearLayout selectLayout;
	private ImageView titleIcon; // 下拉箭头

	/**
	 * Screen height in pixels, used to size the folder popup to three fifths of the screen.
	 */
	private int mScreenHeight;

	private PopupWindow popupWindow;
	// GridView
	private GridView photoGrid;
	private Button previewBtn;

	/**
	 * Replaced by the background scan's result; the folder popup's adapter and click handler read
	 * it.
	 */
	private List<ImageFloder> mImageFloders = new ArrayList<ImageFloder>();
	private ImageFloderAdapter floderAdapter;
	private GirdItemAdapter girdItemAdapter;
	private View dirview;
	/**
	 * The scan overwrites this with getMaxsizeFile's result, and setDataView treats a null value
	 * as "no pictures found".
	 */
	private File mImgDir = new File("");
	/**
	 * Bare file names, not full paths; the grid adapter receives the folder path separately.
	 */
	private List<String> mImgs = new ArrayList<String>();
	private TextView selectedTxt, title;
	private String photoDir;

	private static final int TAKE_CAMERA_PICTURE = 1000;

	/**
	 * Kept between launching the camera and onActivityResult so the result handler can check that
	 * the file was written.
	 */
	private String imagepath;
	/**
	 * type picks MAX_PIC and hides the preview button when it is 4; maxSize comes from the "size"
	 * extra (default 6) and goes with type to setMaxNum.
	 */
	private int type, maxSize;
	/**
	 * Static, so a value set by one launch carries into later launches whose type is not 53, 52 or
	 * 4: after a type 53 launch, a type 7 launch still shows "/8". It is only used in the title
	 * text here.
	 */
	private static int MAX_PIC = 6;
	/**
	 * Created on the main thread during construction, so handleMessage runs on the UI thread; it
	 * ignores the message code and reacts to any message.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			hideProgressDialog();
			setDataView();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_select);
		// getData must run before setView, which reads type; getImages runs last because its
		// handler touches the views.
		getData();
		setView();
		getImages();
	}

	private void getData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			type = bundle.getInt("type", -1);
			maxSize = bundle.getInt("size", 6);
			if (type == 53) {
				MAX_PIC = 8;
			} else if (type == 52) {
				MAX_PIC = 6;
			} else if (type == 4) {
				MAX_PIC = 1;
			}
		}

		// The selection is static and shared, so clearing it makes each launch start with nothing
		// selected.
		GirdItemAdapter.mSelectedImage.clear();
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		mScreenHeight = outMetrics.heightPixels;
	}

	private void setView() {
		findViewById(R.id.backButton).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();

					}
				});
		title = (TextView) findViewById(R.id.title);
		title.setText("相册");
		Button cancel = (Button) findViewById(R.id.rightBtn);
		cancel.setText("确定");
		cancel.setVisibility(View.VISIBLE);
		cancel.setOnClickListener(this);
		photoGrid = (GridView) findViewById(R.id.gird_photo_list);
		previewBtn = (Button) findViewById(R.id.previewbtn);
		// The button stays disabled and dimmed by the multiply filter until photoClick reports at
		// least one selection.
		previewBtn.setEnabled(false);
		previewBtn.getBackground().setColorFilter(
				getResources().getColor(R.color.filter_color),
				PorterDuff.Mode.MULTIPLY);
		selectLayout = (LinearLayout) findViewById(R.id.allpicLayout);
		titleIcon = (ImageView) findViewById(R.id.selected_photo_icon);
		selectedTxt = (TextView) findViewById(R.id.selectedtext);
		selectLayout.setOnClickListener(this);
		previewBtn.setOnClickListener(this);

		if (4 == type) {
			previewBtn.setVisibility(View.GONE);
		}
	}

	private void getImages() {
		// Without mounted storage no scan runs and no message is sent, so the grid never gets an
		// adapter.
		if (!Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			T.showShort("暂无外部存储");
			return;
		}
		// The scan runs off the main thread; its two fields are written here and read only after
		// the message reaches the handler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				mImageFloders = ImageHelper.getInstance(
						SelectPhotoActivity.this).buildImagesList();
				mImgDir = ImageHelper
						.getInstance(SelectPhotoActivity.this).getMaxsizeFile();
				mHandler.sendEmptyMessage(272);
			}
		}).start();
	}

	public void setDataView() {
		// Read here because takePhoto builds the camera output path from it.
		photoDir = XtManager.getInstance().getCameraDefaultDir();
		if (mImgDir == null) {
			T.showShort("未扫描到图片!");
		} else {
			// When the folder is missing or cannot be listed, mImgs keeps its earlier contents,
			// which start as an empty list. The names listed here are passed through picturefileter.
			String[] names = mImgDir.exists() ? mImgDir.list(picturefileter) : null;
			if (names != null)
				mImgs = Arrays.asList(names);

			// The adapter gets the name list and the folder's absolute path, and joins them to
			// show each picture.
			girdItemAdapter = new GirdItemAdapter(this, mImgs,
					mImgDir.getAbsolutePath());
			photoGrid.setAdapter(girdItemAdapter);
			girdItemAdapter.setMaxNum(type, maxSize);
			girdItemAdapter
					.setOnPhotoSelectedListener(new GirdItemAdapter.OnPhotoSelectedListener() {

						@Override
						public void takePhoto() {
							// The "yyyyMMddHHmmss" name has one-second resolution, so the path is
							// photoDir, a separator, 14 digits and ".jpg"; two shots taken in the
							// same second get the same name.
							imagepath = photoDir
									+ File.separator
									+ getTimeName(System.currentTimeMillis())
									+ ".jpg";
							if (Environment.getExternalStorageState().equals(
									Environment.MEDIA_MOUNTED)) {

								Intent intent = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								File file = new File(imagepath);
								Uri u = Uri.fromFile(file);
								intent.putExtra("orientation",
										0);
								// The camera app writes the full image to this file URI instead of
								// returning a thumbnail.
								intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
								startActivityForResult(intent,
										TAKE_CAMERA_PICTURE);
							} else {
								T.showShort("请插入SD卡");
							}

						}

						@Override
						public void photoClick(List<String> selected) {
							
							// 当选中一个或多个图片时
							int count = selected.size();
							if (count > 0) {
								previewBtn
										.setBackgroundResource(R.drawable.photo_select_btn_selector);
								// Setting a new background resource and clearing its filter undoes
								// the dimming; the else branch puts the filter back.
								previewBtn.getBackground().setColorFilter(null);
								previewBtn.setText("预览(" + count + ")");
								previewBtn.setEnabled(true);
								title.setText("已选("+count+"/"+MAX_PIC+")");
							} else {
								previewBtn.getBackground().setColorFilter(
										getResources().getColor(
												R.color.filter_color),
										PorterDuff.Mode.MULTIPLY);
								title.setText("相册");

								previewBtn.setText("预览");
								previewBtn.setEnabled(false);
							}
						}
					});

		}
	}

	private FilenameFilter picturefileter = new FilenameFilter() {
		@Override
		public boolean accept(File dir, String filename) {
			// The suffix match ignores case, so "a.JPG" is accepted, as ImageHelper counts it.
			String lower = filename.toLowerCase(Locale.ROOT);
			// Only these three suffixes pass, so files such as ".gif" never appear in the grid.
			if (lower.endsWith(".jpg") || lower.endsWith(".png")
					|| lower.endsWith(".jpeg"))
				return true;
			return false;
		}
	};

	/**
	 * 初始化展示文件夹的popupWindow
	 */
	private void initListDirPopupWindw() {
		// The popup, its list and adapter are built once; later opens reuse them.
		if (popupWindow == null) {
			dirview = LayoutInflater.from(this).inflate(
					R.layout.image_select_dirlist, null);
			dirListView = (ListView) dirview.findViewById(R.id.id_list_dirs);
			popupWindow = new PopupWindow(dirview, LayoutParams.MATCH_PARENT,
					mScreenHeight * 3 / 5);
			floderAdapter = new ImageFloderAdapter(this, mImageFloders);
			dirListView.setAdapter(floderAdapter);

		}

		// Focus, outside touch and a background drawable together let a tap outside the popup
		// close it.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.timepopwindow_anim_style);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// The arrow points down while the list is open; the dismiss listener turns it back up.
		titleIcon.setBackgroundResource(R.drawable.more_info_arrow_down);
		popupWindow.showAsDropDown(selectLayout, 0, 5);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				titleIcon.setBackgroundResource(R.drawable.more_info_arrow_up);
			}
		});
		// The click listener is set again on every open.
		dirListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectedTxt.setText(mImageFloders.get(position).getName());
				mImgDir = new File(mImageFloders.get(position).getDir());
				String[] names = mImgDir.list(picturefileter);
				// A folder that cannot be listed yields an empty grid rather than a null list.
				mImgs = names != null ? Arrays.asList(names) : new ArrayList<String>();
				// Clearing every folder first leaves exactly one folder marked as selected.
				for (int i = 0; i < mImageFloders.size(); i++) {
					mImageFloders.get(i).setSelected(false);
				}
				mImageFloders.get(position).setSelected(true);
				floderAdapter.changeData(mImageFloders);
				// The static selection is not cleared here, so pictures picked in other folders
				// stay selected.
				girdItemAdapter.changeData(mImgs, mImageFloders.get(position)
						.getDir());
				if (popupWindow != null)
					popupWindow.dismiss();
			}
		});
	}

	public static String getTimeName(long time) {
		// A new formatter on each call, using the default locale and time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = new Date(time);
		return formatter.format(date);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is the value of Activity.RESULT_OK.
		if (resultCode == -1) {
			switch (requestCode) {
			case TAKE_CAMERA_PICTURE: // 拍照后进入预览页面
				if (!TextUtils.isEmpty(imagepath)) {
					File file = new File(imagepath);
					// The preview opens only if the camera actually wrote the file at imagepath.
					if (file.exists()) {
						Intent intent = new Intent(this,
								PreviewPicActivity.class);
						intent.putExtra("mode", 1);
						intent.putExtra("type", type);
						intent.putExtra("path", imagepath);
						startActivity(intent);
					}
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightBtn:
			// Copies the shared selection into an ArrayList for the "drrlist" extra; with nothing
			// selected, the caller gets an empty list.
			ArrayList<String> list = new ArrayList<String>();
			for (int i = 0; i < GirdItemAdapter.mSelectedImage.size(); i++) {
				list.add(GirdItemAdapter.mSelectedImage.get(i));
			}
			Intent intent = new Intent();
			intent.putStringArrayListExtra("drrlist", list);
			setResult(RESULT_OK, intent);
			finish();

			break;
		case R.id.allpicLayout:// 所有相册
			initListDirPopupWindw();
			break;
		case R.id.previewbtn:// 预览
			ArrayList<ImgList> mImgList = new ArrayList<ImgList>();
			for (int i = 0; i < GirdItemAdapter.mSelectedImage.size(); i++) {
				ImgList item = new ImgList();
				// Each selected path becomes a mode-3, type-0 item, and the detail screen opens at
				// the first one.
				item.setMode(3);
				item.setType(0);
				item.setLocalpath(GirdItemAdapter.mSelectedImage.get(i));
				mImgList.add(item);
			}
			Intent mintent = new Intent(this, ImageDetailActivity.class);
			Bundle bd = new Bundle();
			bd.putSerializable("imgList", mImgList);
			bd.putInt("position", 0);
			bd.putInt("type", type);
			mintent.putExtras(bd);
			startActivity(mintent);
			break;
		}
	}
}
