/*
 * Finishes the fragment's host activity on whatever thread runs this task.
 */
package com.alnevio.online.fragment;

class FinishRunnable implements Runnable {
	final BaseFragment fragment;

	FinishRunnable(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.activity.finish();
	}
}
