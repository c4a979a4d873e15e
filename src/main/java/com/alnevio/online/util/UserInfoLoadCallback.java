/*
 * Receives the ChatManager's answer for one requested user and posts a notification that reaches
 * every listener waiting on that id. A result is cached with a timestamp and saved to the local
 * database before listeners hear of it. A failure falls back to the stored record.
 */
package com.alnevio.online.util;

import android.content.Context;
import android.os.Handler;

import com.alnevio.correspondence.interfaces.OnSelectUserInfoCallBackListener;
import com.alnevio.online.app.AppContext;
import com.alnevio.online.database.UserInfoSqLiteHelper;
import com.alnevio.online.domain.UserInfo;

final class UserInfoLoadCallback implements OnSelectUserInfoCallBackListener {

	final Handler handler;
	final long userId;

	UserInfoLoadCallback(Handler handler, long userId) {
		this.handler = handler;
		this.userId = userId;
	}

	@Override
	public void onFailed(String msg) {
		// The error text is unused; userInfo stays null without a context or a stored record, and
		// the listeners then fail.
		UserInfo userInfo = null;

		// fall back to the locally stored user info
		Context context = AppContext.getInstance().getContext();
		if (context != null) {
			UserInfoSqLiteHelper helper = new UserInfoSqLiteHelper(context);
			userInfo = helper.findUser(userId);
			helper.close();
		}

		handler.post(new NotifyResultRunnable(this, userInfo));
	}

	@Override
	public void onSuccessed(ZXIN.UserInfo[] userInfos) {
		if (userInfos == null || userInfos.length == 0) {
			handler.post(new NotifyEmptyRunnable(this));
			return;
		}

		UserInfo userInfo = new UserInfo();
		// Only the first record is used, since the request asks for a single id.
		userInfo.updateFrom(userInfos[0]);
		UserInfoCache.userInfoCache.put(userId, userInfo);
		UserInfoCache.userInfoTimeCache.put(userId, System.currentTimeMillis());

		// save
		Context context = AppContext.getInstance().getContext();
		if (context != null) {
			UserInfoSqLiteHelper helper = new UserInfoSqLiteHelper(context);
			helper.save(userInfo);
			helper.close();
		}
		

		handler.post(new NotifySuccessRunnable(this, userInfo));
	}

}
