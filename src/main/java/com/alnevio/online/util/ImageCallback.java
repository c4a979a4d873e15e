/*
 * When the result is already cached, load calls onLoaded alone, without onStart.
 */
package com.alnevio.online.util;

/**
 * ImageLoader.load 的回调：onStart 在开始加载时（调用线程），onLoaded 在结果出来时（主线程），
 * 结果是 Bitmap、GifDrawable，失败为 null。
 */
public interface ImageCallback {
	public void onStart();

	public void onLoaded(Object result);
}
