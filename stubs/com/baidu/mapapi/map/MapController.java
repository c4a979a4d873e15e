package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK's map controller (outside code no registry serves; a map
 * renderer): keeps the centre and zoom that the stand-in MapView projects with.
 */
public class MapController {
	final MapView mapView;
	GeoPoint center = new GeoPoint(0, 0);
	float zoom = 12f;
	boolean clickable;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void enableClick(boolean clickable) {
		this.clickable = clickable;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
		mapView.moved();
	}

	/**
	 * Jumps at once and reports the move straight away, where the Baidu SDK animates the map to
	 * the point.
	 */
	public void animateTo(GeoPoint point) {
		center = point;
		mapView.moved();
	}
}
