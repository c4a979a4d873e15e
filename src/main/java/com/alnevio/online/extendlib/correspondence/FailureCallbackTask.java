/*
 * Runnable posted to deliver a failure reason to the GroupNameUpdater's callBack; run assumes that
 * callBack is non-null.
 */
package com.alnevio.online.extendlib.correspondence;

class FailureCallbackTask implements Runnable {

	final GroupNameUpdater updater;
	final String reason;
	
	FailureCallbackTask(GroupNameUpdater updater, String reason) {
		this.updater = updater; this.reason = reason;
	}
	
	@Override
	public void run() {
		updater.callBack.onFailed(reason);
	}

	
}
