/*
 * Holds a district's id and name, fixed by the constructor. toString returns the name for text
 * display.
 */
package com.ixneza.widget.bean;

/** District of the area picker: id and name. */
public class DistrictBean {

	private int id;
	private String name;

	public DistrictBean(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
