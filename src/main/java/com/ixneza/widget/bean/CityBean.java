/*
 * Holds a city's id, name and district list, readable only through getters. toString returns the
 * name for text display.
 */
package com.ixneza.widget.bean;

import java.util.ArrayList;

/** City of the area picker: id, name and its districts. */
public class CityBean {

	private int id;
	private String name;
	private ArrayList<DistrictBean> list;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public ArrayList<DistrictBean> getList() {
		return list;
	}

	@Override
	public String toString() {
		return name;
	}
}
