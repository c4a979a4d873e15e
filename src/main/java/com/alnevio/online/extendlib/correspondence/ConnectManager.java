package com.alnevio.online.extendlib.correspondence;

import ZXIN.FriendInfo;
import ZXIN.GroupInfo;
import ZXIN.IdInfo;
import ZXIN.TerminalInfo;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.alnevio.correspondence.ChatManager;
import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.correspondence.interfaces.OnLoginListener;
import com.alnevio.correspondence.utils.Utils;
import com.alnevio.online.app.AppContext;
import com.alnevio.online.callback.ConnectListener;
import com.alnevio.online.callback.DataListener;
import com.alnevio.online.callback.FriendDataListener;
import com.alnevio.online.callback.GroupIdListener;
import com.alnevio.online.callback.ItemProvider;
import com.alnevio.online.callback.ProgressListener;
import com.alnevio.online.callback.ResetListener;
import com.alnevio.online.database.MessageSqLiteHelper;
import com.alnevio.online.domain.Message2;
import com.alnevio.online.domain.SdkUser;
import com.alnevio.online.enums.MessageType;
import com.alnevio.online.enums.NoticeType;
import com.alnevio.online.util.DebugLog;
import com.alnevio.online.util.PreferenceStore;
import com.alnevio.online.util.SensitiveWordFilter;
import com.alnevio.online.util.UserInfoCache;
import com.alnevio.online.util.UserInfoListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 聊天连接管理: 登录聊天服务器, 接收推送并存入消息库, 维护会话、未读数与各类监听
 */
public class ConnectManager {

	private static ConnectManager instance;

	final Handler mainHandler = new Handler(Looper.getMainLooper());
	Context context;
	ChatManager chatManager;
	MessageSqLiteHelper messageDb;
	/** 本次会话标识(登录用户id) */
	String sessionKey = "";
	private HeartbeatThread heartbeat;
	private boolean userInfoUpdated;
	private boolean friendsChanged;
	private boolean hasMore = true;
	/** 语音聊天所在房间 */
	private long currentGroupId;
	/** 正在查看的私聊对象 */
	private long currentUserId;
	private int noticeUnread;
	/** 正在登录, 期间不重连 */
	private volatile boolean loggingIn;

	// 群组
	final HashMap<Long, ArrayList<CallBack>> groupCallBacks = new HashMap<Long, ArrayList<CallBack>>();
	final HashMap<Long, GroupInfo> groupInfos = new HashMap<Long, GroupInfo>();
	final HashMap<Long, Long> groupVersions = new HashMap<Long, Long>();
	private final GroupInfosListener groupInfosListener = new GroupInfosListener(this, null);
	// 好友
	final ArrayList<FriendInfo> friendInfos = new ArrayList<FriendInfo>();
	final ArrayList<com.alnevio.online.domain.UserInfo> recommendFriends = new ArrayList<com.alnevio.online.domain.UserInfo>();
	// 会话: 每个用户/房间的最后一条消息与未读数
	final HashMap<Long, Message2> userMessages = new HashMap<Long, Message2>();
	final HashMap<Long, Message2> pendingMessages = new HashMap<Long, Message2>();
	final HashMap<Long, Integer> userUnreadCounts = new HashMap<Long, Integer>();
	final HashMap<Long, Integer> groupUnreadCounts = new HashMap<Long, Integer>();
	// 站内信
	Message2 sysMessage;
	Message2 dynamicMessage;
	Message2 friendMessage;
	Message2 noticeMessage;
	final LinkedList<Message2> friendMessages = new LinkedList<Message2>();

