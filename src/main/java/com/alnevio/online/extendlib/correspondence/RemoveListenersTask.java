/*
 * Handler task that tells every listener registered for one group that the group was dismissed,
 * then drops that group's entry from groupListeners; an unknown groupId does nothing.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.online.callback.GroupInfoListener;

import java.util.ArrayList;

class RemoveListenersTask implements Runnable {

	
	final ConnectManager manager;
	final long groupId;
	
	RemoveListenersTask(ConnectManager manager, long groupId) {
		this.manager = manager; this.groupId = groupId;
	}
	
	@Override
	public void run() {
		if (manager.groupListeners.containsKey(groupId)) {
            ArrayList<GroupInfoListener> list = manager.groupListeners.get(groupId);
            for (GroupInfoListener l : list) {
                l.onGroupDismissed();
            }
            manager.groupListeners.remove(groupId);
        }
	}

	
}
