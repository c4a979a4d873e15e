/*
 * ListView with a stretchable header and footer for pull-to-refresh and load-more. onTouchEvent
 * turns vertical drags into header height at the top or footer bottom margin at the bottom, damped
 * by 2.2. On release it starts a refresh if that edge was pulled past its measured height, then
 * hands the edge to resetHeader or resetFooter. Those methods animate through one shared Scroller
 * whose values computeScroll applies frame by frame. Measured heights come from the layout
 * listeners registered in init, refreshes are reported through PullStateListener, and callers end
 * them with stopHeaderLoading or stopFooterLoading.
 */
package com.alnevio.online.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.alnevio.online.util.BitmapUtils;
import com.alnevio.online.util.DeviceUtils;
import com.alnevio.online.util.ImageLoader;

import java.lang.reflect.Method;

public class PullRefreshListView extends ListView implements AbsListView.OnScrollListener {

	private View headerArrow;
	RelativeLayout headerContainer;
	private TextView headerText;
	/**
	 * Full header height measured by HeaderLayoutListener and zero until the first layout; pulling
	 * past it arms a refresh, and while loading the header rests at it.
	 */
	int headerHeight;
	HeaderView headerView;
	/**
	 * Raw Y of the previous touch event; -1 means no gesture is in progress, so the next event
	 * seeds it.
	 */
	private float lastY = -1.0f;

	private PullStateListener stateListener;
	private boolean headerEnabled = true;
	private Context context;
	/**
	 * True from the start of a header refresh until stopHeaderLoading or a posted reset task
	 * clears it.
	 */
	boolean headerLoading = false;
	private Scroller scroller;
	/**
	 * Edge the shared scroller animates: 0 for header height, 1 for footer bottom margin; it is
	 * set just before each startScroll.
	 */
	private int scrollDirection;
	FooterView footerView;
	boolean footerLoading;
	/**
	 * Footer container height measured by FooterLayoutListener; the margin must be pulled past it
	 * to trigger a load.
	 */
	int footerHeight;
	private boolean footerEnabled = false;
	private boolean autoLoadEnabled = false;
	private boolean hideKeyboardOnScroll = false;
	private boolean scrollToLastOnResize = true;
	/**
	 * Item count from the last onScroll, used to tell when the last row is visible.
	 */
	private int totalItemCount;
	/**
	 * Caller's scroll listener; it gets forwarded events because the list itself is the listener
	 * registered with super.
	 */
	private OnScrollListener scrollListener;

	public PullRefreshListView(Context paramContext) {
		super(paramContext);
		this.context = paramContext;
		init();
	}

	/**
	 * Changes the header height by the damped drag delta. While loading, a result below
	 * headerHeight is ignored unless the list has no data rows, in which case the header is held
	 * at headerHeight. Otherwise the new height is applied. When the header is enabled and idle,
	 * state 1 is set above headerHeight and state 0 at or below it, and setSelection(0) keeps the
	 * header pinned at the top. Example: height 100, headerHeight 120 and delta 30 give 130 and
	 * state 1.
	 */
	private void pullHeader(float paramFloat) {
		int i = (int) (this.headerView.getHeaderHeight() + paramFloat);
		if (this.headerLoading && i < this.headerHeight) {
			// while refreshing with no items, keep the header at its full height
			if (getAdapter() == null
					|| getAdapter().getCount() == getHeaderViewsCount() + getFooterViewsCount()) {
				headerView.setHeaderHeight(this.headerHeight);
			}
		} else {
			headerView.setHeaderHeight(i);
			if (headerEnabled && !this.headerLoading) {
				if (i > this.headerHeight) {
					headerView.setState(1);
					setSelection(0);
				} else {
					headerView.setState(0);
					setSelection(0);
				}

			}
		}
	}

