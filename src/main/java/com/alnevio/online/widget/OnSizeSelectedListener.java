/*
 * Callback that receives the picked brush size, which is the dot's radius in pixels.
 */
package com.alnevio.online.widget;

public interface OnSizeSelectedListener {

	/**
	 * 选择了某种大小
	 */
	public void onSizeSelected(float size);
}
