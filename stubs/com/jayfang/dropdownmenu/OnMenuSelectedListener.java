// Stands in for DropDownMenu's OnMenuSelectedListener: reports the row chosen in a column's list.
package com.jayfang.dropdownmenu;

import android.view.View;

public interface OnMenuSelectedListener {

	void onSelected(View listview, int RowIndex, int ColumnIndex);
}
