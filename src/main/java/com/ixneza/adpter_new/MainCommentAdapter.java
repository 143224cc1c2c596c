/*
 * Passes its context and CommentItem list straight to com.ixneza.ui.jobfair.MainCommentAdapter and
 * adds no behavior of its own.
 */
package com.ixneza.adpter_new;

import android.content.Context;

import com.ixneza.network.protocol.response.CommentItem;

import java.util.List;

/**
 * Comments on a company or an activity: the main version's adapter under the old stack's name.
 */
public class MainCommentAdapter extends com.ixneza.ui.jobfair.MainCommentAdapter {

	public MainCommentAdapter(Context context, List<CommentItem> list) {
		super(context, list);
	}
}
