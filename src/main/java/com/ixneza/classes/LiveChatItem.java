/*
 * Holds one chat line built in code. There are no setters, so both values stay as given to the
 * constructor.
 */
package com.ixneza.classes;

/**
 * Chat line of the live room: sender name and text.
 */
public class LiveChatItem {
	private String name;
	private String content;

	public LiveChatItem(String name, String content) {
		this.name = name;
		this.content = content;
	}

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}
}
