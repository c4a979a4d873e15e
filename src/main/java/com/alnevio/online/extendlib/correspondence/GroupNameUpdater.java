package com.alnevio.online.extendlib.correspondence;

import ZXIN.GroupInfo;

import com.alnevio.correspondence.interfaces.CallBack;

class GroupNameUpdater implements CallBack {

	final ConnectManager manager;

	final long groupId;

	final String groupName;

	final CallBack callBack;

	/**
	 * Constructs GroupNameUpdater which updates an in-memory GroupInfo when the server confirms a rename.
	 *
	 * @param manager outer ConnectManager instance (used to access groupInfos)
	 * @param groupId target group id to apply the new name to
	 * @param groupName new group name to set on success
	 * @param callBack optional callback to notify when operation completes
	 */
	GroupNameUpdater(ConnectManager manager, long groupId, String groupName, CallBack callBack) {
		this.manager = manager;
		this.groupId = groupId;
		this.groupName = groupName;
		this.callBack = callBack;
	}

	/**
	 * Called when the server reports failure for the rename operation.
	 *
	 * @param message failure message from transport layer
	 */
	@Override
	public void onFailed(String message) {
		// A failure leaves the cached group name unchanged, and without a callBack nothing is
		// reported.
		if (callBack != null) {
			manager.mainHandler.post(new FailureCallbackTask(this, message));
		}
	}

	/**
	 * Called when the server reports success for the rename operation.
	 *
	 *  - Set the new name on the cached GroupInfo of the group, if any.
	 *  - Notify callBack success.
	 */
	@Override
	public void onSuccessed() {
		// update the cached group info
		GroupInfo group = manager.groupInfos.get(groupId);
		// A group that is not in the cache is left alone, and the callback still reports success.
		if (group  != null) {
			group.grpName = groupName;
		}

		// notify caller
		if (callBack != null) {
			// The cache is updated before posting, so by the time the callback runs groupInfos
			// already holds the new name.
			manager.mainHandler.post(new SuccessCallbackTask(this));
		}
	}
}
