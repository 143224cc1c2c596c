/*
 * Activity with no members of its own; all behaviour comes from WXCallbackActivity.
 */
package com.ixneza.app.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
