package com.alnevio.online.fragment;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

/**
 * The nearby users' markers on the map: one marker per group of users whose icons overlap, and
 * the popup grid of a marker's users.
 */
class UserOverlay {
  final LBSFragment fragment;
  final MapView mapView;
  final ArrayList points = new ArrayList();
  final ArrayList markers = new ArrayList();
  final ArrayList groups = new ArrayList();
  private PopupWindow popup;

  UserOverlay(LBSFragment f, MapView mapView) {
    this.fragment = f;
    this.mapView = mapView;
  }

  void addItem(GeoPoint point, Drawable marker, ArrayList users) {
    points.add(point);
    markers.add(marker);
    groups.add(users);
  }

  int size() {
    return points.size();
  }

  /**
   * Shows the users of marker index in a grid above the marker.
   */
  void onTap(int index) {
    hidePopup();
    popup = new PopupWindow(fragment.buildPopupGrid((ArrayList) groups.get(index)),
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    Point point = fragment.projection.toPixels((GeoPoint) points.get(index), null);
    popup.showAtLocation(mapView, Gravity.TOP | Gravity.LEFT, point.x, point.y);
  }

  void hidePopup() {
    if (popup != null && popup.isShowing()) {
      popup.dismiss();
    }
    popup = null;
  }
}
