package com.ixneza.classes;

/**
 * Data bean; the field names are the JSON keys.
 */
public class LiveChatItem {
	private String name;
	private String content;

	public LiveChatItem(String name, String content) {
		this.name = name;
		this.content = content;
	}
}
