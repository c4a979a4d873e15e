/*
 * Receives server pushes and hands them to ConnectManager: chat content is turned into Message2
 * objects for onChatMessage, and friend, group and notice events go to the matching manager
 * methods. Text, magic faces and announcements are delivered at once. File messages arrive in two
 * steps: processMessage records a pending Message2 under its msgId in fileMessages, then
 * processMessageFinished completes and delivers it, or processMessageFailed drops it. fileMessages
 * is the only shared state, and every access to it takes its lock.
 */
package com.alnevio.online.extendlib.correspondence;

import ZXIN.RelationInfoMsg;
import ZXIN.STMTYPE;

import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.correspondence.interfaces.OnFileMessageListener;
import com.alnevio.correspondence.interfaces.OnPushListener;
import com.alnevio.online.database.MessageSqLiteHelper;
import com.alnevio.online.domain.Message2;
import com.alnevio.online.enums.FriendInviteState;
import com.alnevio.online.enums.MessageType;

import java.util.HashMap;

/**
 * 服务器推送: 转成 Message2 交给 ConnectManager
 */
class PushListener implements OnPushListener, OnFileMessageListener {

	final ConnectManager manager;

	/** 正在接收的文件消息 */
	final HashMap<Long, Message2> fileMessages = new HashMap<Long, Message2>();

	PushListener(ConnectManager manager) {
		this.manager = manager;
	}

	/**
	 * Fills the fields that every pushed message has; callers add content, reserved data and any
	 * title afterwards.
	 */
	private static Message2 create(long msgId, long groupId, long fromId, long toId, boolean isReply, long sendTime, MessageType type) {
		Message2 message = new Message2();
		message.setMsgId(msgId);
		message.setGroupId(groupId);
		message.setFromUserId(fromId);
		message.setToUserId(toId);
		message.setReplay(isReply);
		message.setTime(sendTime);
		message.setMsgContentType(type);
		return message;
	}

	@Override
	public void onStringMessage(String s, long msgId, long groupId, long fromId, long toId, boolean isReply, boolean isNotice,
			long sendTime, boolean isMagicFace) {
		// A magic face is delivered as GIF with the same string in both content and reserved;
		// plain text is delivered as TEXT with reserved left unset.
		Message2 message = create(msgId, groupId, fromId, toId, isReply, sendTime, isMagicFace ? MessageType.GIF : MessageType.TEXT);
		message.setContent(s);
		if (isMagicFace) {
			message.setReserved(s);
		}
		manager.onChatMessage(message, isNotice);
	}

	@Override
	public void processMessage(long msgId, long groupId, long fromId, long toId, boolean isReply, boolean isNotice, STMTYPE type,
			long sendTime) {
		// The stream type picks the content type: STREAMPTT gives VOICE, STREAMPIC gives PIC, and
		// any other type falls back to ZIP.
		MessageType contentType = type == STMTYPE.STREAMPTT ? MessageType.VOICE
				: type == STMTYPE.STREAMPIC ? MessageType.PIC : MessageType.ZIP;
		Message2 message = create(msgId, groupId, fromId, toId, isReply, sendTime, contentType);
		// reservedInt holds the notice flag (1 or 0) until the file finishes, because
		// processMessageFinished receives only the msgId.
		message.setReservedInt(isNotice ? 1 : 0);
		synchronized (fileMessages) {
			// A repeated msgId replaces the earlier pending entry.
			fileMessages.put(msgId, message);
		}
	}

	@Override
	public void processMessageProgress(long msgId, int progress) {
	}

	@Override
	public void processMessageFinished(long msgId, String filePath, String fileUrl) {
		Message2 message;
		synchronized (fileMessages) {
			// Removing under the lock means each processMessage gives at most one delivery; a
			// finish for an unknown or already failed msgId returns null and is ignored.
			message = fileMessages.remove(msgId);
		}
		if (message != null) {
			// 文件已下载到缓存目录
			message.setContent(filePath);
			// 语音的副本内容是时长 (同 ChatFragment 发送时)
			message.setReserved(message.getMsgContentType() == MessageType.VOICE ? MessageSqLiteHelper.getVoiceDuration(filePath) : fileUrl);
			// Recovers the notice flag stored by processMessage (for example, reservedInt 1 means
			// isNotice is true), then resets it to 0 before delivery.
			boolean isNotice = message.getReservedInt() == 1;
			message.setReservedInt(0);
			manager.onChatMessage(message, isNotice);
		}
	}

	@Override
	public void processMessageFailed(long msgId) {
		synchronized (fileMessages) {
			// A failed transfer is dropped without any delivery.
			fileMessages.remove(msgId);
		}
	}

	@Override
	public void onUserInfoChanged(long userId) {
		manager.onUserInfoChanged(userId);
	}

	@Override
	public void onSystemNotice(long msgId, String title, String text, String picUrl, long sendTime) {
		manager.onSystemNotice(msgId, title, text, picUrl, sendTime);
	}

	@Override
	public void onAnnouncement(long msgId, long groupId, long fromId, String title, String text, String picUrl, long sendTime) {
		// Announcements have no recipient, so toId is 0 and isReply is false; they are always
		// delivered as notices, with the picture url in reserved.
		Message2 message = create(msgId, groupId, fromId, 0, false, sendTime, MessageType.TEXT);
		message.setTitle(title);
		message.setContent(text);
		message.setReserved(picUrl);
		manager.onChatMessage(message, true);
	}

	@Override
	public void onDisturbNotify(long sendTime) {
	}

	@Override
	public void onFriendInvite(long msgId, long sendTime, RelationInfoMsg msg) {
		// Invites and refusals both go through onFriendMessage and are told apart by the
		// FriendInviteState value.
		manager.onFriendMessage(msgId, msg.fromId, msg.toId, FriendInviteState.FRIEND_INVITE.getValue(), sendTime);
	}

	@Override
	public void onFriendAccepted(long msgId, long sendTime, RelationInfoMsg msg) {
		// 对方接受邀请或直接加我为好友: 记为动态并刷新好友列表
		manager.onDynamic(msgId, msg.fromId, sendTime);
		// The friend list is refreshed only after requestFriends succeeds; a failure is ignored
		// and the list stays as it was.
		manager.requestFriends(manager.getLoginUserId(), 1, new CallBack() {
			@Override
			public void onFailed(String reason) {
			}

			@Override
			public void onSuccessed() {
				manager.updateFriendList(true);
			}
		});
	}

	@Override
	public void onFriendRefused(long msgId, long sendTime, RelationInfoMsg msg) {
		manager.onFriendMessage(msgId, msg.fromId, msg.toId, FriendInviteState.FRIEND_INVITE_REFUSE.getValue(), sendTime);
	}

	@Override
	public void onGroupMemberAdded(long msgId, long grpId, long[] ids, long sendTime) {
		manager.onGroupMembers(msgId, grpId, ids, null, sendTime);
	}

	@Override
	public void onGroupMemberExited(long msgId, long grpId, long[] ids, boolean byHost, long sendTime) {
		// The text passed separates removal by the host from leaving by choice; onGroupMemberAdded
		// passes null instead.
		manager.onGroupMembers(msgId, grpId, ids, byHost ? "被移出" : "退出", sendTime);
	}

	@Override
	public void onGroupRemoved(long grpId) {
		manager.onGroupMove(grpId);
	}

	@Override
	public void onGroupUpdated(long grpId) {
		// Room changes are not applied from the push; the room info is fetched again, with a null
		// callback, so nothing is notified when it arrives.
		manager.requestGroupInfo(grpId, null);
	}
}
