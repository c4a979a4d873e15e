/*
 * Runs ChatManager end to end under Robolectric against a ChatServer that each test starts on a
 * free local port, with AppConfig pointed at it. Result turns every listener callback into an
 * entry on a blocking queue that the test thread waits on, and Client does the same for pushes, so
 * asynchronous answers are checked in order. Most tests act through one logged-in Client and then
 * confirm the effect through another, either by a push it receives or by a query it makes.
 */
package com.alnevio.correspondence;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ZXIN.FGroupInfo;
import ZXIN.FriendInfo;
import ZXIN.GameType;
import ZXIN.GroupInfo;
import ZXIN.IDTYPE;
import ZXIN.IdInfo;
import ZXIN.KeyType;
import ZXIN.RelationInfoMsg;
import ZXIN.STMTYPE;
import ZXIN.TerminalInfo;
import ZXIN.UserGameDetailData;
import ZXIN.UserInfo;
import ZXIN.ValueInfo;

import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.correspondence.interfaces.OnFileMessageListener;
import com.alnevio.correspondence.interfaces.OnGetGameDataListener;
import com.alnevio.correspondence.interfaces.OnGetGroupInfoListener;
import com.alnevio.correspondence.interfaces.OnGetUserAllFriendsListener;
import com.alnevio.correspondence.interfaces.OnLoginListener;
import com.alnevio.correspondence.interfaces.OnPushListener;
import com.alnevio.correspondence.interfaces.OnSearchUserListener;
import com.alnevio.correspondence.interfaces.OnSelectUserInfoCallBackListener;
import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;
import com.alnevio.online.config.AppConfig;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ChatServer;
import standin.WebServer;

