// Stand-in for the Qupai video-recording service interface.
package com.duanqu.qupai.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface QupaiService {
	void showRecordPage(Activity activity, int requestCode, boolean showGuide);

	void deleteDraft(Context context, Intent data);
}
