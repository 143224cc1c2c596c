// Stands in for the xtmsgshared module's Shared_GridInfo: icons and labels of the share targets, index for index.
package com.xtshared.xtmsgshared;

import com.ixneza.app.R;

public class Shared_GridInfo {

	public static int[] list_shared_img = {R.drawable.umeng_socialize_wechat, R.drawable.umeng_socialize_wxcircle,
			R.drawable.umeng_socialize_qq, R.drawable.umeng_socialize_qzone, android.R.drawable.sym_action_chat};

	public static String[] list_shared_title = {"微信好友", "微信朋友圈", "QQ好友", "QQ空间", "短信"};
}
