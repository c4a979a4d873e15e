package com.alnevio.online.util;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Runs on the handler; drops the list so the next fetch sends a new request, then fails every
 * listener waiting on this user.
 */
class NotifyEmptyRunnable implements Runnable {

	final UserInfoLoadCallback callback;

	NotifyEmptyRunnable(UserInfoLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		ArrayList callbacks = (ArrayList) UserInfoCache.pendingCallbacks
				.remove(Long.valueOf(callback.userId));
		if (callbacks != null) {
			for (Iterator iterator = callbacks.iterator(); iterator.hasNext();) {
				UserInfoListener listener = (UserInfoListener) iterator.next();
				listener.onFailed();
			}

		}
	}

}
