package com.alnevio.online.extendlib.correspondence;

import com.alnevio.online.callback.ProgressListener;

class StatusNotifyTask implements Runnable {

	final ConnectManager manager;

	/**
	 * Task to calculate and notify listeners of the total unread count.
	 *
	 * The total is the sum of:
	 *  - system unread flag (0/1)
	 *  - dynamic unread flag (0/1)
	 *  - friend message unread flag (0/1)
	 *  - unread group count plus notice count
	 *
	 * Every registered ProgressListener is then invoked with the sum.
	 */
	StatusNotifyTask(ConnectManager manager) {
		this.manager = manager;
	}

	/**
	 * The total is rebuilt from scratch on every run, so listeners always get a full count, never
	 * a delta.
	 */
	@Override
	public void run() {
		int unreadCount = 0;

		// 1) Count unread system messages
		if (manager.sysMessage != null && !manager.sysMessage.isRead()) {
			unreadCount++;
		}

		// 2) Count unread dynamic messages
		if (manager.dynamicMessage != null && !manager.dynamicMessage.isRead()) {
			unreadCount++;
		}

		// 3) Count unread friend messages (single object)
		if (manager.friendMessage != null && !manager.friendMessage.isRead()) {
			unreadCount++;
		}

		// 4) Group unread messages plus notice counts
		final int groupSum = manager.getUnreadGroupCount();
		final int noticeSum = manager.getNoticeCount();
		// Example: unread system and friend messages, 3 unread groups and 2 notices give 1 + 1 + 3
		// + 2 = 7.
		unreadCount += (groupSum + noticeSum);


		// Notify all registered progress listeners with the computed total
		for (ProgressListener listener : manager.totalCountListeners) {
			listener.onProgress(unreadCount);
		}
	}
}
