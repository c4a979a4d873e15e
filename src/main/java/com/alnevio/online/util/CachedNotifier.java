/*
 * Handler task that passes the GameInfo cached under the task's key, looked up when run executes,
 * to onGameSelected.
 */
package com.alnevio.online.util;

import com.alnevio.online.domain.GameInfo;

class CachedNotifier implements Runnable {

	
	final LoadTask task;
	
	CachedNotifier(LoadTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		task.callback.onGameSelected((GameInfo) GameInfoLoader.gameInfoCache.get(task.key));
	}

	
}
