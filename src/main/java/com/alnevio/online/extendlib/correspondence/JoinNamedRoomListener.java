package com.alnevio.online.extendlib.correspondence;

import com.alnevio.online.domain.Message2;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.util.UserInfoListener;

class JoinNamedRoomListener implements UserInfoListener {
	
	final ConnectManager manager;
	
	final long senderId;
	
	final long msgType;
	
	final long userId;

	final long groupId;
	
	final long dataVersion;
	
	final String displayName;
	
	JoinNamedRoomListener(ConnectManager manager, long groupId, long dataVersion, String displayName, long senderId, long msgType, long userId) {
		this.manager = manager;
		this.groupId = groupId;
		this.dataVersion = dataVersion;
		this.displayName = displayName;
		this.senderId = senderId;
		this.msgType = msgType;
		this.userId = userId;
	}

	@Override
	public void onLoading() {
	}

	@Override
	public void onSuccess(final UserInfo userInfo) {
		// Same version check as JoinRoomListener. A missing or equal version still adds the
		// message.
		final Long version = manager.groupVersions.get(groupId);
		// a newer group version is known: hand over to onGroupMove instead of adding the message
        if (version != null && version > dataVersion) {
        	manager.onGroupMove(groupId);
        } else {
        	final String destName = "\"" + userInfo.getDisplayName() + "\"";
        	// The text is the quoted display name, then displayName, then a fixed suffix, with no
        	// separators.
        	final String s = destName + displayName + "房间";
        	Message2 msg = manager.createMessage(senderId, groupId, msgType, s);
        	ConnectManager.dispatchMessage(manager, groupId, msg);
        }
	}

	@Override
	public void onFailed() {
		// A failed lookup still yields the message, built from a UserInfo with only the user id
		// set.
		UserInfo userInfo = new UserInfo();
    	userInfo.setSdkUserId(userId);
    	onSuccess(userInfo);
	}
}
