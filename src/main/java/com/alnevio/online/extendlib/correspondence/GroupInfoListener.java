package com.alnevio.online.extendlib.correspondence;

import ZXIN.GroupInfo;

import com.alnevio.correspondence.interfaces.OnGetGroupInfoListener;
import com.alnevio.online.util.PreferenceStore;

class GroupInfoListener implements OnGetGroupInfoListener {

	final ConnectManager manager;

	final long groupId;

	/**
	 * Constructs a GroupInfoListener bound to the provided ConnectManager
	 * instance and group id.
	 *
	 * @param manager outer ConnectManager instance
	 * @param groupId target group id this listener handles
	 */
	GroupInfoListener(ConnectManager manager, long groupId) {
		this.manager = manager;
		this.groupId = groupId;
	}

	/**
	 * Called when the group-info lookup fails on the transport layer.
	 *
	 * Posts the failure to the registered callbacks on the main handler.
	 *
	 * @param message server-provided error message
	 */
	@Override
	public void onFailed(String message) {
		manager.mainHandler.post(new GroupInfoFailureTask(this, message));
	}

	/**
	 * Called when the group-info lookup succeeds.
	 *
	 * Persists group metadata fields and triggers updates + notifications.
	 *
	 * @param groupInfo returned group metadata
	 * @param message optional transport message
	 */
	@Override
	public void onSuccessed(GroupInfo groupInfo, String message) {
		// save grpName and grpHead to preferences using grpId
		// 群头像
		String[] grpHead = groupInfo.grpHeadImageUrls;
		// Only the first head image URL is kept. A null or empty array stores a null icon.
		String url = null;
		if (grpHead != null && grpHead.length != 0) {
			url = grpHead[0];
		}
		// Keys are the prefix plus the group id. For example, group 42 gives grp_name42 and
		// grp_icon42.
		PreferenceStore.getInstance(manager.context).putString("grp_name" + groupId, groupInfo.grpName);
		PreferenceStore.getInstance(manager.context).putString("grp_icon" + groupId, url);

		// cache in-memory
		manager.groupInfos.put(groupId, groupInfo);

		// The memory cache is filled first, so onGroupChanged and saveGroupCache both see the new
		// GroupInfo.
		manager.onGroupChanged(groupId);
		manager.saveGroupCache();

		// notify subscribers
		manager.notifyCounts();

		// Callbacks run last, on the main handler, after preferences and caches already hold the
		// new data.
		manager.mainHandler.post(new GroupInfoSuccessTask(this));
	}
}
