/*
 * Starts footer loading on the owning list whenever the footer view it is attached to is clicked.
 */
package com.alnevio.online.widget;

import android.view.View;

final class FooterClickListener implements View.OnClickListener {
	
	private final PullRefreshListView list;
	
FooterClickListener(PullRefreshListView view) {
this.list = view;
}

public void onClick(View paramView) {
list.startFooterLoading();
}
}
