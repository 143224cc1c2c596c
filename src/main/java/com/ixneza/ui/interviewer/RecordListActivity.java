/*
 * Activity that only runs the base onCreate and sets no layout of its own.
 */
package com.ixneza.ui.interviewer;

import android.os.Bundle;

import com.ixneza.ui.base.BaseActivity;

public class RecordListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
