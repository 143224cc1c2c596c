/*
 * Passes its context and LiveroomAudienceItem list straight to
 * com.ixneza.ui.live.LiveroomAudienceImageAdapter and adds no behavior, so this package's name
 * stays in use.
 */
package com.ixneza.adpter_new;

import android.content.Context;

import com.ixneza.classes.LiveroomAudienceItem;

import java.util.ArrayList;

/**
 * Avatar strip of a live room's audience: the main version's adapter under the old stack's name.
 */
public class LiveroomAudienceImageAdapter extends com.ixneza.ui.live.LiveroomAudienceImageAdapter {

	public LiveroomAudienceImageAdapter(Context context, ArrayList<LiveroomAudienceItem> datalist) {
		super(context, datalist);
	}
}
