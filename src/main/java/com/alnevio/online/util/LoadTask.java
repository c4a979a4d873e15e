/*
 * Runs on the loader's executor and reports through the handler: a blank key closes, a cached key
 * delivers the cache, otherwise it posts StartedNotifier (onError), fetches the product detail,
 * then closes on code 0 or caches and delivers the GameInfo.
 */
package com.alnevio.online.util;

import android.os.Handler;

import com.alnevio.online.domain.ApiResult;
import com.alnevio.online.domain.GameInfo;

final class LoadTask implements Runnable {

	final String key;
	final Handler handler;
	final GameEventListener callback;
	
	LoadTask(String key, Handler handler, GameEventListener callback) {
		this.key = key; this.handler = handler; this.callback = callback;
	}
	
	@Override
	public void run() {
		if (StringUtils.isBlank(key)) {
			handler.post(new EmptyKeyNotifier(this));
		} else if (GameInfoLoader.gameInfoCache.containsKey(key)) {
			handler.post(new CachedNotifier(this));
		} else {
			handler.post(new StartedNotifier(this));
			ApiResult detailResult = ServerApi.getProductDetail(key);
			if (detailResult.getCode() == 0) {
				handler.post(new NotFoundNotifier(this));
			} else {
				GameInfo info = (GameInfo) detailResult.getData();
				GameInfoLoader.gameInfoCache.put(key, info);
				handler.post(new LoadedNotifier(this, info));
			}
		}
	}

	
}
