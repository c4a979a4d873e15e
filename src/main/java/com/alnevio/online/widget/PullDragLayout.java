/*
 * An abstract vertical layout for pull gestures. It intercepts a vertical drag when the subclass
 * says the content can be pulled, scrolls itself by a third of the finger travel, and on release
 * either snaps back or settles at maxDistance and notifies the release listener. Crossing
 * maxDistance moves the state between at-ease and prepare, which restarts or re-shows the top or
 * bottom indicator. settle sets the waiting state, during which isBusy is true and, with
 * blockTouch set, every touch is swallowed.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullDragLayout extends LinearLayout {
	/**
	 * allowedDirection holds one of these values and is compared by equality, not tested as bit
	 * flags.
	 */
	private static final int DIRECTION_DOWN = 1;
	private static final int DIRECTION_UP = 2;
	private static final int DIRECTION_BOTH = 4;

	private static final int STATE_ATEASE = 0;
	private static final int STATE_PREPARE = 1;
	private static final int STATE_WAITING = 2;
	private static final int STATE_REFRESHING = 3;
	
	private float downY;
	private float lastY;
	private float downX;
	private int touchSlop;
	
	private boolean enabled = true;
	private int state;
	private int allowedDirection;
	private int dragDirection;
	View contentView;
	private boolean isDragging;
	private boolean blockTouch;
	private int maxDistance;
	
	private Handler handler = new Handler();
	private SmoothScrollRunnable scrollRunnable;
	private OnPullReleaseListener releaseListener;
	private AnimatedFrameView topListener;
	private AnimatedFrameView bottomListener;
	
	private boolean updateScrollPosition() {
		final int oldScrollY = getScrollY();
		final int newScrollY;
		
		switch (dragDirection) {
		case DIRECTION_UP:
			// Dividing by 3 adds resistance: downY 300 and lastY 150 give 150 / 3 = 50, scrolling
			// up 50px to reveal the bottom, while a downward finger gives 0.
			newScrollY = Math.round(Math.max(downY - lastY, 0) / 3);
			break;
		default:
			// Any direction other than DIRECTION_UP lands here. downY 100 and lastY 250 give
			// round(-150 / 3) = -50, revealing the top, and upward movement is clamped to 0.
			newScrollY = Math.min(Math.round((downY - lastY) / 3), 0);
			break;
		}
		
		scrollContentTo(newScrollY);
		if (newScrollY != 0){
			switch (newScrollY) {
			default:
				// The threshold is checked in both directions on every move, so the state changes
				// only when the pull crosses maxDistance, not on each move beyond it.
				if(state == STATE_ATEASE && maxDistance < Math.abs(newScrollY)){
					state = STATE_PREPARE;
					switch (dragDirection){
					case DIRECTION_DOWN:
						if(topListener != null)
							topListener.restartAnimation();
						break;
					case DIRECTION_UP:
						if(bottomListener != null)
							bottomListener.restartAnimation();
						break;
					}
					return true;
				}else if (state == STATE_PREPARE && maxDistance >= Math.abs(newScrollY)){
					state = STATE_ATEASE;
					switch (dragDirection){
					case DIRECTION_DOWN:
						if(topListener != null)
							topListener.onShow();
						break;
					case DIRECTION_UP:
						if(bottomListener != null)
							bottomListener.onShow();
						break;
					}
					return true;
				}				
				break;
			}
		}
	
		// Returns true when the state changed or the scroll offset moved; onTouchEvent ignores the
		// value.
		return oldScrollY != newScrollY;
	}

	protected abstract boolean canPullDown();

	protected abstract boolean canPullUp();

	private boolean canDrag() {
		switch (allowedDirection) {
		case DIRECTION_DOWN:
			return canPullDown();
		case DIRECTION_UP:
			return canPullUp();
		case DIRECTION_BOTH:
			return canPullUp() || canPullDown();
		default:
			return false;
		}
	}

	public final View getContentView() {
		return contentView;
	}

	protected final void scrollContentTo(int scrollY) {
		this.scrollTo(0, scrollY);
	}
	
	protected void settle(boolean isCaughtEvent) {
		state = STATE_WAITING;
		if(topListener != null)
			topListener.onHide();
		if(bottomListener != null)
			bottomListener.onHide();
		// On a caught release the layout stays open at maxDistance: above for a downward pull,
		// below otherwise.
		if(isCaughtEvent)
		this.animateScrollTo(dragDirection == DIRECTION_DOWN ? -maxDistance : maxDistance);
	}
	public final boolean isBusy(){
		return state == STATE_WAITING || state == STATE_REFRESHING;
	}
	
	protected final void animateScrollTo(int scrollY){
		// The running animation is stopped first so that two runnables never drive the scroll at
		// once.
		if(scrollRunnable != null){
			scrollRunnable.stop();
		}	
		if(getScrollY() != scrollY){
			scrollRunnable = new SmoothScrollRunnable(this, handler, getScrollY(), scrollY);
			handler.post(scrollRunnable);
		}
	}
	
	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if(!enabled) return false;
		
		if( isBusy() && blockTouch) return true;
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			isDragging = false;
			break;
		case MotionEvent.ACTION_DOWN:
			if (canDrag()) {
				downY = lastY = event.getY();
				downX = event.getX();
				isDragging = false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// once a drag has started, keep intercepting without re-evaluating
			if (!isDragging && canDrag()) {
				float newY = event.getY();
				float dy = newY - lastY;
				float absDy = Math.abs(dy);
				float absDx = Math.abs(event.getX() - downX);
				
				// The move must exceed touchSlop and be more vertical than horizontal before a
				// drag starts, so horizontal swipes pass through to the children.
				if (absDy > touchSlop && absDy > absDx) {
					if ((allowedDirection == DIRECTION_DOWN || allowedDirection == DIRECTION_BOTH)
							&& dy >= 0.0001f && canPullDown()) {
						lastY = newY;
						isDragging = true;
						if(allowedDirection == DIRECTION_BOTH)
							dragDirection = DIRECTION_DOWN;
					} else if ((allowedDirection == DIRECTION_UP || allowedDirection == DIRECTION_BOTH) 
							&& dy <= 0.0001f && canPullUp()) {
						lastY = newY;
						isDragging = true;
						dragDirection = DIRECTION_UP;
					}
				}
			}
		}
		// Once this returns true, the children receive a cancel and the rest of the gesture goes
		// to onTouchEvent.
		return isDragging;
	}
	
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if(!enabled) return false;
		
		boolean res = false;
		if( isBusy() && blockTouch) return true;
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			
			if (isDragging) {
				isDragging = false;
				// Past the threshold and with a listener set, the pull is held open and reported;
				// otherwise it animates back to 0.
				if(state == STATE_PREPARE && releaseListener != null){
					settle(true);
					releaseListener.onRelease();
				}else{
					this.animateScrollTo(0);
				}
				res = true;
			}
			break;
		case MotionEvent.ACTION_DOWN:
			// A down that starts on a screen edge is ignored.
			if (event.getEdgeFlags() != 0) {
				break;
			} else if (canDrag()) {
				this.lastY = downY = event.getY();
				res = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (isDragging) {
				this.lastY = event.getY();
				updateScrollPosition();
				res = true;
			}
			break;
		}
		return res;
	}	
	
	@Override
	public void setLongClickable(boolean longClickable){
		getContentView().setLongClickable(longClickable);
	}

	protected PullDragLayout(Context context) {
		super(context);
	}
}
