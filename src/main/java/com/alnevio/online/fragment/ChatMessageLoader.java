/*
 * Loads an earlier page of messages for a user or group chat on its own thread and prepends them
 * to the fragment's messages. It then posts MessageLoadedRunnable to update the list. The
 * constructor hands the thread to threadInQueue.
 */
package com.alnevio.online.fragment;

import com.alnevio.online.domain.Message2;

import java.util.LinkedList;

/**
 * 加载消息记录
 */
class ChatMessageLoader extends Thread {
	final ChatFragment chatFragment;

	ChatMessageLoader(final ChatFragment chatFragment) {
		this.chatFragment = chatFragment;
		chatFragment.threadInQueue(this);
	}

	@Override
	public void run() {
		LinkedList<Message2> loadedMessages;

		if (chatFragment.connectManager == null)
			return;

		// The time of the oldest (first) message anchors the query; it is 0 when the list is empty
		// or its first entry is null.
		final long currentMessageId = (chatFragment.messages.isEmpty() || chatFragment.messages.getFirst() == null) ? 0 : ((Message2) chatFragment.messages.getFirst()).getTime();
		switch (chatFragment.chatType) {
		case CHAT_USER:
			loadedMessages = chatFragment.connectManager.loadChatMessages(chatFragment.targetUserId, currentMessageId);
			break;
		default:
			loadedMessages = chatFragment.connectManager.loadGroupMessages(chatFragment.groupId, currentMessageId);
			break;
		}

		final int newMessageCount = loadedMessages.size();
		// addAll returns true only when at least one message was added, so an empty page yields
		// false.
		final boolean hasMore = chatFragment.messages.addAll(0, loadedMessages);

		// A zero anchor means nothing was loaded before, which marks this as the first load.
		final boolean isLoadingHistory = currentMessageId == 0;
		chatFragment.post(new MessageLoadedRunnable(this, isLoadingHistory, newMessageCount, hasMore));
	}
}
