// Stand-in for the Baidu location SDK's fix; its place comes from system properties ixneza.location.* (default Beijing).
package com.baidu.location;

public class BDLocation {
	/**
	 * Values are read once per object, with no setters, unlike the SDK's BDLocation.
	 */
	private final String province = System.getProperty("ixneza.location.province", "北京市");
	private final String city = System.getProperty("ixneza.location.city", "北京市");
	private final String district = System.getProperty("ixneza.location.district", "东城区");
	private final double latitude = Double.parseDouble(System.getProperty("ixneza.location.latitude", "39.9042"));
	private final double longitude = Double.parseDouble(System.getProperty("ixneza.location.longitude", "116.4074"));

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
