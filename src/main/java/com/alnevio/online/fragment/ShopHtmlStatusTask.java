/*
 * Runs the page's updateStatus script with goods id, status code and goods type by loading a
 * javascript: URL into the shop web view, so it must run on the web view's thread.
 */
package com.alnevio.online.fragment;

/**
 * Tells the shop page a goods' local status through its updateStatus script function: 1 local,
 * 2 downloading, 0 not yet.
 */
class ShopHtmlStatusTask implements Runnable {
  final ShopFragment fragment;
  final long goodsId;
  final int statusCode;
  final int goodsType;

  ShopHtmlStatusTask(ShopFragment f, long goodsId, int statusCode, int goodsType) {
    this.fragment = f;
    this.goodsId = goodsId;
    this.statusCode = statusCode;
    this.goodsType = goodsType;
  }

  @Override
  public void run() {
    // Example: goods 42 downloading as type 3 loads javascript:updateStatus(42,2,3).
    fragment.webView.loadUrl("javascript:updateStatus(" + goodsId + "," + statusCode + "," + goodsType + ")");
  }
}
