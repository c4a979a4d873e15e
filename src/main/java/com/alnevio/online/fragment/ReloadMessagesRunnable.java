/*
 * Starts a header refresh of the chat message list when run.
 */
package com.alnevio.online.fragment;

class ReloadMessagesRunnable implements Runnable {
  final ChatFragment fragment;
  
  ReloadMessagesRunnable(ChatFragment f) {
    this.fragment = f;
  }
  
  @Override
  public void run() {
    // Loads the messages again from the start, as the screen does when it opens.
    fragment.messageList.startHeaderRefresh();
  }
}
