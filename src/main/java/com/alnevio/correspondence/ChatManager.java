/*
 * Keeps one chat session with the server and turns each public request into a reflective call on
 * the client, paired with a one-shot answer listener keyed by the answer's name. request registers
 * that listener on connectionListener, then sends through connectionClient with a send-result
 * listener appended to the arguments. It also schedules a task on the shared timer that, after
 * TIMEOUT, unregisters the listener and fails it if it was still waiting. While the connection is
 * down but an account is saved, requests queue in waiting, and a single re-login either replays
 * them or fails them together. User-info queries are also serialized through userInfoQueries, so
 * answers that carry no request id reach the listener that asked.
 */
package com.alnevio.correspondence;

import ZXIN.IDTYPE;
import ZXIN.IdInfo;
import ZXIN.STMTYPE;
import ZXIN.TerminalInfo;
import ZXIN.UserGameDetailData;

import com.alnevio.correspondence.action.PendingAction;
import com.alnevio.correspondence.client.CorrespondenceClient;
import com.alnevio.correspondence.client.MessageCallBackManager;
import com.alnevio.correspondence.client.SocketClient;
import com.alnevio.correspondence.config.ConfigConstants;
import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.correspondence.interfaces.OnGetGameDataListener;
import com.alnevio.correspondence.interfaces.OnGetGroupInfoListener;
import com.alnevio.correspondence.interfaces.OnGetGroupInfosListener;
import com.alnevio.correspondence.interfaces.OnGetRecommendFriendsListener;
import com.alnevio.correspondence.interfaces.OnGetUserAllFriendsListener;
import com.alnevio.correspondence.interfaces.OnFileMessageListener;
import com.alnevio.correspondence.interfaces.OnLoginListener;
import com.alnevio.correspondence.interfaces.OnPushListener;
import com.alnevio.correspondence.interfaces.OnSearchUserListener;
import com.alnevio.correspondence.interfaces.OnSelectUserInfoCallBackListener;
import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;
import com.alnevio.correspondence.utils.Logger;
import com.alnevio.correspondence.utils.Utils;
import com.alnevio.online.config.AppConfig;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 一个聊天会话：登录、断线后用保存的账号重新登录，以及每个请求的发送和应答。
 * 每个请求先向 MessageCallBackManager 登记一次性的应答监听，再发送；服务器的应答交给发起请求的监听。
 * 发送失败、12 秒内没有应答或者没有登录时，监听收到 onFailed。
 */
public class ChatManager {

    public static IDTYPE idType = IDTYPE.IDNA;

    /**
     * Milliseconds between sending a request and the timer task that unregisters its answer
     * listener; for example, a sendMsg with no answer after 12000 ms gets onFailed("请求超时").
     */
    static final int TIMEOUT = 12000;

    /** 当前会话的连接。断开后不能再用，重新登录时换一个新的。 */
    SocketClient deviceInfo;

    /**
     * Target of every send action built in request, whose method is looked up by the name passed
     * to request and the argument count plus one.
     */
    CorrespondenceClient connectionClient;

    /**
     * Holds the per-request answer listeners, registered and unregistered under the same key
     * string that request builds.
     */
    MessageCallBackManager connectionListener;

    /**
     * Volatile because it is read by checkClientConnect on caller threads and on the timer thread.
     */
    volatile boolean isLogined;

    /**
     * Zero means no account has been saved, so request fails at once with "未登录" instead of
     * starting a re-login.
     */
    long userId;

    /**
     * This field and the next ones hold the credentials that request passes back to login when it
     * logs in again.
     */
    String account;

    String password;

    String token;

    TerminalInfo imei;

    byte[] keyBytes;

    /** 等重新登录完成后再发送的请求。 */
    private final List<Runnable> waiting = new ArrayList<Runnable>();

    /**
     * Kept in step with waiting, one entry per queued request, so failWaiting can give each
     * listener onFailed when the re-login does not succeed.
     */
    private final List<Object> waitingListeners = new ArrayList<Object>();

