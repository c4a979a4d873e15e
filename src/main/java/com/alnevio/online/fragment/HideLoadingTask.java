package com.alnevio.online.fragment;

import android.view.View;

/**
 * Callers call hideLoading before their work and showLoading after it, so this runs when the work
 * starts: the overlay covers the page.
 */
class HideLoadingTask implements Runnable {
	final BaseViewFragment fragment;

	HideLoadingTask(BaseViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		this.fragment.loadingLayout.setVisibility(View.VISIBLE);
	}
}
