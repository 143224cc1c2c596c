/*
 * Rewrites the text of one EditText after every edit by applying the rules below in order. The
 * field is rewritten only when the result differs from what was typed, and the cursor is then
 * moved to the end.
 */
package com.ixneza.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Keeps an EditText in money format: at most two decimals, no leading zeros, not above the maximum.
 */
public class MoneyTextWatcher implements TextWatcher {
	private final EditText editText;
	private double maxMoney = Double.MAX_VALUE;

	public MoneyTextWatcher(EditText editText) {
		this.editText = editText;
	}

	public MoneyTextWatcher setMaxMoney(double maxMoney) {
		this.maxMoney = maxMoney;
		return this;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		String fixed = text;
		// A leading dot gets a zero, so ".5" becomes "0.5".
		if (fixed.startsWith(".")) {
			fixed = "0" + fixed;
		}
		int dot = fixed.indexOf('.');
		// Extra decimals are cut, not rounded: "1.234" becomes "1.23".
		if (dot >= 0 && fixed.length() - dot - 1 > 2) {
			fixed = fixed.substring(0, dot + 3);
		}
		// "007" becomes "7", and "00.5" becomes "0.5"; "0.5" is kept because its second character
		// is the dot.
		while (fixed.length() > 1 && fixed.startsWith("0") && fixed.charAt(1) != '.') {
			fixed = fixed.substring(1);
		}
		try {
			if (fixed.length() > 0 && Double.parseDouble(fixed) > maxMoney) {
				// With maxMoney 99.999, an entry of 120 becomes "99.99"; a maximum of 100 gives
				// "100" because trailing zeros are stripped.
				fixed = BigDecimal.valueOf(maxMoney).setScale(2, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
			}
		} catch (NumberFormatException e) {
			// Text that is not a number, such as a lone "-", empties the field.
			fixed = "";
		}
		if (!fixed.equals(text)) {
			// The listener is detached during setText, otherwise setText would call
			// afterTextChanged on this watcher again.
			editText.removeTextChangedListener(this);
			editText.setText(fixed);
			editText.setSelection(fixed.length());
			editText.addTextChangedListener(this);
		}
	}
}
