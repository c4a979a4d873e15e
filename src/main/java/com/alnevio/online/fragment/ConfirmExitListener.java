/*
 * Handles both the dialog button and the answer to exitGroup: the click shows loading and passes
 * this object as the callback, and either answer hides the loading again.
 */
package com.alnevio.online.fragment;

import android.content.DialogInterface;

import com.alnevio.correspondence.interfaces.CallBack;

/**
 * Confirm button of the room details' "delete and exit" dialog. Once the room is left its
 * listeners hear onGroupDismissed, which closes these details and the room's chat.
 */
class ConfirmExitListener implements DialogInterface.OnClickListener, CallBack {
	final GroupDetailsFragments fragment;

	ConfirmExitListener(GroupDetailsFragments fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.showLoading();
		fragment.connectManager.exitGroup(fragment.groupId, this);
	}

	@Override
	public void onFailed(String message) {
		// On failure the details stay open and the server's message is shown.
		fragment.hideLoading();
		fragment.showToast(message);
	}

	@Override
	public void onSuccessed() {
		fragment.hideLoading();
	}
}
