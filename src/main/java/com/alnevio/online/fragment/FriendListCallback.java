/*
 * On success fills the dialog with the recommended users the manager now holds and shows it, but
 * only while the fragment is visible; a failure is ignored without any message.
 */
package com.alnevio.online.fragment;

import com.alnevio.correspondence.interfaces.CallBack;

/**
 * Answer to the recommended-friends request that FriendFragment makes when it holds too few
 * friends: the recommended users show in its RecommendDialog.
 */
class FriendListCallback implements CallBack {
	final FriendFragment fragment;

	FriendListCallback(FriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailed(String message) {
	}

	@Override
	public void onSuccessed() {
		if (fragment.isVisible()) {
			fragment.loadingDialog.setFriends(fragment.connectManager.getRecommendFriends());
			fragment.loadingDialog.show();
		}
	}
}
