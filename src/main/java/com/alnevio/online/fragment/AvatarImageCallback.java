/*
 * Fills the user-info avatar during an asynchronous image load, showing the bundled default head
 * image when loading starts.
 */
package com.alnevio.online.fragment;

import android.graphics.Bitmap;

import com.alnevio.online.util.ImageCallback;

class AvatarImageCallback implements ImageCallback {
  final UserInfoFragment fragment;
  
  AvatarImageCallback(UserInfoFragment f) {
    this.fragment = f;
  }
  
  @Override
  public void onStart() {
    fragment.avatarView.setImageBitmap(
        fragment.resourceManager.loadBitmap(fragment.activity, "userinfo_default_head.png"));
  }
  
  @Override
  public void onLoaded(Object obj) {
    // A null or non-Bitmap result leaves the default image in place.
    if (obj != null && obj instanceof Bitmap) {
      fragment.avatarView.setImageBitmap((Bitmap) obj);
    } // end of if
  }
}
