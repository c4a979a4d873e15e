/*
 * Handles a tap on the map's popup by hiding the current user overlay's popup; before any overlay
 * exists the tap does nothing.
 */
package com.alnevio.online.fragment;

/**
 * A tap on the map's popup closes the users popup of the marker that was opened.
 */
class PopupClickListener implements com.baidu.mapapi.map.PopupClickListener {
  final LBSFragment fragment;

  PopupClickListener(LBSFragment f) {
    this.fragment = f;
  }

  @Override
  public void onClickedPopup(int index) {
    if (fragment.userOverlay != null) {
      fragment.userOverlay.hidePopup();
    }
  }
}
