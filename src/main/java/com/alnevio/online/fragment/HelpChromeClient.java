package com.alnevio.online.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Mirrors page load progress in the help screen's progress bar. The bar shows the percentage,
 * hides once progress reaches 100, and shows again for any lower value.
 */
class HelpChromeClient extends WebChromeClient {
  final UsingHelpFragment fragment;
  
  HelpChromeClient(UsingHelpFragment f) {
    super();
    this.fragment = f;
  }
  
  @Override
  public void onProgressChanged(WebView view, int progress) {
    super.onProgressChanged(view, progress);
    if (progress == 100) {
      fragment.progressBar.setVisibility(View.GONE);
    } else {
      fragment.progressBar.setVisibility(View.VISIBLE);
    } // end of else
    fragment.progressBar.setProgress(progress);
  }
}
