package com.alnevio.online.fragment;

import android.view.View;

/**
 * Hides the chat bulletin view; since it touches a view, it must run on the UI thread.
 */
class HideBulletinRunnable implements Runnable {
  final ChatFragment fragment;
  
  HideBulletinRunnable(ChatFragment f) {
    this.fragment = f;
  }

  @Override
  public void run() {
    fragment.bulletinView.setVisibility(View.GONE);
  }
}
