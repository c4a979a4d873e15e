/*
 * Outcomes of a UserInfoCache fetch, each posted through the caller's Handler.
 */
package com.alnevio.online.util;

import com.alnevio.online.domain.UserInfo;

public interface UserInfoListener {

	void onLoading();

	void onSuccess(UserInfo userInfo);

	void onFailed();
}