	/**
	 * Adds the damped upward drag to the footer's bottom margin. When the footer is enabled and
	 * idle, state 1 is set once the margin exceeds footerHeight and state 0 otherwise, and the
	 * last row is reselected so the list stays at its bottom. Example: margin 40, delta 20 and
	 * footerHeight 50 give 60 and state 1.
	 */
	private void pullFooter(float paramFloat) {
		// only when the list has items and the footer sits at the bottom edge
		if (getAdapter() != null
				&& getAdapter().getCount() != getHeaderViewsCount() + getFooterViewsCount()
				&& getHeight() - this.footerView.getBottom() == 0) {
			int i = this.footerView.getBottomMargin() + (int) paramFloat;
			this.footerView.setBottomMargin(i);
			if (this.footerEnabled && !this.footerLoading) {
				if (i > this.footerHeight) {
					this.footerView.setState(1);
				} else {
					this.footerView.setState(0);
				}
				setSelection(this.totalItemCount - 1);
			}
		}
	}

	private void init() {
		// turn off over-scroll where the platform supports it
		try {
			Method method = getClass().getMethod("setOverScrollMode",
					new Class[] { Integer.TYPE });
			method.setAccessible(true);
			method.invoke(this, new Object[] { Integer.valueOf(2) });
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		setBackgroundColor(Color.TRANSPARENT);
		setScrollingCacheEnabled(false);
		setFadingEdgeLength(0);
		setCacheColorHint(Color.argb(255, 255, 255, 255));
		setAlwaysDrawnWithCacheEnabled(false);
		setSelector(BitmapUtils.createColorStateDrawable(
				android.R.color.transparent, Color.argb(255, 240, 240, 240)));

		Drawable localDrawable = ImageLoader.getInstance().getDrawable(
				this.context, "list_divider.9.png");
		setDivider(localDrawable);

		setFooterDividersEnabled(this.footerEnabled);
		setHeaderDividersEnabled(this.headerEnabled);
		this.scroller = new Scroller(this.context,
				new DecelerateInterpolator());
		// Registers on super directly because the overridden setOnScrollListener only stores the
		// caller's listener; this keeps onScroll running for footer tracking and forwarding.
		super.setOnScrollListener(this);

		this.headerView = new HeaderView(this.context);
		this.headerContainer = this.headerView.arrowContainer;
		this.headerText = this.headerView.lastTimeText;
		this.headerArrow = this.headerView.lastTimeLayout;

		// As the first header view this takes adapter position 0, which ItemClickWrapper skips.
		addHeaderView(this.headerView);
		this.headerView.getViewTreeObserver().addOnGlobalLayoutListener(
				new HeaderLayoutListener(this));

		this.footerView = new FooterView(this.context);
		addFooterView(this.footerView);
		this.footerView.getViewTreeObserver().addOnGlobalLayoutListener(
				new FooterLayoutListener(this));
	}

	/**
	 * Calls onViewScrolled only when the caller's listener implements ListScrollListener; plain
	 * listeners are skipped.
	 */
	private void notifyScroll() {
		if ((this.scrollListener instanceof ListScrollListener))
			((ListScrollListener) this.scrollListener).onViewScrolled(this);
	}

	/**
	 * Animates the header to its resting height over 400 ms: headerHeight while loading, otherwise
	 * zero. A zero height is just reapplied, and a loading header at or below headerHeight is left
	 * alone. Example: height 180 and headerHeight 120 animate by -60 to 120 when loading, or by
	 * -180 to 0 when not.
	 */
	void resetHeader() {
		int i = this.headerView.getHeaderHeight();
		if (i == 0) {
			headerView.setHeaderHeight(0);
			return;
		}
		if ((this.headerLoading) && (i <= this.headerHeight))
			return;
		int j = 0;
		if (this.headerLoading) {
			if (i > this.headerHeight) {
				j = this.headerHeight;
			}
		}
		this.scrollDirection = 0;
		this.scroller.startScroll(0, i, 0, j - i, 400);
		invalidate();
	}

	/**
	 * Animates a positive footer margin back to zero over 400 ms; a zero margin starts no
	 * animation.
	 */
	private void resetFooter() {
		int i = this.footerView.getBottomMargin();
		if (i > 0) {
			this.scrollDirection = 1;
			this.scroller.startScroll(0, i, 0, -i, 400);
			invalidate();
		}
	}

	/**
	 * Shared by footer clicks, auto-load and release past footerHeight: marks loading, sets state
	 * 2 and notifies the listener.
	 */
	void startFooterLoading() {
		this.footerLoading = true;
		this.footerView.setState(2);
		if (this.stateListener != null)
			this.stateListener.onFooterRefresh();
	}

	/**
	 * Has an effect only during a header refresh: it shows state 3, then after 500 ms
	 * HeaderResetTask clears loading and collapses the header.
	 */
	public void showHeaderLoading() {
		if (this.headerLoading) {
			this.headerView.setState(3);
			postDelayed(new HeaderResetTask(this), 500L);
		}
	}

	public void setPullStateListener(PullStateListener paramPullStateListener) {
		this.stateListener = paramPullStateListener;
	}

	public void setScrollToLastOnResize(boolean paramBoolean) {
		this.scrollToLastOnResize = paramBoolean;
	}

	public void setFooterEnabledSmooth(boolean paramBoolean1,
			boolean paramBoolean2) {
		setFooterEnabled(paramBoolean1);
	}

	public boolean isHeaderLoading() {
		return this.headerLoading;
	}

	/**
	 * Starts a refresh without a drag and opens the header to headerHeight. Before the first
	 * layout that height is zero, so HeaderLayoutListener opens the header once it is measured.
	 */
	public void startHeaderRefresh() {
		this.headerLoading = true;
		this.headerView.setState(2);
		if (this.stateListener != null)
			this.stateListener.onHeaderRefresh();
		this.headerView.setHeaderHeight(this.headerHeight);
	}

	/**
	 * Only the container is hidden, and INVISIBLE keeps its space; dragging still resizes the
	 * header but no longer changes its state or starts a refresh.
	 */
	public void setHeaderEnabled(boolean paramBoolean) {
		if (this.headerEnabled != paramBoolean) {
			this.headerEnabled = paramBoolean;
			if (!this.headerEnabled)
				this.headerContainer.setVisibility(View.INVISIBLE);
			else
				this.headerContainer.setVisibility(View.VISIBLE);
			setHeaderDividersEnabled(this.headerEnabled);
		}
	}

	public void stopFooterLoading() {
		if (this.footerLoading) {
			this.footerLoading = false;
			this.footerView.setState(0);
		}
	}

	/**
	 * Enabling clears any pending load, expands the footer, sets state 0 and makes a click start
	 * loading; disabling collapses it and removes the click handler. Passing the current value
	 * changes nothing.
	 */
	public void setFooterEnabled(boolean paramBoolean) {
		if (this.footerEnabled != paramBoolean) {
			this.footerEnabled = paramBoolean;
			if (!this.footerEnabled) {
				this.footerView.collapse();
				this.footerView.setOnClickListener(null);
			} else {
				this.footerLoading = false;
				this.footerView.expand();
				this.footerView.setState(0);
				this.footerView
						.setOnClickListener(new FooterClickListener(this));
			}
			setFooterDividersEnabled(this.footerEnabled);
		}
	}

	/**
	 * While the scroller runs, applies its current Y to the edge chosen by scrollDirection, asks
	 * for another frame and reports each step through notifyScroll.
	 */
	public void computeScroll() {
		if (this.scroller.computeScrollOffset()) {
			if (this.scrollDirection == 0)
				this.headerView.setHeaderHeight(this.scroller.getCurrY());
			else
				this.footerView.setBottomMargin(this.scroller.getCurrY());
			postInvalidate();
			notifyScroll();
		}
		super.computeScroll();
	}

	/**
	 * With true, shows state 3 and clears loading after 500 ms; with false, clears it at once and
	 * collapses the header. Does nothing if no refresh is running.
	 */
	public void stopHeaderLoading(boolean paramBoolean) {
		if (this.headerLoading)
			if (paramBoolean) {
				this.headerView.setState(3);
				postDelayed(new HeaderResetDelayTask(this), 500L);
			} else {
				this.headerLoading = false;
				resetHeader();
			}
	}

	public void setHideKeyboardOnScroll(boolean paramBoolean) {
		this.hideKeyboardOnScroll = paramBoolean;
	}

	protected void layoutChildren() {
		try {
			super.layoutChildren();
			return;
		} catch (Exception localException) {
		}
	}

	/**
	 * Auto-load fires once the last row is on screen, for example 15 first plus 5 visible equals a
	 * total of 20; resetFooter then pulls back any margin left from dragging.
	 */
	public void onScroll(AbsListView absListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.totalItemCount = totalItemCount;
		if (footerEnabled && !footerLoading && autoLoadEnabled
				&& (firstVisibleItem >= 0) && (totalItemCount > 0)
				&& (firstVisibleItem + visibleItemCount == totalItemCount)) {
			startFooterLoading();
			resetFooter();
		}
		if (this.scrollListener != null)
			this.scrollListener.onScroll(absListView, firstVisibleItem,
					visibleItemCount, totalItemCount);
	}

	public void onScrollStateChanged(AbsListView paramAbsListView, int scrollState) {
		// State 1 is the touch-scroll state, and the cast requires the list's context to be an
		// Activity.
		if (hideKeyboardOnScroll && scrollState == 1)
			DeviceUtils.hideKeyboard((Activity) this.context);
		if (this.scrollListener != null)
			this.scrollListener.onScrollStateChanged(paramAbsListView,
					scrollState);
	}

	/**
	 * Reselects the last visible row after a resize so that it stays in view; -1 means no row is
	 * visible.
	 */
	protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3,
			int paramInt4) {
		super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
		if (this.scrollToLastOnResize) {
			int i = getLastVisiblePosition();
			if (i != -1)
				setSelection(i);
		}
	}

