/*
 * Does nothing when the activity is missing or destroyed; otherwise it dismisses a progress dialog
 * that is showing, then branches on the cached user info.
 */
package com.alnevio.online.fragment;

import android.widget.Toast;

import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.util.LocalizedStrings;

/**
 * Runs once InitThread is done: with the user's info loaded the social home opens, otherwise the
 * screen closes with the init error toast.
 */
class InitFallbackTask implements Runnable {
	final InitFragment fragment;

	InitFallbackTask(InitFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.activity == null || fragment.activity.isActivityDestroyed()) {
			return;
		}
		if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
			fragment.progressDialog.dismiss();
		}
		UserInfo info = fragment.sessionManager.getUserInfo();
		// A user id of 0 or less counts as not loaded, the same as null info; for example, id 0
		// shows the error and closes the screen.
		if (info != null && info.getSdkUserId() > 0) {
			fragment.handleUserInfo(info);
		} else {
			Toast.makeText(fragment.activity, LocalizedStrings.getString("init_socia_data_err"), Toast.LENGTH_SHORT).show();
			fragment.activity.finish();
		}
	}
}
