/*
 * Wraps a caller's optional CallBack so its result is replayed on the manager's main handler, and
 * on success also tells the manager that the group moved.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.correspondence.interfaces.CallBack;

class ConnectCallback implements CallBack {

	final ConnectManager manager;
	final CallBack callBack;
	final long groupId;
	
	ConnectCallback(ConnectManager manager, CallBack callBack, long groupId) {
		this.manager = manager; this.callBack = callBack; this.groupId = groupId;
	}
	
	@Override
	public void onFailed(String reason) {
		if (callBack != null) manager.mainHandler.post(new FailurePostTask(this, reason));
	}

	@Override
	public void onSuccessed() {
		if (callBack != null) manager.mainHandler.post(new SuccessPostTask(this));
		// Runs even when callBack is null, and runs on the calling thread rather than on the
		// handler.
		manager.onGroupMove(groupId);
	}
	
}
