/*
 * Lists every request the chat client can send. Each request ends in an OnSendMsgResultListener,
 * so callers learn failure and the answer value through that one listener type. All methods return
 * void, so nothing about a request's outcome is known when the call returns; it arrives only
 * through the listener.
 */
package com.alnevio.correspondence.interfaces;

import ZXIN.IdInfo;
import ZXIN.STMTYPE;
import ZXIN.TerminalInfo;
import ZXIN.UserGameDetailData;

import java.util.Map;

/**
 * The requests a chat client sends; each reports a failed send through its listener.
 */
public interface SendInterface {

    /**
     * Takes nothing but a listener, so whatever it sends must come from state the implementation
     * already holds.
     */
    void accessCTalk(OnSendMsgResultListener paramOnSendMsgResultListener);

    /**
     * addFriend, addFriendToBlackList, deleteFriend, deleteFriendFromBlackList and reFuseFriend
     * all take two longs, an int and a listener. Arguments swapped between them still compile, so
     * keep the order the implementation reads.
     */
    void addFriend(long paramLong1, long paramLong2, int paramInt, OnSendMsgResultListener paramOnSendMsgResultListener);

    void addFriendToBlackList(long paramLong1, long paramLong2, int paramInt, OnSendMsgResultListener paramOnSendMsgResultListener);

    void createGroup(long paramLong, String paramString, OnSendMsgResultListener paramOnSendMsgResultListener);

    void deleteFriend(long paramLong1, long paramLong2, int paramInt, OnSendMsgResultListener paramOnSendMsgResultListener);

    void deleteFriendFromBlackList(long paramLong1, long paramLong2, int paramInt, OnSendMsgResultListener paramOnSendMsgResultListener);

    void exitGroup(long paramLong, OnSendMsgResultListener paramOnSendMsgResultListener);

    void getAllFriendList(long paramLong, String paramString, OnSendMsgResultListener paramOnSendMsgResultListener);

    void getFriendRankList(long paramLong, String paramString1, String paramString2, OnSendMsgResultListener paramOnSendMsgResultListener);

    void getGameRankList(long paramLong, String paramString1, String paramString2, OnSendMsgResultListener paramOnSendMsgResultListener);

    void getOneGameFriendList(long paramLong, String paramString, OnSendMsgResultListener paramOnSendMsgResultListener);

    /**
     * Unlike the other friend queries, it takes an IdInfo struct rather than a bare long id.
     */
    void getRecommendFriends(IdInfo paramIdInfo, int paramInt, OnSendMsgResultListener paramOnSendMsgResultListener);

    void groupInvite(long paramLong, long[] paramArrayOfLong, OnSendMsgResultListener paramOnSendMsgResultListener);

    void groupKickUser(long paramLong, long[] paramArrayOfLong, OnSendMsgResultListener paramOnSendMsgResultListener);

    void groupRename(long paramLong, String paramString, OnSendMsgResultListener paramOnSendMsgResultListener);

    void groupUpdateHead(long paramLong, byte[] paramArrayOfByte, OnSendMsgResultListener paramOnSendMsgResultListener);

    void inviteFriend(long paramLong1, long paramLong2, String paramString, int paramInt, OnSendMsgResultListener paramOnSendMsgResultListener);

    void joinGroup(long paramLong, OnSendMsgResultListener paramOnSendMsgResultListener);

    /**
     * Login reports through the same OnSendMsgResultListener as every other request here, not
     * through an OnLoginListener.
     */
    void login(TerminalInfo paramTerminalInfo, long paramLong, String paramString1, String paramString2, String paramString3, byte[] paramArrayOfByte, OnSendMsgResultListener paramOnSendMsgResultListener);

    void reFuseFriend(long paramLong1, long paramLong2, int paramInt, OnSendMsgResultListener paramOnSendMsgResultListener);

    void searchUserByNickName(String paramString, int paramInt1, int paramInt2, OnSendMsgResultListener paramOnSendMsgResultListener);

    void selectUserAllFriends(long paramLong, int paramInt, OnSendMsgResultListener paramOnSendMsgResultListener);

    void selectUserInfo(long[] paramArrayOfLong, OnSendMsgResultListener paramOnSendMsgResultListener);

    /**
     * The file variants add an STMTYPE for the kind of content. The group variants, sendGroupMsg
     * and sendGroupFileMsg, take one long more than their one-to-one counterparts.
     */
    void sendFileMsg(long paramLong1, long paramLong2, String paramString, STMTYPE paramSTMTYPE, int paramInt, OnSendMsgResultListener paramOnSendMsgResultListener);

    void sendGetGroupInfo(long paramLong, String paramString, OnSendMsgResultListener paramOnSendMsgResultListener);

    void sendGetGroupInfos(String paramString, OnSendMsgResultListener paramOnSendMsgResultListener);

    void sendGroupFileMsg(long paramLong1, long paramLong2, long paramLong3, String paramString, STMTYPE paramSTMTYPE, int paramInt, OnSendMsgResultListener paramOnSendMsgResultListener);

    void sendGroupMsg(long paramLong1, long paramLong2, long paramLong3, String paramString, int paramInt, OnSendMsgResultListener paramOnSendMsgResultListener);

    void sendMagicFace(long paramLong1, int paramInt, long paramLong2, long paramLong3, String paramString1, String paramString2, OnSendMsgResultListener paramOnSendMsgResultListener);

    void sendMsg(long paramLong1, long paramLong2, String paramString, int paramInt, OnSendMsgResultListener paramOnSendMsgResultListener);

    void updateUserGameData(UserGameDetailData paramUserGameDetailData, OnSendMsgResultListener paramOnSendMsgResultListener);

    /**
     * The raw Map lets any key and value types through at compile time, so the caller must match
     * the types the implementation reads.
     */
    void updateUserInfo(long paramLong, byte[] paramArrayOfByte, Map paramMap, OnSendMsgResultListener paramOnSendMsgResultListener);
}
