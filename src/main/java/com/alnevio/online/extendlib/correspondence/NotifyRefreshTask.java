package com.alnevio.online.extendlib.correspondence;

import com.alnevio.online.callback.ResetListener;

class NotifyRefreshTask implements Runnable {

	final ConnectManager manager;

	/**
	 * Task that invokes onDisconnected() on every registered reset listener.
	 *
	 * @param manager reference to ConnectManager that owns this task
	 */
	NotifyRefreshTask(ConnectManager manager) {
		this.manager = manager;
	}

	/**
	 * Only forwards the disconnected event to resetListeners. The reconnect itself is done by
	 * RefreshTask.
	 */
	@Override
	public void run() {
		for(ResetListener l : manager.resetListeners){
            l.onDisconnected();
        }
	}
}