    /** User-info queries in order, the first one in flight: {userIds, listener}. */
    private final LinkedList<Object[]> userInfoQueries = new LinkedList<Object[]>();

    /**
     * Guarded by the waiting lock; while true, further requests only queue, so a burst of requests
     * triggers one login, not one each.
     */
    private boolean relogining;

    /**
     * Daemon timer, so pending timeouts don't keep the process alive; timeout failures reach
     * listeners on this timer's thread.
     */
    private final Timer timer = new Timer("ChatManager", true);

    /**
     * Remembered here so addPushListeners can attach it to the SocketClient that each new login
     * creates.
     */
    private OnPushListener pushListener;

    private OnFileMessageListener fileListener;

    /**
     * 连接 AppConfig.chatHost:AppConfig.chatPort 并登录。成功后保存账号信息，isLogined 为 true。
     */
    public void login(long userId, String account, String password, String token, TerminalInfo terminalInfo, byte[] keyBytes, OnLoginListener listener) {
        // Disconnects any previous session before a new one replaces it.
        reset();
        // MessageReceiver 把收到的文件拼在 cacheDir/<用户ID>/ 下
        new File(ConfigConstants.cacheDir, String.valueOf(userId)).mkdirs();
        deviceInfo = new SocketClient();
        // The push listeners go on the new session's manager before connect is called.
        addPushListeners(deviceInfo.getMessageCallBackManager());
        // The credentials and the caller's listener go to LoginConnectionListener, which receives
        // this connection attempt's events.
        deviceInfo.connect(AppConfig.chatHost, AppConfig.chatPort, new LoginConnectionListener(this, userId, account, password, token, terminalInfo, keyBytes, listener));
    }

    /**
     * 断开当前会话。之后的请求会用保存的账号重新登录。
     */
    public void reset() {
        // Cleared before disconnecting, so checkClientConnect fails from this point on even though
        // deviceInfo is not set to null.
        isLogined = false;
        if (deviceInfo != null) {
            deviceInfo.disConnect();
        }
    }

    public boolean checkClientConnect() {
        // isConnection catches a socket that dropped without reset; for example, disConnect alone
        // leaves isLogined true, but this still returns false.
        return isLogined && deviceInfo != null && deviceInfo.isConnection();
    }

    /**
     * 服务器推送的消息和文件交给这两个监听（可为 null），当前会话和以后每次登录的新会话都一样。
     */
    public synchronized void setPushListener(OnPushListener push, OnFileMessageListener files) {
        // The old listeners are removed before the new ones are stored, so replacing them does not
        // leave both attached to the current session.
        if (deviceInfo != null) {
            MessageCallBackManager manager = deviceInfo.getMessageCallBackManager();
            manager.removePushListener(pushListener);
            manager.mainHandler.remove(fileListener);
        }
        pushListener = push;
        fileListener = files;
        if (deviceInfo != null) {
            addPushListeners(deviceInfo.getMessageCallBackManager());
        }
    }

    private void addPushListeners(MessageCallBackManager manager) {
        if (pushListener != null) {
            manager.addPushListener(pushListener);
        }
        if (fileListener != null) {
            manager.mainHandler.add(fileListener);
        }
    }

