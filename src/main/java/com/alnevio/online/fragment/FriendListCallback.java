package com.alnevio.online.fragment;

import com.alnevio.correspondence.interfaces.CallBack;

/**
 * Answer to a request for another page of friends: the list is refreshed either way.
 */
class FriendListCallback implements CallBack {
	final FriendFragment fragment;

	FriendListCallback(FriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailed(String message) {
		fragment.onDataChanged(false);
	}

	@Override
	public void onSuccessed() {
		fragment.onDataChanged(true);
	}
}
