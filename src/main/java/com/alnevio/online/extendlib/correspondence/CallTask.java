package com.alnevio.online.extendlib.correspondence;

import com.alnevio.interfaces.CallBack;

/**
 * Runnable wrapper so a CallBack can be posted to a handler or executor and run there.
 */
class CallTask implements Runnable {

	final CallBack callBack;

	final ConnectManager manager;

	/**
	 * @param manager
	 *            owning ConnectManager instance
	 * @param callBack
	 *            CallBack instance to invoke
	 */
	CallTask(ConnectManager manager, CallBack callBack) {
		this.manager = manager;
		this.callBack = callBack;
	}

	@Override
	public void run() {
		// execute the supplied callback
		callBack.onCall();
	}
}
