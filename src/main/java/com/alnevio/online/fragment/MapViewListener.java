/*
 * Passes the end of a map move on to the fragment, which schedules a refresh of the user markers.
 */
package com.alnevio.online.fragment;

import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapView;

/**
 * When the nearby map has moved or zoomed, its user markers are placed again.
 */
class MapViewListener implements MKMapViewListener {
  final LBSFragment fragment;
  final MapView mapView;

  MapViewListener(LBSFragment f, MapView mapView) {
    this.fragment = f;
    this.mapView = mapView;
  }

  @Override
  public void onMapMoveFinish() {
    fragment.scheduleRefresh();
  }
}
