package com.ixneza.classes;

/**
 * Data bean; the field names are the JSON keys.
 */
public class EnterpriseIntroItem {
	private int type;
	private String content;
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
