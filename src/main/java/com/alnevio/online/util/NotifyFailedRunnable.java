/*
 * Reports failure to one listener on the handler's thread and leaves the pending list alone.
 */
package com.alnevio.online.util;

final class NotifyFailedRunnable implements Runnable {

	final UserInfoListener listener;

	NotifyFailedRunnable(UserInfoListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.onFailed();
	}

}
