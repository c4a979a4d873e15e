package com.alnevio.online.fragment;

import android.content.DialogInterface;

/**
 * Cancel button of the delete dialog; it changes no state.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
	final ChatListFragment fragment;

	CancelClickListener(final ChatListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
