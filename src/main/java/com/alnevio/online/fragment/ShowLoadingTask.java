package com.alnevio.online.fragment;

import android.view.View;

/**
 * Callers call hideLoading before their work and showLoading after it, so this runs when the work
 * ends: the overlay goes away.
 */
class ShowLoadingTask implements Runnable {
	final BaseViewFragment fragment;

	ShowLoadingTask(BaseViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		this.fragment.loadingLayout.setVisibility(View.GONE);
	}
}