	// 监听
	final ArrayList<OnLoginListener> loginListeners = new ArrayList<OnLoginListener>();
	final ArrayList<FriendDataListener> friendDataListeners = new ArrayList<FriendDataListener>();
	final HashMap<Long, ArrayList<com.alnevio.online.callback.GroupInfoListener>> groupListeners = new HashMap<Long, ArrayList<com.alnevio.online.callback.GroupInfoListener>>();
	final HashMap<Long, ArrayList<DataListener>> groupDataListeners = new HashMap<Long, ArrayList<DataListener>>();
	final HashMap<Long, ArrayList<DataListener>> dataListeners = new HashMap<Long, ArrayList<DataListener>>();
	final HashMap<Long, ArrayList<DataListener>> userDataListeners = new HashMap<Long, ArrayList<DataListener>>();
	final ArrayList<DataListener> dynamicMessageListeners = new ArrayList<DataListener>();
	final ArrayList<DataListener> noticeMessageListeners = new ArrayList<DataListener>();
	final ArrayList<DataListener> sysMessageListeners = new ArrayList<DataListener>();
	final ArrayList<ProgressListener> noticeCountListeners = new ArrayList<ProgressListener>();
	final ArrayList<ProgressListener> totalCountListeners = new ArrayList<ProgressListener>();
	final ArrayList<ConnectListener> connectListeners = new ArrayList<ConnectListener>();
	final ArrayList<ConnectListener> reconnectListeners = new ArrayList<ConnectListener>();
	final ArrayList<ResetListener> resetListeners = new ArrayList<ResetListener>();
	final ArrayList<GroupIdListener> groupMessageListeners = new ArrayList<GroupIdListener>();
	final HashMap<String, ItemProvider> itemProviders = new HashMap<String, ItemProvider>();

	private final PushListener pushListener = new PushListener(this);

	private ConnectManager() {
		context = AppContext.getInstance().getContext();
	}

	public static synchronized ConnectManager getInstance() {
		if (instance == null) {
			instance = new ConnectManager();
		}
		return instance;
	}

	/**
	 * SocialService启动时调用: 载入本地会话并登录聊天服务器
	 */
	public static synchronized ConnectManager init(Context context) {
		ConnectManager manager = getInstance();
		manager.context = context.getApplicationContext();
		if (manager.messageDb == null) {
			manager.messageDb = new MessageSqLiteHelper(manager.context);
		}
		// 资料未载入时先记下登录用户id, 登录后 ReconnectListener 换成服务器上的完整资料
		long userId = manager.getLoginUserId();
		if (AppContext.getInstance().getUserInfo() == null && userId > 0) {
			com.alnevio.online.domain.UserInfo userInfo = new com.alnevio.online.domain.UserInfo();
			userInfo.setSdkUserId(userId);
			AppContext.getInstance().setUserInfo(userInfo);
		}
		manager.loadSessions();
		if (manager.chatManager == null) {
			manager.chatManager = new ChatManager();
			manager.chatManager.setPushListener(manager.pushListener, manager.pushListener);
		}
		manager.login();
		return manager;
	}

	public synchronized void release() {
		if (heartbeat != null) {
			heartbeat.setRunning(false);
			heartbeat.interrupt();
			heartbeat = null;
		}
		new CloseTask(this).start();
		if (messageDb != null) {
			messageDb.closeDatabase();
			messageDb = null;
		}
		groupInfos.clear();
		friendInfos.clear();
		userMessages.clear();
		pendingMessages.clear();
		userUnreadCounts.clear();
		groupUnreadCounts.clear();
		sysMessage = dynamicMessage = friendMessage = noticeMessage = null;
		friendMessages.clear();
		currentGroupId = 0;
		sessionKey = "";
		if (instance == this) {
			instance = null;
		}
	}

	/*********************************** 登录与重连 ***********************************/

	long getLoginUserId() {
		SdkUser user = AppContext.getInstance().getLoginUser();
		return user != null ? user.getSdkUserId() : 0;
	}

	private void login() {
		final long userId = getLoginUserId();
		if (chatManager == null || userId <= 0) {
			return;
		}
		sessionKey = String.valueOf(userId);
		loggingIn = true;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		TerminalInfo terminal = new TerminalInfo(android.provider.Settings.Secure.getString(context.getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID) + "", Build.MODEL, Build.MANUFACTURER,
				"Android " + Build.VERSION.RELEASE, (short) dm.widthPixels, (short) dm.heightPixels, "");
		chatManager.login(userId, sessionKey, "", "", terminal, new byte[0], new OnLoginListener() {
			@Override
			public void onLoginFailed(String description, boolean isNetworkError) {
				DebugLog.logDebug("聊天服务器登录失败:" + description);
				loggingIn = false;
				mainHandler.post(new LoginFailureTask(ConnectManager.this, description, isNetworkError));
				startHeartbeat();
			}

			@Override
			public void onLoginSuccessed() {
				DebugLog.logDebug("聊天服务器登录成功:" + userId);
				loggingIn = false;
				onLogined();
			}
		});
	}

