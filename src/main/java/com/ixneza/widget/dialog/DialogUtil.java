/*
 * Shows an action sheet for choosing a photo: take one with the camera, pick one from the gallery,
 * or optionally open the default-picture screen. Each choice starts an activity for result on the
 * given Activity with its own request code: 101 for the camera, 102 for the gallery and 103 for
 * the default picture. The caller's onActivityResult must tell the results apart by that code. The
 * camera option writes its image to imageUri.
 */
package com.ixneza.widget.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.ixneza.ui.common.ShowDefaultpicActivity;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.T;

/**
 *<dl>
 *<dt>DialogUtil</dt>
 *<dd>Description:选择头像图片的对话框帮助类</dd>
 *<p/>
 *</dl>
 *
 */
public class DialogUtil {
	
	/**
	 *
	 * @param context
	 * @param imageUri
	 * @param isShowDefault
	 */
	public static  void showPhotoDialog(final Activity context, final Uri imageUri, boolean isShowDefault) {

		ActionSheetDialog dialog = new ActionSheetDialog(context).builder().setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								// Without external storage, the camera is not started and a short
								// toast is shown instead.
								if (CommonUtil.hasSdcard()) {
									Intent intent;
									try {
										intent = new Intent(
												MediaStore.ACTION_IMAGE_CAPTURE);
										// Grants the camera app read and write access to imageUri
										// so it can store the picture there.
										intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
												Intent.FLAG_GRANT_READ_URI_PERMISSION);
										intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
										intent.putExtra("orientation", 0);
										context.startActivityForResult(intent, 101);
									} catch (ActivityNotFoundException e) {
										e.getStackTrace();
									}
								} else {
									T.showShort("未找到SD卡，无法进行存储！");
								}
							}
						})
				.addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						Intent intent;
						// Below API 19 a generic image content picker is used. From API 19 on, the
						// pick goes straight to the external images store.
						if (Build.VERSION.SDK_INT < 19) {
							intent = new Intent(Intent.ACTION_GET_CONTENT);
							intent.setType("image/*");
						} else {
							intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						}
						context.startActivityForResult(intent, 102);
					}
				});
		// The default-picture item is added after the two fixed items, so it appears last.
		if(isShowDefault){
			dialog.addSheetItem("系统默认头像", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
				@Override
				public void onClick(int which) {
					Intent intent = new Intent(context,ShowDefaultpicActivity.class);
					context.startActivityForResult(intent, 103);
				}
			});
		}

		dialog.show();
	}

}
