/*
 * Matches answers read by MessageReceiver with the requests that wait for them, and broadcasts
 * pushes. Each on* answer method takes the oldest listener of its key, casts it to the type it
 * expects and calls onSuccessed or onFailed; an answer nobody waits for is dropped. The key map
 * and the room-list parts are guarded by this object's lock, while the listener lists are
 * copy-on-write, so broadcasts loop over a snapshot. Listeners are always called with the lock
 * released.
 */
package com.alnevio.correspondence.client;

import ZXIN.FGroupInfo;
import ZXIN.FriendInfo;
import ZXIN.GroupInfo;
import ZXIN.RelationInfoMsg;
import ZXIN.SCLogin;
import ZXIN.UserGameDetailData;
import ZXIN.UserInfo;

import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.correspondence.interfaces.OnDisConnectionListener;
import com.alnevio.correspondence.interfaces.OnFileMessageListener;
import com.alnevio.correspondence.interfaces.OnGetGameDataListener;
import com.alnevio.correspondence.interfaces.OnGetGroupInfoListener;
import com.alnevio.correspondence.interfaces.OnGetGroupInfosListener;
import com.alnevio.correspondence.interfaces.OnGetRecommendFriendsListener;
import com.alnevio.correspondence.interfaces.OnGetUserAllFriendsListener;
import com.alnevio.correspondence.interfaces.OnLoginListener;
import com.alnevio.correspondence.interfaces.OnPushListener;
import com.alnevio.correspondence.interfaces.OnSearchUserListener;
import com.alnevio.correspondence.interfaces.OnSelectUserInfoCallBackListener;
import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;
import com.alnevio.correspondence.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands what MessageReceiver reads to the listeners that wait for it.
 * Answers go to one-shot listeners, registered per key before the request is sent (the key is the
 * on* method that answers, "onSendMsgResult:"+msgId and "onGroupSingleResult:"+grpId per request);
 * the oldest listener of a key gets the answer and is removed. Pushes go to every OnPushListener,
 * file messages to every listener in mainHandler.
 */
public class MessageCallBackManager {

    /**
     * Public so that ChatManager adds and removes file listeners on it directly; copy-on-write, so
     * changes during an iteration don't disturb it.
     */
    public final List<OnFileMessageListener> mainHandler = new CopyOnWriteArrayList<OnFileMessageListener>();

    private final List<OnPushListener> pushListeners = new CopyOnWriteArrayList<OnPushListener>();

    /**
     * Told of each disconnect through onDisConnectionCallBack.
     */
    private final List<OnDisConnectionListener> disConnectionListeners = new CopyOnWriteArrayList<OnDisConnectionListener>();

    /**
     * Maps each key to a FIFO of listeners waiting for that answer. Guarded by this; an emptied
     * list stays in the map until stop() clears it.
     */
    private final Map<String, LinkedList<Object>> waiting = new HashMap<String, LinkedList<Object>>();

    /** Parts of a room list answer received so far. */
    private final List<GroupInfo> groupParts = new ArrayList<GroupInfo>();

    public void registerOnLoginListener(OnLoginListener listener) {
        // The login answer uses the same one-shot mechanism as any request, under the key
        // "onLoginResult".
        registerListener("onLoginResult", listener);
    }

    public boolean unRegisterOnLoginListener(OnLoginListener listener) {
        return unRegisterListener("onLoginResult", listener);
    }

    /**
     * Duplicates are allowed: a listener registered twice under one key is queued twice and
     * receives two answers.
     */
    public synchronized void registerListener(String key, Object listener) {
        LinkedList<Object> list = waiting.get(key);
        if (list == null) {
            list = new LinkedList<Object>();
            waiting.put(key, list);
        }
        list.add(listener);
    }

    /**
     * @return true if the listener was still waiting (no answer has reached it)
     */
    public synchronized boolean unRegisterListener(String key, Object listener) {
        LinkedList<Object> list = waiting.get(key);
        // LinkedList.remove drops only the first equal entry. False means an answer already took
        // the listener, which is how ChatManager tells an answered request from a timed-out one.
        return list != null && list.remove(listener);
    }

    private synchronized Object take(String key) {
        LinkedList<Object> list = waiting.get(key);
        // Null both when no list exists and when it is empty; the oldest listener is taken first.
        return list == null ? null : list.poll();
    }

