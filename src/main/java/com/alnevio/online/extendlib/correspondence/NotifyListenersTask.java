/*
 * Runnable that passes the manager's noticeMessage, as it stands when run executes, to every
 * listener in noticeMessageListeners.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.online.callback.DataListener;

class NotifyListenersTask implements Runnable {

	
	final ConnectManager manager;
	
	NotifyListenersTask(ConnectManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void run() {
		for (DataListener listener : manager.noticeMessageListeners) {
            listener.onData(manager.noticeMessage);
        }
	}

	
}
