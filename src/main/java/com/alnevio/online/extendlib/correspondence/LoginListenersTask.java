/*
 * Tells every pending login listener that login succeeded, then empties the list so each
 * registered listener is told once per registration.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.correspondence.interfaces.OnLoginListener;

class LoginListenersTask implements Runnable {

	
	final ConnectManager manager;
	
	LoginListenersTask(ConnectManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void run() {
		for (OnLoginListener onLoginListener : manager.loginListeners) {
            onLoginListener.onLoginSuccessed();
        }
        manager.loginListeners.clear();
	}

	
}
