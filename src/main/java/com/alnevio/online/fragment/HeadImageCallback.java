/*
 * onStart does nothing, so whatever the view already shows stays; only a Bitmap result replaces
 * it, and null or non-bitmap results are ignored.
 */
package com.alnevio.online.fragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alnevio.online.util.ImageCallback;

/**
 * Shows a loaded head image; the placeholder stays when the load gives no bitmap.
 */
class HeadImageCallback implements ImageCallback {
	final ImageView imageView;

	HeadImageCallback(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onLoaded(Object result) {
		if (result instanceof Bitmap) {
			imageView.setImageBitmap((Bitmap) result);
		}
	}
}
