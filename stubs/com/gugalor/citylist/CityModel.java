// Stands in for the citylist module's CityModel: a city name with its sort key.
package com.gugalor.citylist;

public class CityModel {

	private String cityName;
	private String nameSort;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getNameSort() {
		return nameSort;
	}

	public void setNameSort(String nameSort) {
		this.nameSort = nameSort;
	}
}
