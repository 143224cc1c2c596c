/*
 * Holds one message entry read from JSON and nests AdlistItem. Only the nested class is
 * Serializable. MessageItem itself is not, so it cannot be put in an Intent as a Serializable
 * extra.
 */
package com.ixneza.classes;

import java.io.Serializable;

/**
 * Data bean; the field names are the JSON keys.
 */
public class MessageItem {
	private String content;
	private String imgurl;
	private String time;
	private String title;
	private String url;

	public String getContent() {
		return content;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Advert shown in the web page screen, passed there as the Serializable extra "item".
	 */
	@SuppressWarnings("serial")
	public static class AdlistItem implements Serializable {
		/**
		 * A static nested class, so an AdlistItem can exist without any MessageItem. No
		 * serialVersionUID is declared, so changing its fields breaks reading older serialized
		 * copies.
		 */
		private String title;
		private String info;
		private String url;

		public String getTitle() {
			return title;
		}

		public String getInfo() {
			return info;
		}

		public String getUrl() {
			return url;
		}
	}
}