	private void onLogined() {
		ChatManager manager = chatManager;
		if (manager == null) {
			return;
		}
		mainHandler.post(new LoginListenersTask(this));
		mainHandler.post(new NotifyStateTask(this));
		manager.getGroupInfos("", groupInfosListener);
		manager.selectUserAllFriends(getLoginUserId(), 1, new FriendQueryListener(this, null));
		// 重连后刷新自己的资料并回到语音房间
		UserInfoCache.fetchUserInfo(mainHandler, getLoginUserId(), new ReconnectListener(this, currentGroupId), true);
		startHeartbeat();
		// 敏感词库(联网下载)
		new Thread(new Runnable() {
			@Override
			public void run() {
				SensitiveWordFilter.getInstance().loadDictionary();
			}
		}).start();
	}

	private synchronized void startHeartbeat() {
		if (heartbeat == null || !heartbeat.isAlive()) {
			heartbeat = new HeartbeatThread(this);
			heartbeat.start();
		}
	}

	ChatManager getClient() {
		return chatManager;
	}

	/**
	 * 心跳发现连接断开
	 */
	void resetClient() {
		mainHandler.post(new NotifyRefreshTask(this));
		mainHandler.post(new RefreshTask(this));
	}

	/**
	 * 重新连接(网络变化或连接断开)
	 */
	public void reconnect() {
		if (chatManager == null || loggingIn || chatManager.checkClientConnect()) {
			return;
		}
		chatManager.reset();
		login();
	}

	void setUserInfoUpdated(boolean updated) {
		this.userInfoUpdated = updated;
	}

	void onUserInfoRefreshed(long groupId) {
		mainHandler.post(new NotifyClosedTask(this));
		if (groupId > 0 && chatManager != null) {
			chatManager.joinGroup(groupId, null);
		}
	}

	/*********************************** 会话载入 ***********************************/

	private void loadSessions() {
		if (getLoginUserId() <= 0) {
			return;
		}
		userMessages.putAll(messageDb.getLatestSingleMessages());
		pendingMessages.putAll(messageDb.getLatestGroupMessages());
		for (Long userId : userMessages.keySet()) {
			putCount(userUnreadCounts, userId, messageDb.countUnread(userId));
		}
		for (Long groupId : pendingMessages.keySet()) {
			putCount(groupUnreadCounts, groupId, messageDb.countUnreadInGroup(groupId));
		}
		sysMessage = messageDb.getLatestByType(NoticeType.SYS);
		dynamicMessage = messageDb.getLatestByType(NoticeType.DYNAMIC);
		noticeMessage = messageDb.getLatestByType(NoticeType.CHAT_NOTICE);
		friendMessages.clear();
		friendMessages.addAll(messageDb.getFriendInvites());
		friendMessage = friendMessages.isEmpty() ? null : friendMessages.getFirst();
		notifyCounts();
	}

	private static void putCount(Map<Long, Integer> counts, long id, int count) {
		if (count > 0) {
			counts.put(id, count);
		} else {
			counts.remove(id);
		}
	}

	private static void increase(Map<Long, Integer> counts, long id) {
		Integer count = counts.get(id);
		counts.put(id, count == null ? 1 : count + 1);
	}

	/*********************************** 推送 ***********************************/

