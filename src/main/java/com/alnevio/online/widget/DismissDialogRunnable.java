/*
 * Runnable posted by SaveUserInfoCallBack.onFailed; it closes the progress dialog of the
 * UserInfoDialog whose save failed.
 */
package com.alnevio.online.widget;

class DismissDialogRunnable implements Runnable {
	final SaveUserInfoCallBack task;

	DismissDialogRunnable(SaveUserInfoCallBack saveUserInfoCallBack) {
		task = saveUserInfoCallBack;
	}

	@Override
	public void run() {
		task.owner.dialog.progressDialog.dismiss();
	}
}
