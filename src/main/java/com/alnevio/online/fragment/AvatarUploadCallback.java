/*
 * Hides the loading overlay for either answer to the room-image upload; a failure shows the
 * server's message, and a success sets the header to the bitmap held in fragment.avatarBitmap.
 */
package com.alnevio.online.fragment;

import com.alnevio.correspondence.interfaces.CallBack;

/**
 * Answer to uploading the room image: on success the picked image is shown as the room's.
 */
class AvatarUploadCallback implements CallBack {
	final GroupDetailsFragments fragment;

	AvatarUploadCallback(GroupDetailsFragments fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailed(String message) {
		fragment.hideLoading();
		fragment.showToast(message);
	}

	@Override
	public void onSuccessed() {
		fragment.hideLoading();
		fragment.headImage.setImageBitmap(fragment.avatarBitmap);
	}
}
