package com.alnevio.online.fragment;

/**
 * Tells the chat message adapter its data changed so the list redraws.
 */
class RefreshAdapterRunnable implements Runnable {
  final ChatFragment fragment;
  
  RefreshAdapterRunnable(ChatFragment f) {
    this.fragment = f;
  }  
  
  @Override
  public void run() {
    fragment.messageAdapter.notifyDataSetChanged();
  }
}
