/*
 * Builds protocol packages for friend, blacklist, group, search, user-info, game-data, login,
 * heartbeat and message operations, encodes them with Ice, and hands them to a three-thread
 * executor that writes them to a socket channel. Every public operation follows one path:
 * createPackage makes the outer Package with a serialized Header, a per-area helper makes the
 * inner pack head, the request struct is serialized into pack.data, the pack is serialized into
 * Package.body, and sendPackage queues a task. The instance holds shared state: the channel set by
 * setChannel, the communicator used for all encoding, and the userId that login records and
 * createPackage stamps into every later package. Failures while building or queuing are caught in
 * each method, logged and reported through the listener's onFailed; results after queuing are left
 * to the task objects.
 */
package com.alnevio.correspondence.client;

import Ice.Communicator;
import Ice.OutputStream;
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
import ZXIN.CSGetRecmdFrdInfo;
import ZXIN.CSGroupChgImg;
import ZXIN.CSGroupCreate;
import ZXIN.CSGroupExit;
import ZXIN.CSGroupInvite;
import ZXIN.CSGroupJoin;
import ZXIN.CSGroupKick;
import ZXIN.CSGroupQuery;
import ZXIN.CSGroupQuerySingle;
import ZXIN.CSGroupRename;
import ZXIN.CSLogin;
import ZXIN.CSRelationListQuery;
import ZXIN.CSSearchUsrNickName;
import ZXIN.CSSelPlatFormRCMDFrd;
import ZXIN.CSSelRCMDFrd;
import ZXIN.CSSelectUserInfo;
import ZXIN.CSSendMsg;
import ZXIN.CSUpdateGameData;
import ZXIN.CSUpdateUserInfo;
import ZXIN.GameDataCmd;
import ZXIN.GameDataOpHead;
import ZXIN.GameDataPack;
import ZXIN.GroupCmd;
import ZXIN.GroupHead;
import ZXIN.GroupPack;
import ZXIN.GroupType;
import ZXIN.Header;
import ZXIN.IdInfo;
import ZXIN.KeyType;
import ZXIN.MSGTYPE;
import ZXIN.MgkExprInfo;
import ZXIN.MsgInfo;
import ZXIN.Package;
import ZXIN.RelationListCmd;
import ZXIN.RelationListOpHead;
import ZXIN.RelationListOpPack;
import ZXIN.STMTYPE;
import ZXIN.SearchCMD;
import ZXIN.SearchHead;
import ZXIN.SearchPack;
import ZXIN.TerminalInfo;
import ZXIN.UserGameDetailData;
import ZXIN.UserInfoOpCmd;
import ZXIN.UserInfoOpHead;
import ZXIN.UserInfoOpPack;
import ZXIN.ValueInfo;
import ZXIN.ValueInfoReserve;

import com.alnevio.correspondence.ChatManager;
import com.alnevio.correspondence.client.type.MsgInfoFlag;
import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;
import com.alnevio.correspondence.interfaces.SendInterface;
import com.alnevio.correspondence.utils.IceSerializer;
import com.alnevio.correspondence.utils.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Create with a communicator, call setChannel, then login before other operations so packages
 * carry the logged-in id; once cancelAllTasks has run, this instance cannot queue further sends.
 */
