/*
 * Handler task that passes the GameInfo fetched by LoadTask, captured when posted, to the
 * callback's onGameSelected.
 */
package com.alnevio.online.util;

import com.alnevio.online.domain.GameInfo;

class LoadedNotifier implements Runnable {

	
	final LoadTask task;
	final GameInfo info;
	
	LoadedNotifier(LoadTask task, GameInfo info) {
		this.task = task; this.info = info;
	}
	
	@Override
	public void run() {
		task.callback.onGameSelected(info);
	}

	
}
