/*
 * Stores the header container's measured height on the list after the first global layout, then
 * unregisters itself; if a header refresh started earlier, it opens the header to that height.
 */
package com.alnevio.online.widget;

import android.view.ViewTreeObserver;

final class HeaderLayoutListener implements
ViewTreeObserver.OnGlobalLayoutListener {
	
	private final PullRefreshListView list;
	
HeaderLayoutListener(PullRefreshListView view) {
this.list = view;
}

public void onGlobalLayout() {
list.headerHeight = list.headerContainer.getHeight();
list.getViewTreeObserver().removeGlobalOnLayoutListener(this);
if (list.headerLoading) {
list.headerView.setHeaderHeight(list.headerHeight);
}
}
}
