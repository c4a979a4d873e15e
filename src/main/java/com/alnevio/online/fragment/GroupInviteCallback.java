/*
 * Records the outcome in error and posts itself; run then hides the loading view and either shows
 * the error or opens the room's chat.
 */
package com.alnevio.online.fragment;

import android.os.Bundle;

import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.online.enums.ChatType;

/**
 * Answer to inviting friends into a room (after creating it, or from the room): on success the
 * room's chat opens in place of the friend list. The answer comes on the socket's thread, so the
 * screen is changed on the fragment's thread.
 */
class GroupInviteCallback implements CallBack, Runnable {
	final FriendFragment fragment;
	/**
	 * Null means success; only onFailed sets it, before posting.
	 */
	String error;

	GroupInviteCallback(FriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailed(String message) {
		error = message;
		fragment.post(this);
	}

	@Override
	public void onSuccessed() {
		fragment.post(this);
	}

	@Override
	public void run() {
		fragment.setLoadingVisible(false);
		if (error != null) {
			fragment.showToast(error);
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("key_chat_type", ChatType.CHAT_ROOM.getValue());
		// fragment.groupId must already hold the room's id here, as GroupCreateCallback sets it
		// before inviting.
		bundle.putLong("key_group", fragment.groupId);
		fragment.startBaseFragment(ChatFragment.class, bundle);
		// The friend list's activity finishes right after the chat is started, so it does not
		// remain under the chat.
		fragment.activity.finish();
	}
}
