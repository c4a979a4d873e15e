/*
 * Runs the social session end to end on Robolectric against a local ChatServer. Each test begins
 * the way the game does with SocialManager.startSocialService, then builds the SocialService from
 * the intent it asked for and waits until ConnectManager's ChatManager is connected. A second
 * ChatManager, logged in as 2002, then sends messages, invites or room notices. The tests check
 * what reaches listeners, storage and counters. Network answers arrive on other threads, so await
 * idles the main looper in a loop until a condition holds.
 */
package com.alnevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import ZXIN.GroupInfo;
import ZXIN.TerminalInfo;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.alnevio.correspondence.ChatManager;
import com.alnevio.correspondence.client.type.MsgInfoFlag;
import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.correspondence.interfaces.OnGetGroupInfoListener;
import com.alnevio.correspondence.interfaces.OnLoginListener;
import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;
import com.alnevio.online.app.AppContext;
import com.alnevio.online.callback.DataListener;
import com.alnevio.online.callback.ProgressListener;
import com.alnevio.online.config.AppConfig;
import com.alnevio.online.domain.Message2;
import com.alnevio.online.enums.NoticeType;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.service.SocialService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import standin.ChatServer;

/**
 * The game starts the session with SocialManager.startSocialService; SocialService logs in to the
 * stand-in chat server through ConnectManager, and a second client (user 2002) talks to it.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialSessionTest {

	private ChatServer server;
	private Application app;
	private ServiceController<SocialService> service;
	/**
	 * Plays user 2002; it is reset in tearDown so its socket never outlives the server.
	 */
	private final ChatManager other = new ChatManager();

	/** Collects every answer and every message a listener gets. */
	static class Answers implements CallBack, OnLoginListener, OnSendMsgResultListener, OnGetGroupInfoListener, DataListener, ProgressListener {
		/**
		 * Callbacks come from network threads while the test thread reads, so every access goes
		 * through the object's lock.
		 */
		final List<Object> got = new ArrayList<Object>();

		public synchronized void onFailed(String reason) { got.add("failed " + reason); }
		public synchronized void onSuccessed() { got.add("ok"); }
		public synchronized void onSuccessed(long value) { got.add(value); }
		/**
		 * Login answers become the same "ok" or "failed" entries as other calls, so has("ok")
		 * works for them too.
		 */
		public void onLoginFailed(String reason, boolean network) { onFailed(reason); }
		public void onLoginSuccessed() { onSuccessed(); }
		public synchronized void onSuccessed(GroupInfo info, String md5) { got.add(info); }
		public synchronized void onData(Message2 message) { got.add(message); }
		public void onReset() { }
		/**
		 * Counts are stored as text such as "count 1", which the tests look up with has.
		 */
		public synchronized void onProgress(int count) { got.add("count " + count); }

		synchronized boolean has(Object o) { return got.contains(o); }
		synchronized Object last() { return got.isEmpty() ? null : got.get(got.size() - 1); }
	}

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the server take a free port, and the config is pointed at it before any
		// service connects.
		server = new ChatServer(0).start();
		AppConfig.chatHost = "127.0.0.1";
		AppConfig.chatPort = server.getPort();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		// The service is destroyed before the server stops; the static voice-chat flag is reset
		// because one test turns it on.
		if (service != null) {
			service.destroy();
		}
		other.reset();
		server.stop();
		SocialConfig.SUPPORT_VOICECHAT = false;
	}

	/** Runs the main looper until the condition holds (network answers come on other threads). */
	static void await(Callable<Boolean> condition) throws Exception {
		// At most 100 rounds of 50 ms sleep, so a condition that never holds fails after about
		// five seconds plus idling time.
		for (int i = 0; i < 100; i++) {
			// Idling runs tasks posted to the main looper, which is where the service and its
			// listeners deliver results.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("timed out");
	}

	/** SocialManager.startSocialService, then the service it asked for is created and started as Android would. */
	private ConnectManager start(int userId) throws Exception {
		SocialManager.startSocialService(app, userId);
		// startSocialService only requests the service; Robolectric records the intent but creates
		// nothing, so the test builds the service from that same intent.
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(SocialService.class.getName(), intent.getComponent().getClassName());
		service = Robolectric.buildService(SocialService.class, intent).create().startCommand(0, 1);
		final ConnectManager manager = ConnectManager.getInstance();
		// Login is asynchronous; the test goes on only once the ChatManager exists and reports a
		// connection.
		await(() -> manager.getChatManager() != null && manager.getChatManager().checkClientConnect());
		return manager;
	}

	private void loginOther() throws Exception {
		Answers login = new Answers();
		other.login(2002, "2002", "", "", new TerminalInfo("imei", "model", "maker", "android", (short) 480, (short) 800, ""), new byte[0], login);
		await(() -> login.has("ok"));
	}

	private long room() throws Exception {
		Answers created = new Answers();
		other.createGroup(2002, "room", created);
		// createGroup reports the new room's id as a long, which ends up as the last answer.
		await(() -> created.last() instanceof Long);
		long groupId = (Long) created.last();
		Answers invited = new Answers();
		// Invites user 1001, so the session's user is a member when notices are sent.
		other.groupInvite(groupId, new long[] { 1001 }, invited);
		await(() -> invited.has("ok"));
		return groupId;
	}

	@Test
	public void startSocialServiceLogsTheUserIn() throws Exception {
		start(1001);
		assertEquals(1001, SocialManager.getLoginUserId());
		// the server knows 1001 now: another user can write to it
		loginOther();
		final Answers sent = new Answers();
		other.sendMsg(77000, 1001, "hi", sent);
		await(() -> !sent.got.isEmpty());
		// A long answer is the server's message id, proving it accepted a message for 1001.
		assertTrue(sent.got.toString(), sent.last() instanceof Long);
	}

	@Test
	public void aMessageFromAnotherUserIsStoredCountedAndDelivered() throws Exception {
		final ConnectManager manager = start(1001);
		final Answers listener = new Answers();
		// Listens for messages from user 2002 only.
		manager.addUserListener(2002, listener);
		Answers progress = new Answers();
		manager.addProgressListener(progress);
		loginOther();
		other.sendMsg(77001, 1001, "你好", new Answers());
		await(() -> listener.last() instanceof Message2);
		Message2 message = (Message2) listener.last();
		assertEquals("你好", message.getContent());
		assertEquals(2002, message.getFromUserId());
		// The message is also stored, so loading 2002's chat returns it last.
		assertEquals("你好", manager.loadChatMessages(2002, 0).getLast().getContent());
		// The pinned map counts one unread message from 2002.
		assertEquals(Integer.valueOf(1), manager.getPinnedUserMap().get(2002L));
		await(() -> progress.has("count 1"));
	}

	@Test
	public void aFriendInviteAndARoomNoticeReachTheirListeners() throws Exception {
		final ConnectManager manager = start(1001);
		final Answers counts = new Answers();
		manager.addProgressListener(counts);
		final Answers notices = new Answers();
		manager.addNoticeListener(1001, notices);
		loginOther();
		other.inviteFriend(2002, 1001, "", 1, new Answers());
		// Both the latest request and a progress count of 1 must show before the stored invite is
		// checked.
		await(() -> manager.getLatestRequest() != null && counts.has("count 1"));
		assertEquals(2002, manager.getMessages().getFirst().getFromUserId());
		assertEquals(NoticeType.FRIEND_INVITE, manager.getMessages().getFirst().getMessageType());

		long groupId = room();
		// The notice flag makes this room message arrive as a notice for 1001 rather than as chat.
		other.sendGroupMsg(77002, 0, groupId, "今晚八点开战", MsgInfoFlag.MSG_NOTICE.getValue(), new Answers());
		await(() -> notices.last() instanceof Message2);
		Message2 notice = (Message2) notices.last();
		assertEquals(NoticeType.CHAT_NOTICE, notice.getMessageType());
		assertEquals("今晚八点开战", manager.getChatMessage().getContent());
	}

	@Test
	public void anotherUserIdResetsTheDataAndLogsTheNewUserIn() throws Exception {
		start(1001);
		SocialManager.startSocialService(app, 1002);
		// Switching users stops the running service and clears the current user before the new one
		// starts.
		assertEquals(SocialService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertNull(AppContext.getInstance().getUserInfo());
		// The old service is destroyed by hand, since Robolectric does not act on the stop
		// request.
		service.destroy();
		service = Robolectric.buildService(SocialService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		final ConnectManager manager = ConnectManager.getInstance();
		await(() -> manager.getChatManager() != null && manager.getChatManager().checkClientConnect());
		assertEquals(1002, SocialManager.getLoginUserId());
		assertEquals(1002, AppContext.getInstance().getUserInfo().getSdkUserId());
	}

	@Test
	public void noIdAndNoUserShowsTheToastAndStartsNothing() {
		// With no stored login user and id 0, startSocialService must show its error toast and
		// request no service.
		AppContext.getInstance().init(app);
		AppContext.getInstance().setLoginUser(null);
		SocialManager.startSocialService(app, 0);
		assertEquals(LocalizedStrings.getString("init_socia_data_err"), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void voiceChatJoinsTheRoomAndStopLeavesIt() throws Exception {
		// Voice chat is only taken when this static flag is on; tearDown turns it off again.
		SocialConfig.SUPPORT_VOICECHAT = true;
		final ConnectManager manager = start(1001);
		loginOther();
		Answers created = new Answers();
		other.createGroup(2002, "voice", created);
		await(() -> created.last() instanceof Long);
		final long groupId = (Long) created.last();
		final Answers joined = new Answers();
		SocialManager.startVoiceChat(groupId, joined);
		await(() -> joined.has("ok"));
		assertEquals(groupId, manager.getGroupId());
		final Answers room = new Answers();
		other.getGroupInfo(groupId, "", room);
		await(() -> room.last() instanceof GroupInfo);
		// The room as seen by user 2002 must list 1001 as a member, which shows the join reached
		// the server.
		assertTrue(((GroupInfo) room.last()).grpMems.containsKey(1001L));
		SocialManager.stopVoiceChat();
		// Leaving clears the group id at once, with no wait on the server.
		assertEquals(0, manager.getGroupId());
	}

	@Test
	public void aDroppedConnectionComesBackOnNetworkChange() throws Exception {
		final ConnectManager manager = start(1001);
		// reset drops the connection without the service noticing; the connectivity broadcast then
		// has to bring it back.
		manager.getChatManager().reset();
		assertFalse(manager.getChatManager().checkClientConnect());
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		await(() -> manager.getChatManager().checkClientConnect());
	}
}
