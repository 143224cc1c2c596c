/*
 * Runs one compression batch per start intent on the IntentService worker thread, where intents
 * are handled one at a time. It reads the CompressServiceParam list and announces the start. It
 * then compresses each item into the app's temporary image folder through LGImgCompressor.compress
 * and announces the end with the results. Receivers tell the two broadcasts apart by EXTRA_FLAG.
 */
package com.ixneza.util.ImgCompressor;

import android.app.IntentService;
import android.content.Intent;

import com.ixneza.application.XtManager;

import java.util.ArrayList;

/**
 * Compresses the CompressServiceParam list of the start intent and broadcasts flag 0 when it starts
 * and flag 1 with the ArrayList of LGImgCompressor.CompressResult when it is done.
 */
public class LGImgCompressorService extends IntentService {
	public static final String EXTRA_PARAM = "gui.com.lgimagecompressor.extra.PARAM";
	public static final String ACTION_BROADCAST = "gui.com.lgimagecompressor.message.broadcast";
	public static final String EXTRA_FLAG = "gui.com.lgimagecompressor.message.flag";
	public static final String EXTRA_RESULT = "gui.com.lgimagecompressor.message.result";

	public LGImgCompressorService() {
		super("LGImgCompressorService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A missing intent or extra leaves params null; both broadcasts are still sent and the
		// result list stays empty.
		ArrayList<CompressServiceParam> params = intent == null ? null
				: intent.<CompressServiceParam>getParcelableArrayListExtra(EXTRA_PARAM);
		// setPackage limits delivery to receivers inside this app.
		sendBroadcast(new Intent(ACTION_BROADCAST).setPackage(getPackageName()).putExtra(EXTRA_FLAG, 0));
		ArrayList<LGImgCompressor.CompressResult> results = new ArrayList<LGImgCompressor.CompressResult>();
		if (params != null) {
			// The output folder is read once for the whole batch.
			String outDir = XtManager.getInstance().getTmpImagepath();
			for (CompressServiceParam param : params) {
				// Results keep the order of the params.
				results.add(LGImgCompressor.compress(param, outDir));
			}
		}
		// The list goes through the Serializable overload of putExtra, so receivers read it with
		// getSerializableExtra.
		sendBroadcast(new Intent(ACTION_BROADCAST).setPackage(getPackageName()).putExtra(EXTRA_FLAG, 1)
				.putExtra(EXTRA_RESULT, results));
	}
}
