/*
 * Keeps a full copy of every item passed to addAll in allItems, so each filter pass starts from
 * everything added since the last clear, while the base adapter's visible list holds only the
 * latest matches. getFilter builds a new Filter on each call.
 */
package com.ixneza.ui.search;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Suggestion list whose filter keeps every item that contains the typed text anywhere, not only as a prefix.
 */
public class SearchAssociationArrayAdapter<T> extends ArrayAdapter<T> {

	/**
	 * Guarded by its own lock because performFiltering reads it on the filter's worker thread
	 * while clear and addAll may run on the UI thread.
	 */
	private final List<T> allItems = new ArrayList<T>();

	public SearchAssociationArrayAdapter(Context context, int resource, int textViewResourceId) {
		super(context, resource, textViewResourceId);
	}

	@Override
	public void clear() {
		synchronized (allItems) {
			allItems.clear();
		}
		super.clear();
	}

	@Override
	public void addAll(Collection<? extends T> collection) {
		synchronized (allItems) {
			allItems.addAll(collection);
		}
		super.addAll(collection);
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				List<T> matched = new ArrayList<T>();
				// The key is trimmed and lower-cased, so " Bei " matches both "Beijing" and
				// "Nanbei"; an empty key keeps every item.
				String key = constraint == null ? "" : constraint.toString().trim().toLowerCase();
				synchronized (allItems) {
					for (T item : allItems) {
						if (key.length() == 0 || String.valueOf(item).toLowerCase().contains(key)) {
							matched.add(item);
						}
					}
				}
				FilterResults results = new FilterResults();
				results.values = matched;
				results.count = matched.size();
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Calls go to super so the results replace only the visible list and do not clear
				// or grow allItems.
				SearchAssociationArrayAdapter.super.clear();
				SearchAssociationArrayAdapter.super.addAll((List<T>) results.values);
			}
		};
	}
}
