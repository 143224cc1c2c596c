package com.ixneza.ui.setting.about;

/**
 * The usage agreement: DisclaimerActivity opened without a "type" extra shows it.
 */
public class UseAgreementActivity extends DisclaimerActivity {
}
