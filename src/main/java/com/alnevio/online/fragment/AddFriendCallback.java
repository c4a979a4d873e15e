/*
 * Handles the result of a follow request for one user on the user-info screen: both outcomes hide
 * the loading indicator and toast a localized message, and on success the button title switches to
 * the delete action and the user is recorded locally.
 */
package com.alnevio.online.fragment;

import ZXIN.FriendInfo;

import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.online.util.LocalizedStrings;

class AddFriendCallback implements CallBack {
  final UserInfoFragment fragment;
  final long userId;
  
  AddFriendCallback(UserInfoFragment f, long id) {
    this.fragment = f;
    this.userId = id;
  }

  public void onFailed(String error) {
    fragment.hideLoading();
    fragment.showToast(LocalizedStrings.getString("followfailed"));
  }

  public void onSuccessed() {
    fragment.hideLoading();
    fragment.showToast(LocalizedStrings.getString("followsucceed"));
    fragment.postTitle(LocalizedStrings.getString("delete_friend"));
    // Only the id is known here, so the new entry gets an empty name and zero as its third value.
    FriendInfo info = new FriendInfo(this.userId, "", 0L);
    fragment.connectManager.getFriendList().add(info);
    fragment.connectManager.setFriendsChanged(true);
  }
}
