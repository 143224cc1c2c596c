// Stand-in for the Umeng share SDK's platform enum.
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

public enum SHARE_MEDIA {
	WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈"), QQ("QQ"), QZONE("QQ空间"), SMS("短信"), PINTEREST("Pinterest");

	private final String showWord;

	SHARE_MEDIA(String showWord) {
		this.showWord = showWord;
	}

	public String getName() {
		return name().toLowerCase();
	}

	public SnsPlatform toSnsPlatform() {
		return new SnsPlatform(this, showWord);
	}
}
