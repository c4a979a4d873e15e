package com.alnevio.online.fragment;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Connects a WebView's page events to its fragment. Page start and finish update the title, with
 * the start also passing the favicon. Load errors show a toast with the error description. Every
 * URL navigation is decided by the fragment's overrideUrlLoading.
 */
class WebViewPageClient extends WebViewClient {
  final WebViewFragment fragment;
  
  WebViewPageClient(WebViewFragment f) {
    super();
    this.fragment = f;
  }
  
  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    fragment.syncTitle(view, url);
  }
  
  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    fragment.syncTitleWithIcon(view, url, favicon);
  }
  
  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    fragment.showToast("Oh no! " + description);
  }
  
  /* (non-Javadoc)
   * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
   */
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // Returning true stops the WebView from loading the URL itself; false lets it load normally.
    return fragment.overrideUrlLoading(view, url);
  }
};
