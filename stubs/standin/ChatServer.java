/*
 * Stand-in for the SDK's chat server (the product's own server, not available). It speaks the
 * client's protocol over TCP: frames of int 0xFFFFFFFF, int length (counting itself), then an
 * Ice-encoded ZXIN.Package whose head is a ZXIN.Header and whose body is the command struct, both
 * encrypted as the client's send path does for encodeType 2. It keeps users, relations, rooms, user
 * info, game data and undelivered messages in memory, does the work of each request and pushes the
 * notices that follow. Avatars and room images go to standin.WebServer's image store and are handed
 * out as imageBaseUrl + "/img/...", imageBaseUrl being the web stand-in's address. Bound to
 * 127.0.0.1. Start it with `java -cp <classes> standin.ChatServer [port [imageBaseUrl]]` (defaults
 * 9870 and http://127.0.0.1:9880, the shipped AppConfig values), or from a test with
 * `new ChatServer(0).start()`, getPort() and setImageBaseUrl(..).
 */
package standin;

import Ice.Communicator;
import Ice.Util;

import ZXIN.CMD;
import ZXIN.CSBlackListAdd;
import ZXIN.CSBlackListDel;
import ZXIN.CSFriendAdd;
import ZXIN.CSFriendAddReq;
import ZXIN.CSFriendDel;
import ZXIN.CSFriendRefused;
import ZXIN.CSGetFrdRankList;
import ZXIN.CSGetGameRankList;
import ZXIN.CSGroupChgImg;
import ZXIN.CSGroupCreate;
import ZXIN.CSGroupExit;
import ZXIN.CSGroupInvite;
import ZXIN.CSGroupJoin;
import ZXIN.CSGroupKick;
import ZXIN.CSGroupQuerySingle;
import ZXIN.CSGroupRename;
import ZXIN.CSLogin;
import ZXIN.CSSearchUsrNickName;
import ZXIN.CSSelectUserInfo;
import ZXIN.CSSendMsg;
import ZXIN.CSUpdateGameData;
import ZXIN.CSUpdateUserInfo;
import ZXIN.FGroupInfo;
import ZXIN.FriendInfo;
import ZXIN.GameDataCmd;
import ZXIN.GameDataOpHead;
import ZXIN.GameDataPack;
import ZXIN.GroupCmd;
import ZXIN.GroupHead;
import ZXIN.GroupInfo;
import ZXIN.GroupMsg;
import ZXIN.GroupMsgType;
import ZXIN.GroupPack;
import ZXIN.Header;
import ZXIN.IDTYPE;
import ZXIN.IdInfo;
import ZXIN.KeyType;
import ZXIN.MSGTYPE;
import ZXIN.MsgInfo;
import ZXIN.Package;
import ZXIN.RelationInfoMsg;
import ZXIN.RelationListCmd;
import ZXIN.RelationListOpHead;
import ZXIN.RelationListOpPack;
import ZXIN.RelationMsgType;
import ZXIN.SCGetGameRankList;
import ZXIN.SCGetRCMDFrd;
import ZXIN.SCGetRankList;
import ZXIN.SCGetRecmdFrdRsp;
import ZXIN.SCGroupCreate;
import ZXIN.SCGroupQuery;
import ZXIN.SCGroupQuerySingle;
import ZXIN.SCLogin;
import ZXIN.SCPushMsg;
import ZXIN.SCRelationListQuery;
import ZXIN.SCSearchUsrNickName;
import ZXIN.SCSelectUserInfo;
import ZXIN.SCSendMsg;
import ZXIN.SearchCMD;
import ZXIN.SearchHead;
import ZXIN.SearchPack;
import ZXIN.StreamData;
import ZXIN.StreamInfo;
import ZXIN.TeleTextData;
import ZXIN.UserGameDetailData;
import ZXIN.UserInfo;
import ZXIN.UserInfoOpCmd;
import ZXIN.UserInfoOpHead;
import ZXIN.UserInfoOpPack;
import ZXIN.ValueInfo;

