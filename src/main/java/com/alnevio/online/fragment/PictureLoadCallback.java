/*
 * Image-load callback for the picture screen: when loading ends it hides the loading container,
 * then shows a loaded Bitmap centred in the picture view, or a failure toast when nothing was
 * cached.
 */
package com.alnevio.online.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.alnevio.online.util.BitmapUtils;
import com.alnevio.online.util.ImageCallback;
import com.alnevio.online.util.LocalizedStrings;

/**
 * Shows the big picture once it is loaded; on failure the cached thumbnail, if any, stays.
 */
class PictureLoadCallback implements ImageCallback {
  final PictureFragment fragment;
  final Object cached;

  PictureLoadCallback(PictureFragment f, Object cached) {
    this.fragment = f;
    this.cached = cached;
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onLoaded(Object obj) {
    fragment.loadingContainer.setVisibility(View.GONE);
    // Anything other than a Bitmap, null included, counts as failure; the toast appears only when
    // no cached image was passed in.
    if (obj instanceof Bitmap) {
      fragment.pictureView.setDrawableAndCenter(BitmapUtils.toDrawable(fragment.activity, (Bitmap) obj), true);
      fragment.pictureView.setClickable(false);
      fragment.pictureView.setEnabled(true);
    } else if (cached == null) {
      fragment.showToast(LocalizedStrings.getString("get_pic_failed"));
    }
  }
}
