/*
 * Adds one method to QuestionlistAdapter: updata, which forwards to the inherited updateList, so
 * callers can use either name.
 */
package com.ixneza.adpter_new;

import android.content.Context;

import com.ixneza.classes.QuestionItem;
import com.ixneza.ui.interview.QuestionlistAdapter;

import java.util.List;

/**
 * The numbered interview questions of a job: QuestionlistAdapter with the old stack's updata name.
 */
public class QuestionAdapter extends QuestionlistAdapter {

	public QuestionAdapter(Context context, List<QuestionItem> list) {
		super(context, list);
	}

	public void updata(List<QuestionItem> list) {
		updateList(list);
	}
}
