package com.alnevio.online.fragment;

import android.view.View;

/**
 * Checks the chat bulletin: when its text takes exactly one line it is hidden and set single-line,
 * and the message list is refreshed.
 */
class BulletinCheckRunnable implements Runnable {
  final ChatFragment fragment;
  
  BulletinCheckRunnable(ChatFragment f) {
    this.fragment = f;
  }

  @Override
  public void run() {
    if (fragment.bulletinView.getLineCount() == 1) {
      fragment.bulletinView.setVisibility(View.GONE);
      fragment.bulletinView.setSingleLine();
      fragment.connectManager.refreshMessages();
    } // end of if
    
  }
  
}
