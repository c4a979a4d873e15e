/*
 * Background thread that resets the given ChatManager away from the calling thread; a null
 * chatManager makes run a no-op.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.correspondence.ChatManager;

class ResetThread extends Thread {

	
	final ConnectManager manager;
	final ChatManager chatManager;
	
	ResetThread(ConnectManager manager, ChatManager chatManager) {
		this.manager = manager; this.chatManager = chatManager;
	}
	
	@Override
	public void run() {
		if (chatManager != null) chatManager.reset();
	}

	
}
