/*
 * Posted when a fresh cached entry exists; it reads the cache when it runs, not when it is posted,
 * and passes that UserInfo to onSuccess.
 */
package com.alnevio.online.util;

import com.alnevio.online.domain.UserInfo;

final class NotifyCachedRunnable implements Runnable {

	final UserInfoListener listener;

	final long userId;

	NotifyCachedRunnable(UserInfoListener listener, long userId) {
		this.listener = listener;
		this.userId = userId;
	}

	@Override
	public void run() {
		UserInfo userInfo = (UserInfo) UserInfoCache.userInfoCache.get(Long
				.valueOf(userId));
		listener.onSuccess(userInfo);
	}

}
