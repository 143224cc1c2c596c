/*
 * Holds a province's id, name and city list, readable only through getters. toString returns the
 * name for text display.
 */
package com.ixneza.widget.bean;

import java.util.ArrayList;

/** Province of the area picker (GET_AREACODE_LIST): id, name and its cities. */
public class ProvinceBean {

	private int id;
	private String name;
	private ArrayList<CityBean> list;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public ArrayList<CityBean> getList() {
		return list;
	}

	@Override
	public String toString() {
		return name;
	}
}
