/*
 * Maps gestures to ZoomImageView. A double tap switches between maxScale around the tap point and
 * scale 1. A scroll pans only when zoomed in past 1. A single tap up goes to the view's click
 * listener.
 */
package com.alnevio.online.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {

	final ZoomImageView view;
	ZoomGestureListener(ZoomImageView view) {
		super();
		this.view = view;
	}
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		if (view.getScale() >= view.maxScale) {
			view.zoomTo(1);
		}else{
			view.zoomAroundPoint(view.maxScale, e.getX(), e.getY());
		}
		return true;
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		if (view.getScale() > 1) {
			// The distances are negated because GestureDetector reports the previous position
			// minus the current one, while the image should move with the finger.
			view.scrollBy(-distanceX, -distanceY);
		}
		return true;
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return true;
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		
		if (view.clickListener != null) {
			view.clickListener.onClick(view);
		}
		return true;
	}
}
