package com.alnevio.online.extendlib.correspondence;

import ZXIN.GroupInfo;

import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.correspondence.interfaces.OnGetGroupInfosListener;
import com.alnevio.online.util.StringUtils;

class GroupInfosListener implements OnGetGroupInfosListener {

	final ConnectManager manager;

	final CallBack callBack;

	/**
	 * Key seen on the previous success. A different key with at least one group replaces the whole
	 * groupInfos cache.
	 */
	private String key;

	/**
	 * Constructor for listener wrapping the optional CallBack used by callers
	 * that want to be notified about group info retrieval.
	 *
	 * @param manager reference to the outer ConnectManager
	 * @param callBack optional CallBack interface (may be null)
	 */
	GroupInfosListener(ConnectManager manager, CallBack callBack) {
		this.manager = manager;
		this.callBack = callBack;
		this.key = "";
	}

	/**
	 * Invoked when group info retrieval fails.
	 *
	 * @param message error message from the transport layer
	 */
	@Override
	public void onFailed(String message) {
		// With no callBack there is nothing to notify. FailureCallTask relies on this check being
		// made here.
		if (this.callBack != null) {
			manager.mainHandler.post(new FailureCallTask(this, message));
		}
	}

	/**
	 * Invoked when group info retrieval succeeds.
	 *
	 *  - If the key differs from the last one and groups were returned, clear the cached group info.
	 *  - Cache each returned group and save the group cache.
	 *  - Notify the callBack (if present) with success.
	 *
	 * @param groups array of group infos returned by the server
	 * @param key key returned by the server
	 */
	@Override
	public void onSuccessed(GroupInfo[] groups, String key) {
		// Compare with the key of the previous call
		if (!StringUtils.isEqual(this.key, key)) {
			// Only a non-empty result clears the cache, so an empty response under a new key keeps
			// the old groups.
			if (groups != null && groups.length > 0) {
				manager.groupInfos.clear();
			}
		}

		// Cache each group
		if (groups != null) {
			for (GroupInfo group : groups) {
				manager.groupInfos.put(group.grpId, group);
			}
			manager.saveGroupCache();
		}

		// Inform caller
		manager.mainHandler.post(new SuccessCallTask(this));
		// Kept for the next call's comparison. It is updated even when no groups came back.
		this.key = key;
	}

}
