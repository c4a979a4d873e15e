package com.alnevio.online.util;

import com.alnevio.online.domain.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Runs on the handler with the local fallback. Every waiting listener gets success if a stored
 * record was found and failure otherwise. The pending list is removed first.
 */
class NotifyResultRunnable implements Runnable {

	final UserInfoLoadCallback callback;
	final UserInfo userInfo;


	NotifyResultRunnable(UserInfoLoadCallback callback, UserInfo userInfo) {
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
				if (userInfo == null) {
					listener.onFailed();
				} else {
					listener.onSuccess(userInfo);
				}
			}

		}
	}

}
