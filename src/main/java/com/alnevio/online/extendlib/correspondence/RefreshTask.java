package com.alnevio.online.extendlib.correspondence;

/**
 * Wraps reconnect() so it can be posted or scheduled as a Runnable.
 */
class RefreshTask implements Runnable {

	final ConnectManager manager;

	/**
	 * @param manager reference to the owning ConnectManager instance
	 */
	RefreshTask(ConnectManager manager) {
		this.manager = manager;
	}

	/**
	 * Delegates to manager#reconnect().
	 */
	@Override
	public void run() {
		manager.reconnect();
	}
}
