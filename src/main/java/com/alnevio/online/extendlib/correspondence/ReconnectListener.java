/*
 * After a profile lookup, replaces the app's stored user when the result is the signed-in user,
 * then marks user info as updated and lets the manager continue with the group.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.online.app.AppContext;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.util.DebugLog;
import com.alnevio.online.util.UserInfoListener;

class ReconnectListener implements UserInfoListener {

	
	final ConnectManager manager;
	final long groupId;
	
	ReconnectListener(ConnectManager manager, long groupId) {
		this.manager = manager; this.groupId = groupId;
	}

    @Override
    public void onLoading() {

    }

    @Override
    public void onSuccess(UserInfo user) {
		// Any exception while reading or comparing the current user is only logged, so the two
		// manager calls below still run.
		try {
			long sdkUserId = AppContext.getInstance().getUserInfo().getSdkUserId();
			if (user.getSdkUserId() == sdkUserId) {
				AppContext.getInstance().setUserInfo(user);
			}
		} catch (Exception e) {
			DebugLog.logDebug(e.toString());
		}
		manager.setUserInfoUpdated(true);
        manager.onUserInfoRefreshed(groupId);
    }

    @Override
    public void onFailed() {
        // do nothing...
    }

	
}
