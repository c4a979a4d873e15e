package com.alnevio.online.fragment;

import android.view.View;

import com.alnevio.online.util.LocalizedStrings;

/**
 * Used when help content comes back empty: it toasts the localized data-error message and hides
 * the progress bar of the loading thread's fragment.
 */
class ShowErrorRunnable implements Runnable {
  final HelpLoadThread thread;
  
  ShowErrorRunnable(HelpLoadThread hlt) {
    this.thread = hlt;
  }
  
  @Override
  public void run() {
    thread.fragment.showToast(LocalizedStrings.getString("get_data_err"));
    thread.fragment.progressBar.setVisibility(View.GONE);
  }
}
