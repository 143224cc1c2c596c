// Stand-in for the Easemob chat SDK 2.x value callback (in-process chat, no network).
package com.easemob;

public interface EMValueCallBack<T> {
	void onSuccess(T value);

	void onError(int error, String errorMsg);
}
