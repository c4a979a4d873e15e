/*
 * Rebuilds the map overlay of nearby users. The old overlay's popup is hidden and the overlay
 * removed; then each user not yet grouped, in list order, starts a group that extractOverlapping
 * fills with remaining users near its pixel position. Each group becomes one marker whose icon
 * buildMarkerIcon makes from the default head and the group size, and the new overlay is stored
 * and the map redrawn.
 */
package com.alnevio.online.fragment;

import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.alnevio.SocialConfig;
import com.alnevio.online.domain.LBSUserInfo;
import com.alnevio.online.util.DensityUtil;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

/**
 * Places the listed nearby users on the map again: each user not yet placed starts a marker, and
 * the users whose icons would overlap it join that marker (its badge shows how many).
 */
class RefreshRunnable implements Runnable {
  final LBSFragment fragment;

  RefreshRunnable(LBSFragment f) {
    this.fragment = f;
  }

  @Override
  public void run() {
    // Without map support or a projection nothing can be placed, so the old overlay stays as it
    // is.
    if (!SocialConfig.SUPPORT_MAP_VIEW || fragment.projection == null) {
      return;
    }
    MapView mapView = (MapView) fragment.viewFlipper.findViewWithTag(LBSFragment.MAPVIEW_TAG);
    if (mapView == null) {
      return;
    }
    if (fragment.userOverlay != null) {
      fragment.userOverlay.hidePopup();
      mapView.getOverlays().remove(fragment.userOverlay);
    }
    UserOverlay overlay = new UserOverlay(fragment, mapView);
    int iconSize = DensityUtil.dpToPx(fragment.activity, 45);
    Drawable head = fragment.resourceManager.getDrawable(fragment.activity, "default_head.png");
    // Working copy, so grouping never changes fragment.userList itself.
    ArrayList rest = new ArrayList(fragment.userList);
    while (!rest.isEmpty()) {
      LBSUserInfo first = (LBSUserInfo) rest.remove(0);
      final ArrayList group = new ArrayList();
      group.add(first);
      // Degrees are scaled to the integer microdegrees GeoPoint takes, truncating: latitude 39.9
      // becomes 39900000.
      GeoPoint point = new GeoPoint((int) (first.getLatitude() * 1e6), (int) (first.getLongitude() * 1e6));
      Point iconPoint = fragment.projection.toPixels(point, null);
      fragment.extractOverlapping(rest, new OverlapCallback() {
        public void onOverlap(LBSUserInfo user) {
          group.add(user);
        }
      }, iconPoint, iconSize);
      overlay.addItem(point, fragment.buildMarkerIcon(head, group.size()), group);
    }
    fragment.userOverlay = overlay;
    mapView.getOverlays().add(overlay);
    mapView.refresh();
  }
}
