// Stand-in for the Hyphenate chat SDK 3.x value callback (in-process chat, no network).
package com.hyphenate;

public interface EMValueCallBack<T> {
	void onSuccess(T value);

	void onError(int error, String errorMsg);
}
