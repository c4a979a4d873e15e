/*
 * Handler task created by ConnectCallback.onSuccessed that reports success to the wrapped, already
 * null-checked callBack.
 */
package com.alnevio.online.extendlib.correspondence;

class SuccessPostTask implements Runnable {

	
	final ConnectCallback connectCallback;
	
	SuccessPostTask(ConnectCallback connectCallback) {
		this.connectCallback = connectCallback;
	}
	
	@Override
	public void run() {
		connectCallback.callBack.onSuccessed();
	}

	
}
