/*
 * Is filled in code through setters and read back through getters. Nothing here checks that type
 * and content agree.
 */
package com.ixneza.classes;

/**
 * Block of the company introduction preview: text or picture, local or uploaded.
 */
public class EnterpriseIntroItem {
	private int type;
	private String content;
	/**
	 * Defaults to false until setIsLocal is called. Its getter is isLocal() and its setter is
	 * setIsLocal.
	 */
	private boolean isLocal;

	public void setType(int type) {
		this.type = type;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setIsLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}

	public int getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public boolean isLocal() {
		return isLocal;
	}
}
