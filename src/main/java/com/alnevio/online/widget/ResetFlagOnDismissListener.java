/*
 * Clears ChatBottomLayout.showingUserInfo whenever the dialog it is attached to is dismissed,
 * whether by a dismiss or a cancel call.
 */
package com.alnevio.online.widget;

import android.content.DialogInterface;

class ResetFlagOnDismissListener implements DialogInterface.OnDismissListener {
	final ChatBottomLayout layout;

	ResetFlagOnDismissListener(ChatBottomLayout chatBottomLayout) {
		layout = chatBottomLayout;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		layout.showingUserInfo = false;
	}
}
