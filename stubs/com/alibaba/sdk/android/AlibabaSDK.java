// Stand-in for the Alibaba (Baichuan) SDK service registry; its Qupai recorder has no camera here, so the record page only says so.
package com.alibaba.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.duanqu.qupai.sdk.android.QupaiService;

public class AlibabaSDK {
	private static final QupaiService QUPAI = new QupaiService() {
		@Override
		public void showRecordPage(Activity activity, int requestCode, boolean showGuide) {
			// requestCode is ignored, so no recording result ever reaches the caller.
			Toast.makeText(activity, "视频录制在此设备上不可用", Toast.LENGTH_LONG).show();
		}

		@Override
		public void deleteDraft(Context context, Intent data) {
		}
	};

	public static <T> T getService(Class<T> type) {
		return type == QupaiService.class ? type.cast(QUPAI) : null;
	}
}
