/*
 * Mutable city record with setters for every field but getters only for citycode, cityname, id and
 * level. parentid and phonetic can be written but cannot be read back through this class.
 */
package com.ixneza.classes;

/**
 * City row of CityCacheUtil.
 */
public class CityInfo {
	private String citycode;
	private String cityname;
	private String id;
	private int level;
	private String parentid;
	private String phonetic;

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public void setPhonetic(String phonetic) {
		this.phonetic = phonetic;
	}
}
