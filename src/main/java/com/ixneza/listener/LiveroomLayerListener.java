package com.ixneza.listener;

import android.view.View;

/**
 * Calls from the live-room layer fragment to its screen.
 */
public interface LiveroomLayerListener {
	boolean getTopShow();

	void animateToShow();

	void animateToHide();

	void showMediaController();

	void showQuitDialog(String content, boolean isShowCancel);

	void showHistoryPopWindow(View parent);

	void showQuestionRecord(View view);
}