	/**
	 * 收到聊天消息(文字、魔法表情、语音、图片、涂鸦)
	 */
	void onChatMessage(Message2 message, boolean isNotice) {
		final long self = getLoginUserId();
		message.setUserId(self);
		message.setOneSelf(message.getFromUserId() == self);
		if (message.getToUserId() <= 0) {
			message.setToUserId(self);
		}
		if (messageDb == null || messageDb.hasMessage(message.getMsgId())) {
			return;
		}
		if (isNotice) {
			// 房间公告
			message.setMessageType(NoticeType.CHAT_NOTICE);
			message.setRead(false);
			messageDb.saveMessage(message);
			noticeMessage = message;
			noticeUnread++;
			mainHandler.post(new NotifyListenersTask(this));
			if (message.getGroupId() > 0) {
				dispatchMessage(this, message.getGroupId(), message);
			}
			notifyCounts();
			return;
		}
		message.setMessageType(NoticeType.CHAT);
		final long groupId = message.getGroupId();
		if (groupId > 0) {
			boolean open = AppContext.getInstance().getCurrentGroupId() == groupId;
			message.setRead(open || message.isOneSelf());
			messageDb.saveMessage(message);
			pendingMessages.put(groupId, message);
			if (!message.isRead()) {
				increase(groupUnreadCounts, groupId);
			}
			dispatchMessage(this, groupId, message);
		} else {
			final long other = message.isOneSelf() ? message.getToUserId() : message.getFromUserId();
			message.setRead(currentUserId == other || message.isOneSelf());
			messageDb.saveMessage(message);
			userMessages.put(other, message);
			if (!message.isRead()) {
				increase(userUnreadCounts, other);
			}
			notifyListeners(userDataListeners.get(other), message);
		}
		notifyCounts();
	}

	/**
	 * 系统通知
	 */
	void onSystemNotice(long msgId, String title, String text, String picUrl, long time) {
		Message2 message = createNotice(msgId, NoticeType.SYS, title, text, picUrl, time);
		if (messageDb != null) {
			messageDb.saveMessage(message);
		}
		sysMessage = message;
		notifyListeners(sysMessageListeners, message);
		notifyCounts();
	}

	/**
	 * 用户资料变更: 刷新缓存, 再让与该用户的聊天界面重新显示
	 */
	void onUserInfoChanged(final long userId) {
		UserInfoCache.fetchUserInfo(mainHandler, userId, new UserInfoListener() {
			@Override
			public void onLoading() {
			}

			@Override
			public void onSuccess(com.alnevio.online.domain.UserInfo userInfo) {
				ArrayList<DataListener> listeners = userDataListeners.get(userId);
				for (int i = 0; listeners != null && i < listeners.size(); i++) {
					mainHandler.post(new NotifyItemTask(ConnectManager.this, listeners.get(i)));
				}
			}

			@Override
			public void onFailed() {
			}
		}, true);
	}

	/**
	 * 动态(有人关注了我)
	 */
	void onDynamic(long msgId, long fromUserId, long time) {
		UserInfoCache.fetchUserInfo(mainHandler, fromUserId, new MessageListener(this, msgId, time, fromUserId));
	}

	/**
	 * 好友邀请与应答
	 */
	void onFriendMessage(long msgId, long fromUserId, long toUserId, int relation, long time) {
		Message2 message = createNotice(msgId, NoticeType.FRIEND_INVITE, "", "", "", time);
		message.setFromUserId(fromUserId);
		message.setToUserId(toUserId);
		// FriendInviteState: 邀请, 或对方拒绝
		message.setReservedInt(relation);
		if (messageDb != null) {
			messageDb.saveMessage(message);
		}
		friendMessage = message;
		friendMessages.addFirst(message);
		notifyCounts();
	}

	private Message2 createNotice(long msgId, NoticeType type, String title, String text, String picUrl, long time) {
		Message2 message = new Message2();
		message.setMsgId(msgId);
		message.setMessageType(type);
		message.setMsgContentType(MessageType.TEXT);
		message.setTitle(title);
		message.setContent(text);
		message.setReserved(picUrl);
		message.setTime(time);
		message.setUserId(getLoginUserId());
		return message;
	}

