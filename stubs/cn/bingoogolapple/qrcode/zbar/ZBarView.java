// Stands in for BGA QRCode's ZBarView: ZBar's native decoder is absent, so camera frames decode to nothing; a code handed to reportCode reaches the Delegate while scanning is on.
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZBarView extends QRCodeView {

	public ZBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ZBarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Never decodes a frame here; the library's ZBarView decodes it with ZBar.
	 */
	@Override
	public String processData(byte[] data, int width, int height, boolean isRetry) {
		return null;
	}

	public void reportCode(String code) {
		if (mSpotAble && mDelegate != null && !TextUtils.isEmpty(code)) {
			mDelegate.onScanQRCodeSuccess(code);
		}
	}
}
