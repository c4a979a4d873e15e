/*
 * Thread that saves an edited profile: it sends the fragment's location to the server, optionally
 * compresses the avatar at the profile's head path, and passes id, avatar bytes and value map to
 * the chat manager with itself as callback. The callback reports failure on the fragment's thread,
 * or stores the profile in AppContext and UserInfoCache before reporting success and reloading the
 * screen's profile.
 */
package com.alnevio.online.fragment;

import com.alnevio.correspondence.ChatManager;
import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.online.app.AppContext;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.util.BitmapUtils;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.util.ServerApi;
import com.alnevio.online.util.UserInfoCache;

/**
 * Saves the edited profile off the UI thread: uploads the location the screen found, then sends
 * the profile (with the picked avatar file when uploadAvatar is set) to the chat server. While an
 * avatar goes up, this thread is the screen's uploadTask.
 */
class SaveUserInfoThread extends Thread implements CallBack {
  final EditUserInfoFragment fragment;
  final boolean uploadAvatar;
  final UserInfo userInfo;

  SaveUserInfoThread(EditUserInfoFragment f, boolean uploadAvatar, UserInfo userInfo) {
    this.fragment = f;
    this.uploadAvatar = uploadAvatar;
    this.userInfo = userInfo;
    if (uploadAvatar) {
      // Set in the constructor, so the screen sees the upload from the moment the thread is
      // created, before it starts.
      f.uploadTask = this;
    }
  }

  @Override
  public void run() {
    // Precondition: fragment.location is set before the thread starts.
    ServerApi.updateUserLocation(fragment.location.getLongitude(), fragment.location.getLatitude(),
        userInfo.getSdkUserId(), userInfo);
    byte[] avatarBytes = null;
    if (uploadAvatar) {
      // Without uploadAvatar the avatar bytes stay null in the update call.
      avatarBytes = BitmapUtils.compressToBytes(userInfo.getHeadUrl(), 250, 250, 20);
    }
    ChatManager chatManager = ConnectManager.getInstance().getChatManager();
    // A missing chat connection goes through onFailed, so the screen leaves loading and shows the
    // failure toast.
    if (chatManager == null) {
      onFailed(null);
      return;
    }
    chatManager.updateUserInfo(userInfo.getSdkUserId(), avatarBytes, userInfo.toValueMap(), this);
  }

  @Override
  public void onFailed(String error) {
    fragment.post(new Runnable() {
      public void run() {
        fragment.hideLoading();
        fragment.showToast(LocalizedStrings.getString("sava_userinfo_failed"));
      }
    });
  }

  @Override
  public void onSuccessed() {
    // The caches are updated on the callback's thread, before the UI is told of success.
    AppContext.getInstance().setUserInfo(userInfo);
    UserInfoCache.getUserInfoCache().put(userInfo.getSdkUserId(), userInfo);
    fragment.post(new Runnable() {
      public void run() {
        fragment.hideLoading();
        fragment.showToast(LocalizedStrings.getString("sava_userinfo_successed"));
        // The saved profile is now the one shown, so leaving the screen finds nothing unsaved.
        fragment.loadUserInfo();
      }
    });
  }
}
