package com.alnevio.online.fragment;

import android.webkit.DownloadListener;

import com.alnevio.online.util.DebugLog;
import com.alnevio.online.util.DeviceUtils;

/**
 * Passes any download the page starts to DeviceUtils.openUrl with the URL alone, ignoring the
 * other download details; an exception there is logged, not rethrown.
 */
class DownloadStarter implements DownloadListener {
  
  final WebViewFragment fragment;
  
  DownloadStarter(WebViewFragment f) {
    this.fragment = f;
  }
  
  public void onDownloadStart(String url, String userAgent, 
      String contentDisposition, String mimetype, long contentLength) {
    try {
      DeviceUtils.openUrl(fragment.activity, url);
    } catch (Exception e) {
      DebugLog.logException(e);
    } // end of try-catch
  }
};
