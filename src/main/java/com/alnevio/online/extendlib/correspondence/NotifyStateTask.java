package com.alnevio.online.extendlib.correspondence;

import com.alnevio.online.callback.ConnectListener;

/**
 * Sends the connected event to connectListeners only. reconnectListeners are notified by
 * NotifyClosedTask.
 */
class NotifyStateTask implements Runnable {

	final ConnectManager manager;

	/**
	 * Create a NotifyStateTask bound to the given ConnectManager.
	 *
	 * @param manager ConnectManager instance this task will notify
	 */
	NotifyStateTask(ConnectManager manager) {
		this.manager = manager;
	}

	/**
	 * Invokes onConnected() on every listener in manager.connectListeners.
	 */
	@Override
	public void run() {
		for (ConnectListener listener : manager.connectListeners) {
			listener.onConnected();
		}
	}
}
