package com.alnevio.online.fragment;

import android.view.View;

/**
 * Hides the help screen's progress bar, reached through the loading thread's fragment reference.
 */
class HideProgressRunnable implements Runnable {
  final HelpLoadThread thread;
  
  HideProgressRunnable(HelpLoadThread t) {
    this.thread = t;
  }

  @Override
  public void run() {
    thread.fragment.progressBar.setVisibility(View.GONE);
  }
  
}
