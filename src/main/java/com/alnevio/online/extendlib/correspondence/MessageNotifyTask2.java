package com.alnevio.online.extendlib.correspondence;

import com.alnevio.online.callback.DataListener;
import com.alnevio.online.domain.Message2;

import java.util.ArrayList;

class MessageNotifyTask2 implements Runnable {

	final ConnectManager manager;

	final long id;
	
	final Message2 message;

	MessageNotifyTask2(ConnectManager manager, long id, Message2 message) {
		this.manager = manager;
		this.id = id;
		this.message = message;
	}

	@Override
	public void run() {
		// Uses groupDataListeners, not dataListeners. An id with no registered listeners is
		// skipped.
		ArrayList<DataListener> listeners = manager.groupDataListeners.get(this.id);
		if (listeners != null) {
			for (DataListener l : listeners) {
				l.onData(this.message);
			}
		}
	}
}
