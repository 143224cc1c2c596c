package com.ixneza.listener;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

/**
 * Shows the password field's text while the box is checked and hides it otherwise.
 */
public class PwdChangeListener implements CompoundButton.OnCheckedChangeListener {
	private final EditText editText;

	public PwdChangeListener(EditText editText) {
		this.editText = editText;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		editText.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
				: PasswordTransformationMethod.getInstance());
		editText.setSelection(editText.getText().length());
	}
}
