package com.alnevio.online.fragment;

import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.util.UserInfoListener;

/**
 * Fills a tagged text spot in the chat once a user's info arrives. Success passes the display name
 * and head URL to setTaggedText with the stored tag prefix and suffix. Failure passes the user id
 * as decimal text and a null head URL.
 */
class UserTagCallback implements UserInfoListener {
  final ChatFragment fragment;
  final String tagPrefix;
  final String tagSuffix;
  final long userId;
  
  UserTagCallback(ChatFragment f, String p, String s, long id) {
    this.fragment = f;
    this.tagPrefix = p;
    this.tagSuffix = s;
    this.userId = id;
  }
  
  @Override
  public void onLoading() {
    // nothing to do
  }

  @Override
  public void onSuccess(UserInfo data) {
    CharSequence nick = data.getDisplayName();
    fragment.setTaggedText(nick, data.getHeadUrl(), 
        tagPrefix, tagSuffix, false);
  }

  @Override
  public void onFailed() {
    fragment.setTaggedText((new StringBuilder().append(userId).toString()), null, 
        tagPrefix, tagSuffix, false);
  }
  
}
