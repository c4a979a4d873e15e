package com.alnevio.online.util;

import android.graphics.Bitmap;

/**
 * ImageLoader.load 的位图回调；失败时 bitmap 为 null。
 */
public interface BitmapLoader {
	public void onComplete(int actionId, Bitmap bitmap);
}
