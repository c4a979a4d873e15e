/*
 * Shows or hides the fragment's loading layout when run; hidden means GONE, so the layout takes no
 * space.
 */
package com.alnevio.online.fragment;

import android.view.View;

class SetLoadingVisibleTask implements Runnable {
	final BaseViewFragment fragment;
	final boolean visible;

	SetLoadingVisibleTask(BaseViewFragment fragment, boolean visible) {
		this.fragment = fragment;
		this.visible = visible;
	}

	@Override
	public void run() {
		this.fragment.loadingLayout.setVisibility(this.visible ? View.VISIBLE : View.GONE);
	}
}
