/*
 * Sorts the non-letter sections after all others, with a null section counting as "#".
 */
package com.ixneza.widget.sortlistview;

import java.util.Comparator;

/** Orders contacts by their section letter, with "#" (and "@") last. */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		String l1 = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
		String l2 = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
		boolean other1 = l1.equals("#") || l1.equals("@");
		boolean other2 = l2.equals("#") || l2.equals("@");
		// E.g. "B" against "#" returns -1, so B comes first.
		if (other1 != other2) {
			return other1 ? 1 : -1;
		}
		// Plain string order within each group, so "#" comes before "@".
		return l1.compareTo(l2);
	}
}
