/*
 * Runnable that reports success to the GroupNameUpdater's callBack, which must be non-null.
 */
package com.alnevio.online.extendlib.correspondence;

class SuccessCallbackTask implements Runnable {

	final GroupNameUpdater updater;
	
	SuccessCallbackTask(GroupNameUpdater updater) {
		this.updater = updater;
	}
	
	@Override
	public void run() {
		updater.callBack.onSuccessed();
	}
	
}
