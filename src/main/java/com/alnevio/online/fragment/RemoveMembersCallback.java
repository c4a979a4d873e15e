/*
 * Callback of the member removal request: both outcomes dismiss the progress dialog first; failure
 * then shows the returned message and keeps the screen open, success sets RESULT_OK and finishes
 * the activity.
 */
package com.alnevio.online.fragment;

import android.app.Activity;

import com.alnevio.correspondence.interfaces.CallBack;

/**
 * Answer to removing the ticked members from the room: on success the screen closes with
 * RESULT_OK.
 */
class RemoveMembersCallback implements CallBack {
	final RequestMoreFriendFragment fragment;

	RemoveMembersCallback(RequestMoreFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailed(String message) {
		fragment.progressDialog.dismiss();
		fragment.showToast(message);
	}

	@Override
	public void onSuccessed() {
		fragment.progressDialog.dismiss();
		fragment.setResult(Activity.RESULT_OK);
		fragment.activity.finish();
	}
}
