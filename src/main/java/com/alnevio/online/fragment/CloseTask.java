/*
 * Swaps out the whole friendIds contents, clearing before adding so no old id survives, then tells
 * the fragment its data changed.
 */
package com.alnevio.online.fragment;

import java.util.ArrayList;

/**
 * Puts the given friend ids in the list and refreshes it on the fragment's thread.
 */
class CloseTask implements Runnable {
	final FriendFragment fragment;
	final ArrayList<Long> friendIds;

	CloseTask(FriendFragment fragment, ArrayList<Long> friendIds) {
		this.fragment = fragment;
		this.friendIds = friendIds;
	}

	@Override
	public void run() {
		fragment.friendIds.clear();
		// The given ids are copied in, so later changes to the passed list do not reach the
		// fragment.
		fragment.friendIds.addAll(friendIds);
		fragment.onDataChanged(true);
	}
}
