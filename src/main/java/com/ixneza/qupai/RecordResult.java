/*
 * Wraps the result Bundle stored under RESULT_KEY and reads its path and thumbnails.
 */
package com.ixneza.qupai;

import android.content.Intent;
import android.os.Bundle;

public class RecordResult {
	public static final String RESULT_KEY = "qupai.edit.result";
	public static final String XTRA_PATH = "path";
	public static final String XTRA_THUMBNAIL = "thumbnail";

	private final Bundle _Bundle;

	/**
	 * getBundleExtra returns null when RESULT_KEY is absent, and both getters would then throw
	 * NullPointerException.
	 */
	public RecordResult(Intent _Intent) {
		_Bundle = _Intent.getBundleExtra(RESULT_KEY);
	}

	public String getPath() {
		return _Bundle.getString(XTRA_PATH);
	}
// 缩略图路径
	public String[] getThumbnail() {
		return _Bundle.getStringArray(XTRA_THUMBNAIL);
	}
}
