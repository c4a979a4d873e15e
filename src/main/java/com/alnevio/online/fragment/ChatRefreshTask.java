/*
 * Runs once a batch of system messages has loaded: it refreshes the chat view, commits the
 * connection manager's pending changes and redraws the list.
 */
package com.alnevio.online.fragment;

import android.view.View;

class ChatRefreshTask implements Runnable {
  final SystemMessageLoadThread loader;
  final int loadedCount;
  
  ChatRefreshTask(SystemMessageLoadThread loader, int count) {
    this.loader = loader;
    this.loadedCount = count;
  }
  
  @Override
  public void run() {
    loader.fragment.refreshView();
    
    loader.fragment.connectManager.commitChanges();
    loader.fragment.messageAdapter.notifyDataSetChanged();
    
    // A batch under 15 means no more history; for example, 9 loaded clears hasMore, while 15 keeps
    // it.
    if (15 > loadedCount) {
      loader.fragment.connectManager.setHasMore(false);
    }

    if (loader.fragment.messages.isEmpty()) {
      loader.fragment.emptyView.setVisibility(View.VISIBLE);
    }
  }
}
