/*
 * Radius and heading are always zero here, unlike Baidu's SDK, which reports measured values.
 */
package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's location result (outside code no registry serves): a plain
 * value that LocationClient fills from its settings.
 */
public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final String province;
	private final String city;

	public BDLocation(double latitude, double longitude, String province, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.province = province;
		this.city = city;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Accuracy in metres: the set location is exact. */
	public float getRadius() {
		return 0f;
	}

	/** Heading in degrees: the set location does not move. */
	public float getDerect() {
		return 0f;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}
}
