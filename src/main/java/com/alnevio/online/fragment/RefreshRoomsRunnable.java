/*
 * Redraws the room list and updates view visibility when run; before the adapter exists it does
 * nothing.
 */
package com.alnevio.online.fragment;

/**
 * Redraws the room list from the rooms map and shows the empty tip when there are none.
 */
class RefreshRoomsRunnable implements Runnable {
	final ListRoomFragment fragment;

	RefreshRoomsRunnable(ListRoomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.roomAdapter != null) {
			fragment.roomAdapter.notifyDataSetChanged();
			fragment.updateViewVisibility();
		}
	}
}
