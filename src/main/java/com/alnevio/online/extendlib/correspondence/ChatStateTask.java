/*
 * Runnable that passes one chat state flag to every listener in the manager's friendDataListeners
 * collection, in that collection's iteration order.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.online.callback.FriendDataListener;

class ChatStateTask implements Runnable {

	final ConnectManager manager;
	final boolean state;
	
	ChatStateTask(ConnectManager manager, boolean state) {
		this.manager = manager; this.state = state;
	}
	
	@Override
	public void run() {
		for (FriendDataListener listeners : manager.friendDataListeners) {
            listeners.onDataChanged(state);
        }
	}

	
}
