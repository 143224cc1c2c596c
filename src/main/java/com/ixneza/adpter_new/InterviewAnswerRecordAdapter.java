/*
 * Adds nothing to com.ixneza.ui.interview.InterviewAnswerRecordAdapter; it only keeps that class
 * usable under this package's name.
 */
package com.ixneza.adpter_new;

import android.content.Context;

/**
 * Interview codes the user has answered: the main version's adapter under the old stack's name.
 */
public class InterviewAnswerRecordAdapter extends com.ixneza.ui.interview.InterviewAnswerRecordAdapter {

	public InterviewAnswerRecordAdapter(Context context) {
		super(context);
	}
}
