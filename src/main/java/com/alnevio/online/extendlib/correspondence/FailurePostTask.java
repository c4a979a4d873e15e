/*
 * Handler task created by ConnectCallback.onFailed that forwards the failure reason to the wrapped
 * callBack, which ConnectCallback has already checked for null.
 */
package com.alnevio.online.extendlib.correspondence;

class FailurePostTask implements Runnable {

	final ConnectCallback connectCallback;
	final String reason;
	
	FailurePostTask(ConnectCallback connectCallback, String reason) {
		this.connectCallback = connectCallback; this.reason = reason;
	}
	
	@Override
	public void run() {
		connectCallback.callBack.onFailed(reason);
	}

	
}
