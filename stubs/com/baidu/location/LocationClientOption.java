package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's client options (outside code no registry serves): it keeps
 * what it is given; the stand-in LocationClient reports its set location whatever they say.
 */
public class LocationClientOption {
	boolean openGps;
	String coorType;
	int scanSpan;
	String addrType;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}
}
