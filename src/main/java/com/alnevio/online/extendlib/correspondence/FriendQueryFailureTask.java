/*
 * Carries a failure reason so that the listener's callback can get onFailed later, on whatever
 * thread runs this task.
 */
package com.alnevio.online.extendlib.correspondence;

class FriendQueryFailureTask implements Runnable {

	final FriendQueryListener listener;
	final String reason;
	
	FriendQueryFailureTask(FriendQueryListener listener, String reason) {
		this.listener = listener; this.reason = reason;
	}
	
	@Override
	public void run() {
		listener.callBack.onFailed(reason);
	}
}
