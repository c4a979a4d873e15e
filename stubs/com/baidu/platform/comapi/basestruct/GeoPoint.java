package com.baidu.platform.comapi.basestruct;

/**
 * Stand-in for the Baidu map SDK's map point (outside code no registry serves): a latitude and a
 * longitude in microdegrees (degrees times 1e6).
 */
public class GeoPoint {
	private final int latitudeE6;
	private final int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}

	public int getLatitudeE6() {
		return latitudeE6;
	}

	public int getLongitudeE6() {
		return longitudeE6;
	}
}
