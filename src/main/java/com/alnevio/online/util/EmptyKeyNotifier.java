/*
 * Handler task that closes the callback when LoadTask received a blank key.
 */
package com.alnevio.online.util;

class EmptyKeyNotifier implements Runnable {

	
	final LoadTask task;
	
	EmptyKeyNotifier(LoadTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		task.callback.onClose();
	}

	
}
