/*
 * Hosts a MainFragment created with type 1 in the centerCollectFragment container, and hands
 * events to the base class.
 */
package com.ixneza.activity_new;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.fragmet.MainFragment;

public class CenterCollectActivity extends BaseActivity {
	private MainFragment mainFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center_collect);
		// On recreation the fragment manager restores the existing fragment, so a second add is
		// skipped and mainFragment stays null.
		if (savedInstanceState == null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			mainFragment = new MainFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("type", 1);
			mainFragment.setArguments(bundle);
			fragmentManager.beginTransaction().add(R.id.centerCollectFragment, mainFragment).commit();
		}
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
	}
}