	/**
	 * 房间成员变化: 加入(exitName 为空)或离开
	 */
	void onGroupMembers(long msgId, long groupId, long[] ids, String exitName, long time) {
		final long self = getLoginUserId();
		for (int i = 0; ids != null && i < ids.length; i++) {
			if (exitName != null && ids[i] == self) {
				// 自己被移出房间
				groupVersions.put(groupId, time);
				onGroupMove(groupId);
				return;
			}
			UserInfoListener listener = exitName == null
					? new JoinRoomListener(this, groupId, time, ids[i], newMsgId(groupId), ids[i])
					: new JoinNamedRoomListener(this, groupId, time, exitName, ids[i], newMsgId(groupId), ids[i]);
			UserInfoCache.fetchUserInfo(mainHandler, ids[i], listener);
		}
		final ArrayList<com.alnevio.online.callback.GroupInfoListener> listeners = groupListeners.get(groupId);
		if (listeners != null) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					for (com.alnevio.online.callback.GroupInfoListener l : new ArrayList<com.alnevio.online.callback.GroupInfoListener>(listeners)) {
						l.onMemberChanged();
					}
				}
			});
		}
		requestGroupInfo(groupId, null);
	}

	/*********************************** 包内成员 ***********************************/

	/**
	 * 本地生成的消息id, 不与库中已有的重复
	 */
	long newMsgId(long base) {
		long id = Utils.createMsgID(base);
		while (messageDb != null && messageDb.hasMessage(id)) {
			id++;
		}
		return id;
	}

	static void dispatchMessage(ConnectManager manager, long groupId, Message2 message) {
		if (manager.dataListeners.containsKey(groupId)) {
			manager.mainHandler.post(new GroupMessageNotifyTask(manager, groupId, message));
		}
		manager.mainHandler.post(new MessageNotifyTask2(manager, groupId, message));
	}

	static void notifySendResult(ConnectManager manager, Message2 message, boolean success, com.alnevio.interfaces.CallBack callBack) {
		message.setStatus(success ? 1 : 2);
		if (manager.messageDb != null) {
			manager.messageDb.updateMessage(message);
		}
		if (callBack != null) {
			manager.mainHandler.post(new CallTask(manager, callBack));
		}
	}

	Message2 createMessage(long fromUserId, long groupId, long msgId, String content) {
		Message2 message = new Message2();
		message.setMsgId(msgId);
		message.setFromUserId(fromUserId);
		message.setGroupId(groupId);
		message.setMessageType(NoticeType.CHAT);
		message.setMsgContentType(MessageType.HINT);
		message.setContent(content);
		message.setRead(true);
		message.setTime(System.currentTimeMillis());
		message.setUserId(getLoginUserId());
		if (messageDb != null) {
			messageDb.saveMessage(message);
		}
		return message;
	}

	private void notifyListeners(final ArrayList<DataListener> listeners, final Message2 message) {
		if (listeners != null) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					for (DataListener listener : new ArrayList<DataListener>(listeners)) {
						listener.onData(message);
					}
				}
			});
		}
	}

	public int getUnreadGroupCount() {
		int count = 0;
		for (Integer n : userUnreadCounts.values()) {
			count += n;
		}
		for (Integer n : groupUnreadCounts.values()) {
			count += n;
		}
		return count;
	}

	void notifyCounts() {
		mainHandler.post(new CountNotifyTask(this));
		mainHandler.post(new StatusNotifyTask(this));
		mainHandler.post(new NotifyStateTask(this));
	}

	void refreshUnreadCount() {
		notifyCounts();
	}

	void showDynamicNotification() {
		DebugLog.logDebug("新动态:" + (dynamicMessage != null ? dynamicMessage.getTitle() : ""));
	}

	void onGroupChanged(long groupId) {
		mainHandler.post(new GroupEventTask(this, groupId));
		mainHandler.post(new GroupEventNotifyTask(this, groupId));
	}

	/**
	 * 房间已解散或自己已离开
	 */
	void onGroupMove(long groupId) {
		groupInfos.remove(groupId);
		pendingMessages.remove(groupId);
		groupUnreadCounts.remove(groupId);
		saveGroupCache();
		mainHandler.post(new RemoveListenersTask(this, groupId));
		notifyCounts();
	}

	void saveGroupCache() {
		PreferenceStore store = PreferenceStore.getInstance(context);
		for (GroupInfo group : new ArrayList<GroupInfo>(groupInfos.values())) {
			store.putString("grp_name" + group.grpId, group.grpName);
		}
	}

	/*********************************** 公开接口 ***********************************/

	public ChatManager getChatManager() {
		return chatManager;
	}

	public HashMap<Long, GroupInfo> getGroupInfoMap() {
		return groupInfos;
	}

	public ArrayList<FriendInfo> getFriendList() {
		return friendInfos;
	}

	public ArrayList<com.alnevio.online.domain.UserInfo> getRecommendFriends() {
		return recommendFriends;
	}

	/**
	 * 获取房间资料, 同一房间的多个请求只发一次
	 */
	public void requestGroupInfo(long groupId, CallBack callBack) {
		ArrayList<CallBack> callBacks = groupCallBacks.get(groupId);
		boolean pending = callBacks != null;
		if (!pending) {
			callBacks = new ArrayList<CallBack>();
			groupCallBacks.put(groupId, callBacks);
		}
		callBacks.add(callBack);
		if (chatManager == null) {
			mainHandler.post(new GroupInfoFailureTask(new GroupInfoListener(this, groupId), "not connected"));
		} else if (!pending) {
			chatManager.getGroupInfo(groupId, "", new GroupInfoListener(this, groupId));
		}
	}

	public void requestFriends(long userId, int flag, CallBack callBack) {
		if (chatManager != null) {
			chatManager.selectUserAllFriends(userId, flag, new FriendQueryListener(this, callBack));
		} else if (callBack != null) {
			callBack.onFailed("not connected");
		}
	}

	/** 推荐好友的第一批 (FriendFragment好友太少时), 与换一批同一请求 */
	public void requestFriends(IdInfo idInfo, int flag, CallBack callBack) {
		changeRecommendBatch(idInfo, flag, callBack);
	}

	public void changeRecommendBatch(IdInfo idInfo, int flag, CallBack callBack) {
		if (chatManager != null) {
			chatManager.getRecommendFriends(idInfo, flag, new RecommendQueryListener(this, callBack));
		} else if (callBack != null) {
			callBack.onFailed("not connected");
		}
	}

	/**
	 * 退出房间, 成功后移除房间资料与监听
	 */
	public void exitGroup(long groupId, CallBack callBack) {
		if (chatManager != null) {
			chatManager.exitGroup(groupId, new ConnectCallback(this, callBack, groupId));
		}
	}

	public void updateGroupName(long groupId, String name, CallBack callBack) {
		if (chatManager != null) {
			chatManager.groupRename(groupId, name, new GroupNameUpdater(this, groupId, name, callBack));
		}
	}

	public void removeMembers(long groupId, long[] userIds, CallBack callBack) {
		if (chatManager != null) {
			chatManager.groupKickUser(groupId, userIds, new CallBackForwarder(this, callBack));
		}
	}

	public void uploadGroupHead(long groupId, byte[] image, CallBack callBack) {
		if (chatManager != null) {
			chatManager.groupUpdateHead(groupId, image, new CallBackRelay(this, callBack));
		}
	}

	// 发送消息
	public void sendMessage(Message2 message, int extraFlag, com.alnevio.interfaces.CallBack callBack) {
		message.setFromUserId(getLoginUserId());
		message.setOneSelf(true);
		if (chatManager == null || messageDb == null) {
			notifySendResult(this, message, false, callBack);
			return;
		}
		new Thread(new SendMessageTask(this, message, callBack, extraFlag)).start();
	}

	public void sendChatMessage(Message2 message, com.alnevio.interfaces.CallBack callBack) {
		sendMessage(message, 0, callBack);
	}

	public void notifyGroupMessage(long groupId, Message2 message) {
		dispatchMessage(this, groupId, message);
	}

	// 语音房间
	public void setCurrentGroup(long groupId) {
		currentGroupId = groupId;
		mainHandler.post(new NotifyIdTask(this, groupId));
	}

	public long getGroupId() {
		return currentGroupId;
	}

	public void setHotelGroupId(long groupId) {
		AppContext.getInstance().setHotelGroupId(groupId);
	}

	// 会话
	public void enterUserChat(long userId) {
		currentUserId = userId;
		removeUserEntry(userId);
	}

	public void enterGroupChat(long groupId) {
		AppContext.getInstance().setCurrentGroupId(groupId);
		removeGroupEntry(groupId);
	}

	public void openConversation(String key, ItemProvider provider) {
		itemProviders.put(key, provider);
	}

	public void closeConversation(String key) {
		itemProviders.remove(key);
		if (key.startsWith("user")) {
			currentUserId = 0;
		} else {
			AppContext.getInstance().setCurrentGroupId(0);
		}
	}

	public HashMap<String, ItemProvider> getItemProviderMap() {
		return itemProviders;
	}

	public LinkedList<Message2> loadChatMessages(long userId, long beforeTime) {
		return messageDb == null ? new LinkedList<Message2>() : messageDb.getSingleMessages(userId, beforeTime, new HashMap<Long, Message2>());
	}

	public LinkedList<Message2> loadGroupMessages(long groupId, long beforeTime) {
		return messageDb == null ? new LinkedList<Message2>() : messageDb.getGroupMessages(groupId, beforeTime, new HashMap<Long, Message2>());
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public void commitChanges() {
		notifyCounts();
	}

	public void refreshMessages() {
		mainHandler.post(new NotifyListenersTask(this));
	}

	public HashMap<Long, Message2> getConversationMap() {
		return userMessages;
	}

	public HashMap<Long, Message2> getRoomMap() {
		return pendingMessages;
	}

	public HashMap<Long, Integer> getPinnedUserMap() {
		return userUnreadCounts;
	}

	public HashMap<Long, Integer> getUnreadCounts() {
		return groupUnreadCounts;
	}

	public void removeUserChat(long userId) {
		userMessages.remove(userId);
	}

	public void removeUserEntry(long userId) {
		userUnreadCounts.remove(userId);
		if (messageDb != null) {
			messageDb.markChatRead(userId);
		}
		notifyCounts();
	}

	public void removeGroupEntry(long groupId) {
		groupUnreadCounts.remove(groupId);
		if (messageDb != null) {
			messageDb.markGroupRead(groupId);
		}
		notifyCounts();
	}

	/**
	 * 未读房间公告数
	 */
	public int getNoticeCount() {
		return noticeUnread;
	}

	// 站内信
	public Message2 getSysMessage() {
		return sysMessage;
	}

	public Message2 getDynamicMessage() {
		return dynamicMessage;
	}

	public Message2 getChatMessage() {
		return noticeMessage;
	}

	public Message2 getLatestRequest() {
		return friendMessage;
	}

	public LinkedList<Message2> getMessages() {
		return friendMessages;
	}

	private void markRead(Message2 message) {
		if (message != null && !message.isRead()) {
			message.setRead(true);
			if (messageDb != null) {
				messageDb.markReadById(message.getMsgId());
			}
		}
		notifyCounts();
	}

	public void clearSystemUnread() {
		markRead(sysMessage);
	}

	public void clearDynamicUnread() {
		markRead(dynamicMessage);
	}

	public void clearFriendUnread() {
		markRead(friendMessage);
	}

	public void clearNoticeUnread() {
		noticeUnread = 0;
		markRead(noticeMessage);
	}

	private Message2 delete(NoticeType type) {
		if (messageDb != null) {
			messageDb.deleteByType(type);
		}
		notifyCounts();
		return null;
	}

	public void deleteSysMessage(Message2 message) {
		sysMessage = delete(NoticeType.SYS);
	}

	public void deleteDynamicMessage(Message2 message) {
		dynamicMessage = delete(NoticeType.DYNAMIC);
	}

	public void deleteChatNoticeMessage(Message2 message) {
		noticeUnread = 0;
		noticeMessage = delete(NoticeType.CHAT_NOTICE);
	}

	public void deleteFriendMessages() {
		friendMessages.clear();
		friendMessage = delete(NoticeType.FRIEND_INVITE);
	}

	// 好友
	public void setFriendsChanged(boolean changed) {
		friendsChanged = changed;
		mainHandler.post(new ChatStateTask(this, true));
	}

	public void updateFriendList(boolean success) {
		mainHandler.post(new ChatStateTask(this, success));
	}

	/** 推荐好友对话框加了好友之后 (好友已加入列表): 同setFriendsChanged, 通知好友列表刷新 */
	public void setLoading(boolean loading) {
		setFriendsChanged(loading);
	}

	// 房间消息提醒开关: 键为"房间id|用户id"
	public long getNotifyState(String key) {
		return PreferenceStore.getInstance(context).getLong("notify" + key, 0L);
	}

	public void updateNotifyState(String key, long value) {
		PreferenceStore.getInstance(context).putLong("notify" + key, value);
	}

	/*********************************** 监听注册 ***********************************/

	private static <K, V> void add(HashMap<K, ArrayList<V>> map, K key, V value) {
		ArrayList<V> list = map.get(key);
		if (list == null) {
			list = new ArrayList<V>();
			map.put(key, list);
		}
		if (!list.contains(value)) {
			list.add(value);
		}
	}

	private static <K, V> void remove(HashMap<K, ArrayList<V>> map, K key, V value) {
		ArrayList<V> list = map.get(key);
		if (list != null) {
			list.remove(value);
			if (list.isEmpty()) {
				map.remove(key);
			}
		}
	}

	public void registerGroupInfoListener(long groupId, com.alnevio.online.callback.GroupInfoListener listener) {
		add(groupListeners, groupId, listener);
	}

	public void unregisterGroupInfoListener(long groupId, com.alnevio.online.callback.GroupInfoListener listener) {
		remove(groupListeners, groupId, listener);
	}

	public void addGroupDataListener(long groupId, DataListener listener) {
		add(groupDataListeners, groupId, listener);
	}

	public void removeGroupDataListener(long groupId, DataListener listener) {
		remove(groupDataListeners, groupId, listener);
	}

	public void addDataListener(long groupId, DataListener listener) {
		add(dataListeners, groupId, listener);
	}

	public void removeDataListener(long groupId, DataListener listener) {
		remove(dataListeners, groupId, listener);
	}

	public void addUserListener(long userId, DataListener listener) {
		add(userDataListeners, userId, listener);
	}

	public void removeUserListener(long userId, DataListener listener) {
		remove(userDataListeners, userId, listener);
	}

	public void addDataListener(DataListener listener) {
		sysMessageListeners.add(listener);
	}

	public void removeDataListener(DataListener listener) {
		sysMessageListeners.remove(listener);
	}

	public void registerListener(DataListener listener) {
		dynamicMessageListeners.add(listener);
	}

	public void unregisterListener(DataListener listener) {
		dynamicMessageListeners.remove(listener);
	}

	public void addNoticeListener(long userId, DataListener listener) {
		noticeMessageListeners.add(listener);
	}

	public void removeNoticeListener(long userId, DataListener listener) {
		noticeMessageListeners.remove(listener);
	}

	public void addFriendListener(FriendDataListener listener) {
		friendDataListeners.add(listener);
	}

	public void removeFriendListener(FriendDataListener listener) {
		friendDataListeners.remove(listener);
	}

	public void addConnectListener(ConnectListener listener) {
		connectListeners.add(listener);
	}

	public void removeConnectListener(ConnectListener listener) {
		connectListeners.remove(listener);
	}

	public void addProgressListener(ProgressListener listener) {
		totalCountListeners.add(listener);
	}

	public void removeProgressListener(ProgressListener listener) {
		totalCountListeners.remove(listener);
	}

	public void addGroupIdListener(GroupIdListener listener) {
		groupMessageListeners.add(listener);
	}

	public void removeGroupIdListener(GroupIdListener listener) {
		groupMessageListeners.remove(listener);
	}
}
