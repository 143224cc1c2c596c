/*
 * Caches child views per row in a SparseArray kept as the row's tag, so repeated binds of a
 * recycled row skip findViewById.
 */
package com.ixneza.adpter;

import android.util.SparseArray;
import android.view.View;

/**
 * Row view cache kept in the row's tag: get(row, id) looks a child up once and then reuses it.
 */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		// The cast expects the tag to be unset or a SparseArray stored here; any other tag object
		// fails the cast.
		SparseArray<View> holder = (SparseArray<View>) view.getTag();
		if (holder == null) {
			holder = new SparseArray<View>();
			view.setTag(holder);
		}
		View child = holder.get(id);
		// A lookup that found nothing is stored as null and so is retried on the next call.
		if (child == null) {
			child = view.findViewById(id);
			holder.put(id, child);
		}
		return (T) child;
	}
}
