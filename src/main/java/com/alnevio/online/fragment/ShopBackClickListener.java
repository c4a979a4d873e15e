/*
 * Back button of the shop: goes back in the web view's history while any remains, and otherwise
 * finishes the activity.
 */
package com.alnevio.online.fragment;

import android.view.View;

/**
 * Title-bar back of the shop: steps back through the shop's pages, and leaves from the first one.
 */
class ShopBackClickListener implements View.OnClickListener {
  final ShopFragment fragment;

  ShopBackClickListener(ShopFragment f) {
    this.fragment = f;
  }

  @Override
  public void onClick(View v) {
    if (fragment.webView.canGoBack()) {
      fragment.webView.goBack();
    } else {
      fragment.activity.finish();
    }
  }
}
