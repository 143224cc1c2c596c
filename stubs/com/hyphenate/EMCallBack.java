// Stand-in for the Hyphenate chat SDK 3.x callback (in-process chat, no network).
package com.hyphenate;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String error);

	void onProgress(int progress, String status);
}
