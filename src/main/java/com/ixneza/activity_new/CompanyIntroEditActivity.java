/*
 * Edits a company introduction as a vertical column of text boxes and 16:9 cropped images. Each
 * row in mainContentLy has a matching UploadCompanyIntroItem at the same index in mDataList. Every
 * add and delete must update both so the indexes stay aligned. On save, empty text rows are
 * dropped and each image not yet uploaded is posted in the background. When every item has a
 * remote URL, mHandler sends the whole list to the server. The result arrives in
 * onEventMainThread, which either finishes the screen or restores an empty text row for further
 * editing.
 */
package com.ixneza.activity_new;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.media.VideoActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.classes.Bimp;
import com.ixneza.classes.ImageTextInfo;
import com.ixneza.classes.UploadCompanyIntroItem;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.listener.ProgressListener;
import com.ixneza.net.util.CustomHttpURLConnection;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.protocol.response.EnterprisepagefileResponse;
import com.ixneza.network.protocol.response.GetEnterprisePageResponse;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.FileUtils;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.util.UUIDGenerator;
import com.ixneza.widget.dialog.ActionSheetDialog;
import com.ixneza.widget.dialog.ActionSheetDialog.OnSheetItemClickListener;
import com.ixneza.widget.dialog.ActionSheetDialog.SheetItemColor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyIntroEditActivity extends BaseActivity implements OnClickListener {

	private String TAG = CompanyIntroEditActivity.class.getSimpleName();

	private LayoutInflater mLayoutInflater;
	private LinearLayout mainContentLy;
	private View contentView;
	private ScrollView scrollView;
	/**
	 * Holds one item per row of mainContentLy, in the same order; getEditData and deleteView index
	 * both by the same position.
	 */
	private ArrayList<UploadCompanyIntroItem> mDataList;
	/**
	 * Built from mDataList just before submitting, and kept so the same list can be stored in the
	 * application once the server confirms success.
	 */
	private ArrayList<ImageTextInfo> submitData;
	private GetEnterprisePageResponse mCompanyIntroResponse = null;

	private Context mContext;
	private String userid;
	private static final int IMG_TOTAL_NUM = 10;// 最多上传数量
	/**
	 * Counts the image rows now on screen; incremented by both addPicView overloads and
	 * decremented when an image row is deleted, then checked against IMG_TOTAL_NUM before opening
	 * the camera or gallery.
	 */
	private int imgNum = 0;
	private static final int PHOTO_REQUEST_CAMERA = 100;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 200;// 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 300;// 结果
	/**
	 * Camera output path, set when "拍摄照片" is chosen and read again in onActivityResult to start
	 * cropping.
	 */
	private String filePath = "";// 存储路徑
	private String timeStamp = "";
	private static int ADD_EDIT_VIEW = 2001;
	private static int ADD_IMAGE_VIEW = 2002;
	private static int ADD_VIDEO_VIEW = 2003;
	private String FileDir;
	/**
	 * Crop output path; a new one is made on each add-picture click from a second-resolution
	 * timestamp, and addPicView(Bitmap) stores it as the item's content for later upload.
	 */
	private String cutFilePath = "";
	/**
	 * Makes sure that only one "upload failed" toast is shown per save attempt; it is reset on
	 * each save click.
	 */
	private boolean isShowErrorInfo = false;

	/**
	 * Only used to post scroll-to-bottom calls, so they run after the newly added row has been
	 * laid out.
	 */
	private static Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_intro_edit);
		mContext = this;
		initView();
		initData();
	}

	private Button rightButton;
	private TextView title;

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("公司简介");
		rightButton = (Button) findViewById(R.id.rightBtn);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("保存");
		rightButton.setOnClickListener(this);

		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.addPicLy).setOnClickListener(this);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		contentView = findViewById(R.id.contentView);
		contentView.setOnClickListener(this);
		mainContentLy = (LinearLayout) findViewById(R.id.mainContentLy);
	}

	/**
	 * Three start states: a bundle carrying the page response fills the rows at once; a bundle
	 * without it shows a progress dialog and fetches the page, and onEventMainThread calls setData
	 * when it arrives; no bundle starts with a single empty text box.
	 */
	private void initData() {
		mLayoutInflater = LayoutInflater.from(mContext);
		userid = XtApplication.getInstance().getUserid();
		FileDir = XtApplication.getInstance().getCompanyDir();
		mDataList = new ArrayList<UploadCompanyIntroItem>();
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			mCompanyIntroResponse = (GetEnterprisePageResponse) bundle.getSerializable("GetEnterprisePageResponse");
			if (mCompanyIntroResponse != null) {
				setData(mCompanyIntroResponse);
			} else {
				createDialog();
				HttpImpl.getInstance(this).getenterprisepage(userid, userid, "", true);
			}
		} else {
			addTextView("");
		}
	}

	/**
	 * Handles two ways of delivering an image to an already-running instance. With mode 1, the
	 * image at imagepath is loaded, re-saved to the temp image path and then cropped. With the
	 * priview flag, only the first path in drrlist is cropped. Both routes end in crop with a 16:9
	 * frame of 400x225.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			if (bundle.getInt("mode", -1) == 1) {
				String imagePath = bundle.getString("imagepath");
				if (!TextUtils.isEmpty(imagePath)) {
					try {
						Bitmap bitmap = Bimp.getBitmapByBytes(imagePath);
						String filepath = FileUtils.saveBitmap(bitmap, XtApplication.getInstance().getTmpImagepath());
						File f = new File(filepath);
						if (f.exists()) {
							crop(Uri.fromFile(new File(filepath)), 16, 9, 400, 225);
						} else {
							T.showShort("文件不存在！");
						}
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
			}
			boolean isPreview = bundle.getBoolean("priview", false);
			if (isPreview) {
				ArrayList<String> list = bundle.getStringArrayList("drrlist");
				if (list != null && list.size() != 0) {
					String filePath = list.get(0);
					File f = new File(filePath);
					if (f.exists()) {
						crop(Uri.fromFile(new File(filePath)), 16, 9, 400, 225);
					} else {
						T.showShort("文件不存在！");
					}
				}
			}
		}

	}

	/**
	 * Only type 0 (text) and type 1 (image) items with non-empty content become rows, and other
	 * types are skipped. Images from the server are marked as already uploaded. An empty text box
	 * is always appended last so the user has a place to type.
	 */
	private void setData(GetEnterprisePageResponse response) {
		if (response != null && response.getList() != null && response.getList().size() > 0) {
			for (int i = 0; i < response.getList().size(); i++) {
				ImageTextInfo info = response.getList().get(i);
				if (info.getType() == 0 && !TextUtils.isEmpty(info.getContent())) {
					addTextView(info.getContent());
				} else if (info.getType() == 1 && !TextUtils.isEmpty(info.getContent())) {
					addPicView(info.getContent(), true);
				}
			}
		}
		addTextView("");
	}

	/**
	 * Text items are marked as uploaded, because only images and videos go through uploadImage.
	 * The ADD_EDIT_VIEW tag is how deleteView and getEditData recognise text rows.
	 */
	private void addTextView(String content) {
		View mView = mLayoutInflater.inflate(R.layout.item_imgtxt_edit, null);
		EditText et = (EditText) mView.findViewById(R.id.imgtxt_edit);
		if (!TextUtils.isEmpty(content)) {
			et.setText(content);
		}
		mView.setTag(ADD_EDIT_VIEW);
		mainContentLy.addView(mView);
		UploadCompanyIntroItem item = new UploadCompanyIntroItem();
		item.setType(0);
		item.setVideourl("");
		item.setContent(content);
		item.setIsUploadSuccess(true);
		mDataList.add(item);
		handler.post(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}

	/**
	 * 
	 * 加载图片
	 * 
	 * @param imgUrl
	 *            图片路徑
	 * @param isUploaded
	 *            true：已上传，false：未上传
	 */
	private void addPicView(String imgUrl, boolean isUploaded) {
		// Empty text boxes are removed first so that an image is not left after a blank row. This
		// keeps mDataList aligned, because deleteView removes the row and its item together.
		deleteView(-1);
		View mView = mLayoutInflater.inflate(R.layout.item_imgtxt_image, null);
		ImageView iv = (ImageView) mView.findViewById(R.id.imgtxt_image);
		mView.findViewById(R.id.item_deleteimg).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				int deleteid = getClickItemId(view);
				deleteView(deleteid);
			}
		});
		mView.setTag(ADD_IMAGE_VIEW);
		if (!TextUtils.isEmpty(imgUrl)) {
			if (isUploaded) {
				ImageUtil.setThumbnailView(imgUrl, iv, mContext, ImageUtil.callback2, false, R.drawable.pic2);
			} else {
				// A local file that is missing or fails to decode leaves the ImageView blank;
				// exceptions are ignored, but the item is still added as not uploaded.
				try {
					File file = new File(imgUrl);
					if (file.exists()) {
						Bitmap bitmap = BitmapFactory.decodeFile(imgUrl);
						iv.setImageBitmap(bitmap);
					}
				} catch (Exception e) {
				}
			}
		} else {
			iv.setImageResource(R.drawable.pic2);
		}
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv.getLayoutParams();
		lp.setMargins(CommonUtil.dip2px(mContext, 10), 0, CommonUtil.dip2px(mContext, 10), CommonUtil.dip2px(mContext, 15));
		mainContentLy.addView(mView);
		UploadCompanyIntroItem item = new UploadCompanyIntroItem();
		item.setType(1);
		item.setContent(imgUrl);
		item.setVideourl("");
		item.setIsUploadSuccess(isUploaded);
		mDataList.add(item);
		handler.post(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
		imgNum++;
	}

	/**
	 * Adds the bitmap returned by the crop screen. The file to upload later is cutFilePath, not
	 * the bitmap itself. A new empty text box is appended whether or not the bitmap was null, so
	 * typing can continue below the image.
	 */
	private void addPicView(Bitmap bitmap) {
		if (bitmap != null) {
			deleteView(-1);
			View mView = mLayoutInflater.inflate(R.layout.item_imgtxt_image, null);
			mView.findViewById(R.id.item_deleteimg).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					int deleteid = getClickItemId(view);
					deleteView(deleteid);
				}
			});
			ImageView iv = (ImageView) mView.findViewById(R.id.imgtxt_image);
			iv.setImageBitmap(bitmap);
			mView.setTag(ADD_IMAGE_VIEW);
			mainContentLy.addView(mView);
			UploadCompanyIntroItem item = new UploadCompanyIntroItem();
			item.setType(1);
			item.setContent(this.cutFilePath);
			item.setVideourl("");
			item.setIsUploadSuccess(false);
			mDataList.add(item);
			imgNum++;
		} else {
			T.showShort("添加图片失败");
		}
		addTextView("");
		handler.post(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}

	/**
	 * 
	 * 删除图片或视频；deleteid 为 -1 时删除所有空的文本输入框
	 * 
	 * @param deleteid
	 */
	private void deleteView(int deleteid) {
		// With -1, rows are scanned by their tags, and every empty text row is removed from both
		// the layout and mDataList. Otherwise, the row at deleteid is removed only if it is tagged
		// as an image or video row, and imgNum is lowered.
		if (deleteid == -1) {
			ArrayList<Integer> deleteItem = new ArrayList<Integer>();
			for (int i = 0; i < mainContentLy.getChildCount(); i++) {
				View v = mainContentLy.getChildAt(i);
				if (ADD_EDIT_VIEW == (Integer) v.getTag()) {
					EditText et = (EditText) v.findViewById(R.id.imgtxt_edit);
					if (TextUtils.isEmpty(et.getText().toString())) {
						deleteItem.add(i);
					}
				}
			}
			if (deleteItem.size() > 0) {
				/**
				 * 对获得的下标进行排序，倒序排列
				 */
				DESCComparator comparator = new DESCComparator();
				// Removing from the highest index first keeps the lower indexes valid. For
				// example, with empty rows at 1 and 3, removing 1 first would shift row 3 to
				// position 2.
				Collections.sort(deleteItem, comparator);
				/**
				 * 删除文本输入框
				 */
				for (int id : deleteItem) {
					if (mDataList != null && mDataList.size() >= id) {
						mainContentLy.removeViewAt(id);
						mDataList.remove(id);
					}
				}
			}
		} else {
			View v = mainContentLy.getChildAt(deleteid);
			if (ADD_IMAGE_VIEW == (Integer) v.getTag() || ADD_VIDEO_VIEW == (Integer) v.getTag()) {
				if (mDataList != null && mDataList.size() >= deleteid) {
					mDataList.remove(deleteid);
					mainContentLy.removeView(v);
					imgNum--;
				} else {
					L.e(TAG, "数组越界");
				}
			} else {
				L.e(TAG, "操作错误");
			}
		}
	}

	private void playVideo(int clickId) {
		if (mDataList != null && mDataList.size() >= clickId) {
			UploadCompanyIntroItem item = mDataList.get(clickId);
			if (item != null && item.getType() == 2 && !TextUtils.isEmpty(item.getContent())) {
				Intent intent = new Intent().setClass(mContext, VideoActivity.class);
				Bundle bd = new Bundle();
				bd.putString("url", item.getContent());
				intent.putExtras(bd);
				mContext.startActivity(intent);
			} else {
				T.showShort("播放源有误！！");
			}
		}
	}

	/**
	 * Returns the index of the row that has the clicked view as a direct child, or -1 if there is
	 * none. Views nested deeper inside a row are not matched.
	 */
	private int getClickItemId(View clickView) {
		int clickId = -1;
		for (int i = 0; i < this.mainContentLy.getChildCount(); i++) {
			ViewGroup childView = (ViewGroup) this.mainContentLy.getChildAt(i);
			for (int j = 0; j < childView.getChildCount(); j++) {
				if (clickView.hashCode() == childView.getChildAt(j).hashCode()) {
					clickId = i;
					return clickId;
				}
			}
		}
		return clickId;
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// Every event hides the progress dialog, including event types that this method does not
		// otherwise handle.
		hideProgressDialog();
		if (event instanceof GetEnterprisePageResponse) {
			GetEnterprisePageResponse response = (GetEnterprisePageResponse) event;
			if (response.getCode() == 0) {
				setData(response);
			} else {
				T.showShort("获取公司详情失败！");
				this.finish();
			}
		}
		if (event instanceof EnterprisepagefileResponse) {
			EnterprisepagefileResponse response = (EnterprisepagefileResponse) event;
			if (response.getCode() == 0) {
				T.showShort(this, "编辑公司简介成功！");
				XtApplication.getInstance().setCompanyIntro(submitData);
				Intent intent = new Intent(this, CompanyInfoActivity.class);
				intent.putExtra("isSuccess", true);
				this.startActivity(intent);
				finish();
			} else if (response.getCode() == -1) {
				T.showShort(this, "编辑公司简介失败！");
				addTextView("");
			}
		}
		if (event instanceof FailedEvent) {
			int type = ((FailedEvent) event).getType();
			switch (type) {
			// A failed-request event of type 118 is treated the same way as a -1 result from the
			// page-edit request.
			case 118:
				T.showShort(this, "编辑公司简介失败！");
				addTextView("");
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		// If no images are pending, uploadImageData returns true and the submit message is sent at
		// once. Otherwise, the upload callbacks send it once the last pending upload succeeds.
		case R.id.rightBtn:
			isShowErrorInfo = false;
			getEditData();
			for (UploadCompanyIntroItem item : mDataList) {
				L.i("MG", item.toString());
			}
			if (mDataList.size() > 0) {
				createDialog();
				boolean isUploadSuccess = uploadImageData();
				if (isUploadSuccess) {
					mHandler.sendEmptyMessage(0);
				}
			} else {
				// getEditData has just removed every empty text box, so one is added back.
				T.showShort("请添加数据");
				addTextView("");
			}
			break;
		case R.id.contentView:
			hideKeyBoard(v);
			break;
		// The list is passed to the preview screen after empty boxes have been stripped. An empty
		// box is then restored on this screen.
		case R.id.leftBtn:// 预览界面
			getEditData();
			Intent mIntent = new Intent(this, CompanyIntroPreviewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", mDataList);
			mIntent.putExtras(bundle);
			startActivity(mIntent);
			addTextView("");
			break;
		case R.id.addPicLy:// 添加图片(照相，相册)
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
			cutFilePath = FileDir + File.separator + timeStamp + ".jpg";
			hideKeyBoard(v);
			ShowMyDialog();
			break;
		}
	}

	/**
	 * Starts one background upload for each item not yet uploaded: type 1 as an image and type 2
	 * as a video. It returns true only when nothing needed uploading, which lets the caller submit
	 * immediately.
	 */
	private boolean uploadImageData() {
		boolean isUploadSuccess = true;
		for (int i = 0; i < mDataList.size(); i++) {
			if (!mDataList.get(i).isUploadSuccess()) {
				if (mDataList.get(i).getType() == 1) {
					uploadImage(i, mDataList.get(i).getContent(), false);
				} else if (mDataList.get(i).getType() == 2) {
					uploadImage(i, mDataList.get(i).getContent(), true);
				}
				isUploadSuccess = false;
			}
		}
		return isUploadSuccess;
	}

	/**
	 * Copies the text of each non-empty text box into the item at the same index. It then removes
	 * empty text rows in descending index order, keeping layout and list aligned, just like
	 * deleteView(-1).
	 */
	private void getEditData() {
		ArrayList<Integer> deleteItem = new ArrayList<>();
		for (int i = 0; i < mainContentLy.getChildCount(); i++) {
			View v = mainContentLy.getChildAt(i);
			if (ADD_EDIT_VIEW == (Integer) v.getTag()) {
				EditText et = (EditText) v.findViewById(R.id.imgtxt_edit);
				if (TextUtils.isEmpty(et.getText().toString())) {
					deleteItem.add(i);
				} else {
					mDataList.get(i).setContent(et.getText().toString());
				}
			}
		}
		if (deleteItem.size() > 0) {
			/**
			 * 对获得的下标进行排序，倒序排列
			 */
			DESCComparator comparator = new DESCComparator();
			Collections.sort(deleteItem, comparator);
			/**
			 * 删除文本输入框
			 */
			for (int id : deleteItem) {
				mainContentLy.removeViewAt(id);
				mDataList.remove(id);
			}
		}
	}

	/**
	 * 上传图片
	 * 
	 * @param uploadIndex
	 * @param fileName
	 * @param isVideo
	 */

	private void uploadImage(final int uploadIndex, final String fileName, final boolean isVideo) {
		// The upload goes to port 8080 on the host returned by getFtpip. The path is upImage or
		// upVideo, and the query carries the file path and a fresh progress id.
		final String ftp = XtApplication.getInstance().getFtpip();
		String webPort = "upImage";
		if (isVideo) {
			webPort = "upVideo";
		}

		String progressId = UUIDGenerator.getUUID();
		final String uploadUrl = "http://" + ftp + ":8080/" + webPort + "?filename=" + fileName + "&X-Progress-ID=" + progressId;
		final String upFilePath = fileName;

		L.i("MG", "fileName = " + fileName);
		AsyncTask<Void, Void, Boolean> atask = new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				String response = CustomHttpURLConnection.uploadVideoByPost(uploadUrl, upFilePath, new ProgressListener() {

					@Override
					public void transferred(long transferedBytes) {

					}
				});
				L.i("response = " + response);
				// A response with code 0 replaces the item's content, and for videos also its
				// video URL, with values from the JSON and marks it uploaded. A null response,
				// another code or bad JSON returns false.
				if (response != null) {
					try {
						JSONObject json = new JSONObject(response);
						if (json.getInt("code") == 0) {
							UploadCompanyIntroItem item = mDataList.get(uploadIndex);
							if (isVideo) {
								item.setVideourl(json.getString("imgurl"));
								item.setContent(json.getString("videourl"));
							} else {
								item.setContent(json.getString("url"));
							}
							item.setIsUploadSuccess(true);
							return true;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				return false;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				// Each successful upload checks the whole list, so whichever upload finishes last
				// triggers the submit message. That message is sent only once, because earlier
				// ones still see a pending item.
				if (result) {
					boolean isAllUploadSuccess = true;
					for (UploadCompanyIntroItem info : mDataList) {
						if (!info.isUploadSuccess()) {
							isAllUploadSuccess = false;
							break;
						}
					}
					if (isAllUploadSuccess) {
						mHandler.sendEmptyMessage(0);
					}
				} else {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = uploadIndex;
					mHandler.sendMessage(msg);
				}
			}

		};
		putAsyncTask(atask);
	}

	/**
	 * Message 0 turns mDataList into ImageTextInfo objects and submits them. Message 1 carries the
	 * index of a failed upload.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0: // 上传数据
				for (UploadCompanyIntroItem item : mDataList) {
					L.i("MG", item.toString());
				}
				submitData = new ArrayList<ImageTextInfo>();
				for (UploadCompanyIntroItem item : mDataList) {
					ImageTextInfo info = new ImageTextInfo();
					info.setType(item.getType());
					info.setContent(item.getContent());
					info.setVideourl(item.getVideourl());
					submitData.add(info);
				}
				HttpImpl.getInstance(mContext).editEnterprisePagefile(userid, submitData, true);
				break;
			case 1:// 某个文件上传失败
				int index = (int) msg.obj;
				// An item gets one automatic retry. A second failure shows the error once per save
				// attempt, clears every retry flag so the next save starts fresh, and restores an
				// empty text box.
				if (mDataList.get(index).isUploadAgain()) {
					if (!isShowErrorInfo) {
						isShowErrorInfo = true;
						hideProgressDialog();
						T.showShort("上传失败，请重试");
						for (UploadCompanyIntroItem info : mDataList) {
							info.setIsUploadAgain(false);
						}
						addTextView("");
					}
				} else {
					mDataList.get(index).setIsUploadAgain(true);
					if (mDataList.get(index).getType() == 1) {
						uploadImage(index, mDataList.get(index).getContent(), false);
					} else if (mDataList.get(index).getType() == 2) {
						uploadImage(index, mDataList.get(index).getContent(), true);
					}
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Sorts row indexes from highest to lowest, so that removing by index does not shift the rows
	 * still waiting to be removed.
	 */
	public class DESCComparator implements Comparator<Integer> {
		@Override
		public int compare(Integer o1, Integer o2) {
			return o1 > o2 ? -1 : (((o1 == o2) ? 0 : 1));
		}
	}

	/**
	 * Only RESULT_OK is handled, and the superclass is called only in that case. Camera and
	 * gallery results both lead to crop. The crop result arrives as the "data" bitmap because crop
	 * asks for return-data.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case PHOTO_REQUEST_CAMERA:
				File file = new File(filePath);
				if (file.exists()) {
					crop(Uri.fromFile(new File(filePath)), 16, 9, 400, 225);
				} else {
					T.showShort("文件不存在！");
				}
				break;
			case PHOTO_REQUEST_GALLERY:
				if (data != null) {
					ArrayList<String> list = data.getStringArrayListExtra("drrlist");
					if (list == null || list.size() == 0) {
						return;
					}
					String filePath = list.get(0);
					File f = new File(filePath);
					if (f.exists()) {
						crop(Uri.fromFile(new File(filePath)), 16, 9, 400, 225);
					} else {
						T.showShort("文件不存在！");
					}
				}
				break;

			case PHOTO_REQUEST_CUT:
				if (data != null) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						Bitmap bitmap = extras.getParcelable("data");
						addPicView(bitmap);
					}
				}

				break;
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Asks the system crop activity to write its result to cutFilePath and also to return the
	 * bitmap. All callers here pass a 16:9 aspect ratio with a 400x225 output.
	 */
	void crop(Uri uri, int aspX, int aspY, int optX, int optY) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("output", Uri.fromFile(new File(this.cutFilePath)));// 指定剪切图片的输出路径
		intent.putExtra("crop", "true"); // 通过Intent传值
		intent.putExtra("aspectX", aspX);// 指定剪切框的长宽比例
		intent.putExtra("aspectY", aspY);
		intent.putExtra("outputX", optX);// 指定剪切图片的大小
		intent.putExtra("outputY", optY);
		intent.putExtra("outputFormat", "JPEG");// 输出格式
		intent.putExtra("noFaceDetection", true); // no face detection
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/**
	 * The timestamp is fixed when the sheet opens, so the camera file name reflects that moment.
	 * Both choices refuse once imgNum reaches IMG_TOTAL_NUM, which is 10. The gallery picker is
	 * opened with type 4 and a selection size of 1.
	 */
	public void ShowMyDialog() {
		this.timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		new ActionSheetDialog(mContext).builder()
				.setCancelable(false).setCanceledOnTouchOutside(false).addSheetItem("本机照片", SheetItemColor.Blue, new OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						if (imgNum < IMG_TOTAL_NUM) {
							Intent intent = new Intent(mContext, SelectPhotoActivity.class);
							intent.putExtra("type", 4);
							intent.putExtra("size", 1);
							startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
						} else {
							T.showShort("请把图片的数量控制在" + IMG_TOTAL_NUM + "个及以下");
						}
					}
				}).addSheetItem("拍摄照片", SheetItemColor.Blue, new OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						if (imgNum < IMG_TOTAL_NUM) {
							String dir = XtApplication.getInstance().getCompanyDir();
							filePath = dir + File.separator + timeStamp + ".jpg";
							if (CommonUtil.hasSdcard()) {
								Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
								intent.putExtra("orientation", 0);
								startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
							} else {
								T.showShort(mContext, "未找到SD卡，无法进行存储！");
							}
						} else {
							T.showShort("请把图片的数量控制在" + IMG_TOTAL_NUM + "个及以下");
						}
					}
				}).show();
	}
}
