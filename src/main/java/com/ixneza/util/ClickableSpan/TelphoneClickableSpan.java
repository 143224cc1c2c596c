/*
 * A ClickableSpan drawn in the orange accent colour without an underline. When tapped, it opens
 * the dialer prefilled with its number, and the user still has to place the call.
 */
package com.ixneza.util.ClickableSpan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ixneza.app.R;

/**
 * Link text that opens the dialer with the number.
 */
public class TelphoneClickableSpan extends ClickableSpan {
	private final String phone;
	private final Context context;

	public TelphoneClickableSpan(String phone, Context context) {
		this.phone = phone;
		this.context = context;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(context.getResources().getColor(R.color.color_ff7300));
		ds.setUnderlineText(false);
	}

	@Override
	public void onClick(View widget) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		// NEW_TASK lets the intent start even when the context is not an Activity, such as the
		// application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
