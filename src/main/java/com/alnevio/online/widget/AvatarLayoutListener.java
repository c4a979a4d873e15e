/*
 * Makes the avatar box a square whose side is the button column's height. It does this on the
 * first global layout pass where that height is positive, then unregisters itself, so later
 * layouts keep the size.
 */
package com.alnevio.online.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Once the camera/album button column is laid out, makes the avatar box a square as tall as that
 * column, then stops listening.
 */
class AvatarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final UserInfoDialog dialog;
	final View buttonColumn;
	final View avatarBox;

	AvatarLayoutListener(UserInfoDialog dialog, View buttonColumn, View avatarBox) {
		this.dialog = dialog;
		this.buttonColumn = buttonColumn;
		this.avatarBox = avatarBox;
	}

	@Override
	public void onGlobalLayout() {
		int side = buttonColumn.getHeight();
		// Before the column is measured its height is 0, so the listener stays registered and
		// waits for a later pass.
		if (side <= 0) {
			return;
		}
		buttonColumn.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		ViewGroup.LayoutParams params = avatarBox.getLayoutParams();
		params.width = side;
		params.height = side;
		avatarBox.setLayoutParams(params);
	}
}
