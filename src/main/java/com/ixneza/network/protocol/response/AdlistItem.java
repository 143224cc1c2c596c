/*
 * Adds imgurl to the advert type, so a parsed item can be passed anywhere a MessageItem.AdlistItem
 * is expected.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.MessageItem;

/**
 * Advert of getAdlist; title, info and url come from MessageItem.AdlistItem, which the web page screen reads.
 */
public class AdlistItem extends MessageItem.AdlistItem {
	private String imgurl;

	public String getImgurl() {
		return imgurl;
	}
}