public class CorrespondenceClient
implements SendInterface
{
  /**
   * Read when each task is constructed, not when it runs, so tasks queued before a setChannel call
   * keep the old value; it is null until setChannel is first called.
   */
  private SocketChannel channel;
  /**
   * Used for every Ice encoding in this class and passed to every send task, so it must stay
   * usable for as long as tasks may still run.
   */
  private Communicator communicator;
  /**
   * At most three send tasks run at the same time. Each public method returns as soon as its task
   * is queued, not when the bytes are written.
   */
  private ExecutorService executor = Executors.newFixedThreadPool(3);
  /**
   * Stays 0 until login assigns it; createPackage reads it for Package.uuid and the header's
   * IdInfo, and the message methods use it as the sender id.
   */
  private long userId;

  /**
   * Stores the communicator only; no channel is set and no user id is known until setChannel and
   * login are called.
   */
  public CorrespondenceClient(Communicator paramCommunicator)
  {
    this.communicator = paramCommunicator;
  }

  /**
   * The string argument goes into the game-data head; updateUserGameData passes the data's gameId
   * here, the query methods pass their caller's string. The caller must still fill pack.data.
   */
  private GameDataPack createGameDataPack(GameDataCmd paramGameDataCmd, String paramString)
  {
    GameDataPack localGameDataPack = new GameDataPack();
    // Apart from the command and the string, every game-data head gets the same fixed (short)3, 0
    // and "" values.
    GameDataOpHead localGameDataOpHead = new GameDataOpHead(paramGameDataCmd, paramString, (short)3, 0, "");
    localGameDataPack.head = localGameDataOpHead;
    return localGameDataPack;
  }

  /**
   * The group id goes into the head; createGroup and sendGetGroupInfos pass 0L because their
   * request names no existing group, the other group operations pass the target group id.
   */
  private GroupPack createGroupPack(GroupCmd paramGroupCmd, long paramLong)
  {
    GroupPack localGroupPack = new GroupPack();
    GroupHead localGroupHead = new GroupHead(paramGroupCmd, (short)3, paramLong, 1, 1, 0, "");
    localGroupPack.head = localGroupHead;
    return localGroupPack;
  }

  /**
   * Builds the outer envelope shared by every request: uuid and header user are the current
   * userId, so a package built before login carries 0. Callers set body themselves, except
   * sendHello and accessCTalk, which send no body.
   */
  private Package createPackage(CMD paramCMD)
    throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
  {
    Package localPackage = new Package();
    localPackage.uuid = this.userId;
    localPackage.command = paramCMD;
    // Every package gets sequence number 1; nothing here counts requests.
    localPackage.seqNo = 1;
    localPackage.encodeType = 2;
    Header localHeader = new Header();
    localHeader.appId = 100000120;
    // Header time is whole seconds, truncated; for example 12,345,678 ms divides to 12,345 s.
    localHeader.currTime = (System.currentTimeMillis() / 1000L);
    localHeader.userId = new IdInfo(this.userId, ChatManager.idType, "0");
    // The header travels as Ice-encoded bytes, not as a nested struct, so Package.head is filled
    // only after the Header is complete.
    localPackage.head = IceSerializer.serialize(this.communicator, localHeader);
    return localPackage;
  }

  /**
   * The int argument goes into the relation-list head; each friend and blacklist method forwards
   * its own int parameter here unchanged.
   */
  private RelationListOpPack createRelationListPack(RelationListCmd paramRelationListCmd, int paramInt)
  {
    RelationListOpPack localRelationListOpPack = new RelationListOpPack();
    RelationListOpHead localRelationListOpHead = new RelationListOpHead(paramRelationListCmd, (short)3, 0, "", paramInt, 0);
    localRelationListOpPack.head = localRelationListOpHead;
    return localRelationListOpPack;
  }

  /**
   * Every user-info head gets the same fixed values besides the command; the caller fills
   * pack.data with the serialized request.
   */
  private UserInfoOpPack createUserInfoPack(UserInfoOpCmd paramUserInfoOpCmd)
  {
    UserInfoOpPack localUserInfoOpPack = new UserInfoOpPack();
    UserInfoOpHead localUserInfoOpHead = new UserInfoOpHead(paramUserInfoOpCmd, (short)3, 1, 1, 0, "");
    localUserInfoOpPack.head = localUserInfoOpHead;
    return localUserInfoOpPack;
  }

  /**
   * Turns each byte into two lowercase hex digits, so the result is always twice the array length;
   * an empty array gives "", and a null array throws a NullPointerException when its length is
   * read.
   */
  public static String bytesToHex(byte[] paramArrayOfByte)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    int i = paramArrayOfByte.length;
    for (int j = 0; j < i; j++)
    {
      // Masking with 0xFF turns negative bytes into 0..255 before formatting: byte -1 becomes 255
      // and yields "ff".
      String str = Integer.toHexString(0xFF & paramArrayOfByte[j]);
      // Values below 16 give one digit and need a leading zero: byte 10 gives "a", appended as
      // "0a". The appended int 0 renders as the character "0".
      if (str.length() == 1)
        localStringBuilder.append(0).append(str);
      else
        localStringBuilder.append(str);
    }
    return localStringBuilder.toString();
  }

  /**
   * Does nothing once the pool is already shut down or terminated. Otherwise shutdownNow
   * interrupts running tasks and returns the queued ones that never started.
   */
  public void cancelAllTasks()
  {
    if ((!this.executor.isShutdown()) && (!this.executor.isTerminated()))
    {
      Iterator localIterator = this.executor.shutdownNow().iterator();
      while (localIterator.hasNext())
      {
        Runnable localRunnable = (Runnable)localIterator.next();
        // Only never-started tasks that are MsgSendTask instances with a listener are told they
        // failed; tasks already running are just interrupted, and other task types get no callback
        // from here.
        if ((localRunnable instanceof MsgSendTask))
        {
          MsgSendTask localTask = (MsgSendTask)localRunnable;
          if (localTask.listener != null)
            localTask.listener.onFailed("手动关闭消息");
        }
      }
    }
  }

  /**
   * Passes the current channel, communicator, package and listener to a new PackageSendTask. After
   * cancelAllTasks the pool throws RejectedExecutionException, which the public methods catch and
   * report as a failure.
   */
  protected void sendPackage(Package paramPackage, OnSendMsgResultListener paramOnSendMsgResultListener)
  {
    this.executor.execute(new PackageSendTask(this.channel, this.communicator, paramPackage, paramOnSendMsgResultListener));
  }

  /**
   * Unlike the public operations, this is not wrapped in a try block, so a
   * RejectedExecutionException after cancelAllTasks reaches the caller instead of the listener.
   */
  public void sendBufferedPackage(ByteBuffer paramByteBuffer, Package paramPackage, OnSendMsgResultListener paramOnSendMsgResultListener)
  {
    this.executor.execute(new BufferSendTask(this.channel, this.communicator, paramByteBuffer, paramPackage, paramOnSendMsgResultListener));
  }

  /**
   * Affects only tasks created after this call, because each task receives the channel in its
   * constructor.
   */
  public void setChannel(SocketChannel paramSocketChannel)
  {
    this.channel = paramSocketChannel;
  }

  /**
   * The heartbeat: a CMDCSHello with no body. Only a failed send reaches the listener.
   */
  public void sendHello(OnSendMsgResultListener paramOnSendMsgResultListener)
  {
    // Sends the bare package from createPackage with no body; any exception from building it or
    // queuing it is turned into the failure message below.
    try
    {
      Package localPackage = createPackage(CMD.CMDCSHello);
      sendPackage(localPackage, paramOnSendMsgResultListener);
    }
    catch (Exception localException)
    {
      String str = "发送心跳失败!" + localException.getMessage();
      if (paramOnSendMsgResultListener != null)
        paramOnSendMsgResultListener.onFailed(str);
      LogUtil.log(str);
    }
  }

  /**
   * Like the heartbeat, the package has only the envelope and header, with command
   * CMDCSAccessCTalk and no body.
   */
  @Override
  public void accessCTalk(OnSendMsgResultListener paramOnSendMsgResultListener)
  {
    try
    {
      LogUtil.log("发送点[击浮标动作]的消息！");
      Package localPackage = createPackage(CMD.CMDCSAccessCTalk);
      sendPackage(localPackage, paramOnSendMsgResultListener);
      return;
    }
    catch (Exception localException)
    {
      String str = "发送消息失败!" + localException.getMessage();
      if (paramOnSendMsgResultListener != null)
        paramOnSendMsgResultListener.onFailed(str);
      LogUtil.log(str);
    }
  }

  @Override
  public void addFriend(long paramLong1, long paramLong2, int paramInt, OnSendMsgResultListener paramOnSendMsgResultListener)
  {
    try
    {
      // Friend-list operations nest three encodings: the request struct goes into
      // RelationListOpPack.data, that pack goes into Package.body, and the header into
      // Package.head.
      LogUtil.log("发送[" + paramLong1 + "]添加[" + paramLong2 + "]为好友的消息！");
      Package localPackage = createPackage(CMD.CMDCSFriendListOp);
      RelationListOpPack localRelationListOpPack = createRelationListPack(RelationListCmd.CMDCSDoAddFriend, paramInt);
      // The third field of the request is left null here; the first two are the acting user and
      // the other user in the order the caller gives them.
      CSFriendAdd localCSFriendAdd = new CSFriendAdd(paramLong1, paramLong2, null);
      localRelationListOpPack.data = IceSerializer.serialize(this.communicator, localCSFriendAdd);
      localPackage.body = IceSerializer.serialize(this.communicator, localRelationListOpPack);
      sendPackage(localPackage, paramOnSendMsgResultListener);
      return;
    }
    catch (Exception localException)
    {
      String str = "发送消息失败!" + localException.getMessage();
      if (paramOnSendMsgResultListener != null)
        paramOnSendMsgResultListener.onFailed(str);
      LogUtil.log(str);
    }
  }

  /**
   * Same layout as addFriend with command CMDCSAdd2BlackList and a CSBlackListAdd payload holding
   * the acting user and the user to block.
   */
  @Override
  public void addFriendToBlackList(long paramLong1, long paramLong2, int paramInt, OnSendMsgResultListener paramOnSendMsgResultListener)
  {
    try
    {
      LogUtil.log("发送[" + paramLong1 + "]添加好友[" + paramLong2 + "]到黑名单的消息！");
      Package localPackage = createPackage(CMD.CMDCSFriendListOp);
      RelationListOpPack localRelationListOpPack = createRelationListPack(RelationListCmd.CMDCSAdd2BlackList, paramInt);
      CSBlackListAdd localCSBlackListAdd = new CSBlackListAdd(paramLong1, paramLong2, null);
      localRelationListOpPack.data = IceSerializer.serialize(this.communicator, localCSBlackListAdd);
      localPackage.body = IceSerializer.serialize(this.communicator, localRelationListOpPack);
      sendPackage(localPackage, paramOnSendMsgResultListener);
      return;
    }
    catch (Exception localException)
    {
      String str = "发送消息失败!" + localException.getMessage();
      if (paramOnSendMsgResultListener != null)
        paramOnSendMsgResultListener.onFailed(str);
      LogUtil.log(str);
    }
  }

  /**
   * The group head gets id 0 because the group does not exist yet; the creator id and name travel
   * in the payload, with the second payload field null and the group type always COMMONGROUP.
   */
  @Override
  public void createGroup(long paramLong, String paramString, OnSendMsgResultListener paramOnSendMsgResultListener)
  {
    try
    {
      LogUtil.log("发送创建组的消息 发起者:[" + paramLong + "] 房间名:[" + paramString + "]");
      Package localPackage = createPackage(CMD.CMDCSGroupOp);
      GroupPack localGroupPack = createGroupPack(GroupCmd.GROUPCSCREATE, 0L);
      CSGroupCreate localCSGroupCreate = new CSGroupCreate(paramString, null, paramLong, GroupType.COMMONGROUP);
      localGroupPack.data = IceSerializer.serialize(this.communicator, localCSGroupCreate);
      localPackage.body = IceSerializer.serialize(this.communicator, localGroupPack);
      sendPackage(localPackage, paramOnSendMsgResultListener);
      return;
    }
    catch (Exception localException)
    {
      String str = "发送登录消息失败!" + localException.getMessage();
      if (paramOnSendMsgResultListener != null)
        paramOnSendMsgResultListener.onFailed(str);
      LogUtil.log(str);
    }
  }

  /**
   * Same relation-list layout with command CMDCSDelFriend; the int parameter goes into the head,
   * not into the CSFriendDel payload.
   */
  @Override
  public void deleteFriend(long paramLong1, long paramLong2, int paramInt, OnSendMsgResultListener paramOnSendMsgResultListener)
  {
    try
    {
      LogUtil.log("发送[" + paramLong1 + "]删除好友[" + paramLong2 + "]的消息！");
      Package localPackage = createPackage(CMD.CMDCSFriendListOp);
      RelationListOpPack localRelationListOpPack = createRelationListPack(RelationListCmd.CMDCSDelFriend, paramInt);
      CSFriendDel localCSFriendDel = new CSFriendDel(paramLong1, paramLong2, null);
      localRelationListOpPack.data = IceSerializer.serialize(this.communicator, localCSFriendDel);
      localPackage.body = IceSerializer.serialize(this.communicator, localRelationListOpPack);
      sendPackage(localPackage, paramOnSendMsgResultListener);
      return;
    }
    catch (Exception localException)
    {
      String str = "发送消息失败!" + localException.getMessage();
      if (paramOnSendMsgResultListener != null)
        paramOnSendMsgResultListener.onFailed(str);
      LogUtil.log(str);
    }
  }

  /**
   * Mirror of addFriendToBlackList with command CMDCSDelFromBlackList and a CSBlackListDel
   * payload.
   */
  @Override
  public void deleteFriendFromBlackList(long paramLong1, long paramLong2, int paramInt, OnSendMsgResultListener paramOnSendMsgResultListener)
  {
    try
    {
      LogUtil.log("发送[" + paramLong1 + "]从黑名单中删除好友[" + paramLong2 + "]的消息！");
      Package localPackage = createPackage(CMD.CMDCSFriendListOp);
      RelationListOpPack localRelationListOpPack = createRelationListPack(RelationListCmd.CMDCSDelFromBlackList, paramInt);
      CSBlackListDel localCSBlackListDel = new CSBlackListDel(paramLong1, paramLong2, null);
      localRelationListOpPack.data = IceSerializer.serialize(this.communicator, localCSBlackListDel);
      localPackage.body = IceSerializer.serialize(this.communicator, localRelationListOpPack);
      sendPackage(localPackage, paramOnSendMsgResultListener);
      return;
    }
    catch (Exception localException)
    {
      String str = "发送消息失败!" + localException.getMessage();
      if (paramOnSendMsgResultListener != null)
        paramOnSendMsgResultListener.onFailed(str);
      LogUtil.log(str);
    }
  }

  /**
   * The group id is written twice, once into the group head and once into the CSGroupExit payload.
   */
  @Override
  public void exitGroup(long paramLong, OnSendMsgResultListener paramOnSendMsgResultListener)
  {
    try
    {
      LogUtil.log("发送退出房间的信息:[" + paramLong + "]");
      Package localPackage = createPackage(CMD.CMDCSGroupOp);
      GroupPack localGroupPack = createGroupPack(GroupCmd.GROUPCSEXIT, paramLong);
      CSGroupExit localCSGroupExit = new CSGroupExit(paramLong);
      localGroupPack.data = IceSerializer.serialize(this.communicator, localCSGroupExit);
      localPackage.body = IceSerializer.serialize(this.communicator, localGroupPack);
      sendPackage(localPackage, paramOnSendMsgResultListener);
      return;
    }
    catch (Exception localException)
    {
      String str = "发送消息失败!" + localException.getMessage();
      if (paramOnSendMsgResultListener != null)
        paramOnSendMsgResultListener.onFailed(str);
      LogUtil.log(str);
    }
  }

  /**
   * Uses command GDCSRCMDRELATEDFRD with a CSSelPlatFormRCMDFrd payload holding only the user id;
   * the string parameter goes into the game-data head.
   */
  @Override
  public void getAllFriendList(long paramLong, String paramString, OnSendMsgResultListener paramOnSendMsgResultListener)
  {
    try
    {
      LogUtil.log("发送获取用户[" + paramLong + "]全平台玩家的消息！");
      Package localPackage = createPackage(CMD.CMDCSGameDataOp);
      GameDataPack localGameDataPack = createGameDataPack(GameDataCmd.GDCSRCMDRELATEDFRD, paramString);
      CSSelPlatFormRCMDFrd localCSSelPlatFormRCMDFrd = new CSSelPlatFormRCMDFrd(paramLong);
      localGameDataPack.data = IceSerializer.serialize(this.communicator, localCSSelPlatFormRCMDFrd);
      localPackage.body = IceSerializer.serialize(this.communicator, localGameDataPack);
      sendPackage(localPackage, paramOnSendMsgResultListener);
      return;
    }
    catch (Exception localException)
    {
      String str = "发送消息失败!" + localException.getMessage();
      if (paramOnSendMsgResultListener != null)
        paramOnSendMsgResultListener.onFailed(str);
      LogUtil.log(str);
    }
  }

  /**
   * The two strings go to different layers: the first into the game-data head, the second into the
   * CSGetFrdRankList payload alongside the user id.
   */
  @Override
  public void getFriendRankList(long paramLong, String paramString1, String paramString2, OnSendMsgResultListener paramOnSendMsgResultListener)
  {
    try
    {
      LogUtil.log("发送获取用户[" + paramLong + "]好友排名的消息！");
      Package localPackage = createPackage(CMD.CMDCSGameDataOp);
      GameDataPack localGameDataPack = createGameDataPack(GameDataCmd.GDCSGETFRDRANKLIST, paramString1);
      CSGetFrdRankList localCSGetFrdRankList = new CSGetFrdRankList(paramLong, paramString2);
      localGameDataPack.data = IceSerializer.serialize(this.communicator, localCSGetFrdRankList);
      localPackage.body = IceSerializer.serialize(this.communicator, localGameDataPack);
      sendPackage(localPackage, paramOnSendMsgResultListener);
      return;
    }
    catch (Exception localException)
    {
      String str = "发送消息失败!" + localException.getMessage();
      if (paramOnSendMsgResultListener != null)
        paramOnSendMsgResultListener.onFailed(str);
      LogUtil.log(str);
    }
  }

  /**
   * Same split as getFriendRankList, but with command GDCSGETGAMERANKLIST and a CSGetGameRankList
   * payload.
   */
  @Override
  public void getGameRankList(long paramLong, String paramString1, String paramString2, OnSendMsgResultListener paramOnSendMsgResultListener)
  {
    try
    {
      LogUtil.log("发送获取用户[" + paramLong + "]全服排名的消息！");
      Package localPackage = createPackage(CMD.CMDCSGameDataOp);
      GameDataPack localGameDataPack = createGameDataPack(GameDataCmd.GDCSGETGAMERANKLIST, paramString1);
      CSGetGameRankList localCSGetGameRankList = new CSGetGameRankList(paramLong, paramString2);
      localGameDataPack.data = IceSerializer.serialize(this.communicator, localCSGetGameRankList);
      localPackage.body = IceSerializer.serialize(this.communicator, localGameDataPack);
      sendPackage(localPackage, paramOnSendMsgResultListener);
      return;
    }
    catch (Exception localException)
    {
      String str = "发送消息失败!" + localException.getMessage();
      if (paramOnSendMsgResultListener != null)
        paramOnSendMsgResultListener.onFailed(str);
      LogUtil.log(str);
    }
  }

  /**
   * Differs from getAllFriendList only in command GDCSRCMDFRD and payload type CSSelRCMDFrd; both
   * put the string in the head and only the user id in the payload.
   */
  @Override
  public void getOneGameFriendList(long paramLong, String paramString, OnSendMsgResultListener paramOnSendMsgResultListener)
  {
    try
    {
      LogUtil.log("发送获取用户[" + paramLong + "]同游戏玩家的消息！");
      Package localPackage = createPackage(CMD.CMDCSGameDataOp);
      GameDataPack localGameDataPack = createGameDataPack(GameDataCmd.GDCSRCMDFRD, paramString);
      CSSelRCMDFrd localCSSelRCMDFrd = new CSSelRCMDFrd(paramLong);
      localGameDataPack.data = IceSerializer.serialize(this.communicator, localCSSelRCMDFrd);
      localPackage.body = IceSerializer.serialize(this.communicator, localGameDataPack);
      sendPackage(localPackage, paramOnSendMsgResultListener);
      return;
    }
    catch (Exception localException)
    {
      String str = "发送消息失败!" + localException.getMessage();
      if (paramOnSendMsgResultListener != null)
        paramOnSendMsgResultListener.onFailed(str);
      LogUtil.log(str);
    }
  }

  /**
   * The log line reads paramIdInfo.uuid inside the try, so a null IdInfo raises a
   * NullPointerException that is reported through onFailed before anything is queued.
   */
  @Override
  public void getRecommendFriends(IdInfo paramIdInfo, int paramInt, OnSendMsgResultListener paramOnSendMsgResultListener)
  {
    try
    {
      LogUtil.log("发送用户[" + paramIdInfo.uuid + "]获取推荐好友的消息！");
      Package localPackage = createPackage(CMD.CMDCSFriendListOp);
      RelationListOpPack localRelationListOpPack = createRelationListPack(RelationListCmd.CMDCSGetRecmdFrdInfo, paramInt);
      CSGetRecmdFrdInfo localCSGetRecmdFrdInfo = new CSGetRecmdFrdInfo(paramIdInfo, null);
      localRelationListOpPack.data = IceSerializer.serialize(this.communicator, localCSGetRecmdFrdInfo);
      localPackage.body = IceSerializer.serialize(this.communicator, localRelationListOpPack);
      sendPackage(localPackage, paramOnSendMsgResultListener);
      return;
    }
    catch (Exception localException)
    {
      String str = "发送消息失败!" + localException.getMessage();
      if (paramOnSendMsgResultListener != null)
        paramOnSendMsgResultListener.onFailed(str);
      LogUtil.log(str);
    }
  }

  /**
   * The group id goes into both the head and the CSGroupInvite payload along with the invitee
   * array; Arrays.toString renders a null array as "null" in the log, and the array itself is
   * passed through as given.
   */
  @Override
  public void groupInvite(long paramLong, long[] paramArrayOfLong, OnSendMsgResultListener paramOnSendMsgResultListener)
  {
    try
    {
      LogUtil.log("发送邀请信息:[" + paramLong + "] 要邀请的人员:[" + Arrays.toString(paramArrayOfLong) + "]");
      Package localPackage = createPackage(CMD.CMDCSGroupOp);
      GroupPack localGroupPack = createGroupPack(GroupCmd.GROUPCSINVITE, paramLong);
      CSGroupInvite localCSGroupInvite = new CSGroupInvite(paramLong, paramArrayOfLong);
      localGroupPack.data = IceSerializer.serialize(this.communicator, localCSGroupInvite);
      localPackage.body = IceSerializer.serialize(this.communicator, localGroupPack);
      sendPackage(localPackage, paramOnSendMsgResultListener);
      return;
    }
    catch (Exception localException)
    {
      String str = "发送消息失败!" + localException.getMessage();
      if (paramOnSendMsgResultListener != null)
        paramOnSendMsgResultListener.onFailed(str);
      LogUtil.log(str);
    }
  }

  /**
   * Same layout as groupInvite with command GROUPCSKICK; the array lists the members to remove and
   * goes into the CSGroupKick payload unchanged.
   */
  @Override
  public void groupKickUser(long paramLong, long[] paramArrayOfLong, OnSendMsgResultListener paramOnSendMsgResultListener)
  {
    try
    {
      LogUtil.log("发送消息：组[" + paramLong + "]剔除成员[" + Arrays.toString(paramArrayOfLong) + "]");
      Package localPackage = createPackage(CMD.CMDCSGroupOp);
      GroupPack localGroupPack = createGroupPack(GroupCmd.GROUPCSKICK, paramLong);
      CSGroupKick localCSGroupKick = new CSGroupKick(paramLong, paramArrayOfLong);
      localGroupPack.data = IceSerializer.serialize(this.communicator, localCSGroupKick);
      localPackage.body = IceSerializer.serialize(this.communicator, localGroupPack);
      sendPackage(localPackage, paramOnSendMsgResultListener);
      return;
    }
    catch (Exception localException)
    {
      String str = "发送组踢人消息失败!" + localException.getMessage();
      if (paramOnSendMsgResultListener != null)
        paramOnSendMsgResultListener.onFailed(str);
      LogUtil.log(str);
    }
  }

  /**
   * The new name travels only in the CSGroupRename payload; the head carries the group id and
   * command GROUPCSRENAME.
   */
  @Override
  public void groupRename(long paramLong, String paramString, OnSendMsgResultListener paramOnSendMsgResultListener)
  {
    try
    {
      LogUtil.log("发送消息：组[" + paramLong + "]重新命名为：[" + paramString + "]");
      Package localPackage = createPackage(CMD.CMDCSGroupOp);
      GroupPack localGroupPack = createGroupPack(GroupCmd.GROUPCSRENAME, paramLong);
      CSGroupRename localCSGroupRename = new CSGroupRename(paramLong, paramString);
      localGroupPack.data = IceSerializer.serialize(this.communicator, localCSGroupRename);
      localPackage.body = IceSerializer.serialize(this.communicator, localGroupPack);
      sendPackage(localPackage, paramOnSendMsgResultListener);
      return;
    }
    catch (Exception localException)
    {
      String str = "发送组重命名消息失败!" + localException.getMessage();
      if (paramOnSendMsgResultListener != null)
        paramOnSendMsgResultListener.onFailed(str);
      LogUtil.log(str);
    }
  }

  /**
   * Declared outside the try so the finally block can release the stream whether encoding
   * succeeded or threw.
   */
  @Override
  public void groupUpdateHead(long paramLong, byte[] paramArrayOfByte, OnSendMsgResultListener paramOnSendMsgResultListener)
  {
    OutputStream localOutputStream = null;
    try
    {
      LogUtil.log("发送组[" + paramLong + "]头像信息");
      Package localPackage = createPackage(CMD.CMDCSGroupOp);
      GroupPack localGroupPack = createGroupPack(GroupCmd.GROUPCSCHGIMG, paramLong);
      // The image bytes are first wrapped in their own Ice encapsulation as a byte sequence; the
      // finished bytes, not the raw image, are put into CSGroupChgImg, which is then serialized
      // again into the pack.
      localOutputStream = Util.createOutputStream(this.communicator);
      localOutputStream.startEncapsulation();
      localOutputStream.writeByteSeq(paramArrayOfByte);
      localOutputStream.endEncapsulation();
      byte[] arrayOfByte = localOutputStream.finished();
      CSGroupChgImg localCSGroupChgImg = new CSGroupChgImg(paramLong, arrayOfByte);
      localGroupPack.data = IceSerializer.serialize(this.communicator, localCSGroupChgImg);
      localPackage.body = IceSerializer.serialize(this.communicator, localGroupPack);
      sendPackage(localPackage, paramOnSendMsgResultListener);
    }
    catch (Exception localException)
    {
      String str = "发送组头像信息失败!" + localException.getMessage();
      if (paramOnSendMsgResultListener != null)
        paramOnSendMsgResultListener.onFailed(str);
      LogUtil.log(str);
    }
    finally
    {
      // The stream exists only if creation got that far; it is destroyed on both success and
      // failure, and only after finished() has produced the bytes.
      if (localOutputStream != null)
        localOutputStream.destroy();
    }
  }

  /**
   * The game string goes into the CSFriendAddReq payload between the two user ids, with the
   * payload's last field null; the int parameter goes into the head as for the other relation-list
   * operations.
   */
  @Override
  public void inviteFriend(long paramLong1, long paramLong2, String paramString, int paramInt, OnSendMsgResultListener paramOnSendMsgResultListener)
  {
    try
    {
      LogUtil.log("发送[" + paramLong1 + "] 请求添加[" + paramLong2 + "]为游戏[" + paramString + "]好友的消息！");
      Package localPackage = createPackage(CMD.CMDCSFriendListOp);
      RelationListOpPack localRelationListOpPack = createRelationListPack(RelationListCmd.CMDCSInviteFriend, paramInt);
      CSFriendAddReq localCSFriendAddReq = new CSFriendAddReq(paramLong1, paramLong2, paramString, null);
      localRelationListOpPack.data = IceSerializer.serialize(this.communicator, localCSFriendAddReq);
      localPackage.body = IceSerializer.serialize(this.communicator, localRelationListOpPack);
      sendPackage(localPackage, paramOnSendMsgResultListener);
      return;
    }
    catch (Exception localException)
    {
      String str = "发送消息失败!" + localException.getMessage();
      if (paramOnSendMsgResultListener != null)
        paramOnSendMsgResultListener.onFailed(str);
      LogUtil.log(str);
    }
  }

  /**
   * The group id is placed in both the head and the CSGroupJoin payload, as in exitGroup.
   */
  @Override
  public void joinGroup(long paramLong, OnSendMsgResultListener paramOnSendMsgResultListener)
  {
    try
    {
      LogUtil.log("发送加入房间信息 要加入的房间[" + paramLong + "]");
      Package localPackage = createPackage(CMD.CMDCSGroupOp);
      GroupPack localGroupPack = createGroupPack(GroupCmd.GROUPCSJOIN, paramLong);
      CSGroupJoin localCSGroupJoin = new CSGroupJoin(paramLong);
      localGroupPack.data = IceSerializer.serialize(this.communicator, localCSGroupJoin);
      localPackage.body = IceSerializer.serialize(this.communicator, localGroupPack);
      sendPackage(localPackage, paramOnSendMsgResultListener);
      return;
    }
    catch (Exception localException)
    {
      String str = "发送消息失败!" + localException.getMessage();
      if (paramOnSendMsgResultListener != null)
        paramOnSendMsgResultListener.onFailed(str);
      LogUtil.log(str);
    }
  }

  @Override
  public void login(TerminalInfo paramTerminalInfo, long paramLong, String paramString1, String paramString2, String paramString3, byte[] paramArrayOfByte, OnSendMsgResultListener paramOnSendMsgResultListener)
  {
    try
    {
      // Assigned before createPackage so this login package, and every later one, carries the new
      // id; it stays assigned even if a later step throws.
      this.userId = paramLong;
      // the password itself is masked in the log
      LogUtil.log("当前要登陆的用户名:" + paramLong + "\t密码:" + "******" + "\r\n终端信息:TerminalInfo{imei='" + paramTerminalInfo.imei
          + "', models='" + paramTerminalInfo.models + "', manufactor='" + paramTerminalInfo.manufactor + "', system='" + paramTerminalInfo.system
          + "', width=" + (int)paramTerminalInfo.width + ", height=" + (int)paramTerminalInfo.height + ", extraInfo='"
          + paramTerminalInfo.extraInfo + "'}");
      // Logs the terminal info a second time through its own toString, after the field-by-field
      // line above.
      LogUtil.log("终端信息:" + paramTerminalInfo);
      Package localPackage = createPackage(CMD.CMDCSLogin);
      // The payload takes the terminal info, two zero longs, then the third and second string
      // parameters in that order, the byte array, and a null last field.
      CSLogin localCSLogin = new CSLogin(paramTerminalInfo, 0L, 0L, paramString3, paramString2, paramArrayOfByte, null);
      localPackage.body = IceSerializer.serialize(this.communicator, localCSLogin);
      sendPackage(localPackage, paramOnSendMsgResultListener);
      return;
    }
    catch (Exception localException)
    {
      String str = "发送登录消息失败!" + localException.getMessage();
      if (paramOnSendMsgResultListener != null)
        paramOnSendMsgResultListener.onFailed(str);
      LogUtil.log(str);
    }
  }

  /**
   * Unlike the other relation-list payloads, which pass null as the last field, the refusal passes
   * an empty byte array.
   */
  @Override
  public void reFuseFriend(long paramLong1, long paramLong2, int paramInt, OnSendMsgResultListener paramOnSendMsgResultListener)
  {
    try
    {
      LogUtil.log("发送用户[" + paramLong1 + "]拒绝添加[" + paramLong2 + "]为好友的消息！");
      Package localPackage = createPackage(CMD.CMDCSFriendListOp);
      RelationListOpPack localRelationListOpPack = createRelationListPack(RelationListCmd.CMDCSRefuseFriend, paramInt);
      CSFriendRefused localCSFriendRefused = new CSFriendRefused(paramLong1, paramLong2, new byte[0]);
      localRelationListOpPack.data = IceSerializer.serialize(this.communicator, localCSFriendRefused);
      localPackage.body = IceSerializer.serialize(this.communicator, localRelationListOpPack);
      sendPackage(localPackage, paramOnSendMsgResultListener);
      return;
    }
    catch (Exception localException)
    {
      String str = "发送消息失败!" + localException.getMessage();
      if (paramOnSendMsgResultListener != null)
        paramOnSendMsgResultListener.onFailed(str);
      LogUtil.log(str);
    }
  }

  /**
   * Builds the search head inline instead of through a helper; the nickname, results per page and
   * page index all go into the CSSearchUsrNickName payload.
   */
  @Override
  public void searchUserByNickName(String paramString, int paramInt1, int paramInt2, OnSendMsgResultListener paramOnSendMsgResultListener)
  {
    try
    {
      LogUtil.log("发送搜索用户名[" + paramString + "]" + "\t" + "numOfResultsPerPage：" + paramInt1 + "\t" + "pageIndex:" + paramInt2);
      Package localPackage = createPackage(CMD.CMDCSSearchOp);
      SearchPack localSearchPack = new SearchPack();
      SearchHead localSearchHead = new SearchHead(SearchCMD.CSSEARCHUSERNICKNAME, 0, "");
      localSearchPack.head = localSearchHead;
      CSSearchUsrNickName localCSSearchUsrNickName = new CSSearchUsrNickName(paramString, paramInt1, paramInt2);
      localSearchPack.data = IceSerializer.serialize(this.communicator, localCSSearchUsrNickName);
      localPackage.body = IceSerializer.serialize(this.communicator, localSearchPack);
      sendPackage(localPackage, paramOnSendMsgResultListener);
      return;
    }
    catch (Exception localException)
    {
      String str = "发送消息失败!" + localException.getMessage();
      if (paramOnSendMsgResultListener != null)
        paramOnSendMsgResultListener.onFailed(str);
      LogUtil.log(str);
    }
  }

  /**
   * Requests the relation list of the given user with command CMDCSQueryRelationList; the
   * payload's second field is null.
   */
  @Override
  public void selectUserAllFriends(long paramLong, int paramInt, OnSendMsgResultListener paramOnSendMsgResultListener)
  {
    try
    {
      LogUtil.log("发送查询用户[" + paramLong + "]的所有好友信息的消息！");
      Package localPackage = createPackage(CMD.CMDCSFriendListOp);
      RelationListOpPack localRelationListOpPack = createRelationListPack(RelationListCmd.CMDCSQueryRelationList, paramInt);
      CSRelationListQuery localCSRelationListQuery = new CSRelationListQuery(paramLong, null);
      localRelationListOpPack.data = IceSerializer.serialize(this.communicator, localCSRelationListQuery);
      localPackage.body = IceSerializer.serialize(this.communicator, localRelationListOpPack);
      sendPackage(localPackage, paramOnSendMsgResultListener);
      return;
    }
    catch (Exception localException)
    {
      String str = "发送消息失败!" + localException.getMessage();
      if (paramOnSendMsgResultListener != null)
        paramOnSendMsgResultListener.onFailed(str);
      LogUtil.log(str);
    }
  }

  /**
   * Uses the user-info path: the ids array goes into a CSSelectUserInfo payload inside a
   * UserInfoOpPack with command UISCSSELECTUSERINFO.
   */
  @Override
  public void selectUserInfo(long[] paramArrayOfLong, OnSendMsgResultListener paramOnSendMsgResultListener)
  {
    try
    {
      LogUtil.log("发送 查询用户[" + Arrays.toString(paramArrayOfLong) + "]资料信息的消息！");
      Package localPackage = createPackage(CMD.CMDCSUserInfoOp);
      UserInfoOpPack localUserInfoOpPack = createUserInfoPack(UserInfoOpCmd.UISCSSELECTUSERINFO);
      CSSelectUserInfo localCSSelectUserInfo = new CSSelectUserInfo(paramArrayOfLong);
      localUserInfoOpPack.data = IceSerializer.serialize(this.communicator, localCSSelectUserInfo);
      localPackage.body = IceSerializer.serialize(this.communicator, localUserInfoOpPack);
      sendPackage(localPackage, paramOnSendMsgResultListener);
      return;
    }
    catch (Exception localException)
    {
      String str = "发送消息失败!" + localException.getMessage();
      if (paramOnSendMsgResultListener != null)
        paramOnSendMsgResultListener.onFailed(str);
      LogUtil.log(str);
    }
  }

  /**
   * Prepares only the envelope and the message info; the file path and stream type go to a
   * FileSendTask, and this method sets neither the message data nor Package.body.
   */
  @Override
  public void sendFileMsg(long paramLong1, long paramLong2, String paramString, STMTYPE paramSTMTYPE, int paramInt, OnSendMsgResultListener paramOnSendMsgResultListener)
  {
    try
    {
      LogUtil.log("消息ID:[" + paramLong1 + "]" + "\t" + "发文件给:[" + paramLong2 + "]" + "\t" + "文件路径:" + paramString);
      Package localPackage = createPackage(CMD.CMDCSSendMsg);
      CSSendMsg localCSSendMsg = new CSSendMsg();
      MSGTYPE localMSGTYPE = MSGTYPE.MSGSTREAM;
      long l1 = paramLong1;
      long l2 = System.currentTimeMillis() / 1000L;
      IdInfo localIdInfo1 = new IdInfo(this.userId, ChatManager.idType, "");
      IdInfo localIdInfo2 = new IdInfo(paramLong2, ChatManager.idType, "");
      // Type MSGSTREAM, caller-given message id, time in seconds, sender from userId, recipient
      // from the second parameter, group 0, and the int parameter as the flag field.
      localCSSendMsg.info = new MsgInfo(localMSGTYPE, l1, l2, localIdInfo1, localIdInfo2, 0L, paramInt, 0);
      // Queued directly on the executor rather than through sendPackage; a rejection after
      // cancelAllTasks still reaches the catch below.
      this.executor.execute(new FileSendTask(this.channel, this.communicator, paramString, paramSTMTYPE, localPackage, localCSSendMsg, paramOnSendMsgResultListener));
      return;
    }
    catch (Exception localException)
    {
      String str = "发送消息失败!" + localException.getMessage();
      if (paramOnSendMsgResultListener != null)
        paramOnSendMsgResultListener.onFailed(str);
      LogUtil.log(str);
    }
  }

  /**
   * Queries one group: the id goes in the head and, with the string, in the CSGroupQuerySingle
   * payload.
   */
  @Override
  public void sendGetGroupInfo(long paramLong, String paramString, OnSendMsgResultListener paramOnSendMsgResultListener)
  {
    try
    {
      LogUtil.log("发送获取房间信息 要获取的房间[" + paramLong + "]" + "\t" + paramString);
      Package localPackage = createPackage(CMD.CMDCSGroupOp);
      GroupPack localGroupPack = createGroupPack(GroupCmd.GROUPCSQUERYSINGLE, paramLong);
      CSGroupQuerySingle localCSGroupQuerySingle = new CSGroupQuerySingle(paramLong, paramString);
      localGroupPack.data = IceSerializer.serialize(this.communicator, localCSGroupQuerySingle);
      localPackage.body = IceSerializer.serialize(this.communicator, localGroupPack);
      sendPackage(localPackage, paramOnSendMsgResultListener);
      return;
    }
    catch (Exception localException)
    {
      String str = "发送消息失败!" + localException.getMessage();
      if (paramOnSendMsgResultListener != null)
        paramOnSendMsgResultListener.onFailed(str);
      LogUtil.log(str);
    }
  }

  /**
   * Lists groups: the head uses id 0 since no single group is targeted, and only the string goes
   * into the CSGroupQuery payload.
   */
  @Override
  public void sendGetGroupInfos(String paramString, OnSendMsgResultListener paramOnSendMsgResultListener)
  {
    try
    {
      LogUtil.log("发送获取房间列表信息" + "\t" + paramString);
      Package localPackage = createPackage(CMD.CMDCSGroupOp);
      GroupPack localGroupPack = createGroupPack(GroupCmd.GROUPCSQUERY, 0L);
      CSGroupQuery localCSGroupQuery = new CSGroupQuery(paramString);
      localGroupPack.data = IceSerializer.serialize(this.communicator, localCSGroupQuery);
      localPackage.body = IceSerializer.serialize(this.communicator, localGroupPack);
      sendPackage(localPackage, paramOnSendMsgResultListener);
      return;
    }
    catch (Exception localException)
    {
      String str = "发送消息失败!" + localException.getMessage();
      if (paramOnSendMsgResultListener != null)
        paramOnSendMsgResultListener.onFailed(str);
      LogUtil.log(str);
    }
  }

  /**
   * Same as sendFileMsg except the third long is written as the message's group id and a zero
   * recipient is replaced.
   */
  @Override
  public void sendGroupFileMsg(long paramLong1, long paramLong2, long paramLong3, String paramString, STMTYPE paramSTMTYPE, int paramInt, OnSendMsgResultListener paramOnSendMsgResultListener)
  {
    try
    {
      LogUtil.log("消息ID:[" + paramLong1 + "]" + "\t" + "发文件给组:[" + paramLong3 + "]" + "\t" + "文件路径:" + paramString);
      Package localPackage = createPackage(CMD.CMDCSSendMsg);
      CSSendMsg localCSSendMsg = new CSSendMsg();
      MSGTYPE localMSGTYPE = MSGTYPE.MSGSTREAM;
      long l1 = paramLong1;
      long l2 = System.currentTimeMillis() / 1000L;
      IdInfo localIdInfo1 = new IdInfo(this.userId, ChatManager.idType, "");
      // A recipient of 0 falls back to the sender: with paramLong2 = 0 and userId = 42 the
      // recipient IdInfo gets 42.
      long l3 = paramLong2 == 0L ? this.userId : paramLong2;
      IdInfo localIdInfo2 = new IdInfo(l3, ChatManager.idType, "");
      localCSSendMsg.info = new MsgInfo(localMSGTYPE, l1, l2, localIdInfo1, localIdInfo2, paramLong3, paramInt, 0);
      this.executor.execute(new FileSendTask(this.channel, this.communicator, paramString, paramSTMTYPE, localPackage, localCSSendMsg, paramOnSendMsgResultListener));
      return;
    }
    catch (Exception localException)
    {
      String str = "发送消息失败!" + localException.getMessage();
      if (paramOnSendMsgResultListener != null)
        paramOnSendMsgResultListener.onFailed(str);
      LogUtil.log(str);
    }
  }

  /**
   * Text message to a group: the third long is the group id, and the string's bytes form the
   * message data.
   */
  @Override
  public void sendGroupMsg(long paramLong1, long paramLong2, long paramLong3, String paramString, int paramInt, OnSendMsgResultListener paramOnSendMsgResultListener)
  {
    try
    {
      LogUtil.log("消息ID:[" + paramLong1 + "]\t发信息给组:[" + paramLong3 + "]\t消息内容:" + paramString);
      Package localPackage = createPackage(CMD.CMDCSSendMsg);
      // Same fallback as sendGroupFileMsg: a zero recipient becomes the logged-in user's own id.
      if (paramLong2 == 0L)
        paramLong2 = this.userId;
      // With the reply flag, the recipient id is also written as text in the IdInfo's third field:
      // recipient 77 gives "77"; any other flag gives "".
      Object localObject = new IdInfo(paramLong2, ChatManager.idType, paramInt == MsgInfoFlag.MSG_REPLY.getValue() ? String.valueOf(paramLong2) : "");
      CSSendMsg localCSSendMsg = new CSSendMsg();
      MsgInfo localMsgInfo = new MsgInfo(MSGTYPE.MSGSTRING, paramLong1, System.currentTimeMillis() / 1000L, new IdInfo(this.userId, ChatManager.idType, ""), (IdInfo)localObject, paramLong3, paramInt, 0);
      localCSSendMsg.info = localMsgInfo;
      // String.getBytes() uses the platform default charset; a null text throws here and is
      // reported through onFailed.
      localCSSendMsg.data = paramString.getBytes();
      localPackage.body = IceSerializer.serialize(this.communicator, localCSSendMsg);
      sendPackage(localPackage, paramOnSendMsgResultListener);
      return;
    }
    catch (Exception localException)
    {
      String str = "发送消息失败!" + localException.getMessage();
      if (paramOnSendMsgResultListener != null)
        paramOnSendMsgResultListener.onFailed(str);
      LogUtil.log(str);
    }
  }

  /**
   * The recipient IdInfo is built from the second long even when it is 0, so group sends carry a
   * recipient id of 0.
   */
  @Override
  public void sendMagicFace(long paramLong1, int paramInt, long paramLong2, long paramLong3, String paramString1, String paramString2, OnSendMsgResultListener paramOnSendMsgResultListener)
  {
    try
    {
      Package localPackage = createPackage(CMD.CMDCSSendMsg);
      IdInfo localIdInfo = new IdInfo(paramLong2, ChatManager.idType, "");
      CSSendMsg localCSSendMsg = new CSSendMsg();
      // Info is set only when exactly one target is given: a user and no group writes group 0, a
      // group and no user writes the group id; in both the type is MSGMGKEXPR.
      if ((paramLong2 != 0L) && (paramLong3 == 0L))
      {
        LogUtil.log("魔法表情消息ID:[" + paramLong1 + "]" + "\t" + "发信息给用户:[" + paramLong2 + "]");
        localCSSendMsg.info = new MsgInfo(MSGTYPE.MSGMGKEXPR, paramLong1, System.currentTimeMillis() / 1000L, new IdInfo(this.userId, ChatManager.idType, ""), localIdInfo, 0L, paramInt, 0);
      }
      else if ((paramLong2 == 0L) && (paramLong3 != 0L))
      {
        LogUtil.log("魔法表情消息ID:[" + paramLong1 + "]" + "\t" + "发信息给组:[" + paramLong3 + "]");
        localCSSendMsg.info = new MsgInfo(MSGTYPE.MSGMGKEXPR, paramLong1, System.currentTimeMillis() / 1000L, new IdInfo(this.userId, ChatManager.idType, ""), localIdInfo, paramLong3, paramInt, 0);
      }
      // Both strings go into an MgkExprInfo that is serialized into the message data, after the
      // branch above, so this step runs for any combination of targets.
      MgkExprInfo localMgkExprInfo = new MgkExprInfo(paramString1, paramString2);
      localCSSendMsg.data = IceSerializer.serialize(this.communicator, localMgkExprInfo);
      localPackage.body = IceSerializer.serialize(this.communicator, localCSSendMsg);
      sendPackage(localPackage, paramOnSendMsgResultListener);
      return;
    }
    catch (Exception localException)
    {
      String str = "发送消息失败!" + localException.getMessage();
      if (paramOnSendMsgResultListener != null)
        paramOnSendMsgResultListener.onFailed(str);
      LogUtil.log(str);
    }
  }

  /**
   * One-to-one text message: group field 0, the int parameter as the flag, and the same reply rule
   * as sendGroupMsg for the recipient IdInfo's text field.
   */
  @Override
  public void sendMsg(long paramLong1, long paramLong2, String paramString, int paramInt, OnSendMsgResultListener paramOnSendMsgResultListener)
  {
    try
    {
      LogUtil.log("消息ID:[" + paramLong1 + "]\t发信息给:[" + paramLong2 + "]\t消息内容:" + paramString);
      Package localPackage = createPackage(CMD.CMDCSSendMsg);
      // With the reply flag and recipient 77, the recipient IdInfo gets "77" as its third field;
      // otherwise "". Time is taken in seconds at build time.
      MsgInfo localMsgInfo = new MsgInfo(MSGTYPE.MSGSTRING, paramLong1, System.currentTimeMillis() / 1000L, new IdInfo(this.userId, ChatManager.idType, ""), new IdInfo(paramLong2, ChatManager.idType, paramInt == MsgInfoFlag.MSG_REPLY.getValue() ? String.valueOf(paramLong2) : ""), 0L, paramInt, 0);
      CSSendMsg localCSSendMsg = new CSSendMsg();
      localCSSendMsg.info = localMsgInfo;
      localCSSendMsg.data = paramString.getBytes();
      localPackage.body = IceSerializer.serialize(this.communicator, localCSSendMsg);
      sendPackage(localPackage, paramOnSendMsgResultListener);
      return;
    }
    catch (Exception localException)
    {
      String str = "发送消息失败!" + localException.getMessage();
      if (paramOnSendMsgResultListener != null)
        paramOnSendMsgResultListener.onFailed(str);
      LogUtil.log(str);
    }
  }

  /**
   * The game id used in the head comes from the data object itself; a null data object throws
   * while logging and is reported through onFailed.
   */
  @Override
  public void updateUserGameData(UserGameDetailData paramUserGameDetailData, OnSendMsgResultListener paramOnSendMsgResultListener)
  {
    try
    {
      LogUtil.log("发送更新用户[" + paramUserGameDetailData.userId + "]游戏数据的消息！");
      Package localPackage = createPackage(CMD.CMDCSGameDataOp);
      GameDataPack localGameDataPack = createGameDataPack(GameDataCmd.GDCSUPDATEGAMEDATA, paramUserGameDetailData.gameId);
      CSUpdateGameData localCSUpdateGameData = new CSUpdateGameData(paramUserGameDetailData);
      localGameDataPack.data = IceSerializer.serialize(this.communicator, localCSUpdateGameData);
      localPackage.body = IceSerializer.serialize(this.communicator, localGameDataPack);
      sendPackage(localPackage, paramOnSendMsgResultListener);
      return;
    }
    catch (Exception localException)
    {
      String str = "发送消息失败!" + localException.getMessage();
      if (paramOnSendMsgResultListener != null)
        paramOnSendMsgResultListener.onFailed(str);
      LogUtil.log(str);
    }
  }

  /**
   * Declared outside the try so the finally block can destroy the stream when the image branch
   * created one.
   */
  @Override
  public void updateUserInfo(long paramLong, byte[] paramArrayOfByte, Map paramMap, OnSendMsgResultListener paramOnSendMsgResultListener)
  {
    OutputStream localOutputStream = null;
    try
    {
      LogUtil.log("发送更新用户[" + paramLong + "]资料的消息！");
      Package localPackage = createPackage(CMD.CMDCSUserInfoOp);
      UserInfoOpPack localUserInfoOpPack = createUserInfoPack(UserInfoOpCmd.UISCSUPDATEUSERINFO);
      // Without an image the caller's map is sent unchanged; with one, a head-image entry is added
      // to it first.
      if (paramArrayOfByte != null)
      {
        localOutputStream = Util.createOutputStream(this.communicator);
        localOutputStream.startEncapsulation();
        localOutputStream.writeByteSeq(paramArrayOfByte);
        localOutputStream.endEncapsulation();
        byte[] arrayOfByte = localOutputStream.finished();
        ValueInfoReserve localValueInfoReserve = new ValueInfoReserve();
        localValueInfoReserve.reserve2 = arrayOfByte;
        ValueInfo localValueInfo = new ValueInfo();
        // The value is the hex form of the raw image, not of the encapsulated bytes: an image of
        // bytes 0x01 and 0xAB gives "01ab", while reserve2 holds the Ice encapsulation.
        localValueInfo.value = bytesToHex(paramArrayOfByte);
        localValueInfo.reserve = IceSerializer.serialize(this.communicator, localValueInfoReserve);
        // Writes into the caller's map, replacing any existing UISHEADIMAG entry; the change
        // remains visible to the caller after return, and a null map here throws and is reported
        // through onFailed.
        paramMap.put(KeyType.UISHEADIMAG, localValueInfo);
      }
      CSUpdateUserInfo localCSUpdateUserInfo = new CSUpdateUserInfo(paramLong, paramMap);
      localUserInfoOpPack.data = IceSerializer.serialize(this.communicator, localCSUpdateUserInfo);
      localPackage.body = IceSerializer.serialize(this.communicator, localUserInfoOpPack);
      sendPackage(localPackage, paramOnSendMsgResultListener);
    }
    catch (Exception localException)
    {
      String str = "发送消息失败!" + localException.getMessage();
      if (paramOnSendMsgResultListener != null)
        paramOnSendMsgResultListener.onFailed(str);
      LogUtil.log(str);
    }
    finally
    {
      // Destroys the stream only when an image was given and the stream was created, on both
      // success and failure.
      if (localOutputStream != null)
        localOutputStream.destroy();
    }
  }
}
