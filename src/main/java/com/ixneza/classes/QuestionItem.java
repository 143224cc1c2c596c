/*
 * Holds a question's text and type, set through setters. It is Serializable with no
 * serialVersionUID declared, so field changes break reading older copies.
 */
package com.ixneza.classes;

import java.io.Serializable;

/**
 * Interview question attached to a job.
 */
@SuppressWarnings("serial")
public class QuestionItem implements Serializable {
	private String content;
	private int type;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setType(int type) {
		this.type = type;
	}
}
