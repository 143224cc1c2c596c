/*
 * A ClickableSpan that draws its text in the orange accent colour without an underline. When
 * tapped, it starts the company certification activity and passes its text as the "text" extra.
 */
package com.ixneza.util.ClickableSpan;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ixneza.app.R;

/**
 * Link text that opens the company certification screen.
 */
public class AuthorizedClickableSpan extends ClickableSpan {
	private final String text;
	private final Context context;

	public AuthorizedClickableSpan(String text, Context context) {
		this.text = text;
		this.context = context;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(context.getResources().getColor(R.color.color_ff7300));
		ds.setUnderlineText(false);
	}

	@Override
	public void onClick(View widget) {
		Intent intent = new Intent();
		// The target is named by a string, so renaming that activity breaks this link without a
		// compile error.
		intent.setClassName(context, "com.ixneza.ui.enterprise.CompanyRzActivity");
		intent.putExtra("text", text);
		context.startActivity(intent);
	}
}
