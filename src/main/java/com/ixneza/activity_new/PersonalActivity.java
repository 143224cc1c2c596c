/*
 * Hosts a single CenterFragment in R.id.showFragment. It adds a new instance only when there is no
 * saved state; after recreation it looks up the fragment the FragmentManager restored, so a second
 * copy is not stacked on top.
 */
package com.ixneza.activity_new;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.LinearLayout;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.activity_new.CenterFragment;

public class PersonalActivity extends BaseActivity {

	CenterFragment mCenterFragment;

	LinearLayout myResume;
	LinearLayout basicData;
	LinearLayout companyInfo;
	LinearLayout mySpecial;

	Intent intent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show);
		FragmentManager fragmentManager = getSupportFragmentManager();
		if (savedInstanceState == null) {
			mCenterFragment = new CenterFragment();
			// Adds the fragment on first creation only. commit is applied asynchronously, after onCreate
			// returns.
			fragmentManager.beginTransaction().add(R.id.showFragment, mCenterFragment ).commit();
		} else {
			// After recreation the fragment is looked up by its container id instead of being
			// rebuilt.
			mCenterFragment = (CenterFragment) fragmentManager.findFragmentById(R.id.showFragment);
		}
	}

	@Override
	public void onEventMainThread(Object event) {
		// Adds nothing to the base handling; every event goes straight to the superclass.
		super.onEventMainThread(event);
	}

}
