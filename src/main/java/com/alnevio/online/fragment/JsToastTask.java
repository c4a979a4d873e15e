/*
 * Shows a short toast of the given text with the bridge's context when run; as a Runnable it can
 * be posted to the thread that may show UI.
 */
package com.alnevio.online.fragment;

import android.widget.Toast;

/**
 * Shows a toast that the shop page asked for, when the bridge has no screen to show it on.
 */
class JsToastTask implements Runnable {
  final ShopFragment.JavascriptInterfaceObject bridge;
  final String text;

  JsToastTask(ShopFragment.JavascriptInterfaceObject bridge, String text) {
    this.bridge = bridge;
    this.text = text;
  }

  @Override
  public void run() {
    Toast.makeText(bridge.context, text, Toast.LENGTH_SHORT).show();
  }
}