    public void addPushListener(OnPushListener listener) {
        pushListeners.add(listener);
    }

    public void removePushListener(OnPushListener listener) {
        pushListeners.remove(listener);
    }

    public void addDisConnectionListener(OnDisConnectionListener listener) {
        disConnectionListeners.add(listener);
    }

    public void removeDisConnectionListener(OnDisConnectionListener listener) {
        disConnectionListeners.remove(listener);
    }

    /**
     * The session is over: every listener still waiting for an answer fails.
     */
    public void stop() {
        List<Object> left = new ArrayList<Object>();
        // The waiters are collected and removed under the lock, then failed after it is released,
        // so an answer arriving meanwhile can't also reach them. Clearing groupParts drops a
        // half-received room list.
        synchronized (this) {
            for (LinkedList<Object> list : waiting.values()) {
                left.addAll(list);
            }
            waiting.clear();
            groupParts.clear();
        }
        for (Object listener : left) {
            // Login listeners fail with true as the second argument, unlike the false passed when
            // the server rejects a login.
            fail(listener, "连接已断开");
        }
    }

    private void fail(Object listener, String err) {
        // The first matching type decides, so a listener implementing several of these interfaces
        // gets only the earliest branch's onFailed; a listener of none of these types is skipped
        // without notice.
        if (listener instanceof OnLoginListener) {
            ((OnLoginListener) listener).onLoginFailed(err, true);
        } else if (listener instanceof CallBack) {
            ((CallBack) listener).onFailed(err);
        } else if (listener instanceof OnSendMsgResultListener) {
            ((OnSendMsgResultListener) listener).onFailed(err);
        } else if (listener instanceof OnGetGroupInfoListener) {
            ((OnGetGroupInfoListener) listener).onFailed(err);
        } else if (listener instanceof OnGetGroupInfosListener) {
            ((OnGetGroupInfosListener) listener).onFailed(err);
        } else if (listener instanceof OnGetUserAllFriendsListener) {
            ((OnGetUserAllFriendsListener) listener).onFailed(err);
        } else if (listener instanceof OnGetRecommendFriendsListener) {
            ((OnGetRecommendFriendsListener) listener).onFailed(err);
        } else if (listener instanceof OnSelectUserInfoCallBackListener) {
            ((OnSelectUserInfoCallBackListener) listener).onFailed(err);
        } else if (listener instanceof OnSearchUserListener) {
            ((OnSearchUserListener) listener).onFailed(err);
        } else if (listener instanceof OnGetGameDataListener) {
            ((OnGetGameDataListener) listener).onFailed(err);
        }
    }

    /** A CallBack answer: success when err is null. */
    private void result(String key, String err) {
        // Only CallBack listeners may be registered under the keys routed here, since the taken
        // object is cast before use. Unlike the other answers, one that nobody waits for is
        // logged.
        CallBack callBack = (CallBack) take(key);
        if (callBack == null) {
            Logger.log("无人等待的应答:" + key);
        } else if (err == null) {
            callBack.onSuccessed();
        } else {
            callBack.onFailed(err);
        }
    }

    private void gameData(String key, UserGameDetailData[] data, long selfRank, String err) {
        OnGetGameDataListener listener = (OnGetGameDataListener) take(key);
        if (listener == null) {
            return;
        }
        // Only err decides success; data and selfRank are passed on as received, with selfRank 0
        // for the recommend answers, which carry no rank.
        if (err == null) {
            listener.onSuccessed(data, selfRank);
        } else {
            listener.onFailed(err);
        }
    }

    public void onDisConnectionCallBack(boolean needsRelogin) {
        // Each listener gets the flag unchanged; listeners waiting for answers are not touched
        // here, because stop() fails those.
        for (OnDisConnectionListener listener : disConnectionListeners) {
            listener.onDisconnect(needsRelogin);
        }
    }

    public void onLoginResult(SCLogin scLogin, String retStr) {
        OnLoginListener listener = (OnLoginListener) take("onLoginResult");
        if (listener == null) {
            return;
        }
        // Success depends on scLogin being non-null, not on retStr; retStr is passed on only when
        // the login fails.
        if (scLogin != null) {
            listener.onLoginSuccessed();
        } else {
            listener.onLoginFailed(retStr, false);
        }
    }

