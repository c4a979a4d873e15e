/*
 * Handler task that hands the manager's dynamicMessage, read when run executes rather than when
 * posted, to every registered dynamic-message listener.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.online.callback.DataListener;

class MessageNotifyTask implements Runnable {

	
	final MessageListener messageListener;
	
	MessageNotifyTask(MessageListener messageListener) {
		this.messageListener = messageListener;
	}
	
	@Override
	public void run() {
		for (DataListener listener : messageListener.manager.dynamicMessageListeners) {
            listener.onData(messageListener.manager.dynamicMessage);
        }
	}

	
}
