/*
 * Map overlay holding one item per group of nearby users, with groups kept parallel to the
 * overlay's items so item index i maps to groups.get(i). A tap replaces any open popup with a grid
 * built by buildPopupGrid from that group, placed at the item's pixel position; hidePopup
 * dismisses it.
 */
package com.alnevio.online.fragment;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

/**
 * The nearby users' markers on the map: one marker per group of users whose icons overlap, and
 * the popup grid of a marker's users.
 */
class UserOverlay extends ItemizedOverlay<OverlayItem> {
  final LBSFragment fragment;
  final MapView mapView;
  final ArrayList groups = new ArrayList();
  private PopupWindow popup;

  UserOverlay(LBSFragment f, MapView mapView) {
    super(null, mapView);
    this.fragment = f;
    this.mapView = mapView;
  }

  void addItem(GeoPoint point, Drawable marker, ArrayList users) {
    OverlayItem item = new OverlayItem(point, "", "");
    item.setMarker(marker);
    // Item and group are added together so their indexes stay matched; adding either alone would
    // make taps show the wrong users.
    addItem(item);
    groups.add(users);
  }

  /**
   * Shows the users of marker index in a grid above the marker.
   */
  @Override
  protected boolean onTap(int index) {
    // Closing the old popup first keeps at most one open.
    hidePopup();
    popup = new PopupWindow(fragment.buildPopupGrid((ArrayList) groups.get(index)),
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    Point point = fragment.projection.toPixels(getItem(index).getPoint(), null);
    popup.showAtLocation(mapView, Gravity.TOP | Gravity.LEFT, point.x, point.y);
    return true;
  }

  void hidePopup() {
    if (popup != null && popup.isShowing()) {
      popup.dismiss();
    }
    // Cleared even when not showing, so a second call finds nothing to dismiss.
    popup = null;
  }
}
