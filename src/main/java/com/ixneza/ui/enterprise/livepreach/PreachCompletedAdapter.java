/*
 * Only fixes the superclass's boolean flag to false; rows, data and all behaviour come from
 * LiveHistoryAdapter.
 */
package com.ixneza.ui.enterprise.livepreach;

import android.content.Context;

import com.ixneza.classes.LiveInfoList;
import com.ixneza.ui.live.LiveHistoryAdapter;

import java.util.ArrayList;

/**
 * Finished preach lives: the live-history rows (cover, title, time, status), without edit buttons.
 */
public class PreachCompletedAdapter extends LiveHistoryAdapter {

	public PreachCompletedAdapter(Context context, ArrayList<LiveInfoList> dataList) {
		super(context, false, dataList);
	}
}
