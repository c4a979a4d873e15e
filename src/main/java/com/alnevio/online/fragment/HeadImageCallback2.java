/*
 * Does nothing at start; sets the bitmap only when the view is non-null and the result is a
 * Bitmap, so every other result is dropped.
 */
package com.alnevio.online.fragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alnevio.online.util.ImageCallback;

/**
 * Puts a search row's avatar into its image view; a row scrolled away gives a null view.
 */
class HeadImageCallback2 implements ImageCallback {
  final SearchFriendFragment fragment;
  final ImageView image;

  HeadImageCallback2(SearchFriendFragment f, ImageView image) {
    this.fragment = f;
    this.image = image;
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onLoaded(Object obj) {
    if (image != null && obj instanceof Bitmap) {
      image.setImageBitmap((Bitmap) obj);
    }
  }
}
