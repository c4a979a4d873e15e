/*
 * Sets the loading layout to GONE, which also frees its space in the layout rather than only
 * hiding it.
 */
package com.alnevio.online.fragment;

import android.view.View;

/**
 * Callers call showLoading before their work and hideLoading after it, so this runs when the work
 * ends: the overlay goes away.
 */
class HideLoadingTask implements Runnable {
	final BaseViewFragment fragment;

	HideLoadingTask(BaseViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		this.fragment.loadingLayout.setVisibility(View.GONE);
	}
}
