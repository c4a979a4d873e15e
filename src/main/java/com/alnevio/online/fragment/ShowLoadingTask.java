/*
 * Makes the fragment's loading layout visible when run; SetLoadingVisibleTask with false hides the
 * same layout again.
 */
package com.alnevio.online.fragment;

import android.view.View;

/**
 * Callers call showLoading before their work and hideLoading after it, so this runs when the work
 * starts: the overlay covers the page.
 */
class ShowLoadingTask implements Runnable {
	final BaseViewFragment fragment;

	ShowLoadingTask(BaseViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		this.fragment.loadingLayout.setVisibility(View.VISIBLE);
	}
}
