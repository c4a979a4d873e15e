/*
 * Builds a dynamic notice from a looked-up sender profile, stores it in messageDb by msgId (insert
 * if new, update otherwise), makes it the manager's current dynamicMessage and notifies dynamic
 * listeners on the main handler. When the lookup fails, onFailed substitutes a bare UserInfo
 * carrying only the sender id, so the notice is still recorded.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.online.domain.Message2;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.enums.MessageType;
import com.alnevio.online.enums.NoticeType;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.util.UserInfoListener;

class MessageListener implements UserInfoListener {

	final ConnectManager manager;
	final long msgId;
	final long time;
	final long fromUserId;
	
	MessageListener(ConnectManager manager, long msgId, long time, long fromUserId) {
		this.manager = manager;
		this.msgId = msgId;
		this.time = time;
		this.fromUserId = fromUserId;
	}
	
	@Override
	public void onLoading() {
		
	}

	@Override
	public void onSuccess(UserInfo user) {
		// true when there was no unread dynamic message before this one
		boolean noUnreadBefore = manager.dynamicMessage == null || manager.dynamicMessage.isRead();
        Message2 dMessage = new Message2();
        dMessage.setReserved(user.getHeadUrl());
        dMessage.setMsgId(msgId);
        dMessage.setMessageType(NoticeType.DYNAMIC);
        dMessage.setMsgContentType(MessageType.TEXT);
        dMessage.setTitle(user.getDisplayName() + "");
        dMessage.setContent(LocalizedStrings.getString("atten_me"));
        dMessage.setTime(time);
        // Marked read only when some dynamic-message listener is registered at this moment; with
        // zero listeners it stays unread.
        dMessage.setRead(manager.dynamicMessageListeners.size() > 0);
        dMessage.setFromUserId(fromUserId);
        if (!manager.messageDb.hasMessage(dMessage.getMsgId())) manager.messageDb.saveMessage(dMessage);
        else manager.messageDb.updateMessage(dMessage);

        manager.dynamicMessage = dMessage;
        manager.mainHandler.post(new MessageNotifyTask(this));

        // Unread count and notification fire only on a change from nothing unread to unread, e.g.
        // if the previous message was still unread, no second notification is shown.
        if (noUnreadBefore && !manager.dynamicMessage.isRead()) {
            manager.refreshUnreadCount();
            manager.showDynamicNotification();
        }
	}

	@Override
	public void onFailed() {
		UserInfo user = new UserInfo();
        user.setSdkUserId(fromUserId);
        onSuccess(user);
	}

	
}
