/*
 * Animates a PullDragLayout's content linearly from fromY to toY. Each run computes the elapsed
 * fraction of 200 ms, moves the layout there and reposts itself after 16 ms until the fraction
 * reaches 1. stop cancels both the pending post and any later run.
 */
package com.alnevio.online.widget;

import android.os.Handler;
import android.os.SystemClock;

/**
 * Scrolls a PullDragLayout's content from one position to another over 200 ms, one frame per post,
 * until it arrives or is stopped.
 */
class SmoothScrollRunnable implements Runnable {
	final PullDragLayout layout;
	final Handler handler;
	final int fromY, toY;
	/**
	 * -1 means not started; the first run reads the clock, so the 200 ms count from the first
	 * frame, not from construction.
	 */
	private long startTime = -1;
	private boolean stopped;

	SmoothScrollRunnable(PullDragLayout layout, Handler handler, int fromY, int toY) {
		this.layout = layout;
		this.handler = handler;
		this.fromY = fromY;
		this.toY = toY;
	}

	@Override
	public void run() {
		if (stopped) {
			return;
		}
		if (startTime < 0) {
			startTime = SystemClock.uptimeMillis();
		}
		// Example: 100 ms in, done is 0.5, so a scroll from 0 to 300 goes to 150; min clamps late
		// frames to exactly toY.
		float done = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / 200f);
		layout.scrollContentTo(Math.round(fromY + (toY - fromY) * done));
		// The final frame lands on toY and does not repost, which ends the animation.
		if (done < 1f) {
			handler.postDelayed(this, 16);
		}
	}

	/**
	 * The flag is set as well as removing callbacks, because a run already taken off the queue
	 * would otherwise still scroll and repost.
	 */
	void stop() {
		stopped = true;
		handler.removeCallbacks(this);
	}
}
