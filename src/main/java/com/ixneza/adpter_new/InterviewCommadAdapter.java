/*
 * Builds the answer-record adapter and loads the given InterviewCommad list through the inherited
 * updata right away, so callers pass the list to the constructor.
 */
package com.ixneza.adpter_new;

import android.content.Context;

import com.ixneza.classes.InterviewCommad;

import java.util.List;

/**
 * The interview codes the user holds: the same rows as InterviewAnswerRecordAdapter.
 */
public class InterviewCommadAdapter extends InterviewAnswerRecordAdapter {

	public InterviewCommadAdapter(List<InterviewCommad> list, Context context) {
		super(context);
		updata(list);
	}
}
