/*
 * Chooses one of two pairs of title and body strings from the int extra "type": only
 * Constant.TYPE_DESCLAIMER selects the disclaimer texts, and any other value, or no extra at all,
 * selects the agreement texts.
 */
package com.ixneza.ui.setting.about;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.util.Constant;
import com.ixneza.widget.CustomTitleBar;

/**
 * Shows the usage agreement (extra "type" = Constant.TYPE_AGREEMENT, the default) or the disclaimer (TYPE_DESCLAIMER).
 */
public class DisclaimerActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_disclaimer);
		// When the extra is missing, the default TYPE_AGREEMENT applies, which is how
		// UseAgreementActivity gets the agreement.
		boolean disclaimer = getIntent().getIntExtra("type", Constant.TYPE_AGREEMENT) == Constant.TYPE_DESCLAIMER;
		CustomTitleBar titleBar = (CustomTitleBar) findViewById(R.id.title);
		titleBar.setTitle(getString(disclaimer ? R.string.disclaimer_title : R.string.agreement_title));
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.disclaimerContent)).setText(disclaimer ? R.string.disclaimer_content : R.string.agreement_content);
	}
}
