/*
 * Feeds an image load into the profile editor's avatar view: onStart draws the bundled default
 * head through the resource manager, and onLoaded swaps in the result only if it is a Bitmap, so
 * any other result, including null, keeps the default.
 */
package com.alnevio.online.fragment;

import android.graphics.Bitmap;

import com.alnevio.online.util.ImageCallback;

/**
 * Shows the stored avatar on the profile editing screen; the default head stays until it loads.
 */
class AvatarLoadCallback implements ImageCallback {
  final EditUserInfoFragment fragment;

  AvatarLoadCallback(EditUserInfoFragment f) {
    this.fragment = f;
  }

  @Override
  public void onStart() {
    fragment.avatarView.setImageBitmap(
        fragment.resourceManager.loadBitmap(fragment.activity, "userinfo_default_head.png"));
  }

  @Override
  public void onLoaded(Object obj) {
    if (obj instanceof Bitmap) {
      fragment.avatarView.setImageBitmap((Bitmap) obj);
    }
  }
}
