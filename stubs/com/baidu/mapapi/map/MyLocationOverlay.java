package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's "my location" overlay (outside code no registry serves; a map
 * renderer): it keeps its location data.
 */
public class MyLocationOverlay extends Overlay {
	final MapView mapView;
	LocationData data;
	boolean compass;

	public MyLocationOverlay(MapView mapView) {
		this.mapView = mapView;
	}

	/**
	 * The data is kept but never drawn here, unlike the Baidu SDK, which shows the location on the
	 * map.
	 */
	public void setData(LocationData data) {
		this.data = data;
	}

	public void enableCompass() {
		compass = true;
	}
}
