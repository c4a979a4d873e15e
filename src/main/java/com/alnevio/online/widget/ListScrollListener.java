/*
 * Scroll listener with an extra callback that the pull-refresh list fires while its header is
 * dragged or its edges animate.
 */
package com.alnevio.online.widget;

import android.view.View;
import android.widget.AbsListView;

public abstract interface ListScrollListener extends
		AbsListView.OnScrollListener {
	public abstract void onViewScrolled(View paramView);
}
