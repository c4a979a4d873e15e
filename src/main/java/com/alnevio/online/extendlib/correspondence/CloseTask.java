package com.alnevio.online.extendlib.correspondence;

/**
 * Runs as its own thread, so resetting the chat manager does not block the caller that closes the
 * connection.
 */
class CloseTask extends Thread {

	final ConnectManager manager;

	/**
	 * Constructs a CloseTask that resets and releases the chat manager of the
	 * given ConnectManager.
	 *
	 * @param manager
	 *            ConnectManager instance
	 */
	CloseTask(ConnectManager manager) {
		this.manager = manager;
	}

	/**
	 * Resets the manager's chat manager, if any, and drops the reference to it.
	 */
	@Override
	public void run() {
		// If there is an active chat manager, instruct it to reset its internal state.
		if (manager.chatManager != null) {
			manager.chatManager.reset();
		}

		// Drop the reference to the chat manager.
		manager.chatManager = null;
	}
}
