// Stands in for SwipeMenuListView's SwipeMenuCreator: fills the menu of a row of one view type.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
