package com.baidu.platform.comapi.map;

import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK's projection (outside code no registry serves): turns a map point
 * into view pixels for the stand-in MapView's centre and zoom.
 */
public interface Projection {
	Point toPixels(GeoPoint point, Point out);
}
