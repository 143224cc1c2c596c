/*
 * Comparator that orders CirclepeopleItem entries by getType() in descending order.
 */
package com.ixneza.classes;

import java.util.Comparator;

public class SortComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		CirclepeopleItem commonInfo_1 = (CirclepeopleItem)o1;
		CirclepeopleItem commonInfo_2 = (CirclepeopleItem)o2;
		// Subtracting first's type from second's puts higher types earlier, for example type 2
		// before type 1.
		return commonInfo_2.getType() - commonInfo_1.getType();  
	}

}
