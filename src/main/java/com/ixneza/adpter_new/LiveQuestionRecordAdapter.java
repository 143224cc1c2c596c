/*
 * Passes its context and livequestionItem list straight to
 * com.ixneza.ui.live.LiveQuestionRecordAdapter and adds no behavior of its own.
 */
package com.ixneza.adpter_new;

import android.content.Context;

import com.ixneza.classes.livequestionItem;

import java.util.List;

/**
 * Question record of a live room: the main version's adapter under the old stack's name.
 */
public class LiveQuestionRecordAdapter extends com.ixneza.ui.live.LiveQuestionRecordAdapter {

	public LiveQuestionRecordAdapter(Context context, List<livequestionItem> list) {
		super(context, list);
	}
}
