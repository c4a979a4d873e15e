/*
 * Caches user records in memory and fetches missing or stale ones through the ChatManager, joining
 * concurrent requests for one user. A fresh entry is served from the cache. Otherwise the caller
 * joins a per-user pending list, and only the first caller starts a request; its callback delivers
 * one result to the whole list and removes it. Every outcome reaches listeners through runnables
 * posted to the given Handler.
 */
package com.alnevio.online.util;

import android.os.Handler;

import com.alnevio.correspondence.ChatManager;
import com.alnevio.online.extendlib.correspondence.ConnectManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserInfoCache {

	static Map userInfoCache = new HashMap();
	static Map userInfoTimeCache = new HashMap();

	static Map pendingCallbacks = new HashMap();

	public static Map getUserInfoCache() {
		return userInfoCache;
	}

	public static void clearUserInfoCache() {
		userInfoCache.clear();
	}

	public synchronized static void fetchUserInfo(Handler handler,
			final long userId, final UserInfoListener listener) {
		fetchUserInfo(handler, userId, listener, false);

	}

	public synchronized static void fetchUserInfo(Handler handler,
			final long userId, final UserInfoListener listener,
			boolean forceUpdate) {
		ChatManager chatManager = ConnectManager.getInstance()
				.getChatManager();
		if (chatManager == null) {
			handler.post(new NotifyFailedRunnable(listener));
			return;
		}

		if (forceUpdate || !userInfoCache.containsKey(userId)) {
			// ignore
		} else {
			Long stamp = (Long) userInfoTimeCache.get(userId);
			// An entry without a timestamp is stamped now, so it counts as fresh for five minutes.
			if (stamp == null) {
				stamp = System.currentTimeMillis();
				userInfoTimeCache.put(userId, stamp);
			}
			long spend = System.currentTimeMillis() - stamp;

			// Fresh means under 300000 ms old, so a stamp 200000 ms old is served from the cache.
			if (spend < 5 * 60 * 1000) {
				handler.post(new NotifyCachedRunnable(listener, userId));
				return;
			}
		}

		handler.post(new NotifyLoadingRunnable(listener));

		if (pendingCallbacks.containsKey(userId)) {
			ArrayList callbacks = (ArrayList) pendingCallbacks.get(userId);
			callbacks.add(listener);

		} else {
			ArrayList callbacks = new ArrayList();
			callbacks.add(listener);
			pendingCallbacks.put(userId, callbacks);
			chatManager.selectUserInfo(new long[] { userId },
					new UserInfoLoadCallback(handler, userId));
		}

	}

}
