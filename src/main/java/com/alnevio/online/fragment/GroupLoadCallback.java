/*
 * On success looks groupId up in the manager's group map and binds it to the screen; a missing
 * entry leaves the screen unbound without a message, and either answer hides the loading overlay.
 */
package com.alnevio.online.fragment;

import ZXIN.GroupInfo;

import com.alnevio.correspondence.interfaces.CallBack;

/**
 * Answer to fetching a room that was not cached: the details are shown from the cache it filled.
 */
class GroupLoadCallback implements CallBack {
	final GroupDetailsFragments fragment;
	final long groupId;

	GroupLoadCallback(GroupDetailsFragments fragment, long groupId) {
		this.fragment = fragment;
		this.groupId = groupId;
	}

	@Override
	public void onFailed(String message) {
		fragment.hideLoading();
		// A failure shows the server's message and leaves groupInfo as it was.
		fragment.showToast(message);
	}

	@Override
	public void onSuccessed() {
		fragment.hideLoading();
		GroupInfo group = fragment.connectManager.getGroupInfoMap().get(groupId);
		if (group != null) {
			fragment.groupInfo = group;
			fragment.bindGroup(group);
		}
	}
}
