/*
 * First step of creating a room with friends: the new id is stored on the fragment, where
 * GroupInviteCallback later reads it to open the chat, and then the fragment's inviteUserIds are
 * invited.
 */
package com.alnevio.online.fragment;

import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;

/**
 * Answer to creating a room: the ticked friends are then invited into the new room.
 */
class GroupCreateCallback implements OnSendMsgResultListener {
	final FriendFragment fragment;

	GroupCreateCallback(FriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailed(String errorInfo) {
		// A failed create is reported through the invite callback, so both steps share one error
		// path.
		new GroupInviteCallback(fragment).onFailed(errorInfo);
	}

	@Override
	public void onSuccessed(long groupId) {
		fragment.groupId = groupId;
		fragment.connectManager.getChatManager().groupInvite(groupId, fragment.inviteUserIds, new GroupInviteCallback(fragment));
	}
}
