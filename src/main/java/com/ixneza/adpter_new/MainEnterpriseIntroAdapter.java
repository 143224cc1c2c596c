/*
 * Reuses MainjobfairIntroAdapter unchanged, passing the context and ImageTextInfo list to its
 * constructor, so company introductions render exactly like job fair ones.
 */
package com.ixneza.adpter_new;

import android.content.Context;

import com.ixneza.classes.ImageTextInfo;
import com.ixneza.ui.jobfair.MainjobfairIntroAdapter;

import java.util.ArrayList;

/**
 * A company's image-text introduction: the same rows as the job fair's MainjobfairIntroAdapter.
 */
public class MainEnterpriseIntroAdapter extends MainjobfairIntroAdapter {

	public MainEnterpriseIntroAdapter(Context context, ArrayList<ImageTextInfo> list) {
		super(context, list);
	}
}
