/*
 * Single callback fired when a pull is let go beyond its threshold.
 */
package com.alnevio.online.widget;

/**
 * Told when a PullDragLayout is released past its pull distance.
 */
public interface OnPullReleaseListener {
	void onRelease();
}
