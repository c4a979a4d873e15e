/*
 * Turns the generic success/failure callback into a single result code for subclasses, and drops
 * the failure reason.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.correspondence.interfaces.CallBack;

/**
 * 删好友结果: code 0 成功, 1 失败
 */
public abstract class DeleteFriendInterface implements CallBack {

	public abstract void deleteFriend(int code);

	@Override
	public void onFailed(String reason) {
		deleteFriend(1);
	}

	@Override
	public void onSuccessed() {
		deleteFriend(0);
	}
}
