// Stand-in for the EaseUI library's emoticon text helper: returns the text as a Spannable without emoticon images.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {
	public static Spannable getSmiledText(Context context, CharSequence text) {
		return new SpannableString(text == null ? "" : text);
	}
}
