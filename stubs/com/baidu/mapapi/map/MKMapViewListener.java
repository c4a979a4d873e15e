package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's map event listener (outside code no registry serves): told when
 * the stand-in map has moved or zoomed.
 */
public interface MKMapViewListener {
	/**
	 * The Baidu SDK's listener declares more callbacks than this single one.
	 */
	void onMapMoveFinish();
}
