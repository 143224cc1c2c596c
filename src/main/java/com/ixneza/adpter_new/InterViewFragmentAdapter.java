/*
 * Serves a fixed list of fragments to a pager, one page per entry in list order; a null list gives
 * no pages.
 */
package com.ixneza.adpter_new;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the video interview: one fragment per question.
 */
public class InterViewFragmentAdapter extends FragmentPagerAdapter {

	private List<? extends Fragment> mList;

	public InterViewFragmentAdapter(FragmentManager fm, List<? extends Fragment> list) {
		super(fm);
		this.mList = list;
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the same fragment instance every time; FragmentPagerAdapter asks for it only
		// when it has not already added a fragment for that position.
		return mList.get(position);
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}
}
