package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK's overlay item (outside code no registry serves): a map point and
 * the marker that the stand-in MapView draws there.
 */
public class OverlayItem {
	private final GeoPoint point;
	private Drawable marker;

	/**
	 * Title and snippet are dropped here; the Baidu SDK's item keeps them.
	 */
	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public Drawable getMarker() {
		return marker;
	}

	public void setMarker(Drawable marker) {
		this.marker = marker;
	}
}
