package com.alnevio.online.extendlib.correspondence;

import com.alnevio.online.domain.Message2;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.util.UserInfoListener;

class JoinRoomListener implements UserInfoListener {
	
	final ConnectManager manager;
	
	final long senderId;
	
	final long msgType;
	
	final long userId;
	
	final long groupId;
	
	final long dataVersion;
	
	JoinRoomListener(ConnectManager manager, long groupId, long dataVersion, long senderId, long msgType, long userId) {
		this.manager = manager;
		this.groupId = groupId;
		this.dataVersion = dataVersion;
		this.senderId = senderId;
		this.msgType = msgType;
		this.userId = userId;
	}

	@Override
	public void onLoading() {
	}

	@Override
	public void onSuccess(final UserInfo userInfo) {
		// An equal version or no recorded version still adds the join message.
		final Long version = manager.groupVersions.get(groupId);
		// a newer group version is known: hand over to onGroupMove instead of adding the message
        if (version != null && version > dataVersion) {
        	manager.onGroupMove(groupId);
        } else {
        	// The message text is the quoted display name followed by a fixed suffix.
        	final String destName = "\"" + userInfo.getDisplayName() + "\" 加入房间";
        	Message2 msg = manager.createMessage(senderId, groupId, msgType, destName);
        	ConnectManager.dispatchMessage(manager, groupId, msg);
        }
	}

	@Override
	public void onFailed() {
		// If the lookup fails, a UserInfo holding only the user id is passed on, so the join
		// message is still produced.
		UserInfo userInfo = new UserInfo();
    	userInfo.setSdkUserId(userId);
    	onSuccess(userInfo);
	}
}
