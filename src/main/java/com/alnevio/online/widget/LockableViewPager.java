/*
 * Acts as a ViewPager whose paging gestures are gated by swipeEnabled. When it is false, both
 * touch handlers return false, so drags are neither intercepted nor consumed and the page stays
 * put. Exceptions thrown while laying out are caught and printed instead of propagating.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

/**
 * 根据开关决定是否响应滑动切屏的ViewPager
 * 
 */
public class LockableViewPager extends ViewPager {

	public LockableViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (this.swipeEnabled) {
			return super.onInterceptTouchEvent(event);
		}
		return false;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		try {
			super.onLayout(changed, left, top, right, bottom);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (this.swipeEnabled) {
			return super.onTouchEvent(event);
		}
		return false;
	}

	private boolean swipeEnabled = true;
}
