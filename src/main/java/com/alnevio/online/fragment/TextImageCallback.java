package com.alnevio.online.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.alnevio.online.util.ImageCallback;

/**
 * Fills the text screen's image during an asynchronous load, showing a loading placeholder at
 * start, then the Bitmap result, and making the view visible.
 */
class TextImageCallback implements ImageCallback {
  final TextFragment fragment;
  
  TextImageCallback(TextFragment f) {
    this.fragment = f;
  }
  
  @Override
  public void onStart() {
    fragment.imageView.setImageBitmap(
        fragment.imageLoader.loadBitmap(fragment.activity, "head_loading.png"));
    
  }
  
  @Override
  public void onLoaded(Object obj) {
    // A null or non-Bitmap result leaves the placeholder and the view's visibility unchanged.
    if (obj != null && obj instanceof Bitmap) {
      fragment.imageView.setVisibility(View.VISIBLE);
      fragment.imageView.setImageBitmap((Bitmap) obj);
    } // end of if
  }
}
