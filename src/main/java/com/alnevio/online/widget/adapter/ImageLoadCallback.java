/*
 * Image-load callback for one ImageView. It shows the bundled bitmap named by fileName when
 * loading starts, swaps in the loaded Bitmap on success and restores the bundled bitmap otherwise.
 * Both keys are fixed at construction, so the key check gives the same answer on every call.
 */
package com.alnevio.online.widget.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alnevio.online.util.ImageCallback;
import com.alnevio.online.util.ImageLoader;

final class ImageLoadCallback implements ImageCallback {
	
	private final String expectedKey;
	private final ImageView imageView;
	private final String fileName;
	private final String key;
	private final CheckableUserAdapter adapter;

ImageLoadCallback(
		CheckableUserAdapter adapter,
		String key,
		String expectedKey,
		ImageView imageView,
		String fileName) {
	this.adapter = adapter;
	this.key = key;
	this.expectedKey = expectedKey;
	this.imageView = imageView;
	this.fileName = fileName;
}

public void onStart() {
Bitmap localBitmap = ImageLoader.getInstance().loadBitmap(this.adapter.context, fileName);
imageView.setImageBitmap(localBitmap);
}

/**
 * A result is used only when it is a non-null Bitmap and key equals expectedKey; anything else,
 * including null, falls back to the bundled image.
 */
public void onLoaded(Object paramObject) {
if ((paramObject != null) && (this.key.equals(this.expectedKey))
	&& ((paramObject instanceof Bitmap))) {
	imageView.setImageBitmap((Bitmap) paramObject);
	return;
}
Bitmap localBitmap = ImageLoader.getInstance().loadBitmap(this.adapter.context, fileName);
imageView.setImageBitmap(localBitmap);
}

}
