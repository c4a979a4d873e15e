/*
 * Runs game-detail lookups one at a time on a shared single-thread executor and keeps results in a
 * static cache keyed by product key, which LoadTask fills and CachedNotifier reads.
 */
package com.alnevio.online.util;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GameInfoLoader {

	static Map gameInfoCache = new HashMap();
	
	private static ExecutorService executor = Executors.newSingleThreadExecutor();

	public static synchronized void load(Handler handler, String key, GameEventListener callback) {
		// A shut-down executor is replaced, so load works again after clearCache or
		// shutdownExecutor.
		if (executor.isShutdown() || executor.isTerminated()) {
			executor = Executors.newSingleThreadExecutor();
		}
		executor.submit(new LoadTask(key, handler, callback));
	}

	public static void clearCache() {
		gameInfoCache.clear();
		shutdownExecutor();
	}

	public synchronized static void shutdownExecutor() {
		if (!executor.isShutdown() && !executor.isTerminated()) executor.shutdownNow();
	}

	
}
