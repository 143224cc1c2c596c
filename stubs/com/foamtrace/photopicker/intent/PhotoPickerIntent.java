// Stands in for PhotoPicker's PhotoPickerIntent: opens PhotoPickerActivity; the chosen paths come back in "select_result".
package com.foamtrace.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.foamtrace.photopicker.PhotoPickerActivity;
import com.foamtrace.photopicker.SelectModel;

import java.util.ArrayList;

public class PhotoPickerIntent extends Intent {

	public PhotoPickerIntent(Context packageContext) {
		super(packageContext, PhotoPickerActivity.class);
	}

	public void setSelectModel(SelectModel model) {
		putExtra(PhotoPickerActivity.EXTRA_MULTI, model == SelectModel.MULTI);
	}

	public void setShowCarema(boolean show) {
		putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, show);
	}

	public void setMaxTotal(int total) {
		putExtra(PhotoPickerActivity.EXTRA_MAX_TOTAL, total);
	}

	public void setSelectedPaths(ArrayList<String> paths) {
		putStringArrayListExtra(PhotoPickerActivity.EXTRA_SELECTED, paths);
	}
}
