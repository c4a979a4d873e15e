/*
 * Subclasses implement only onError and the result methods; loading progress is ignored, and any
 * reported failure reaches onError as GET_USERINFO_FAILED.
 */
package com.alnevio.online.util;

import com.alnevio.online.domain.ErrorCode;
import com.alnevio.online.domain.UserInfo;

/**
 * A UserInfoListener that only wants the result: the user, or the error of a failed load.
 */
public abstract class GetUserCallback implements UserInfoListener {

	public abstract void onError(ErrorCode errorCode);

	@Override
	public void onLoading() {
	}

	@Override
	public void onFailed() {
		onError(ErrorCode.GET_USERINFO_FAILED);
	}
}
