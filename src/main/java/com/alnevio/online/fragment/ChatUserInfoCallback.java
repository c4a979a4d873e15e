package com.alnevio.online.fragment;

import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.util.UserInfoListener;

/**
 * Sets the chat title from the peer's user info. Loading shows the indicator. Either outcome hides
 * it and fills the localized "chat_with" pattern, with the display name on success or the raw
 * target user id on failure.
 */
class ChatUserInfoCallback implements UserInfoListener {
  final ChatFragment fragment;
  
  ChatUserInfoCallback(ChatFragment f) {
    this.fragment = f;
  }
  
  @Override
  public void onLoading() {
    fragment.showLoading();
  }

  @Override
  public void onSuccess(UserInfo data) {
    fragment.hideLoading();
    fragment.setTitle2(String.format(
        LocalizedStrings.getString("chat_with"),
        data.getDisplayName()));
  }

  @Override
  public void onFailed() {
    fragment.hideLoading();
    fragment.setTitle2(String.format(
        LocalizedStrings.getString("chat_with"),
        fragment.targetUserId));
  }
}
