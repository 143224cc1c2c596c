// Stands in for PickerView's CustomListener: lets the caller wire up the views of a custom picker header.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

	void customLayout(View v);
}
