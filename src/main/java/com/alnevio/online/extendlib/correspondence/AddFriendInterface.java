package com.alnevio.online.extendlib.correspondence;

import com.alnevio.correspondence.interfaces.CallBack;

/**
 * 加好友结果: code 0 成功, 1 失败
 */
public abstract class AddFriendInterface implements CallBack {

	public abstract void addFriend(int code);

	@Override
	public void onFailed(String reason) {
		addFriend(1);
	}

	@Override
	public void onSuccessed() {
		addFriend(0);
	}
}
