/*
 * Handles the result of a user-info save run by UserInfoUpdateThread. On failure it posts the
 * progress-dialog dismissal and shows a failure toast. On success it stores the info in AppContext
 * and in the cache keyed by sdk user id, then starts the location upload; the progress dialog
 * stays open until that upload's follow-up runnable closes it.
 */
package com.alnevio.online.widget;

import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.online.app.AppContext;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.util.UserInfoCache;

class SaveUserInfoCallBack implements CallBack {
	final UserInfoUpdateThread owner;

	SaveUserInfoCallBack(UserInfoUpdateThread userInfoUpdateThread) {
		owner = userInfoUpdateThread;
	}

	@Override
	public void onFailed(String error) {
		owner.dialog.fragment.post(new DismissDialogRunnable(this));
			owner.dialog.fragment.showToast(LocalizedStrings.getString("sava_userinfo_failed"));
	}

	@Override
	public void onSuccessed() {
		AppContext.getInstance().setUserInfo(owner.userInfo);
		UserInfoCache.getUserInfoCache().put(owner.userInfo.getSdkUserId(),
				owner.userInfo);
		owner.dialog.uploadThread = new LocationUploadThread(owner.dialog, owner.userInfo);
		owner.dialog.uploadThread.start();
	}
}
