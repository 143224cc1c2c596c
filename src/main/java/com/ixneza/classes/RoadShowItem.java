/*
 * Holds the info, title, URL and id of one entry with getters only. It is Serializable, with no
 * serialVersionUID declared, so it can be passed whole.
 */
package com.ixneza.classes;

import java.io.Serializable;

/**
 * Data bean; the field names are the JSON keys.
 */
@SuppressWarnings("serial")
public class RoadShowItem implements Serializable {
	private String info;
	private String title;
	private String url;
	private String id;

	public String getInfo() {
		return info;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getId() {
		return id;
	}
}
