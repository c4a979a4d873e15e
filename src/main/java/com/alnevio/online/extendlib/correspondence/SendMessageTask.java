package com.alnevio.online.extendlib.correspondence;

import ZXIN.STMTYPE;

import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;
import com.alnevio.correspondence.utils.Utils;
import com.alnevio.interfaces.CallBack;
import com.alnevio.online.config.AppConfig;
import com.alnevio.online.app.AppContext;
import com.alnevio.online.domain.Message2;
import com.alnevio.online.enums.MessageType;
import com.alnevio.online.util.BitmapUtils;
import com.alnevio.online.util.DebugLog;
import com.alnevio.online.util.FileUtils;
import com.alnevio.online.util.Md5Util;

import java.io.File;

class SendMessageTask implements Runnable {

	final CallBack callBack;

	final Message2 message;

	final ConnectManager manager;

	final int extraFlag;

	/**
	 * Create a SendMessageTask to prepare and dispatch a message to the server.
	 *
	 * @param manager owner ConnectManager instance
	 * @param message the Message2 instance to send
	 * @param callBack optional callback to notify success/failure
	 * @param extraFieldActionFlag value passed on to the group send methods
	 */
	SendMessageTask(ConnectManager manager, Message2 message, CallBack callBack, int extraFieldActionFlag) {
		this.manager = manager;
		this.message = message;
		this.callBack = callBack;
		this.extraFlag = extraFieldActionFlag;
	}


	/**
	 * Execute the message-building and send logic:
	 * - assign a message id if the message has none
	 * - persist message to database
	 * - cache the message for the unread counters
	 * - handle caching for large pictures
	 * - dispatch to the chat manager send method chosen by message type
	 */
	@Override
	public void run() {

		final long to = this.message.getToUserId();
		long id = this.message.getMsgId();

		// Assign a new message id that is not yet in the local database
		if (id <= 0L) {
			// Probes upward from createMsgID(to) until an unused id turns up. For example, if base
			// and base+1 exist, base+2 is used.
			for (id = Utils.createMsgID(to); manager.messageDb.hasMessage(id); id++) {
			}
			this.message.setMsgId(id);
		}

		// Persist the message in local DB
		manager.messageDb.saveMessage(this.message);

		// For TEXT this holds the text itself. For file types it is the local file path.
		String filePath = this.message.getContent(); // content may be file path or text
		final long groupId = this.message.getGroupId();
		// A groupId of zero or less means a one-to-one message to the user id.
		final boolean isGroup = (groupId > 0);

		if (isGroup) {
			// Messages for the group that is currently open are not kept as pending.
			if (AppContext.getInstance().getCurrentGroupId() != groupId) {
				manager.pendingMessages.put(groupId, this.message);
			}
		} else {
			 manager.userMessages.put(to, this.message);
		}
		// Notify other app components (so unread counters update).
		manager.notifyCounts();

		// If the outgoing message is a picture larger than 300KB and not a GIF, make a cached copy
		String localPath = filePath;
		// 300 * 1024 = 307200 bytes. File.length() returns 0 for a missing file, so such a file is
		// never compressed.
		final long PIC_THRESHOLD = 300 * 1024;
		if (this.message.getMsgContentType() == MessageType.PIC && new File(filePath).length() > PIC_THRESHOLD
				&& !FileUtils.getExtension(filePath).toLowerCase().equals("gif")) {
			// On any failure localPath keeps the original file, and the send goes on uncompressed.
			try {
				StringBuilder sb = new StringBuilder();
				sb.append("_").append(FileUtils.getBaseName(filePath));
				sb.append("_").append(manager.sessionKey);
				sb.append("_").append(groupId);
				sb.append("_").append(id);
				String cacheName = sb.toString();
				// Keeps only the last 127 characters, so the group id and message id at the end
				// survive trimming.
				if (sb.length() >= 127) {
					cacheName = (sb.substring(sb.length() - 127 , sb.length()));
				}
				// The name is the Base64 MD5 with non-word characters replaced, which gives a
				// filename of fixed length inside picCacheDir.
				cacheName = AppConfig.picCacheDir + Md5Util.toBase64Md5(cacheName).replaceAll("[\\W]", "_");
				File cacheFile = new File(cacheName);
				// An existing cache file is reused, so resending the same message skips
				// compression.
				if (!cacheFile.exists()) {
					BitmapUtils.compressAndSave(filePath, cacheName);
				}
				localPath = cacheName;
			} catch (Exception e) {
				DebugLog.logDebug(e.toString());
			}
		}

		// One listener per send. It reports back through this task's message and callBack.
		OnSendMsgResultListener listener = new SendResultListener(this);

		// Decide which send method to call based on message type.
		if (this.message.getMsgContentType() == MessageType.GIF) {
			if (isGroup) {
				// GIF messages send the reserved value and the title rather than the file content.
				manager.chatManager.sendGroupMagicFace(id, groupId, this.extraFlag, this.message.getReserved(), this.message.getTitle(), listener);
			} else {
				manager.chatManager.sendMagicFace(id, to, this.message.getReserved(), this.message.getTitle(), listener);
			}
		} else {
			switch (this.message.getMsgContentType()) {
				case TEXT:
					if (isGroup) {
						manager.chatManager.sendGroupMsg(id, this.message.getToUserId(), groupId, localPath, this.extraFlag, listener);
					} else {
						manager.chatManager.sendMsg(id, to, filePath, listener);
					}
					break;
				default:
					// Content types other than PIC and VOICE are sent as STREAMZIPH.
					STMTYPE fileType = STMTYPE.STREAMZIPH;
					switch (this.message.getMsgContentType()) {
						case PIC:
							fileType = STMTYPE.STREAMPIC;
							break;
						case VOICE:
							fileType = STMTYPE.STREAMPTT;
							break;
						default:
							break;
					}

					// Group and one-to-one file sends both pass localPath, so the compressed copy is
					// used when one was made.
					if (isGroup) {
						manager.chatManager.sendGroupFileMsg(id, this.message.getToUserId(), groupId, localPath, fileType, this.extraFlag, listener);
					} else {
						manager.chatManager.sendFileMsg(id, to, localPath, fileType, listener);
					}
			}
		}
	}
}
