package com.alnevio.online.extendlib.correspondence;

import com.alnevio.online.callback.GroupIdListener;

/**
 * Every group-id listener hears the same id on the thread that runs this task. An empty listener
 * list means no call is made.
 */
class NotifyIdTask implements Runnable {

	final long id;

	final ConnectManager manager;

	/**
	 * Constructor for a small runnable task that notifies listeners with a
	 * single id value.
	 *
	 * @param manager
	 *            ConnectManager instance
	 * @param id
	 *            identifier to use when notifying listeners
	 */
	NotifyIdTask(ConnectManager manager, long id) {
		this.manager = manager;
		this.id = id;
	}

	/**
	 * Invokes each registered group-id listener with the held id value.
	 */
	@Override
	public void run() {
		// Notify all registered group-id listeners with this instance's id.
		for (GroupIdListener listener : manager.groupMessageListeners) {
			listener.setGroupId(id);
		}
	}
}
