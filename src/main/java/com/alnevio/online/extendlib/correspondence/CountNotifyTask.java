package com.alnevio.online.extendlib.correspondence;

import com.alnevio.online.callback.ProgressListener;

class CountNotifyTask implements Runnable {

	final ConnectManager manager;

	/**
	 * Task constructor — binds the owning ConnectManager instance.
	 * CountNotifyTask is a Runnable helper that reads the notice count and notifies
	 * subscribed ProgressListener observers.
	 *
	 * @param manager
	 *            ConnectManager instance
	 */
	CountNotifyTask(ConnectManager manager) {
		this.manager = manager;
	}

	/**
	 * The count is read once before the loop, so every listener gets the same value even if the
	 * count changes meanwhile.
	 */
	@Override
	public void run() {
		// Obtain the current notice count snapshot.
		final int computedNotice = manager.getNoticeCount();

		// Notify each registered progress listener with the computed value.
		for (ProgressListener listener : manager.noticeCountListeners) {
			listener.onProgress(computedNotice);
		}
	}
}
