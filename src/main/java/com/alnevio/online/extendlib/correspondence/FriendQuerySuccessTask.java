/*
 * Defers the listener's callback onSuccessed to whichever thread or executor runs this task.
 */
package com.alnevio.online.extendlib.correspondence;

class FriendQuerySuccessTask implements Runnable {

	final FriendQueryListener listener;
	
	FriendQuerySuccessTask(FriendQueryListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.callBack.onSuccessed();
	}
}
