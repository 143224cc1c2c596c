package com.ixneza.listener;

/**
 * Calls from the live-room video fragment to its screen.
 */
public interface LiveroomVideoListener {
	void showQuitDialog(String content, boolean isShowCancel);

	void dismissLayer();

	void showlayer();
}
