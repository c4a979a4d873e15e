/*
 * Handles the result of an unfollow request. Both outcomes hide the loading indicator and toast a
 * localized message. On success the user is removed from the friend list, and the button title
 * switches back to the add action.
 */
package com.alnevio.online.fragment;

import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.online.util.LocalizedStrings;

class CancelFriendCallback implements CallBack {
  final UserInfoFragment fragment;
  final long userId;
  
  CancelFriendCallback(UserInfoFragment f, long id) {
    this.fragment = f;
    this.userId = id;
  }

  public void onFailed(String error) {
    fragment.hideLoading();
    fragment.showToast(LocalizedStrings.getString("cancelfailed"));
  }

  public void onSuccessed() {
    fragment.hideLoading();
    fragment.removeFriendFromList(userId);
    fragment.showToast(LocalizedStrings.getString("cancelfollow"));
    fragment.postTitle(LocalizedStrings.getString("add_friend"));
  }
}
