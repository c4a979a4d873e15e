package com.alnevio.online.util;

import com.alnevio.online.domain.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Runs on the handler; removes the list so a later fetch can start a new request, then hands the
 * same UserInfo to every waiting listener.
 */
class NotifySuccessRunnable implements Runnable {

	final UserInfoLoadCallback callback;

	final UserInfo userInfo;

	NotifySuccessRunnable(UserInfoLoadCallback callback, UserInfo userInfo) {
		this.callback = callback;
		this.userInfo = userInfo;
	}

	@Override
	public void run() {
		ArrayList callbacks = (ArrayList) UserInfoCache.pendingCallbacks
				.remove(Long.valueOf(callback.userId));
		if (callbacks != null) {
			for (Iterator iterator = callbacks.iterator(); iterator.hasNext();) {
				UserInfoListener listener = (UserInfoListener) iterator.next();
				listener.onSuccess(userInfo);
			}

		}
	}

}