/**
 * Each job runs through ChatManager against the stand-in chat server, and a second logged-in
 * client reads its result back.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatManagerTest {

	/**
	 * A new server for each test, so user ids and rooms don't carry over between tests.
	 */
	private ChatServer server;
	/**
	 * Every logged-in client, so stopServer can disconnect each one before the server stops.
	 */
	private final List<Client> clients = new ArrayList<Client>();

	/** Every answer a listener gets: {"ok", values...} or {"failed", reason}. */
	static class Result implements CallBack, OnSendMsgResultListener, OnLoginListener, OnSelectUserInfoCallBackListener, OnGetGroupInfoListener,
			OnGetUserAllFriendsListener, OnSearchUserListener, OnGetGameDataListener {
		/**
		 * Listener calls can come from other threads, such as ChatManager's timer thread for
		 * timeouts; the blocking queue hands them to the test thread.
		 */
		final BlockingQueue<Object[]> answers = new LinkedBlockingQueue<Object[]>();

		Object[] await() throws InterruptedException {
			// 15 seconds is longer than ChatManager.TIMEOUT of 12000 ms, so a request that times
			// out still delivers its failure before this gives up.
			Object[] answer = answers.poll(15, TimeUnit.SECONDS);
			if (answer == null) {
				fail("no answer");
			}
			return answer;
		}

		Object[] ok() throws InterruptedException {
			Object[] answer = await();
			// For a failed answer, the assertion message shows answer[1], which is the reason.
			assertEquals(String.valueOf(answer.length > 1 ? answer[1] : ""), "ok", answer[0]);
			return answer;
		}

		String failed() throws InterruptedException {
			Object[] answer = await();
			assertEquals("failed", answer[0]);
			return (String) answer[1];
		}

		public void onFailed(String reason) { answers.add(new Object[] { "failed", reason }); }
		/**
		 * Login callbacks map onto the same answers: a failure carries its reason, and the network
		 * flag is dropped.
		 */
		public void onLoginFailed(String reason, boolean network) { onFailed(reason); }
		public void onSuccessed() { answers.add(new Object[] { "ok" }); }
		public void onLoginSuccessed() { onSuccessed(); }
		public void onSuccessed(long value) { answers.add(new Object[] { "ok", value }); }
		public void onSuccessed(UserInfo[] infos) { answers.add(new Object[] { "ok", infos }); }
		public void onSuccessed(GroupInfo info, String md5) { answers.add(new Object[] { "ok", info }); }
		/**
		 * Only the friend list is kept; the blacklist and friend groups are ignored.
		 */
		public void onSuccessed(long[] blackList, FriendInfo[] friends, FGroupInfo[] groups) { answers.add(new Object[] { "ok", friends }); }
		public void onSuccessed(long[] ids) { answers.add(new Object[] { "ok", ids }); }
		/**
		 * Keeps both the ranked data and the caller's own rank, read as answer[1] and answer[2].
		 */
		public void onSuccessed(UserGameDetailData[] data, long selfRank) { answers.add(new Object[] { "ok", data, selfRank }); }
	}

	/** A logged-in user: its ChatManager and the pushes it received, {name, values...}. */
	static class Client implements OnPushListener, OnFileMessageListener {
		final ChatManager chat = new ChatManager();
		final long id;
		final BlockingQueue<Object[]> pushes = new LinkedBlockingQueue<Object[]>();

		Client(long id) {
			this.id = id;
			// Set before login, so ChatManager attaches these listeners to the session that login
			// creates.
			chat.setPushListener(this, this);
		}

		Object[] next(String name) throws InterruptedException {
			// Pushes with other names are taken off the queue and discarded; each poll waits up to
			// 15 seconds.
			for (Object[] push; (push = pushes.poll(15, TimeUnit.SECONDS)) != null;) {
				if (push[0].equals(name)) {
					return push;
				}
			}
			fail("no push " + name);
			return null;
		}

		/**
		 * Keeps only the text, the room id (0 outside a room) and the sender.
		 */
		public void onStringMessage(String s, long msgId, long groupId, long fromId, long toId, boolean isReply, boolean isNotice, long sendTime, boolean isMagicFace) {
			pushes.add(new Object[] { "message", s, groupId, fromId });
		}
		public void onUserInfoChanged(long userId) { pushes.add(new Object[] { "userInfo", userId }); }
		public void onSystemNotice(long msgId, String title, String text, String picUrl, long sendTime) { }
		public void onAnnouncement(long msgId, long groupId, long fromId, String title, String text, String picUrl, long sendTime) { }
		public void onDisturbNotify(long sendTime) { }
		public void onFriendInvite(long msgId, long sendTime, RelationInfoMsg msg) { pushes.add(new Object[] { "invite", msg.fromId }); }
		public void onFriendAccepted(long msgId, long sendTime, RelationInfoMsg msg) { pushes.add(new Object[] { "accepted", msg.fromId }); }
		public void onFriendRefused(long msgId, long sendTime, RelationInfoMsg msg) { pushes.add(new Object[] { "refused", msg.fromId }); }
		public void onGroupMemberAdded(long msgId, long grpId, long[] ids, long sendTime) { pushes.add(new Object[] { "added", grpId, ids }); }
		public void onGroupMemberExited(long msgId, long grpId, long[] ids, boolean byHost, long sendTime) { pushes.add(new Object[] { "exited", grpId, ids, byHost }); }
		public void onGroupRemoved(long grpId) { }
		public void onGroupUpdated(long grpId) { pushes.add(new Object[] { "updated", grpId }); }
		public void processMessage(long msgId, long groupId, long fromId, long toId, boolean isReply, boolean isNotice, STMTYPE type, long sendTime) { }
		public void processMessageProgress(long msgId, int percent) { }
		public void processMessageFinished(long msgId, String filePath, String fileUrl) { pushes.add(new Object[] { "file", msgId, filePath }); }
		public void processMessageFailed(long msgId) { }
	}

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the server pick a free port, which getPort reads back.
		server = new ChatServer(0).start();
		AppConfig.chatHost = "127.0.0.1";
		// AppConfig fields are static, and login reads them to connect.
		AppConfig.chatPort = server.getPort();
	}

	@After
	public void stopServer() {
		for (Client c : clients) {
			c.chat.reset();
		}
		server.stop();
	}

	private static void login(ChatManager chat, long id, String password, Result result) {
		// The account name is derived from the id, and only the password varies between calls; the
		// key bytes are empty.
		chat.login(id, "user" + id, password, "token", new TerminalInfo("imei", "model", "maker", "android", (short) 480, (short) 800, ""), new byte[0], result);
	}

	private Client client(long id) throws Exception {
		Client c = new Client(id);
		Result result = new Result();
		login(c.chat, id, "secret", result);
		// client() returns only after the login succeeded, so tests start from a connected
		// session.
		result.ok();
		clients.add(c);
		return c;
	}

	private static Result call() {
		return new Result();
	}

	private long room(Client host, String name, Client... members) throws Exception {
		Result created = call();
		host.chat.createGroup(host.id, name, created);
		// createGroup answers through onSuccessed(long), so answer[1] is the new room's id as a
		// Long.
		long groupId = (Long) created.ok()[1];
		long[] ids = new long[members.length];
		for (int i = 0; i < members.length; i++) {
			ids[i] = members[i].id;
		}
		Result invited = call();
		host.chat.groupInvite(groupId, ids, invited);
		invited.ok();
		return groupId;
	}

	private static GroupInfo groupInfo(Client c, long groupId) throws Exception {
		Result info = call();
		c.chat.getGroupInfo(groupId, "", info);
		return (GroupInfo) info.ok()[1];
	}

	private static FriendInfo[] friends(Client c) throws Exception {
		Result list = call();
		c.chat.selectUserAllFriends(c.id, 1, list);
		return (FriendInfo[]) list.ok()[1];
	}

	@Test
	public void loginCreatesAUserAndRefusesAWrongPassword() throws Exception {
		Client a = client(101);
		assertTrue(a.chat.checkClientConnect());
		Result wrong = call();
		// A second ChatManager logs in as the same user 101 with a different password than the
		// "secret" used by client().
		login(new ChatManager(), 101, "other", wrong);
		assertEquals("密码错误", wrong.failed());
	}

	@Test
	public void textAndPictureMessagesReachTheOtherUser() throws Exception {
		Client a = client(111);
		Client b = client(112);
		Result sent = call();
		a.chat.sendMsg(5001, b.id, "你好", sent);
		// The server time passed to onSuccessed must be positive.
		assertTrue((Long) sent.ok()[1] > 0);
		assertEquals("你好", b.next("message")[1]);

		// 40000 bytes of the repeating pattern 0..255, so a reassembled file that is out of order
		// or truncated fails the comparison.
		byte[] picture = new byte[40000];
		for (int i = 0; i < picture.length; i++) {
			picture[i] = (byte) i;
		}
		File file = File.createTempFile("pic", ".png");
		Files.write(file.toPath(), picture);
		Result fileSent = call();
		a.chat.sendFileMsg(5002, b.id, file.getPath(), STMTYPE.STREAMPIC, fileSent);
		fileSent.ok();
		Object[] received = b.next("file");
		assertEquals(5002L, received[1]);
		// The path from processMessageFinished is where b's session stored the received file.
		assertArrayEquals(picture, Files.readAllBytes(new File((String) received[2]).toPath()));
	}

	@Test
	public void roomMessageReachesEveryOtherMember() throws Exception {
		Client a = client(121);
		Client b = client(122);
		Client c = client(123);
		long groupId = room(a, "三人房", b, c);
		Result sent = call();
		// The target user is 0 because a room message is addressed by groupId.
		a.chat.sendGroupMsg(6001, 0, groupId, "大家好", 0, sent);
		sent.ok();
		for (Client member : new Client[] { b, c }) {
			Object[] message = member.next("message");
			assertEquals("大家好", message[1]);
			assertEquals(groupId, message[2]);
			assertEquals(a.id, message[3]);
		}
	}

	@Test
	public void friendInviteAcceptedAndRefused() throws Exception {
		Client a = client(131);
		Client b = client(132);
		Client c = client(133);
		Result invite = call();
		a.chat.inviteFriend(a.id, b.id, "bjzg", 1, invite);
		invite.ok();
		assertEquals(a.id, b.next("invite")[1]);
		Result accept = call();
		b.chat.addFriend(b.id, a.id, 1, accept);
		accept.ok();
		assertEquals(b.id, a.next("accepted")[1]);
		// After b accepts, a's list holds b as its first friend.
		assertEquals(b.id, friends(a)[0].friendId);

		Result invite2 = call();
		c.chat.inviteFriend(c.id, b.id, "bjzg", 1, invite2);
		invite2.ok();
		Result refuse = call();
		b.chat.reFuseFriend(b.id, c.id, 1, refuse);
		refuse.ok();
		assertEquals(b.id, c.next("refused")[1]);
		assertEquals(0, friends(c).length);
		// The request was already refused once, so refusing it again is answered as a failure with
		// its reason.
		Result again = call();
		b.chat.reFuseFriend(b.id, c.id, 1, again);
		assertEquals("没有这个好友请求", again.failed());
	}

	@Test
	public void deletedFriendLeavesBothLists() throws Exception {
		Client a = client(141);
		Client b = client(142);
		Result add = call();
		a.chat.addFriend(a.id, b.id, 1, add);
		add.ok();
		// The friendship a added appears in b's list as well.
		assertEquals(1, friends(b).length);
		Result delete = call();
		a.chat.deleteFriend(a.id, b.id, 1, delete);
		delete.ok();
		assertEquals(0, friends(b).length);
	}

	@Test
	public void roomCreatedRenamedAndMemberKicked() throws Exception {
		Client a = client(151);
		Client b = client(152);
		Client c = client(153);
		long groupId = room(a, "旧名", b, c);
		Result rename = call();
		a.chat.groupRename(groupId, "新名", rename);
		rename.ok();
		assertEquals("新名", groupInfo(b, groupId).grpName);

		Result kick = call();
		a.chat.groupKickUser(groupId, new long[] { c.id }, kick);
		kick.ok();
		Object[] exited = c.next("exited");
		assertArrayEquals(new long[] { c.id }, (long[]) exited[2]);
		// exited[3] is byHost; a kick by the host reports true.
		assertEquals(true, exited[3]);
		GroupInfo info = groupInfo(b, groupId);
		assertEquals(a.id, info.grpHostId);
		// Host a and member b remain after c is kicked.
		assertEquals(2, info.grpMems.size());
		assertFalse(info.grpMems.containsKey(c.id));
	}

	@Test
	public void roomRequestsThatCantBeDoneAreRefused() throws Exception {
		Client a = client(161);
		Client b = client(162);
		Client c = client(163);
		long groupId = room(a, "房间", b);
		Result notHost = call();
		b.chat.groupRename(groupId, "改名", notHost);
		assertEquals("只有房主可以这样做", notHost.failed());
		Result notMember = call();
		c.chat.sendGroupMsg(6101, 0, groupId, "hi", 0, notMember);
		assertEquals("不是房间成员", notMember.failed());
		Result unknown = call();
		c.chat.joinGroup(99999, unknown);
		assertEquals("房间不存在", unknown.failed());
		Result emptyName = call();
		// A name made only of a space is refused.
		a.chat.createGroup(a.id, " ", emptyName);
		assertEquals("房间名不能为空", emptyName.failed());
	}

	@Test
	public void userInfoQueriesSentTogetherEachGetTheirOwnUser() throws Exception {
		Client a = client(181);
		client(182);
		client(183);
		Result[] results = new Result[12];
		for (int i = 0; i < results.length; i++) {
			results[i] = call();
			// Ids alternate 182, 183, 182, … for i = 0..11, so each answer's uuid shows whether it
			// reached its own asker.
			a.chat.selectUserInfo(new long[] { 182 + i % 2 }, results[i]);
		}
		for (int i = 0; i < results.length; i++) {
			assertEquals(182 + i % 2, ((UserInfo[]) results[i].ok()[1])[0].userIdinfo.uuid);
		}
		// The server is busy past the first query's timeout: its late answer doesn't go to the next query.
		Result late = call(), next = call();
		// Both queries are issued while the test holds the ChatServer object's lock. late.failed()
		// can wait up to 15 s, past the 12 s TIMEOUT, so the first query fails by timeout and the
		// queued query for 183 is sent next.
		synchronized (server) {
			a.chat.selectUserInfo(new long[] { 182 }, late);
			a.chat.selectUserInfo(new long[] { 183 }, next);
			late.failed();
		}
		// The late answer for 182 does not match {183}; the query re-registers and delivers 183.
		assertEquals(183, ((UserInfo[]) next.ok()[1])[0].userIdinfo.uuid);
	}

	@Test
	public void updatedProfileIsSelectedByAnotherUser() throws Exception {
		WebServer web = new WebServer(0).start();
		// Avatar URLs the server hands out point at this WebServer, so the test can download the
		// stored bytes.
		server.setImageBaseUrl("http://127.0.0.1:" + web.getPort());
		try {
			Client a = client(171);
			Client b = client(172);
			Result add = call();
			b.chat.addFriend(b.id, a.id, 1, add);
			add.ok();
			Map<KeyType, ValueInfo> values = new HashMap<KeyType, ValueInfo>();
			values.put(KeyType.UISNICKNAME, new ValueInfo("小明", "nickname", KeyType.UISNICKNAME, 0, new String[0], new byte[0]));
			// Includes 0xff so a signed-byte mix-up would change the downloaded bytes.
			byte[] avatar = { 1, 2, 3, (byte) 0xff };
			Result update = call();
			a.chat.updateUserInfo(a.id, avatar, values, update);
			update.ok();
			assertEquals(a.id, b.next("userInfo")[1]);

			Result select = call();
			b.chat.selectUserInfo(new long[] { a.id }, select);
			Map<?, ?> info = ((UserInfo[]) select.ok()[1])[0].userKeyInfos;
			assertEquals("小明", ((ValueInfo) info.get(KeyType.UISNICKNAME)).value);
			// The UISHEADIMAG value is a URL, and its body must equal the uploaded avatar.
			try (InputStream in = new URL(((ValueInfo) info.get(KeyType.UISHEADIMAG)).value).openStream()) {
				assertArrayEquals(avatar, in.readAllBytes());
			}
		} finally {
			web.stop();
		}
	}

	@Test
	public void nicknameSearchPagesThroughMatches() throws Exception {
		Client[] users = { client(181), client(182), client(183) };
		for (Client u : users) {
			Map<KeyType, ValueInfo> values = new HashMap<KeyType, ValueInfo>();
			// User 182 gets a name without "Hero", so the lowercase query "hero" matches only 181
			// and 183.
			String name = u.id == 182 ? "路人" : "Hero" + u.id;
			values.put(KeyType.UISNICKNAME, new ValueInfo(name, "nickname", KeyType.UISNICKNAME, 0, new String[0], new byte[0]));
			Result update = call();
			u.chat.updateUserInfo(u.id, null, values, update);
			update.ok();
		}
		Result first = call();
		// One result per page: page 0 holds 181, page 1 holds 183.
		users[1].chat.searchUserByNickName("hero", 1, 0, first);
		assertArrayEquals(new long[] { 181 }, (long[]) first.ok()[1]);
		Result second = call();
		users[1].chat.searchUserByNickName("hero", 1, 1, second);
		assertArrayEquals(new long[] { 183 }, (long[]) second.ok()[1]);
	}

	@Test
	public void friendRankListComesFromStoredGameData() throws Exception {
		Client a = client(191);
		Client b = client(192);
		Client stranger = client(193);
		Result add = call();
		a.chat.addFriend(a.id, b.id, 1, add);
		add.ok();
		// The stranger scores highest (99) but is not a's friend.
		long[][] scores = { { 191, 50 }, { 192, 80 }, { 193, 99 } };
		Client[] all = { a, b, stranger };
		for (int i = 0; i < all.length; i++) {
			Map<String, Long> attributes = new HashMap<String, Long>();
			attributes.put("score", scores[i][1]);
			Result update = call();
			all[i].chat.updateUserGameData(new UserGameDetailData(new IdInfo(all[i].id, IDTYPE.IDNA, ""), "bjzg", GameType.GAMEDEFAULT, 0,
					attributes, new HashMap<String, String>(), new byte[0]), update);
			update.ok();
		}
		Result rank = call();
		a.chat.getFriendRankList(a.id, "bjzg", "score", rank);
		Object[] answer = rank.ok();
		UserGameDetailData[] list = (UserGameDetailData[]) answer[1];
		// The stranger is left out, and the list runs by score from high to low: 192 (80), then
		// 191 (50); a's own rank is 2.
		assertEquals(2, list.length);
		assertEquals(192, list[0].userId.uuid);
		assertEquals(191, list[1].userId.uuid);
		assertEquals(2L, answer[2]);
	}

	@Test
	public void droppedConnectionLogsBackInWithANewSession() throws Exception {
		Client a = client(201);
		Client b = client(202);
		// Drops the socket without reset, so isLogined stays true while checkClientConnect already
		// returns false.
		a.chat.deviceInfo.disConnect();
		assertFalse(a.chat.checkClientConnect());
		Result sent = call();
		// With no connection but a saved account, this send is queued, triggers a re-login, and is
		// replayed on the new session.
		a.chat.sendMsg(7001, b.id, "又回来了", sent);
		sent.ok();
		assertEquals("又回来了", b.next("message")[1]);
		assertTrue(a.chat.checkClientConnect());
	}

	@Test
	public void gameRankAndRecommendationsComeFromStoredGameData() throws Exception {
		Client[] all = { client(211), client(212), client(213) };
		for (int i = 0; i < all.length; i++) {
			Map<String, Long> attributes = new HashMap<String, Long>();
			// Scores are 50, 70 and 90 for i = 0, 1, 2, and user 213 stores data for game "other".
			attributes.put("score", 50L + 20 * i);
			Result update = call();
			all[i].chat.updateUserGameData(new UserGameDetailData(new IdInfo(all[i].id, IDTYPE.IDNA, ""), i == 2 ? "other" : "bjzg",
					GameType.GAMEDEFAULT, 0, attributes, new HashMap<String, String>(), new byte[0]), update);
			update.ok();
		}
		Result rank = call();
		all[0].chat.getGameRankList(211, "bjzg", "score", rank);
		Object[] answer = rank.ok();
		// Only players of "bjzg" are ranked: 212 (70) ahead of 211 (50), with the caller's rank 2.
		assertEquals("[212, 211]", ids(answer[1]));
		assertEquals(2L, answer[2]);
		Result sameGame = call();
		all[0].chat.getOneGameFriendList(211, "bjzg", sameGame);
		// The same-game list leaves out the caller 211 and the player of another game.
		assertEquals("[212]", ids(sameGame.ok()[1]));
		Result anyGame = call();
		all[0].chat.getAllFriendList(211, "bjzg", anyGame);
		// The list across all games leaves out only the caller, so both 212 and 213 appear.
		assertEquals("[212, 213]", ids(anyGame.ok()[1]));
	}

	/**
	 * Turns answer data into a list string such as "[212, 211]" so order and content are compared
	 * in one assertion.
	 */
	private static String ids(Object data) {
		List<Long> ids = new ArrayList<Long>();
		for (UserGameDetailData detail : (UserGameDetailData[]) data) {
			ids.add(detail.userId.uuid);
		}
		return ids.toString();
	}
}
