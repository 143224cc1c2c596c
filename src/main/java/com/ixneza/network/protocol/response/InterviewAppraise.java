/*
 * Unlike the other beans, every field here has a setter, so an instance can be built by hand as
 * well as parsed. With no serialVersionUID declared, Java computes one from the class shape, so
 * changing its fields stops older serialized copies from being read.
 */
package com.ixneza.network.protocol.response;

import java.io.Serializable;

/**
 * Data bean; the field names are the JSON keys.
 */
@SuppressWarnings("serial")
public class InterviewAppraise implements Serializable {
	private String content;
	private String imgurl;
	private String name;
	/**
	 * starlevel is an int and reads 0 until it is set.
	 */
	private int starlevel;
	private String time;

	public void setContent(String content) {
		this.content = content;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStarlevel(int starlevel) {
		this.starlevel = starlevel;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}

	public int getStarlevel() {
		return starlevel;
	}
}
