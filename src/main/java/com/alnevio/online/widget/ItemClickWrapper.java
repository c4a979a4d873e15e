/*
 * Wraps a caller's item-click listener so that taps on the pull-to-refresh header row are ignored
 * and any exception thrown by the wrapped listener is printed instead of propagating.
 */
package com.alnevio.online.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class ItemClickWrapper implements AdapterView.OnItemClickListener {
	
	private final OnItemClickListener wrappedListener;
	private final PullRefreshListView list;
	
	ItemClickWrapper(PullRefreshListView view,
			OnItemClickListener listener) {
		this.list = view;
		this.wrappedListener = listener;
	}

	public final void onItemClick(AdapterView<?> adapterView, View view,
			int paramInt, long id) {
		// position 0 is the pull-to-refresh header
		if (paramInt == 0)
			return;
		try {
			// The position is passed on unchanged, so it still counts the header row: the first
			// data row arrives as 1.
			this.wrappedListener
					.onItemClick(adapterView, view, paramInt, id);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}