    public void onSendMsgResult(long msgId, String err, long serverTime) {
        // The key is built exactly as ChatManager builds it, so msgId 7 reaches the listener
        // registered under "onSendMsgResult:7". On success the listener receives serverTime, not
        // the msgId.
        OnSendMsgResultListener listener = (OnSendMsgResultListener) take("onSendMsgResult:" + msgId);
        if (listener == null) {
            return;
        }
        if (err == null) {
            listener.onSuccessed(serverTime);
        } else {
            listener.onFailed(err);
        }
    }

    public void onCreateGroupCallBack(long grpId, String err) {
        OnSendMsgResultListener listener = (OnSendMsgResultListener) take("onCreateGroupCallBack");
        if (listener == null) {
            return;
        }
        if (err == null) {
            // The new room's id travels through the send-result listener's long argument.
            listener.onSuccessed(grpId);
        } else {
            listener.onFailed(err);
        }
    }

    public void onGroupInviteResult(String err) {
        result("onGroupInviteResult", err);
    }

    public void onExitGroupResult(String err) {
        result("onExitGroupResult", err);
    }

    public void onRenameGroupResult(String err) {
        result("onRenameGroupResult", err);
    }

    public void onJoinGroupResult(String err) {
        result("onJoinGroupResult", err);
    }

    public void onKickResult(String err) {
        result("onKickResult", err);
    }

    public void onGroupImageResult(String err) {
        result("onGroupImageResult", err);
    }

    /**
     * A room list may come in several parts; the listener hears once, after the last.
     */
    public void onGroupListResult(GroupInfo[] groups, String md5Str, String err, boolean last) {
        GroupInfo[] all;
        synchronized (this) {
            // A part may carry no groups and still end the list.
            if (groups != null) {
                groupParts.addAll(Arrays.asList(groups));
            }
            // Earlier parts neither take the listener nor look at err; only the last part's err
            // decides the outcome. Example: parts [a, b] and then [c] with last set to true give
            // the listener [a, b, c].
            if (!last) {
                return;
            }
            all = groupParts.toArray(new GroupInfo[groupParts.size()]);
            // Cleared before the listener is taken, so the next list answer starts empty even if
            // nobody waits for this one.
            groupParts.clear();
        }
        OnGetGroupInfosListener listener = (OnGetGroupInfosListener) take("onGroupListResult");
        if (listener == null) {
            return;
        }
        if (err == null) {
            listener.onSuccessed(all, md5Str);
        } else {
            listener.onFailed(err);
        }
    }

    public void onGroupSingleResult(GroupInfo grpInfo, String md5Str, long grpId, String err) {
        // The room id in the key sends answers for different rooms to their own listeners; two
        // requests for the same room are answered oldest first.
        OnGetGroupInfoListener listener = (OnGetGroupInfoListener) take("onGroupSingleResult:" + grpId);
        if (listener == null) {
            return;
        }
        if (err == null) {
            listener.onSuccessed(grpInfo, md5Str);
        } else {
            listener.onFailed(err);
        }
    }

    public void onUpdateGameDataResult(String err) {
        result("onUpdateGameDataResult", err);
    }

    public void onFriendRankResult(UserGameDetailData[] data, long selfRank, String err) {
        gameData("onFriendRankResult", data, selfRank, err);
    }

    public void onGameRankResult(UserGameDetailData[] data, long selfRank, String err) {
        gameData("onGameRankResult", data, selfRank, err);
    }

    public void onGlobalRecommendResult(UserGameDetailData[] data, String err) {
        gameData("onGlobalRecommendResult", data, 0, err);
    }

    public void onSameGameRecommendResult(UserGameDetailData[] data, String err) {
        gameData("onSameGameRecommendResult", data, 0, err);
    }

    public void onInviteFriendResult(String err) {
        result("onInviteFriendResult", err);
    }

    public void onAddFriendResult(String err) {
        result("onAddFriendResult", err);
    }

    public void onDelFriendResult(String err) {
        result("onDelFriendResult", err);
    }

    public void onDelBlackResult(String err) {
        result("onDelBlackResult", err);
    }

    public void onAddBlackResult(String err) {
        result("onAddBlackResult", err);
    }

    public void onRefuseFriendResult(String err) {
        result("onRefuseFriendResult", err);
    }

