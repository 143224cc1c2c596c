package com.ixneza.new_activity;

import android.content.Context;

import com.ixneza.live.LiveHistoryAdapter;
import com.ixneza.protocol.response.LiveInfoList;

import java.util.ArrayList;

/**
 * Finished preach lives: the live-history rows (cover, title, time, status), without edit buttons.
 */
public class PreachCompletedAdapter extends LiveHistoryAdapter {

	public PreachCompletedAdapter(Context context, ArrayList<LiveInfoList> dataList) {
		super(context, false, dataList);
	}
}
