package com.alnevio.online.extendlib.correspondence;

import com.alnevio.online.callback.ConnectListener;

class NotifyClosedTask implements Runnable {

	final ConnectManager manager;

	/**
	 * Constructs a NotifyClosedTask that notifies the reconnect listeners.
	 *
	 * @param manager ConnectManager instance holding the listeners
	 */
	NotifyClosedTask(ConnectManager manager) {
		this.manager = manager;
	}

	/**
	 * Invokes ConnectListener.onConnected() on every listener in
	 * manager.reconnectListeners.
	 */
	@Override
	public void run() {
		// Uses reconnectListeners, not connectListeners, so only listeners registered for
		// reconnects get this onConnected.
		for (ConnectListener listener : manager.reconnectListeners) {
			listener.onConnected();
		}
	}
}