	/**
	 * Handles the drag before ListView scrolls. Down records Y. Move sends the damped delta to the
	 * header if the top row is visible and the header is open or the finger moves down; otherwise
	 * it goes to the footer if the last row is visible and the footer is open or the finger moves
	 * up. Any other action ends the gesture, may start a refresh, and animates the visible edges
	 * back.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;
		if (this.lastY == -1.0F)
			this.lastY = event.getRawY();
		switch (event.getAction()) {
		case 0:
			this.lastY = event.getRawY();
			break;
		case 2: {
			float f = event.getRawY() - this.lastY;
			this.lastY = event.getRawY();
			if (getFirstVisiblePosition() == 0
					&& (this.headerView.getHeaderHeight() > 0 || f > 0.0F)) {
				// Dividing by 2.2 adds resistance: 110 px of finger travel opens the header 50 px.
				pullHeader(f / 2.2F);
				notifyScroll();
				break;
			}
			if (getLastVisiblePosition() == this.totalItemCount - 1
					&& (this.footerView.getBottomMargin() > 0 || f < 0.0F)) {
				// The delta is negated so that upward movement, where f is negative, grows the
				// margin.
				pullFooter(-f / 2.2F);
			}
			break;
		}
		default:
			this.lastY = -1.0F;
			if (getFirstVisiblePosition() == 0) {
				if ((this.headerEnabled)
						&& (this.headerView.getHeaderHeight() > this.headerHeight)) {
					// Release past headerHeight starts a refresh like startHeaderRefresh, but the
					// height is left for resetHeader to animate down to headerHeight.
					this.headerLoading = true;
					this.headerView.setState(2);
					if (this.stateListener != null)
						this.stateListener.onHeaderRefresh();
				}
				resetHeader();
			}
			if (getLastVisiblePosition() == this.totalItemCount - 1) {
				if ((this.footerEnabled)
						&& !this.footerLoading
						&& (this.footerView.getBottomMargin() > this.footerHeight))
					startFooterLoading();
				resetFooter();
			}
			break;
		}
		// If ListView's own handling throws, the event is still reported as consumed.
		try {
			result = super.onTouchEvent(event);
		} catch (Exception localException) {
		}
		return result;
	}

	public void setAdapter(ListAdapter paramListAdapter) {
		super.setAdapter(paramListAdapter);
	}

	public void setOnItemClickListener(
			AdapterView.OnItemClickListener paramOnItemClickListener) {
		// Non-null listeners are wrapped so header taps are dropped; null passes through and
		// clears the listener.
		if (paramOnItemClickListener != null)
			paramOnItemClickListener = new ItemClickWrapper(this,
					paramOnItemClickListener);
		super.setOnItemClickListener(paramOnItemClickListener);
	}

	/**
	 * Stores the listener without registering it, since the list stays super's scroll listener and
	 * forwards each event.
	 */
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.scrollListener = onScrollListener;
	}

}
