/*
 * Drives ChatFragment and ChatListFragment under Robolectric as user ME, while other ChatManager
 * clients built by listening talk to it through the server. Those clients record whatever reaches
 * them into got through a proxy listener, so tests can wait for exact strings; messages the screen
 * receives are found in its messages list with received. Each test signs in, opens a screen with
 * chat or open, drives it through views and onActivityResult, and waits with await, idling the
 * main looper wherever posted work must run first.
 */
package com.alnevio.online.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import ZXIN.STMTYPE;

import com.alnevio.correspondence.ChatManager;
import com.alnevio.correspondence.client.type.MsgInfoFlag;
import com.alnevio.correspondence.interfaces.OnFileMessageListener;
import com.alnevio.correspondence.interfaces.OnPushListener;
import com.alnevio.online.config.AppConfig;
import com.alnevio.online.domain.Message2;
import com.alnevio.online.enums.ChatType;
import com.alnevio.online.enums.MessageType;
import com.alnevio.online.enums.NoticeType;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.util.HttpUtils;
import com.alnevio.online.util.ImageLoader;
import com.alnevio.online.util.TimeUtils;
import com.alnevio.online.widget.ChatBottomLayout;
import com.alnevio.online.widget.EmoticonPanel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Chat and conversation screens of user 10001 (the sign-in stand-in's first account): what
 * ChatFragment sends reaches another client (Ann 2002, Bob 2003), and what they send shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest extends ScreenTestSupport {
	/**
	 * ME is the signed-in account; ANN and BOB are the ids of the other clients.
	 */
	static final long ME = 10001, ANN = 2002, BOB = 2003;

	/** What the other clients got: "<from>:<text>:<reply>:<magic face>" or "<from>:<file type>". */
	final List<String> got = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * Signs a second client in under the given id and routes both its push callbacks and its file
	 * callbacks to one proxy. A text push records sender, text, reply flag and magic-face flag, a
	 * file push records sender and stream type, and every other call is ignored.
	 */
	private ChatManager listening(long id, String nickname) throws Exception {
		ChatManager client = user(profile(id, nickname, 1, "", "上海"));
		Object recorder = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { OnPushListener.class, OnFileMessageListener.class },
				(proxy, method, args) -> {
					if (method.getName().equals("onStringMessage")) {
						got.add(args[3] + ":" + args[0] + ":" + args[5] + ":" + args[8]);
					} else if (method.getName().equals("processMessage")) {
						got.add(args[2] + ":" + args[6]);
					}
					return null;
				});
		client.setPushListener((OnPushListener) recorder, (OnFileMessageListener) recorder);
		return client;
	}

	private ConnectManager login() throws Exception {
		// Signs in as ME, and the returned manager lets tests inspect stored messages and counts.
		return login(profile(ME, "小明", 1, "签名", "上海"));
	}

	/** A chat screen once its history is in (the loading thread fills the same list). */
	private ChatFragment chat(ChatType type, long id) throws Exception {
		Bundle args = new Bundle();
		// The same id goes under both the user key and the group key, so this helper can open
		// either a private chat or a room.
		args.putInt("key_chat_type", type.getValue());
		args.putLong("key_user", id);
		args.putLong("key_group", id);
		ChatFragment chat = open(ChatFragment.class, args);
		// Joining refreshThread and then idling the looper makes the loaded history visible before
		// the test looks at it.
		Thread loading = field(chat, "refreshThread");
		loading.join();
		shadowOf(Looper.getMainLooper()).idle();
		// a send within 600 ms of the last one (here: of the test before) counts as a double tap
		TimeUtils.resetClickTime();
		return chat;
	}

	/** The first message of that kind the chat shows from another user. */
	static Message2 received(ChatFragment chat, MessageType type) {
		// Only messages not sent by ME count, and the result stays null until one arrives, which
		// is why callers wait on it.
		for (Object message : chat.messages) {
			if (((Message2) message).getMsgContentType() == type && !((Message2) message).isOneSelf()) {
				return (Message2) message;
			}
		}
		return null;
	}

	static String picture(String name) throws Exception {
		// Writes a fresh 40×30 PNG into the temp directory, replacing any file of that name.
		File file = new File(System.getProperty("java.io.tmpdir"), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	/**
	 * Answers the latest dialog with its negative button, which these screens treat as the
	 * confirming choice, then runs the click's posted work.
	 */
	static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void everyKindOfMessageGoesBothWaysAndStaysInTheHistory() throws Exception {
		ChatManager ann = listening(ANN, "安妮");
		login();
		ChatFragment chat = chat(ChatType.CHAT_USER, ANN);
		ChatBottomLayout bottom = field(chat, "bottomLayout");
		// The emoticon code stays part of the text, so the other side receives "你好emoji_1"
		// unchanged.
		bottom.getInputEditText().setText("你好emoji_1");
		bottom.getSendButton().performClick();
		// a picture from the picker, a graffiti, a recorded clip
		chat.onActivityResult(17, Activity.RESULT_OK, new Intent().putExtra("image_path", picture("a1_pick.png")));
		chat.onActivityResult(223, 18, new Intent().putExtra("graffiti_path", picture("a1_graffiti.png")));
		File voice = new File(System.getProperty("java.io.tmpdir"), "a1_voice.amr");
		try (FileOutputStream out = new FileOutputStream(voice)) {
			out.write(new byte[3000]);
		}
		// The empty 3000-byte clip is given a reported duration of 2500 ms by the shadow player.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2500, 0));
		chat.onRecordFinished(voice.getPath(), 0);
		// a magic face from the page of a pack bought in the shop
		File pack = new File(System.getProperty("java.io.tmpdir"), "a1_pack.zip");
		try (InputStream in = HttpUtils.fetchStream(AppConfig.shopBaseUrl + "/goods/1.zip", 5000); FileOutputStream out = new FileOutputStream(pack)) {
			in.transferTo(out);
		}
		EmoticonPanel panel = field(bottom, "expressionView");
		panel.loadEmoticons(pack.getPath());
		List<GridView> pages = field(panel, "pageViews");
		// The last page belongs to the pack just loaded, and its first item sends the magic face.
		pages.get(pages.size() - 1).performItemClick(null, 0, 0);

		String magicFace = AppConfig.shopBaseUrl + "/img/magic/1/e1.gif";
		// Five pushes arrive but only four distinct strings, because the picked picture and the
		// graffiti both record as ME:STREAMPIC.
		await(() -> got.size() == 5);
		assertTrue(got.toString(), got.containsAll(Arrays.asList(ME + ":你好emoji_1:false:false", ME + ":STREAMPIC", ME + ":STREAMPTT",
				ME + ":" + magicFace + ":false:true")));
		// Waits until all five rows have status 1; any other status keeps the wait going.
		await(() -> {
			for (Object message : chat.messages) {
				if (((Message2) message).getStatus() != 1) {
					return false;
				}
			}
			return chat.messages.size() == 5;
		});


		// Ann answers with a picture and a clip: both show, the clip with its length
		String annPicture = picture("a1_ann.png");
		ann.sendFileMsg(1, ME, annPicture, STMTYPE.STREAMPIC, null);
		ann.sendFileMsg(2, ME, voice.getPath(), STMTYPE.STREAMPTT, null);
		await(() -> received(chat, MessageType.PIC) != null && received(chat, MessageType.VOICE) != null);
		// A received picture's content is a file path, so equal file lengths show the whole file
		// arrived.
		assertEquals(new File(annPicture).length(), new File(received(chat, MessageType.PIC).getContent()).length());
		// The 2500 ms clip shows as 2″, so the length is given in whole seconds without rounding
		// up.
		assertEquals("2″", received(chat, MessageType.VOICE).getReserved());
		// and a magic face, which the chat loads from its address
		ann.sendMagicFace(3, ME, magicFace, "e1", null);
		// Also waiting on the image cache ensures the gif was actually fetched from its address,
		// not just listed.
		await(() -> received(chat, MessageType.GIF) != null && ImageLoader.getInstance().getCachedObject(magicFace, true) != null);
		// a tap plays the clip and marks it heard
		Message2 clip = received(chat, MessageType.VOICE);
		// The row is built through the adapter and its bubble tapped, as a user would do it.
		View voiceRow = chat.messageAdapter.getView(chat.messages.indexOf(clip), null, chat.messageList);
		((View) field(voiceRow.getTag(), "friendBubble")).performClick();
		assertTrue(clip.isPlaying() && clip.isSingleRead());

		chat.getActivity().finish();
		// Reopening the chat loads from storage: 5 sent plus 3 received makes 8.
		ChatFragment again = chat(ChatType.CHAT_USER, ANN);
		await(() -> again.messages.size() == 8 && received(again, MessageType.VOICE) != null);
	}

	@Test
	public void aFailedMessageIsResent() throws Exception {
		login();
		// the server does not know Bob before he logs in
		ChatFragment chat = chat(ChatType.CHAT_USER, BOB);
		ChatBottomLayout bottom = field(chat, "bottomLayout");
		bottom.getInputEditText().setText("在吗");
		bottom.getSendButton().performClick();
		Message2 sent = (Message2) chat.messages.getLast();
		// Status 2 is the failed state the send reaches while BOB is unknown.
		await(() -> sent.getStatus() == 2);
		listening(BOB, "鲍勃");
		// Positions in messageList are one ahead of indexes in messages, hence the +1, and the tap
		// offers a resend that confirm accepts.
		chat.messageList.performItemClick(null, chat.messages.indexOf(sent) + 1, 0);
		confirm();
		await(() -> got.contains(ME + ":在吗:false:false") && sent.getStatus() == 1);
	}

	@Test
	public void theLobbyRepliesSendsPicturesAndShowsTheBulletin() throws Exception {
		ChatManager ann = listening(ANN, "安妮");
		// Both clients use the lobby room id from AppConfig.
		long lobbyId = AppConfig.hotelGroupId;
		SocialScreensTest.Answer joined = new SocialScreensTest.Answer();
		ann.joinGroup(lobbyId, joined);
		SocialScreensTest.await(joined);
		ConnectManager manager = login();
		ChatFragment lobby = chat(ChatType.CHAT_HOTEL, 0);
		// Ann speaks until the lobby page has joined the room
		do {
			// The screen may join the room after ANN has already spoken, so ANN keeps resending
			// until the lobby shows the line.
			SocialScreensTest.Answer said = new SocialScreensTest.Answer();
			ann.sendGroupMsg(System.currentTimeMillis(), 0, lobbyId, "大家好", 0, said);
			SocialScreensTest.await(said);
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		} while (!SocialScreensTest.shows(lobby, "大家好"));

		// a long press on Ann's avatar starts the reply
		View row = lobby.messageAdapter.getView(lobby.messages.size() - 1, null, lobby.messageList);
		((View) field(row.getTag(), "friendAvatar")).performLongClick();
		ChatBottomLayout bottom = field(lobby, "bottomLayout");
		// A long press on the avatar fills in an @-mention of ANN's nickname followed by a space.
		assertEquals("@安妮 ", bottom.getInputEditText().getText().toString());
		bottom.getInputEditText().append("你也好");
		bottom.getSendButton().performClick();
		lobby.onActivityResult(17, Activity.RESULT_OK, new Intent().putExtra("image_path", picture("a1_lobby.png")));
		// The reply is recorded with its reply flag true, and the picked picture as ME:STREAMPIC.
		await(() -> got.contains(ME + ":@安妮 你也好:true:false") && got.contains(ME + ":STREAMPIC"));

		String bulletin = "今晚八点公会战，请大家准时上线，集合地点在主城广场，记得带好药水和复活道具。";
		// The MSG_NOTICE flag turns an ordinary group message into the bulletin.
		ann.sendGroupMsg(System.currentTimeMillis(), 0, lobbyId, bulletin, MsgInfoFlag.MSG_NOTICE.getValue(), null);
		await(() -> lobby.bulletinView.getVisibility() == View.VISIBLE);
		assertEquals(bulletin, lobby.bulletinView.getText().toString());
		// The bulletin also becomes the manager's current chat message.
		assertEquals(bulletin, manager.getChatMessage().getContent());
		lobby.bulletinView.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A tap on the bulletin hides it.
		assertEquals(View.GONE, lobby.bulletinView.getVisibility());
	}

	@Test
	public void whatArrivesShowsInTheOpenListAndEachDeletedRowLeavesWithItsOwnMessagesAndCount() throws Exception {
		ChatManager ann = listening(ANN, "安妮");
		ConnectManager manager = login();
		SocialScreensTest.Answer room = new SocialScreensTest.Answer();
		// ANN makes a room and invites ME, so ME will get a private message, a room message and a
		// friend invite, which makes three rows.
		ann.createGroup(ANN, "开黑", room);
		SocialScreensTest.await(room);
		SocialScreensTest.Answer invited = new SocialScreensTest.Answer();
		ann.groupInvite(room.value, new long[] { ME }, invited);
		SocialScreensTest.await(invited);
		ChatListFragment list = open(ChatListFragment.class, null);
		ann.sendMsg(System.currentTimeMillis(), ME, "私聊", null);
		// The +1 gives the room message a later time than the private one.
		ann.sendGroupMsg(System.currentTimeMillis() + 1, 0, room.value, "群聊", 0, null);
		ann.inviteFriend(ANN, ME, "", 1, new Answers());
		await(() -> list.chatListAdapter.getCount() == 3);

		int invite = 0;
		// Row order is not fixed, so the invite row is found by its notice type.
		while (list.chatListAdapter.getSession(invite).getMessageType() != NoticeType.FRIEND_INVITE) {
			invite++;
		}
		list.chatListView.getOnItemLongClickListener().onItemLongClick(list.chatListView, null, invite, 0);
		confirm();
		// Deleting the invite removes only that row: the notice list empties, while the private
		// message with ANN stays.
		assertEquals(2, list.chatListAdapter.getCount());
		assertTrue(manager.getMessages().isEmpty());
		assertEquals(1, manager.loadChatMessages(ANN, 0).size());

		// The private row is the one with group id 0; the other of the two remaining rows is the
		// room.
		int user = list.chatListAdapter.getSession(0).getGroupId() == 0 ? 0 : 1;
		list.chatListView.getOnItemLongClickListener().onItemLongClick(list.chatListView, null, user, 0);
		confirm();
		assertEquals(1, list.chatListAdapter.getCount());
		assertTrue(manager.loadChatMessages(ANN, 0).isEmpty());
		// Deleting the private row also clears its history and ANN's pinned entry.
		assertNull(manager.getPinnedUserMap().get(ANN));

		// The room is the only row left, at position 0, and deleting it clears its history and its
		// unread count.
		list.chatListView.getOnItemLongClickListener().onItemLongClick(list.chatListView, null, 0, 0);
		confirm();
		assertEquals(0, list.chatListAdapter.getCount());
		assertTrue(manager.loadGroupMessages(room.value, 0).isEmpty());
		assertNull(manager.getUnreadCounts().get(room.value));
	}
}
