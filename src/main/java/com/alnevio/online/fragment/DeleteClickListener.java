/*
 * Handles the confirm button of a delete dialog for one chat-list entry after recording an
 * analytics event. Four notice types are cleared through the connect manager. Any other entry is
 * treated as a conversation and passed to deleteChat.
 */
package com.alnevio.online.fragment;

import android.content.DialogInterface;

import com.alnevio.online.domain.Message2;
import com.alnevio.online.enums.NoticeType;
import com.alnevio.online.util.AnalyticsUtils;

class DeleteClickListener implements DialogInterface.OnClickListener {
	final ChatListFragment fragment;
	final Message2 listItem;

	DeleteClickListener(final ChatListFragment fragment,
			final Message2 listItem) {
		this.fragment = fragment;
		this.listItem = listItem;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The event is recorded before any branch, so it is logged for every entry type.
		AnalyticsUtils.onEvent(fragment.activity, "click_DeleteMessage");

		// Dynamic, system, chat-notice and friend-invite entries are deleted through the connect manager, then
		// onConnected is called again.
		if (listItem.getMessageType() == NoticeType.DYNAMIC) {
			fragment.connectManager.deleteDynamicMessage(null);
			fragment.onConnected();
		} else if (listItem.getMessageType() == NoticeType.SYS) {
			fragment.connectManager.deleteSysMessage(null);
			fragment.onConnected();
		} else if (listItem.getMessageType() == NoticeType.CHAT_NOTICE) {
			fragment.connectManager.deleteChatNoticeMessage(null);
			fragment.onConnected();
		} else if (listItem.getMessageType() == NoticeType.FRIEND_INVITE) {
			fragment.connectManager.deleteFriendMessages();
			fragment.onConnected();
		} else {
			// A positive group id marks a group conversation; zero or negative means a one-to-one
			// chat.
			boolean isGroup = listItem.getGroupId() > 0;
			fragment.deleteChat(isGroup, listItem);
		}
	}
}
