package com.alnevio.online.fragment;

import android.view.View;

import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.util.UserInfoListener;

/**
 * Applies a user-info load to the user screen. Success hides the loading indicator and binds the
 * data. Failure toasts a localized message, shows the default avatar and hides the name,
 * add-friend and send-message views, leaving only the avatar.
 */
class UserInfoCallback implements UserInfoListener {
  final UserInfoFragment fragment;
  
  UserInfoCallback(UserInfoFragment f) {
    this.fragment = f;
  }
  
  @Override
  public void onLoading() {
    
  }

  @Override
  public void onSuccess(UserInfo data) {
    fragment.hideLoading();
    fragment.bindUserInfo(data);
  }

  @Override
  public void onFailed() {
    fragment.hideLoading();
    fragment.showToast(LocalizedStrings.getString("get_userinfo_failed"));
    fragment.avatarView.setImageBitmap(
        fragment.resourceManager.loadBitmap(fragment.activity, "userinfo_default_head.png"));
    fragment.nameView.setVisibility(View.GONE);
    fragment.addFriendButton.setVisibility(View.GONE);
    fragment.sendMessageButton.setVisibility(View.GONE);
  }
  
}
