/*
 * Serves as both the dialog's click listener and the exitGroup callback: the click shows the
 * list's progress dialog and asks to leave groupInfo.grpId, and either answer dismisses that
 * dialog.
 */
package com.alnevio.online.fragment;

import android.content.DialogInterface;

import ZXIN.GroupInfo;

import com.alnevio.correspondence.interfaces.CallBack;

/**
 * Confirm button of the room list's "leave this room" dialog; the list is refreshed once the room
 * is left.
 */
class ExitRoomClickListener implements DialogInterface.OnClickListener, CallBack {
	final ListRoomFragment fragment;
	final GroupInfo groupInfo;

	ExitRoomClickListener(ListRoomFragment fragment, GroupInfo groupInfo) {
		this.fragment = fragment;
		this.groupInfo = groupInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.progressDialog.show();
		fragment.connectManager.exitGroup(groupInfo.grpId, this);
	}

	@Override
	public void onFailed(String message) {
		fragment.progressDialog.dismiss();
		// A failure keeps the room in the list and shows the reason.
		fragment.showToast(message);
	}

	@Override
	public void onSuccessed() {
		fragment.progressDialog.dismiss();
		// The list is refreshed after leaving by calling onConnected.
		fragment.onConnected();
	}
}
