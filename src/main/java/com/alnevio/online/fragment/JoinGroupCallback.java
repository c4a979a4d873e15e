package com.alnevio.online.fragment;

import com.alnevio.correspondence.interfaces.CallBack;

/**
 * Retries joining the chat's group after each failure until the fragment's shared pendingCount
 * reaches 5. Starting from 0, that is the first call plus four retries, and the fifth failure ends
 * it.
 */
class JoinGroupCallback implements CallBack {
  final ChatFragment fragment;
  
  JoinGroupCallback(ChatFragment f) {
    this.fragment = f;
  }
  
  @Override
  public void onFailed(String error) {
    fragment.pendingCount++;
    if (fragment.pendingCount < 5) {
      fragment.connectManager.getChatManager().joinGroup(fragment.groupId, JoinGroupCallback.this);
    } // end of if
  }
  
  @Override
  public void onSuccessed() {
    // nothing to do
  }
}
