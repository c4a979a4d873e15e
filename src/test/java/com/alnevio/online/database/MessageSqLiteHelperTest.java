/*
 * Exercises MessageSqLiteHelper for the signed-in user 100. Private messages are saved, read back
 * per conversation, counted as unread, marked read and deleted per partner, and group messages
 * surface in the latest-group list. The user info is set on AppContext first, because isOneSelf is
 * judged against user 100.
 */
package com.alnevio.online.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alnevio.online.app.AppContext;
import com.alnevio.online.domain.Message2;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.enums.MessageType;
import com.alnevio.online.enums.NoticeType;

import java.util.HashMap;
import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageSqLiteHelperTest {

	@Test
	public void savesReadsCountsAndDeletesMessages() {
		Context context = RuntimeEnvironment.getApplication();
		AppContext.getInstance().init(context);
		UserInfo me = new UserInfo();
		me.setSdkUserId(100);
		AppContext.getInstance().setUserInfo(me);
		MessageSqLiteHelper helper = new MessageSqLiteHelper(context);

		helper.saveMessage(message(1, 200, 100, "你好"));
		helper.saveMessage(message(2, 100, 200, "在吗"));
		helper.saveMessage(message(3, 300, 100, "别人"));

		// The conversation with 200 covers message 1 (200→100) and message 2 (100→200) but not
		// message 3 from 300, and the oldest comes first because time is id×1000.
		LinkedList<Message2> chat = helper.getSingleMessages(200, 0, new HashMap<Long, Message2>());
		assertEquals(2, chat.size());
		assertEquals("你好", chat.getFirst().getContent());
		assertTrue(chat.getLast().isOneSelf());
		assertEquals(2, helper.countUnread(200));

		// Marking read works per partner, so 300's unread message is left as it was.
		helper.markChatRead(200);
		assertEquals(0, helper.countUnread(200));
		assertEquals(1, helper.countUnread(300));

		helper.deleteChatWith(200);
		assertFalse(helper.hasMessage(1));
		assertTrue(helper.hasMessage(3));

		// a member who posts in two rooms brings both rooms to the recent list
		for (long room = 501; room <= 502; room++) {
			// Each room message is addressed to user 0 with its own group id, so rooms 501 and 502
			// give two rows.
			Message2 posted = message(room, 200, 0, "房间");
			posted.setGroupId(room);
			helper.saveMessage(posted);
		}
		assertEquals(2, helper.getLatestGroupMessages().size());
		helper.closeDatabase();
	}

	private static Message2 message(long id, long from, long to, String text) {
		Message2 message = new Message2();
		message.setMsgId(id);
		message.setMessageType(NoticeType.CHAT);
		message.setMsgContentType(MessageType.TEXT);
		message.setContent(text);
		message.setFromUserId(from);
		message.setToUserId(to);
		// Time follows the id, so a higher id is always a later message.
		message.setTime(id * 1000);
		return message;
	}
}
