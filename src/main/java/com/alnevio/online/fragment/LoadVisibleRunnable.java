package com.alnevio.online.fragment;

/**
 * Loads the chat items between the fragment's firstVisible and lastVisible values as they stand
 * when this runs.
 */
class LoadVisibleRunnable implements Runnable {
  final ChatFragment fragment;
  
  LoadVisibleRunnable(ChatFragment f) {
    this.fragment = f;
  }

  @Override
  public void run() {
    fragment.loadVisibleItems(fragment.firstVisible, fragment.lastVisible);
  }
  
}
