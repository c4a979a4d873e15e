/*
 * Runnable that calls onReset on one DataListener; the stored manager is not read by run.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.online.callback.DataListener;

class NotifyItemTask implements Runnable {

	final ConnectManager manager;
	final DataListener listener;
	
	NotifyItemTask(ConnectManager manager, DataListener listener) {
		this.manager = manager; this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.onReset();
	}

	
}