    public void onRelationListResult(long[] blackList, FriendInfo[] friends, FGroupInfo[] groups, String err) {
        OnGetUserAllFriendsListener listener = (OnGetUserAllFriendsListener) take("onRelationListResult");
        if (listener == null) {
            return;
        }
        if (err == null) {
            listener.onSuccessed(blackList, friends, groups);
        } else {
            listener.onFailed(err);
        }
    }

    public void onRecommendFriendResult(UserInfo[] infos, String err) {
        OnGetRecommendFriendsListener listener = (OnGetRecommendFriendsListener) take("onRecommendFriendResult");
        if (listener == null) {
            return;
        }
        if (err == null) {
            listener.onSuccessed(infos);
        } else {
            listener.onFailed(err);
        }
    }

    public void onSearchResult(long[] userIds, String err) {
        OnSearchUserListener listener = (OnSearchUserListener) take("onSearchResult");
        if (listener == null) {
            return;
        }
        if (err == null) {
            listener.onSuccessed(userIds);
        } else {
            listener.onFailed(err);
        }
    }

    public void onUpdateUserInfoResult(String err) {
        result("onUpdateUserInfoResult", err);
    }

    public void onQueryUserInfoResult(UserInfo[] infos, String err) {
        // ChatManager keeps only one query in flight at a time, so taking the oldest listener
        // pairs each answer with its own query.
        OnSelectUserInfoCallBackListener listener = (OnSelectUserInfoCallBackListener) take("onQueryUserInfoResult");
        if (listener == null) {
            return;
        }
        if (err == null) {
            listener.onSuccessed(infos);
        } else {
            listener.onFailed(err);
        }
    }

    public void onStringMessage(String s, long msgId, long groupId, long fromId, long toId, boolean isReply, boolean isNotice, long sendTime, boolean isMagicFace) {
        // Pushes go to every listener in registration order, over a snapshot of the list.
        for (OnPushListener listener : pushListeners) {
            listener.onStringMessage(s, msgId, groupId, fromId, toId, isReply, isNotice, sendTime, isMagicFace);
        }
    }

    public void onUserInfoChanged(long userId) {
        for (OnPushListener listener : pushListeners) {
            listener.onUserInfoChanged(userId);
        }
    }

    public void onSystemNotice(long msgId, String title, String text, String picUrl, long sendTime) {
        for (OnPushListener listener : pushListeners) {
            listener.onSystemNotice(msgId, title, text, picUrl, sendTime);
        }
    }

    public void onAnnouncement(long msgId, long groupId, long fromId, String title, String text, String picUrl, long sendTime) {
        for (OnPushListener listener : pushListeners) {
            listener.onAnnouncement(msgId, groupId, fromId, title, text, picUrl, sendTime);
        }
    }

    public void onDisturbNotify(long sendTime) {
        for (OnPushListener listener : pushListeners) {
            listener.onDisturbNotify(sendTime);
        }
    }

    public void onFriendInvite(long msgId, long sendTime, RelationInfoMsg msg) {
        for (OnPushListener listener : pushListeners) {
            listener.onFriendInvite(msgId, sendTime, msg);
        }
    }

    public void onFriendAccepted(long msgId, long sendTime, RelationInfoMsg msg) {
        for (OnPushListener listener : pushListeners) {
            listener.onFriendAccepted(msgId, sendTime, msg);
        }
    }

    public void onFriendRefused(long msgId, long sendTime, RelationInfoMsg msg) {
        for (OnPushListener listener : pushListeners) {
            listener.onFriendRefused(msgId, sendTime, msg);
        }
    }

    public void onGroupMemberAdded(long msgId, long grpId, long[] ids, long sendTime) {
        for (OnPushListener listener : pushListeners) {
            listener.onGroupMemberAdded(msgId, grpId, ids, sendTime);
        }
    }

    public void onGroupMemberExited(long msgId, long grpId, long[] ids, boolean byHost, long sendTime) {
        for (OnPushListener listener : pushListeners) {
            listener.onGroupMemberExited(msgId, grpId, ids, byHost, sendTime);
        }
    }

    public void onGroupRemoved(long grpId) {
        for (OnPushListener listener : pushListeners) {
            listener.onGroupRemoved(grpId);
        }
    }

    public void onGroupUpdated(long grpId) {
        for (OnPushListener listener : pushListeners) {
            listener.onGroupUpdated(grpId);
        }
    }
}
