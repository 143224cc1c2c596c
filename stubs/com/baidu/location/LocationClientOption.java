// Stand-in for the Baidu location SDK's request options.
package com.baidu.location;

public class LocationClientOption {
	String addrType = "";
	String coorType = "gcj02";
	boolean openGps;
	int scanSpan;

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
