/*
 * Handler task posted before the server fetch; it calls the callback's onError.
 */
package com.alnevio.online.util;

class StartedNotifier implements Runnable {

	

	final LoadTask task;
	
	StartedNotifier(LoadTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		task.callback.onError();
	}

	
}
