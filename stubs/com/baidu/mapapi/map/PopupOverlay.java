package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's popup overlay (outside code no registry serves; a map renderer):
 * it keeps its map and click listener.
 */
public class PopupOverlay {
	final MapView mapView;
	final PopupClickListener listener;

	/**
	 * Shows no popup and never calls the listener, unlike the Baidu SDK's popup overlay.
	 */
	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.mapView = mapView;
		this.listener = listener;
	}
}
