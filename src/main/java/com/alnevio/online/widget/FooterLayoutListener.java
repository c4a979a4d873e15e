/*
 * Records the footer container's measured height on the list after the first global layout, then
 * unregisters itself; if footer loading had already begun, it applies that height as the footer's
 * bottom margin.
 */
package com.alnevio.online.widget;

import android.view.ViewTreeObserver;

final class FooterLayoutListener implements
ViewTreeObserver.OnGlobalLayoutListener {
	
	private final PullRefreshListView list;
	
FooterLayoutListener(PullRefreshListView view) {
this.list = view;
}

public void onGlobalLayout() {
list.footerHeight = list.footerView.getContainer().getHeight();
list.getViewTreeObserver().removeGlobalOnLayoutListener(this);
if (list.footerLoading) {
list.footerView.setBottomMargin(list.footerHeight);
}
}
}
