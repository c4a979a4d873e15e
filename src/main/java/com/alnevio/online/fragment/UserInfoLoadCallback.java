/*
 * Listener for one friend row's info: success fills the row at position with the loaded user,
 * failure fills it with the stored user id, so the row is filled either way; onLoading does
 * nothing.
 */
package com.alnevio.online.fragment;

import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.util.UserInfoListener;

/**
 * Fills one friend row once its user info arrives; on failure the row shows the user id.
 */
class UserInfoLoadCallback implements UserInfoListener {
	final FriendFragment fragment;
	final int position;
	final long userId;

	UserInfoLoadCallback(FriendFragment fragment, int position, long userId) {
		this.fragment = fragment;
		this.position = position;
		this.userId = userId;
	}

	@Override
	public void onLoading() {
	}

	@Override
	public void onSuccess(UserInfo userInfo) {
		fragment.fillItem(userInfo, position);
	}

	@Override
	public void onFailed() {
		fragment.fillItem(userId, position);
	}
}
