package com.alnevio.online.extendlib.correspondence;

import com.alnevio.correspondence.interfaces.OnLoginListener;

class LoginFailureTask implements Runnable {

	final ConnectManager manager;

	final boolean fatal;

	final String message;

	/**
	 * Constructs a failure task holding the failure message and flag.
	 */
	LoginFailureTask(ConnectManager manager, String message, boolean fatal) {
		this.manager = manager;
		this.message = message;
		this.fatal = fatal;
	}

	/**
	 * Notify all registered login listeners about a failure and clear the
	 * listener list, so they are only informed once.
	 */
	@Override
	public void run() {
		// fatal is passed through unchanged. The list is cleared only after the loop, because
		// clearing during the for-each would break the iteration.
		for (OnLoginListener listener : manager.loginListeners) {
			listener.onLoginFailed(message, fatal);
		}
		// Clear listeners — a failure event is a terminal notification for these handlers.
		manager.loginListeners.clear();
	}
}