    /**
     * 按方法名和参数个数找到 target 的方法。参数类型对不上引用类型的参数（例如登录时代替监听传的 -1）换成 null。
     */
    PendingAction createPendingAction(Object target, String methodName, Object[] args) {
        Method found = null;
        // Walks from the target's class up through its superclasses, stopping at the first class
        // that declares a matching method. getDeclaredMethods includes private methods such as
        // failWaiting, which is why setAccessible follows.
        for (Class<?> c = target.getClass(); c != null && found == null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                // The first method with the right name and parameter count is taken even if its
                // types don't fit; a later one in the same class replaces it only when fits
                // accepts the arguments.
                if (m.getName().equals(methodName) && m.getParameterTypes().length == args.length
                        && (found == null || fits(m.getParameterTypes(), args))) {
                    found = m;
                }
            }
        }
        if (found == null) {
            // Thrown before anything is sent, so it reaches the caller of the public request
            // method.
            throw new IllegalArgumentException(target.getClass().getName() + "." + methodName);
        }
        found.setAccessible(true);
        Class<?>[] types = found.getParameterTypes();
        // Changes the caller's array in place; a primitive parameter is never checked here, so,
        // for example, an Integer 0 bound for a long stays as given.
        for (int i = 0; i < args.length; i++) {
            if (!types[i].isPrimitive() && args[i] != null && !types[i].isInstance(args[i])) {
                args[i] = null;
            }
        }
        return new PendingAction(target, found, args);
    }

    /**
     * A null argument fits any reference type, and primitive parameters always fit, so overloads
     * that differ only in primitive types can't be told apart.
     */
    private static boolean fits(Class<?>[] types, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            if (!types[i].isPrimitive() && args[i] != null && !types[i].isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * 登记应答监听并发送。needLogin 为 true 而没有登录时只让 callback 失败。timeout 毫秒后监听还在等（没有应答），
     * 就注销它，failOnTimeout 为 true 时再执行 callback。
     */
    void doActionIfNotWait(boolean needLogin, PendingAction registerAction, PendingAction sendAction, final PendingAction callback,
            final PendingAction unRegisterAction, final boolean failOnTimeout, int timeout) {
        // Only the callback hears about this; no listener is registered and nothing is sent.
        if (needLogin && !checkClientConnect()) {
            fail(callback, "未登录");
            return;
        }
        // The listener is registered before the send, so an answer that arrives straight after
        // sending finds it.
        invoke(registerAction);
        invoke(sendAction);
        if (unRegisterAction != null) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // unRegisterListener returning TRUE means the listener was still registered;
                    // null from a void method or a failed invoke counts as not removed, so no
                    // failure is reported.
                    if (Boolean.TRUE.equals(invoke(unRegisterAction)) && failOnTimeout) {
                        fail(callback, "请求超时");
                    }
                }
            }, timeout);
        }
    }

    void fail(PendingAction action, String reason) {
        if (action != null) {
            // The callback was built with a placeholder in slot 0, such as {""} for onFailed, and
            // the reason overwrites it before the call.
            action.getResults()[0] = reason;
            invoke(action);
        }
    }

    private Object invoke(PendingAction action) {
        if (action == null) {
            return null;
        }
        try {
            // Exceptions from the invoked method are logged and swallowed, so a throwing listener
            // does not stop the timer thread or the caller.
            return Utils.invokeMethod(action);
        } catch (Exception e) {
            Logger.log("doAction err:" + e.getMessage());
            return null;
        }
    }

    /**
     * 发送一个请求：key 是应答的名字，listener 收到应答。没有连接时先用保存的账号重新登录，登录完成后再发送。
     */
    private void request(final String key, final Object listener, final String method, final Object... args) {
        // The check and the queueing happen under one lock, so a request racing with a re-login
        // either sees the new connection or joins the queue.
        synchronized (waiting) {
            if (!checkClientConnect()) {
                if (userId == 0) {
                    failListener(listener, "未登录");
                    return;
                }
                // The replay re-enters request, so it checks the connection again and registers
                // and sends as a fresh request.
                waiting.add(new Runnable() {
                    @Override
                    public void run() {
                        request(key, listener, method, args);
                    }
                });
                waitingListeners.add(listener);
                if (!relogining) {
                    relogining = true;
                    // CallbackLoginListener receives a failWaiting action whose single argument
                    // slot will take a reason, and a Runnable that calls runWaiting.
                    login(userId, account, password, token, imei, keyBytes,
                            new CallbackLoginListener(this, createPendingAction(this, "failWaiting", new Object[] { "" }), new Runnable() {
                                @Override
                                public void run() {
                                    runWaiting();
                                }
                            }));
                }
                return;
            }
        }
        // With a null listener there is nothing to fail; the request is still sent, and it is
        // unregistered on timeout.
        final PendingAction callback = listener == null ? null : createPendingAction(listener, "onFailed", new Object[] { "" });
        final PendingAction unRegister = createPendingAction(connectionListener, "unRegisterListener", new Object[] { key, listener });
        // For example, sendMsg passes {msgId, to, text, 0}, and the send call gets {msgId, to,
        // text, 0, resultListener}, so connectionClient.sendMsg must take five parameters.
        Object[] sendArgs = new Object[args.length + 1];
        System.arraycopy(args, 0, sendArgs, 0, args.length);
        // 发送失败时注销监听并报告失败；发送成功不算应答，应答由服务器的回包给出。
        sendArgs[args.length] = new OnSendMsgResultListener() {
            @Override
            public void onFailed(String error) {
                // The send failure and the timeout share unRegister; each path calls fail only
                // when its own unRegister call returns TRUE.
                if (Boolean.TRUE.equals(invoke(unRegister))) {
                    fail(callback, error);
                }
            }

            @Override
            public void onSuccessed(long id) {
            }
        };
        // needLogin is true, so a connection lost since the check above fails the request with
        // "未登录" rather than queueing it.
        doActionIfNotWait(true, createPendingAction(connectionListener, "registerListener", new Object[] { key, listener }),
                createPendingAction(connectionClient, method, sendArgs), callback, unRegister, true, TIMEOUT);
    }

    private void runWaiting() {
        List<Runnable> tasks;
        synchronized (waiting) {
            // The queue is copied and cleared under the lock and run outside it; relogining is
            // reset first, so a replayed request that finds no connection starts a new login.
            tasks = new ArrayList<Runnable>(waiting);
            waiting.clear();
            waitingListeners.clear();
            relogining = false;
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }

    private void failWaiting(String reason) {
        List<Object> listeners;
        synchronized (waiting) {
            listeners = new ArrayList<Object>(waitingListeners);
            // Both lists are emptied, so the listeners copied above are the only ones that get
            // this reason.
            waiting.clear();
            waitingListeners.clear();
            relogining = false;
        }
        for (Object listener : listeners) {
            failListener(listener, reason);
        }
    }

    private void failListener(Object listener, String reason) {
        if (listener != null) {
            fail(createPendingAction(listener, "onFailed", new Object[] { "" }), reason);
        }
    }

    // 消息：服务器的 SCSendMsg 回包到达时 listener.onSuccessed(服务器时间)

    public void sendMsg(long msgId, long to, String text, OnSendMsgResultListener listener) {
        // The key includes msgId, so concurrent sends each match their own answer; the trailing 0
        // fills the send call's last parameter.
        request("onSendMsgResult:" + msgId, listener, "sendMsg", msgId, to, text, 0);
    }

    public void sendGroupMsg(long msgId, long to, long groupId, String text, int flag, OnSendMsgResultListener listener) {
        request("onSendMsgResult:" + msgId, listener, "sendGroupMsg", msgId, to, groupId, text, flag);
    }

    public void sendMagicFace(long msgId, long to, String fileUrl, String fileKey, OnSendMsgResultListener listener) {
        // sendMagicFace takes msgId, flag, to, groupId, url, key: a private face passes flag 0 and
        // groupId 0L, while a room face passes to 0L.
        request("onSendMsgResult:" + msgId, listener, "sendMagicFace", msgId, 0, to, 0L, fileUrl, fileKey);
    }

    public void sendGroupMagicFace(long msgId, long groupId, int flag, String fileUrl, String fileKey, OnSendMsgResultListener listener) {
        request("onSendMsgResult:" + msgId, listener, "sendMagicFace", msgId, flag, 0L, groupId, fileUrl, fileKey);
    }

    public void sendFileMsg(long msgId, long to, String path, STMTYPE type, OnSendMsgResultListener listener) {
        request("onSendMsgResult:" + msgId, listener, "sendFileMsg", msgId, to, path, type, 0);
    }

    public void sendGroupFileMsg(long msgId, long to, long groupId, String path, STMTYPE type, int flag, OnSendMsgResultListener listener) {
        request("onSendMsgResult:" + msgId, listener, "sendGroupFileMsg", msgId, to, groupId, path, type, flag);
    }

    /** 点击浮标的统计，服务器不应答。 */
    public void accessCTalk() {
        // Sent with no answer listener and no callback; when not connected, nothing happens and
        // nothing is reported.
        if (checkClientConnect()) {
            connectionClient.accessCTalk(null);
        }
    }

    // 用户资料

    /**
     * A user-info answer names no request, and the client's send pool may reorder requests: one
     * query is in flight at a time, so each answer reaches the listener that asked for it. An
     * answer that comes after its query timed out names other users, and the next query waits on
     * for its own.
     */
    public void selectUserInfo(long[] userIds, OnSelectUserInfoCallBackListener listener) {
        // Only the caller that finds the queue empty sends; the others wait until
        // nextUserInfoQuery reaches them.
        synchronized (userInfoQueries) {
            userInfoQueries.add(new Object[] { userIds, listener });
            if (userInfoQueries.size() > 1) {
                return;
            }
        }
        sendUserInfoQuery(userIds, listener);
    }

    private void sendUserInfoQuery(final long[] userIds, final OnSelectUserInfoCallBackListener listener) {
        request("onQueryUserInfoResult", new OnSelectUserInfoCallBackListener() {
            @Override
            public void onSuccessed(ZXIN.UserInfo[] userInfos) {
                // An empty or null answer is taken as this query's answer; otherwise the first
                // returned uuid must be one of userIds. For example, a late answer for 182
                // reaching a query for {183} does not match.
                boolean asked = userInfos == null || userInfos.length == 0;
                for (int i = 0; !asked && i < userIds.length; i++) {
                    asked = userIds[i] == userInfos[0].userIdinfo.uuid;
                }
                if (!asked) {
                    // Re-registers under the same key to wait for the next answer; the queue does
                    // not advance.
                    connectionListener.registerListener("onQueryUserInfoResult", this);
                    return;
                }
                // The queue advances before the caller's listener runs, so the next query is sent
                // even if that listener throws.
                nextUserInfoQuery();
                if (listener != null) {
                    listener.onSuccessed(userInfos);
                }
            }

            @Override
            public void onFailed(String msg) {
                // Timeouts, send failures and "未登录" all come here, so a failed query never blocks
                // the ones behind it.
                nextUserInfoQuery();
                if (listener != null) {
                    listener.onFailed(msg);
                }
            }
        }, "selectUserInfo", userIds);
    }

    private void nextUserInfoQuery() {
        Object[] next;
        synchronized (userInfoQueries) {
            // poll drops the finished head; peek leaves the next query at the head, marking it as
            // the one in flight.
            userInfoQueries.poll();
            next = userInfoQueries.peek();
        }
        if (next != null) {
            sendUserInfoQuery((long[]) next[0], (OnSelectUserInfoCallBackListener) next[1]);
        }
    }

    public void updateUserInfo(long userId, byte[] avatarBytes, Map values, CallBack callBack) {
        request("onUpdateUserInfoResult", callBack, "updateUserInfo", userId, avatarBytes, values);
    }

    // 房间

    /** listener.onSuccessed 收到新房间的 id。 */
    public void createGroup(long hostId, String name, OnSendMsgResultListener listener) {
        request("onCreateGroupCallBack", listener, "createGroup", hostId, name);
    }

    public void groupInvite(long groupId, long[] userIds, CallBack callBack) {
        request("onGroupInviteResult", callBack, "groupInvite", groupId, userIds);
    }

    public void joinGroup(long groupId, CallBack callBack) {
        request("onJoinGroupResult", callBack, "joinGroup", groupId);
    }

    public void exitGroup(long groupId, CallBack callBack) {
        request("onExitGroupResult", callBack, "exitGroup", groupId);
    }

    public void groupKickUser(long groupId, long[] userIds, CallBack callBack) {
        request("onKickResult", callBack, "groupKickUser", groupId, userIds);
    }

    public void groupRename(long groupId, String name, CallBack callBack) {
        request("onRenameGroupResult", callBack, "groupRename", groupId, name);
    }

    public void groupUpdateHead(long groupId, byte[] image, CallBack callBack) {
        request("onGroupImageResult", callBack, "groupUpdateHead", groupId, image);
    }

    public void getGroupInfo(long groupId, String md5, OnGetGroupInfoListener listener) {
        // The key includes groupId, so answers for different groups go to their own listeners.
        request("onGroupSingleResult:" + groupId, listener, "sendGetGroupInfo", groupId, md5);
    }

    public void getGroupInfos(String md5, OnGetGroupInfosListener listener) {
        request("onGroupListResult", listener, "sendGetGroupInfos", md5);
    }

    // 好友

    public void inviteFriend(long userId, long friendId, String gameId, int flag, CallBack callBack) {
        request("onInviteFriendResult", callBack, "inviteFriend", userId, friendId, gameId, flag);
    }

    public void addFriend(long userId, long friendId, int flag, CallBack callBack) {
        request("onAddFriendResult", callBack, "addFriend", userId, friendId, flag);
    }

    public void reFuseFriend(long userId, long friendId, int flag, CallBack callBack) {
        request("onRefuseFriendResult", callBack, "reFuseFriend", userId, friendId, flag);
    }

    public void deleteFriend(long userId, long friendId, int flag, CallBack callBack) {
        request("onDelFriendResult", callBack, "deleteFriend", userId, friendId, flag);
    }

    public void addFriendToBlackList(long userId, long friendId, int flag, CallBack callBack) {
        request("onAddBlackResult", callBack, "addFriendToBlackList", userId, friendId, flag);
    }

    public void deleteFriendFromBlackList(long userId, long friendId, int flag, CallBack callBack) {
        request("onDelBlackResult", callBack, "deleteFriendFromBlackList", userId, friendId, flag);
    }

    public void selectUserAllFriends(long userId, int flag, OnGetUserAllFriendsListener listener) {
        request("onRelationListResult", listener, "selectUserAllFriends", userId, flag);
    }

    public void getRecommendFriends(IdInfo idInfo, int flag, OnGetRecommendFriendsListener listener) {
        request("onRecommendFriendResult", listener, "getRecommendFriends", idInfo, flag);
    }

    // 搜索和游戏数据

    public void searchUserByNickName(String nickName, int numOfResultsPerPage, int pageIndex, OnSearchUserListener listener) {
        request("onSearchResult", listener, "searchUserByNickName", nickName, numOfResultsPerPage, pageIndex);
    }

    public void updateUserGameData(UserGameDetailData data, CallBack callBack) {
        request("onUpdateGameDataResult", callBack, "updateUserGameData", data);
    }

    public void getFriendRankList(long userId, String gameId, String attriKey, OnGetGameDataListener listener) {
        request("onFriendRankResult", listener, "getFriendRankList", userId, gameId, attriKey);
    }

    public void getGameRankList(long userId, String gameId, String attriKey, OnGetGameDataListener listener) {
        request("onGameRankResult", listener, "getGameRankList", userId, gameId, attriKey);
    }

    public void getOneGameFriendList(long userId, String gameId, OnGetGameDataListener listener) {
        request("onSameGameRecommendResult", listener, "getOneGameFriendList", userId, gameId);
    }

    public void getAllFriendList(long userId, String gameId, OnGetGameDataListener listener) {
        request("onGlobalRecommendResult", listener, "getAllFriendList", userId, gameId);
    }
}