import com.alnevio.correspondence.config.ConfigConstants;
import com.alnevio.correspondence.utils.CryptJni;
import com.alnevio.correspondence.utils.IceSerializer;
import com.alnevio.correspondence.utils.PackCodec;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ChatServer {

	private static final int APP_ID = 100000120;
	private static final int ROOM_LIMIT = 100;
	private static final int RECOMMEND_COUNT = 10;

	/** A refused request: its message goes back as retStr with retCode 1. */
	private static class Refused extends Exception {
		Refused(String message) {
			super(message);
		}
	}

	private static class User {
		final long id;
		final String password;
		final Map<KeyType, ValueInfo> info = new HashMap<KeyType, ValueInfo>();
		final Set<Long> friends = new LinkedHashSet<Long>();
		final Set<Long> blackList = new LinkedHashSet<Long>();
		/** Users whose friend invite waits for this user's answer. */
		final Set<Long> invitedBy = new LinkedHashSet<Long>();
		final Map<String, UserGameDetailData> games = new HashMap<String, UserGameDetailData>();
		/** Pushes kept while the user is offline, delivered at the next login. */
		final List<SCPushMsg> offline = new ArrayList<SCPushMsg>();

		User(long id, String password) {
			this.id = id;
			this.password = password;
		}

		String nickName() {
			ValueInfo v = info.get(KeyType.UISNICKNAME);
			return v == null || v.value == null ? "" : v.value;
		}
	}

	private static class Room {
		final long id;
		String name;
		long hostId;
		String imageUrl;
		/** Member id to join time (seconds), in joining order. */
		final Map<Long, Long> members = new LinkedHashMap<Long, Long>();

		Room(long id, String name, long hostId) {
			this.id = id;
			this.name = name;
			this.hostId = hostId;
		}
	}

	private static class Connection {
		final Socket socket;
		final DataOutputStream out;
		long userId;

		Connection(Socket socket) throws IOException {
			this.socket = socket;
			this.out = new DataOutputStream(socket.getOutputStream());
		}
	}

	private final ServerSocket serverSocket;
	private final Communicator communicator = Util.initialize();
	private final Map<Long, User> users = new HashMap<Long, User>();
	private final Map<Long, Room> rooms = new HashMap<Long, Room>();
	private final Map<Long, Connection> online = new HashMap<Long, Connection>();
	private final List<Connection> connections = Collections.synchronizedList(new ArrayList<Connection>());
	/** Rooms are numbered apart from users (the sign-in stand-in gives accounts 10001 on), so no room has a user's id. */
	private long lastRoomId = 1000000000;

	/** The lobby room that everyone may join (the client's AppConfig.hotelGroupId); it has no host and stays when empty. */
	static final long LOBBY_ID = 1000;
	private long lastNoticeId = 0;
	private Thread acceptThread;
	private String imageBaseUrl = "http://127.0.0.1:9880";

	public ChatServer(int port) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		rooms.put(LOBBY_ID, new Room(LOBBY_ID, "大厅", 0));
	}

	public ChatServer start() {
		acceptThread = new Thread(new Runnable() {
			@Override
			public void run() {
				acceptLoop();
			}
		}, "ChatServer");
		acceptThread.setDaemon(true);
		acceptThread.start();
		return this;
	}

	public void setImageBaseUrl(String imageBaseUrl) {
		this.imageBaseUrl = imageBaseUrl;
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public void stop() {
		try {
			serverSocket.close();
		} catch (IOException e) {
			// closing anyway
		}
		synchronized (connections) {
			for (Connection c : connections) {
				close(c);
			}
		}
		communicator.destroy();
	}

	public static void main(String[] args) throws Exception {
		ChatServer server = new ChatServer(args.length > 0 ? Integer.parseInt(args[0]) : 9870);
		if (args.length > 1) {
			server.setImageBaseUrl(args[1]);
		}
		server.start();
		server.acceptThread.join();
	}

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try {
				final Connection c = new Connection(serverSocket.accept());
				connections.add(c);
				Thread reader = new Thread(new Runnable() {
					@Override
					public void run() {
						serve(c);
					}
				}, "ChatServer-" + c.socket.getPort());
				reader.setDaemon(true);
				reader.start();
			} catch (IOException e) {
				// the socket was closed by stop()
			}
		}
	}

	/** Reads frames until the client goes away. A frame without the marker or with a bad length is skipped. */
	private void serve(Connection c) {
		try {
			DataInputStream in = new DataInputStream(c.socket.getInputStream());
			while (true) {
				if (in.readInt() != 0xffffffff) {
					continue;
				}
				int length = in.readInt() - 4;
				if (length <= 0) {
					continue;
				}
				byte[] frame = new byte[length];
				in.readFully(frame);
				handle(c, frame);
			}
		} catch (Exception e) {
			// the connection dropped
		} finally {
			close(c);
			synchronized (this) {
				if (online.get(c.userId) == c) {
					online.remove(c.userId);
				}
			}
			connections.remove(c);
		}
	}

	private void close(Connection c) {
		try {
			c.socket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	private synchronized void handle(Connection c, byte[] frame) throws Exception {
		Package p = PackCodec.decode(communicator, ByteBuffer.wrap(frame));
		byte[] body = crypt(p.encodeType, p.body, false);
		if (p.command == CMD.CMDCSLogin) {
			login(c, p.uuid, decode(body, CSLogin.class));
			return;
		}
		if (c.userId == 0) {
			send(c, CMD.CMDSCReLogin, 0, "", null);
			return;
		}
		switch (p.command) {
			case CMDCSSendMsg:
				sendMsg(c, decode(body, CSSendMsg.class));
				break;
			case CMDCSFriendListOp:
				relationOp(c, decode(body, RelationListOpPack.class));
				break;
			case CMDCSGroupOp:
				groupOp(c, decode(body, GroupPack.class));
				break;
			case CMDCSUserInfoOp:
				userInfoOp(c, decode(body, UserInfoOpPack.class));
				break;
			case CMDCSSearchOp:
				searchOp(c, decode(body, SearchPack.class));
				break;
			case CMDCSGameDataOp:
				gameDataOp(c, decode(body, GameDataPack.class));
				break;
			default:
				// CMDCSHello only keeps the connection alive; CMDCSAccessCTalk is a statistic.
				break;
		}
	}

	// ---- login and messages ----

	private void login(Connection c, long userId, CSLogin request) throws Exception {
		String password = request.password == null ? "" : request.password;
		User user = users.get(userId);
		if (userId <= 0) {
			send(c, CMD.CMDSCLogin, 1, "用户ID不正确", null);
			return;
		}
		if (user != null && !user.password.equals(password)) {
			send(c, CMD.CMDSCLogin, 1, "密码错误", null);
			return;
		}
		if (user == null) {
			user = new User(userId, password);
			users.put(userId, user);
		}
		c.userId = userId;
		Connection old = online.put(userId, c);
		if (old != null && old != c) {
			send(old, CMD.CMDSCReLogin, 0, "", null);
		}
		send(c, CMD.CMDSCLogin, 0, "", new SCLogin(now(), 0, new byte[0]));
		for (SCPushMsg push : user.offline) {
			send(c, CMD.CMDSCPushMsg, 0, "", push);
		}
		user.offline.clear();
	}

	/**
	 * Relays the message unchanged to the target user, or to every room member but the sender. A
	 * file comes in chunks: the sender hears SCSendMsg once its last chunk is through.
	 */
	private void sendMsg(Connection c, CSSendMsg request) throws Exception {
		MsgInfo info = request.info;
		SCPushMsg push = new SCPushMsg(info, request.data);
		try {
			if (info.groupId != 0) {
				Room room = member(info.groupId, c.userId);
				for (long member : room.members.keySet()) {
					if (member != c.userId) {
						deliver(member, c.userId, push);
					}
				}
			} else {
				deliver(user(info.toId.uuid).id, c.userId, push);
			}
			if (info.type == MSGTYPE.MSGSTREAM) {
				StreamInfo stream = decode(request.data, StreamData.class).info;
				if (stream.packSeq != stream.packNum) {
					return;
				}
			}
			send(c, CMD.CMDSCSendMsg, 0, "", new SCSendMsg(info.msgId));
		} catch (Refused e) {
			send(c, CMD.CMDSCSendMsg, 1, e.getMessage(), new SCSendMsg(info.msgId));
		}
	}

	/** A user who blacklisted the sender gets nothing from them. */
	private void deliver(long to, long from, SCPushMsg push) throws Exception {
		User user = users.get(to);
		if (user != null && !user.blackList.contains(from)) {
			push(user, push);
		}
	}

	private void push(User user, SCPushMsg push) throws Exception {
		Connection c = online.get(user.id);
		if (c == null) {
			user.offline.add(push);
		} else {
			send(c, CMD.CMDSCPushMsg, 0, "", push);
		}
	}

	/** A system notice from the operators to every user (kept for those offline): the client's system messages. */
	public synchronized void systemNotice(String title, String text, String picUrl) throws Exception {
		for (long id : new ArrayList<Long>(users.keySet())) {
			notice(id, MSGTYPE.MSGSYSNTF, 0, 0, new TeleTextData(title, picUrl, text));
		}
	}

	private void notice(long to, MSGTYPE type, long fromId, long groupId, Object data) throws Exception {
		User user = users.get(to);
		if (user != null) {
			MsgInfo info = new MsgInfo(type, ++lastNoticeId, now(), new IdInfo(fromId, IDTYPE.IDNA, ""), new IdInfo(to, IDTYPE.IDNA, ""),
					groupId, 0, 0);
			push(user, new SCPushMsg(info, data == null ? new byte[0] : encode(data)));
		}
	}

	// ---- relations ----

	private void relationOp(Connection c, RelationListOpPack pack) throws Exception {
		RelationListOpHead head = pack.head;
		RelationListCmd answer = RelationListCmd.valueOf("CMDSC" + head.command.name().substring(5));
		int retCode = 0;
		String retStr = "";
		Object result = null;
		try {
			result = relation(c.userId, head.command, pack.data);
		} catch (Refused e) {
			retCode = 1;
			retStr = e.getMessage();
		}
		send(c, CMD.CMDSCFriendListOp, retCode, retStr,
				new RelationListOpPack(new RelationListOpHead(answer, (short) 3, retCode, retStr, head.msgSrcFlags, head.flags), encodeOrNull(result)));
	}

	private Object relation(long me, RelationListCmd command, byte[] data) throws Exception {
		User self = user(me);
		switch (command) {
			case CMDCSInviteFriend: {
				CSFriendAddReq request = decode(data, CSFriendAddReq.class);
				User other = other(me, request.friendId);
				if (self.friends.contains(other.id)) {
					throw new Refused("已经是好友");
				}
				if (other.blackList.contains(me)) {
					throw new Refused("对方拒绝接收你的请求");
				}
				other.invitedBy.add(me);
				friendNotice(other.id, RelationMsgType.FriendMsgInvite, me, request.strGameId);
				return null;
			}
			case CMDCSDoAddFriend: {
				// Accepts the other user's invite, or adds them directly; both sides become friends.
				User other = other(me, decode(data, CSFriendAdd.class).friendId);
				if (self.friends.contains(other.id)) {
					throw new Refused("已经是好友");
				}
				self.invitedBy.remove(other.id);
				self.blackList.remove(other.id);
				self.friends.add(other.id);
				other.friends.add(me);
				friendNotice(other.id, RelationMsgType.FriendMsgAccepted, me, "");
				return null;
			}
			case CMDCSRefuseFriend: {
				long other = decode(data, CSFriendRefused.class).friendId;
				if (!self.invitedBy.remove(other)) {
					throw new Refused("没有这个好友请求");
				}
				friendNotice(other, RelationMsgType.FriendMsgRefused, me, "");
				return null;
			}
			case CMDCSDelFriend: {
				long other = decode(data, CSFriendDel.class).friendId;
				if (!self.friends.remove(other)) {
					throw new Refused("不是好友");
				}
				user(other).friends.remove(me);
				return null;
			}
			case CMDCSAdd2BlackList: {
				User other = other(me, decode(data, CSBlackListAdd.class).friendId);
				self.blackList.add(other.id);
				self.friends.remove(other.id);
				other.friends.remove(me);
				return null;
			}
			case CMDCSDelFromBlackList:
				if (!self.blackList.remove(decode(data, CSBlackListDel.class).friendId)) {
					throw new Refused("不在黑名单中");
				}
				return null;
			case CMDCSQueryRelationList: {
				FriendInfo[] friends = new FriendInfo[self.friends.size()];
				int i = 0;
				for (long id : self.friends) {
					friends[i++] = new FriendInfo(id, user(id).nickName(), 0);
				}
				long[] ids = toArray(self.friends);
				return new SCRelationListQuery(toArray(self.blackList), ids, new FGroupInfo[] { new FGroupInfo(0, "我的好友") }, friends, new byte[0]);
			}
			case CMDCSGetRecmdFrdInfo: {
				List<UserInfo> infos = new ArrayList<UserInfo>();
				for (User user : sortedUsers()) {
					if (infos.size() < RECOMMEND_COUNT && user.id != me && !self.friends.contains(user.id) && !self.blackList.contains(user.id)) {
						infos.add(userInfo(user));
					}
				}
				return new SCGetRecmdFrdRsp(infos.toArray(new UserInfo[0]), new byte[0]);
			}
			default:
				throw new Refused("不支持的操作");
		}
	}

	private void friendNotice(long to, RelationMsgType type, long from, String gameId) throws Exception {
		notice(to, MSGTYPE.MSGNETFRIENDNTF, from, 0, new RelationInfoMsg(type, 0, from, to, gameId == null ? "" : gameId));
	}

	// ---- rooms ----

	private void groupOp(Connection c, GroupPack pack) throws Exception {
		GroupHead head = pack.head;
		GroupCmd answer = GroupCmd.valueOf("GROUPSC" + head.grpCmd.name().substring(7));
		int retCode = 0;
		String retStr = "";
		Object result;
		try {
			result = group(c.userId, head.grpCmd, pack.data);
		} catch (Refused e) {
			retCode = 1;
			retStr = e.getMessage();
			// The client reads these two answers' data even when they fail.
			result = head.grpCmd == GroupCmd.GROUPCSCREATE ? new SCGroupCreate(0) : head.grpCmd == GroupCmd.GROUPCSQUERY ? new SCGroupQuery(new GroupInfo[0], "") : null;
		}
		send(c, CMD.CMDSCGroupOp, retCode, retStr, new GroupPack(new GroupHead(answer, (short) 3, head.grpId, 1, 1, retCode, retStr), encodeOrNull(result)));
	}

	private Object group(long me, GroupCmd command, byte[] data) throws Exception {
		switch (command) {
			case GROUPCSCREATE: {
				CSGroupCreate request = decode(data, CSGroupCreate.class);
				Room room = new Room(++lastRoomId, roomName(request.grpName), me);
				room.members.put(me, now());
				rooms.put(room.id, room);
				return new SCGroupCreate(room.id);
			}
			case GROUPCSINVITE: {
				CSGroupInvite request = decode(data, CSGroupInvite.class);
				Room room = member(request.grpId, me);
				List<Long> added = new ArrayList<Long>();
				for (long id : request.toIds) {
					if (users.containsKey(id) && !room.members.containsKey(id)) {
						room.members.put(id, now());
						added.add(id);
					}
				}
				if (added.isEmpty()) {
					throw new Refused("没有可以邀请的用户");
				}
				roomNotice(room, GroupMsgType.GROUPMSGINVITE, me, added, null);
				return null;
			}
			case GROUPCSJOIN: {
				Room room = room(decode(data, CSGroupJoin.class).grpId);
				if (room.members.containsKey(me)) {
					throw new Refused("已经在房间中");
				}
				if (room.members.size() >= ROOM_LIMIT) {
					throw new Refused("房间已满");
				}
				room.members.put(me, now());
				roomNotice(room, GroupMsgType.GROUPMSGJOIN, me, Collections.singletonList(me), null);
				return null;
			}
			case GROUPCSEXIT: {
				Room room = member(decode(data, CSGroupExit.class).grpId, me);
				leave(room, Collections.singletonList(me));
				roomNotice(room, GroupMsgType.GROUPMSGEXIT, 0, Collections.singletonList(me), Collections.singletonList(me));
				return null;
			}
			case GROUPCSKICK: {
				CSGroupKick request = decode(data, CSGroupKick.class);
				Room room = host(request.grpId, me);
				List<Long> kicked = new ArrayList<Long>();
				for (long id : request.kickIds) {
					if (id != me && room.members.containsKey(id)) {
						kicked.add(id);
					}
				}
				if (kicked.isEmpty()) {
					throw new Refused("不是房间成员");
				}
				leave(room, kicked);
				roomNotice(room, GroupMsgType.GROUPMSGEXIT, me, kicked, kicked);
				return null;
			}
			case GROUPCSRENAME: {
				CSGroupRename request = decode(data, CSGroupRename.class);
				Room room = host(request.grpId, me);
				room.name = roomName(request.grpName);
				roomNotice(room, GroupMsgType.GROUPMSGRENAME, me, Collections.<Long>emptyList(), null);
				return null;
			}
			case GROUPCSCHGIMG: {
				CSGroupChgImg request = decode(data, CSGroupChgImg.class);
				Room room = member(request.grpId, me);
				Ice.InputStream in = Util.createInputStream(communicator, request.grpImage);
				in.startEncapsulation();
				byte[] image = in.readByteSeq();
				in.endEncapsulation();
				in.destroy();
				String path = "group/" + room.id + "_" + (++lastNoticeId) + ".png";
				WebServer.putImage(path, image);
				room.imageUrl = imageBaseUrl + "/img/" + path;
				roomNotice(room, GroupMsgType.GROUPMSGCHGIMG, me, Collections.<Long>emptyList(), null);
				return null;
			}
			case GROUPCSQUERY: {
				List<GroupInfo> infos = new ArrayList<GroupInfo>();
				StringBuilder all = new StringBuilder();
				for (Room room : new TreeMap<Long, Room>(rooms).values()) {
					if (room.id != LOBBY_ID && room.members.containsKey(me)) {
						infos.add(groupInfo(room));
						all.append(md5(room));
					}
				}
				return new SCGroupQuery(infos.toArray(new GroupInfo[0]), md5(all.toString()));
			}
			case GROUPCSQUERYSINGLE: {
				Room room = room(decode(data, CSGroupQuerySingle.class).grpId);
				return new SCGroupQuerySingle(groupInfo(room), md5(room));
			}
			default:
				throw new Refused("不支持的操作");
		}
	}

	private String roomName(String name) throws Refused {
		if (name == null || name.trim().length() == 0) {
			throw new Refused("房间名不能为空");
		}
		return name.trim();
	}

	/** Removes members; the first one left becomes host when the host goes, and an empty room is gone. */
	private void leave(Room room, List<Long> ids) {
		for (long id : ids) {
			room.members.remove(id);
		}
		if (room.id == LOBBY_ID) {
			return;
		}
		if (room.members.isEmpty()) {
			rooms.remove(room.id);
		} else if (!room.members.containsKey(room.hostId)) {
			room.hostId = room.members.keySet().iterator().next();
		}
	}

	/** Pushes a MSGGRPNTF to every member, and to the ones who just left (extra). */
	private void roomNotice(Room room, GroupMsgType type, long fromId, List<Long> toIds, List<Long> extra) throws Exception {
		GroupMsg msg = new GroupMsg(new long[0], type, room.id, room.name, fromId, toArray(toIds), new long[0]);
		Set<Long> targets = new LinkedHashSet<Long>(room.members.keySet());
		if (extra != null) {
			targets.addAll(extra);
		}
		for (long to : targets) {
			notice(to, MSGTYPE.MSGGRPNTF, fromId, room.id, msg);
		}
	}

	private Room room(long id) throws Refused {
		Room room = rooms.get(id);
		if (room == null) {
			throw new Refused("房间不存在");
		}
		return room;
	}

	private Room member(long id, long me) throws Refused {
		Room room = room(id);
		if (!room.members.containsKey(me)) {
			throw new Refused("不是房间成员");
		}
		return room;
	}

	private Room host(long id, long me) throws Refused {
		Room room = member(id, me);
		if (room.hostId != me) {
			throw new Refused("只有房主可以这样做");
		}
		return room;
	}

	private GroupInfo groupInfo(Room room) {
		String[] images = room.imageUrl == null ? new String[0] : new String[] { room.imageUrl };
		return new GroupInfo(room.id, room.name, room.hostId, images, new LinkedHashMap<Long, Long>(room.members), ROOM_LIMIT);
	}

	private String md5(Room room) throws Exception {
		return md5(room.name + "|" + room.hostId + "|" + room.imageUrl + "|" + room.members.keySet());
	}

	private static String md5(String text) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	// ---- user info and search ----

	private void userInfoOp(Connection c, UserInfoOpPack pack) throws Exception {
		UserInfoOpHead head = pack.head;
		UserInfoOpCmd answer = UserInfoOpCmd.valueOf("UISSC" + head.cmd.name().substring(5));
		int retCode = 0;
		String retStr = "";
		Object result = null;
		try {
			result = userInfo(c.userId, head.cmd, pack.data);
		} catch (Refused e) {
			retCode = 1;
			retStr = e.getMessage();
		}
		send(c, CMD.CMDSCUserInfoOp, retCode, retStr, new UserInfoOpPack(new UserInfoOpHead(answer, (short) 3, 1, 1, retCode, retStr), encodeOrNull(result)));
	}

	@SuppressWarnings("unchecked")
	private Object userInfo(long me, UserInfoOpCmd command, byte[] data) throws Exception {
		switch (command) {
			case UISCSUPDATEUSERINFO: {
				CSUpdateUserInfo request = decode(data, CSUpdateUserInfo.class);
				if (request.userId != me) {
					throw new Refused("只能修改自己的资料");
				}
				User self = user(me);
				for (Map.Entry<KeyType, ValueInfo> e : ((Map<KeyType, ValueInfo>) request.userKeyInfos).entrySet()) {
					ValueInfo value = e.getValue();
					if (e.getKey() == KeyType.UISHEADIMAG && value.value != null && value.value.length() > 0) {
						// The avatar comes as the hex of its bytes; it is stored as an image and handed out as a URL.
						String path = "avatar/" + me + "_" + (++lastNoticeId) + ".png";
						WebServer.putImage(path, hexToBytes(value.value));
						value = new ValueInfo(imageBaseUrl + "/img/" + path, value.valueName, KeyType.UISHEADIMAG, value.accessLvl,
								value.reserveValue, new byte[0]);
					}
					self.info.put(e.getKey(), value);
				}
				for (long friend : self.friends) {
					notice(friend, MSGTYPE.MSGUISNTF, me, 0, null);
				}
				return null;
			}
			case UISCSSELECTUSERINFO: {
				List<UserInfo> infos = new ArrayList<UserInfo>();
				for (long id : decode(data, CSSelectUserInfo.class).userIds) {
					if (users.containsKey(id)) {
						infos.add(userInfo(users.get(id)));
					}
				}
				return new SCSelectUserInfo(infos.toArray(new UserInfo[0]));
			}
			default:
				throw new Refused("不支持的操作");
		}
	}

	private UserInfo userInfo(User user) {
		return new UserInfo(new IdInfo(user.id, IDTYPE.IDNA, String.valueOf(user.id)), new HashMap<KeyType, ValueInfo>(user.info), new byte[0]);
	}

	/** Nickname search: ids in ascending order, one page of them. */
	private void searchOp(Connection c, SearchPack pack) throws Exception {
		CSSearchUsrNickName request = decode(pack.data, CSSearchUsrNickName.class);
		String key = request.nickName == null ? "" : request.nickName.trim().toLowerCase();
		if (key.length() == 0) {
			send(c, CMD.CMDSCSearchOp, 1, "搜索内容不能为空", new SearchPack(new SearchHead(SearchCMD.SCSEARCHUSERNICKNAME, 1, "搜索内容不能为空"), new byte[0]));
			return;
		}
		int perPage = Math.max(request.pageSize, 1);
		int from = Math.max(request.pageIndex, 0) * perPage;
		List<String> ids = new ArrayList<String>();
		int index = 0;
		for (User user : sortedUsers()) {
			if (user.nickName().toLowerCase().contains(key) && index++ >= from && ids.size() < perPage) {
				ids.add(String.valueOf(user.id));
			}
		}
		send(c, CMD.CMDSCSearchOp, 0, "", new SearchPack(new SearchHead(SearchCMD.SCSEARCHUSERNICKNAME, 0, ""),
				encode(new SCSearchUsrNickName(ids.toArray(new String[0])))));
	}

	// ---- game data ----

	private void gameDataOp(Connection c, GameDataPack pack) throws Exception {
		GameDataOpHead head = pack.head;
		GameDataCmd command = head.gameCmd;
		// Both recommendation requests are answered as GDSCRCMDFRD; an empty gameId marks the platform-wide one.
		boolean platform = command == GameDataCmd.GDCSRCMDRELATEDFRD;
		GameDataCmd answer = platform ? GameDataCmd.GDSCRCMDFRD : GameDataCmd.valueOf("GDSC" + command.name().substring(4));
		String gameId = platform ? "" : head.gameId;
		int retCode = 0;
		String retStr = "";
		Object result;
		try {
			result = gameData(c.userId, command, head.gameId, pack.data);
		} catch (Refused e) {
			retCode = 1;
			retStr = e.getMessage();
			// The client reads the rank answers' data even when they fail.
			result = command == GameDataCmd.GDCSGETFRDRANKLIST ? new SCGetRankList(new UserGameDetailData[0], 0)
					: command == GameDataCmd.GDCSGETGAMERANKLIST ? new SCGetGameRankList(new UserGameDetailData[0], 0) : null;
		}
		send(c, CMD.CMDSCGameDataOp, retCode, retStr,
				new GameDataPack(new GameDataOpHead(answer, gameId, (short) 3, retCode, retStr), encodeOrNull(result)));
	}

	private Object gameData(long me, GameDataCmd command, String gameId, byte[] data) throws Exception {
		User self = user(me);
		switch (command) {
			case GDCSUPDATEGAMEDATA: {
				UserGameDetailData detail = decode(data, CSUpdateGameData.class).data;
				if (detail.userId == null || detail.userId.uuid != me) {
					throw new Refused("只能更新自己的游戏数据");
				}
				self.games.put(detail.gameId, detail);
				return null;
			}
			case GDCSGETFRDRANKLIST: {
				List<User> players = new ArrayList<User>();
				players.add(self);
				for (long id : self.friends) {
					players.add(user(id));
				}
				List<UserGameDetailData> ranked = rank(players, gameId, decode(data, CSGetFrdRankList.class).attriKey);
				return new SCGetRankList(ranked.toArray(new UserGameDetailData[0]), selfRank(ranked, me));
			}
			case GDCSGETGAMERANKLIST: {
				List<UserGameDetailData> ranked = rank(sortedUsers(), gameId, decode(data, CSGetGameRankList.class).attriKey);
				return new SCGetGameRankList(ranked.toArray(new UserGameDetailData[0]), selfRank(ranked, me));
			}
			case GDCSRCMDFRD:
			case GDCSRCMDRELATEDFRD: {
				List<UserGameDetailData> found = new ArrayList<UserGameDetailData>();
				for (User user : sortedUsers()) {
					if (found.size() >= RECOMMEND_COUNT || user.id == me || self.friends.contains(user.id) || self.blackList.contains(user.id)) {
						continue;
					}
					UserGameDetailData detail = command == GameDataCmd.GDCSRCMDFRD ? user.games.get(gameId) : latestGame(user);
					if (detail != null) {
						found.add(detail);
					}
				}
				return new SCGetRCMDFrd(found.toArray(new UserGameDetailData[0]));
			}
			default:
				throw new Refused("不支持的操作");
		}
	}

	/** The players' stored data for the game that hold the key, highest value first. */
	private static List<UserGameDetailData> rank(Collection<User> players, String gameId, final String key) throws Refused {
		if (key == null || key.length() == 0) {
			throw new Refused("排行字段不能为空");
		}
		List<UserGameDetailData> ranked = new ArrayList<UserGameDetailData>();
		for (User user : players) {
			UserGameDetailData detail = user.games.get(gameId);
			if (detail != null && detail.gameAttri != null && detail.gameAttri.get(key) != null) {
				ranked.add(detail);
			}
		}
		Collections.sort(ranked, new Comparator<UserGameDetailData>() {
			@Override
			public int compare(UserGameDetailData a, UserGameDetailData b) {
				int byValue = Long.compare((Long) b.gameAttri.get(key), (Long) a.gameAttri.get(key));
				return byValue != 0 ? byValue : Long.compare(a.userId.uuid, b.userId.uuid);
			}
		});
		return ranked;
	}

	private static long selfRank(List<UserGameDetailData> ranked, long me) {
		for (int i = 0; i < ranked.size(); i++) {
			if (ranked.get(i).userId.uuid == me) {
				return i + 1;
			}
		}
		return 0;
	}

	private static UserGameDetailData latestGame(User user) {
		UserGameDetailData latest = null;
		for (UserGameDetailData detail : user.games.values()) {
			if (latest == null || detail.latestPlayGameTime > latest.latestPlayGameTime) {
				latest = detail;
			}
		}
		return latest;
	}

	// ---- helpers ----

	private User user(long id) throws Refused {
		User user = users.get(id);
		if (user == null) {
			throw new Refused("用户不存在");
		}
		return user;
	}

	private User other(long me, long id) throws Refused {
		if (id == me) {
			throw new Refused("不能对自己操作");
		}
		return user(id);
	}

	private List<User> sortedUsers() {
		return new ArrayList<User>(new TreeMap<Long, User>(users).values());
	}

	private static long[] toArray(Collection<Long> ids) {
		long[] array = new long[ids.size()];
		int i = 0;
		for (long id : ids) {
			array[i++] = id;
		}
		return array;
	}

	private static byte[] hexToBytes(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	private static long now() {
		return System.currentTimeMillis() / 1000L;
	}

	private <T> T decode(byte[] data, Class<T> type) throws Exception {
		return PackCodec.decode(communicator, data, type);
	}

	private byte[] encode(Object struct) throws Exception {
		return IceSerializer.serialize(communicator, struct);
	}

	private byte[] encodeOrNull(Object struct) throws Exception {
		return struct == null ? new byte[0] : encode(struct);
	}

	/** The client's cipher for encodeType 2 (keyV2) and 1 (keyV1); other types are plain. */
	private static byte[] crypt(byte encodeType, byte[] data, boolean encrypt) {
		byte[] key = encodeType == 2 ? ConfigConstants.keyV2 : encodeType == 1 ? ConfigConstants.keyV1 : null;
		if (key == null || data == null) {
			return data;
		}
		return encrypt ? CryptJni.encryptV2(key, data, data.length) : CryptJni.decryptV2(key, data, data.length);
	}

	/** Writes one frame: the marker, the length counting itself, then the encrypted package. */
	private void send(Connection c, CMD command, int retCode, String retStr, Object body) throws Exception {
		Header header = new Header(APP_ID, new IdInfo(c.userId, IDTYPE.IDNA, "0"), now(), retCode, retStr);
		byte encodeType = 2;
		Package p = new Package(c.userId, 1, command, encodeType, crypt(encodeType, encode(header), true),
				crypt(encodeType, body == null ? new byte[0] : encode(body), true));
		byte[] data = encode(p);
		try {
			synchronized (c.out) {
				c.out.writeInt(0xffffffff);
				c.out.writeInt(data.length + 4);
				c.out.write(data);
				c.out.flush();
			}
		} catch (IOException e) {
			close(c);
		}
	}
}
