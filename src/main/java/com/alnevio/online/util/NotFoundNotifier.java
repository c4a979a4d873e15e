/*
 * Handler task that closes the callback when the detail lookup returned code 0.
 */
package com.alnevio.online.util;

class NotFoundNotifier implements Runnable {

	
	final LoadTask task;
	
	NotFoundNotifier(LoadTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		task.callback.onClose();
	}

	
}
