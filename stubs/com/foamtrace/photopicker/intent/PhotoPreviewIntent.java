// Stands in for PhotoPicker's PhotoPreviewIntent: opens PhotoPreviewActivity on a list of photo paths or URLs.
package com.foamtrace.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.foamtrace.photopicker.PhotoPreviewActivity;

import java.util.ArrayList;

public class PhotoPreviewIntent extends Intent {

	public PhotoPreviewIntent(Context packageContext) {
		super(packageContext, PhotoPreviewActivity.class);
	}

	public void setPhotoPaths(ArrayList<String> paths) {
		putStringArrayListExtra(PhotoPreviewActivity.EXTRA_PHOTOS, paths);
	}

	public void setCurrentItem(int currentItem) {
		putExtra(PhotoPreviewActivity.EXTRA_CURRENT_ITEM, currentItem);
	}

	public void setIsShowDelete(boolean showDelete) {
		putExtra(PhotoPreviewActivity.EXTRA_SHOW_DELETE, showDelete);
	}
}
