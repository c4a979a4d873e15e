/*
 * A ViewPager meant to sit inside another ViewPager, which keeps the outer pager from taking over
 * its touch gestures.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewParent;

class NestedViewPager extends ViewPager {
	private ViewParent scrollParent;

	public NestedViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Finds the closest ViewPager ancestor once and caches it; each event then asks that pager
		// not to intercept, so swipes stay with this one.
		if (scrollParent == null) {
			ViewParent parent = null;
			while (null != (parent = (null != parent) ? parent.getParent()
					: getParent())) {
				if (parent instanceof ViewPager) {
					scrollParent = parent;
					break;
				}
			}
		}

		if (scrollParent != null)
			scrollParent.requestDisallowInterceptTouchEvent(true);

		super.dispatchTouchEvent(ev);
		// always consumes the event
		return true;
	}
}
