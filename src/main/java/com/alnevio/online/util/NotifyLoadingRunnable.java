/*
 * Tells one listener, on the handler's thread, that its user info is being requested.
 */
package com.alnevio.online.util;

final class NotifyLoadingRunnable implements Runnable {

	final UserInfoListener listener;

	NotifyLoadingRunnable(UserInfoListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.onLoading();
	}

}
