package com.alnevio.online.fragment;

import com.alnevio.online.domain.ApiResult;
import com.alnevio.online.util.ServerApi;
import com.alnevio.online.util.StringUtils;

/**
 * Background thread that fetches help or level content from the server according to the fragment's
 * type and hands the result to the UI thread. An empty result shows an error toast; otherwise the
 * HTML is loaded into the web view and the progress bar is hidden.
 */
class HelpLoadThread extends Thread {
  final UsingHelpFragment fragment;
  
  HelpLoadThread(UsingHelpFragment f) {
    super();
    this.fragment = f;
  }
  
  public void run() {
    ApiResult data = null;
    
    // Any type other than help or level ends the thread with no UI change, so the progress bar
    // stays as it is.
    if (fragment.type.equals("help")) {
      data = ServerApi.getHelpDoc("1.2.0");
    } else {
      if (fragment.type.equals("level")) {
        data = ServerApi.getExpContent("1.2.0");
      } else {
        return;
      } // end of else
    } // end of else
    
    String content = (String) data.getData();
    if (StringUtils.isEmpty(content)) {
      fragment.activity.runOnUiThread(
          new ShowErrorRunnable(this));
    } else {
      final String html = content;
      // A WebView may only be used on the UI thread.
      fragment.activity.runOnUiThread(new Runnable() {
        public void run() {
          fragment.webView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
        }
      });
      // Posted after the load runnable, so the bar hides only after loading has been started.
      fragment.activity.runOnUiThread(new HideProgressRunnable(this));
    } // end of else
    
  }
};
