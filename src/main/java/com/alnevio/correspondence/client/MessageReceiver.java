/*
 * Reads framed packets from a socket channel on its own thread, decodes them and hands each result
 * to a callback manager. run reads a 4-byte marker, a 4-byte length and the payload through
 * readFully. handlePackage then decodes the outer package, decrypts its header and body with a key
 * chosen by encodeType, and switches on the command to the handlers for groups, search, game data,
 * relations, user info and pushed messages. Pushed stream messages arrive as numbered chunks that
 * handleFileMessage writes to temp files and joins once all are present. The running flag is
 * shared by run, readFully, stop and handlePackage, and the socket channel must be set before run
 * starts.
 */
package com.alnevio.correspondence.client;

import Ice.Communicator;

import ZXIN.CMD;
import ZXIN.GameDataOpHead;
import ZXIN.GameDataPack;
import ZXIN.GroupHead;
import ZXIN.GroupInfo;
import ZXIN.GroupMsg;
import ZXIN.GroupPack;
import ZXIN.Header;
import ZXIN.MSGTYPE;
import ZXIN.MgkExprInfo;
import ZXIN.MsgInfo;
import ZXIN.Package;
import ZXIN.RelationInfoMsg;
import ZXIN.RelationListOpHead;
import ZXIN.RelationListOpPack;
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
import ZXIN.STMTYPE;
import ZXIN.SearchHead;
import ZXIN.SearchPack;
import ZXIN.StreamData;
import ZXIN.StreamInfo;
import ZXIN.TeleTextData;
import ZXIN.UserGameDetailData;
import ZXIN.UserInfo;
import ZXIN.UserInfoOpHead;
import ZXIN.UserInfoOpPack;

import com.alnevio.correspondence.client.type.MsgInfoFlag;
import com.alnevio.correspondence.config.ConfigConstants;
import com.alnevio.correspondence.interfaces.OnFileMessageListener;
import com.alnevio.correspondence.utils.CryptJni;
import com.alnevio.correspondence.utils.Logger;
import com.alnevio.correspondence.utils.PackCodec;
import com.alnevio.online.util.FileUtils;
import com.alnevio.online.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Arrays;
import java.util.List;

public class MessageReceiver implements Runnable {

    private Selector selector;
    private SocketChannel socketChannel;
    /**
     * Used here only to send acknowledgement frames back to the server, so it must be set through
     * setDispatcher before a CMDCSAckMsg packet can arrive.
     */
    private CorrespondenceClient dispatcher;
    private MessageCallBackManager callbackManager;
    /**
     * Set to true together with stopping the loop when the server reports a system error or asks
     * for a new login; a key error stops the loop without setting it.
     */
    protected boolean needsRelogin = false;
    /**
     * Loop flag: run sets it true on start, while stop, handlePackage and the IO error paths set
     * it false; readFully reports -1 once it sees it false after a read.
     */
    private boolean running = true;
    /**
     * Passed to every PackCodec.decode call to turn raw bytes into the typed ZXIN structures.
     */
    private Communicator communicator;

    /**
     * Fills the whole buffer from its start, looping over partial reads, and returns the byte
     * count or -1 when the stream ended or the receiver was stopped; the buffer's capacity alone
     * decides how many bytes are awaited, so a 4-byte buffer reads exactly one int.
     */
    private int readFully(SocketChannel sc, ByteBuffer buffer) throws IOException, InterruptedException {
        buffer.clear();
        int totalRead = 0;
        for (; buffer.hasRemaining(); ) {
            int nread = sc.read(buffer);
            totalRead += nread;
            // A read of 0 means no bytes were ready yet; sleeping 5 ms avoids spinning at full
            // speed while waiting, and the stop flag is not checked on this path, so an idle
            // channel keeps polling until bytes or end of stream arrive.
            if (nread == 0) {
                Thread.sleep(5);
                continue;
            }
            // End of stream or a stop request turns the whole result into -1 even if part of the
            // buffer was already filled; every caller treats -1 as the end of the connection and
            // leaves its loop.
            if (nread == -1 || !running) {
                totalRead = -1;
                break;
            }
        }
        // Rewinds so the caller can getInt or decode from the first byte that was just filled.
        buffer.position(0);
        return totalRead;
    }

    /**
     * Handles one pushed stream message: chunk 0 only announces the message, while chunks
     * 1..packNum carry data that is stored as separate temp files, reported as progress, and
     * concatenated into one file once every chunk file exists. IOException while storing or
     * joining ends in processMessageFailed; decode and other exceptions propagate to
     * handlePushMsg.
     */
    private void handleFileMessage(long uuid, long msgId, long groupId, long fromId, long toId, boolean isReply, boolean isNotice, long sendTime, byte[] data) throws IOException, ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        StreamData streamData = PackCodec.decode(communicator, data, StreamData.class);
        StreamInfo streamInfo = streamData.info;
        Logger.log("接收到的服务器的文件消息:StreamInfo{type=" + streamInfo.type + ", packSeq=" + (int) streamInfo.packSeq
                + ", length=" + streamInfo.length + ", packNum=" + (int) streamInfo.packNum + ", flags="
                + (int) streamInfo.flags + ", fileUrl='" + streamInfo.fileUrl + "', fileKey='" + streamInfo.fileKey
                + "'}");
        STMTYPE type = streamInfo.type;
        List<OnFileMessageListener> callbacks = this.callbackManager.mainHandler;
        int seqNo = streamInfo.packSeq;
        int seqCnt = streamInfo.packNum;
        // packSeq 0 marks the announcement and goes to processMessage; any other value is a
        // 1-based chunk number out of packNum.
        if (seqNo != 0) {
            byte[] data1 = streamData.data;
            StringBuilder sb = new StringBuilder();
            // The final file name joins the stream type, chunk count and the ids in hex, so all
            // chunks of one message map to the same base path and different messages do not
            // collide.
            sb.append(type)
                    .append("_").append(seqCnt)
                    .append("_").append(Long.toHexString(msgId))
                    .append("_").append(Long.toHexString(groupId))
                    .append("_").append(Long.toHexString(fromId))
                    .append("_").append(Long.toHexString(toId))
                    .append(".").append(type);
            String oldFileUrl = streamInfo.fileUrl;
            String newFileName;
            // Long names keep their last 127 characters, so the type suffix survives; a
            // 150-character name becomes substring(23, 150).
            if (sb.length() >= 127) {
                newFileName = sb.substring(sb.length() - 127, sb.length());
            } else {
                newFileName = sb.toString();
            }
            // Files live under a folder named after the uuid argument, which handlePushMsg fills
            // with the recipient's uuid.
            String filePath = ConfigConstants.cacheDir + "/" + uuid + "/" + newFileName;
            File tmpFile = new File(filePath + "_" + seqNo + ".temp");
            RandomAccessFile raf = null;
            try {
                // A leftover temp file for the same chunk is removed first, because
                // RandomAccessFile keeps existing bytes past what it overwrites; a resent chunk
                // therefore replaces the old one completely.
                FileUtils.deleteRecursively(tmpFile.getAbsolutePath());
                tmpFile.getParentFile().mkdirs();
                // Mode "rwd" writes file content synchronously to storage, so the existence check
                // below sees a fully written chunk.
                raf = new RandomAccessFile(tmpFile, "rwd");
                raf.write(data1);
                raf.close();

                for (OnFileMessageListener callback : callbacks) {
                    // Progress is the integer percent of this chunk number over the count, e.g.
                    // chunk 3 of 8 gives 37.5 and reports 37; it reflects the chunk's position,
                    // not how many chunks have arrived.
                    callback.processMessageProgress(msgId, (int) (((float) seqNo / seqCnt) * 100));
                }

                // Chunks may come in any order, so every arrival checks whether all files
                // 1..packNum exist; only the call that sees the full set goes on to join them.
                boolean finished = true;
                for (int i = 1; i <= seqCnt; i++) {
                    File file1 = new File(filePath + "_" + i + ".temp");
                    if (!file1.exists()) {
                        finished = false;
                        break;
                    }
                }

                int key = 1;
                // Missing chunks end the call here; the finally block still runs, and the next
                // chunk to arrive repeats the check.
                if (!finished) {
                    return;
                }
                // The joined file is written in chunk order 1, 2, 3 and so on, whatever order the
                // chunks arrived in.
                raf = new RandomAccessFile(filePath, "rwd");
                while (key <= seqCnt) {
                    File temp = new File(filePath + "_" + key + ".temp");
                    FileInputStream in = null;
                    try {
                        in = new FileInputStream(temp);
                        byte[] buffer = new byte[512];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            raf.write(buffer, 0, n);
                        }
                    } finally {
                        if (in != null) {
                            in.close();
                        }
                        // Each temp file is deleted in the finally block, even if copying it
                        // failed, and the result is only logged.
                        boolean delete = temp.delete();
                        Logger.log(temp + " to delete():" + delete);
                    }
                    key++;
                }

                for (OnFileMessageListener callback : callbacks) {
                    // Listeners get the local joined path together with the fileUrl carried by the
                    // chunk that completed the set.
                    callback.processMessageFinished(msgId, filePath, oldFileUrl);
                }
            } catch (IOException e) {
                for (OnFileMessageListener callback : callbacks) {
                    callback.processMessageFailed(msgId);
                }
            } finally {
                if (raf != null) {
                    raf.close();
                }
            }
        } else {
            for (OnFileMessageListener callback : callbacks) {
                callback.processMessage(msgId, groupId, fromId, toId, isReply, isNotice, type, sendTime);
            }
        }
    }

    /**
     * Maps a group notification to a member-added, member-exited, group-removed or group-updated
     * callback; types not listed are logged and otherwise ignored.
     */
    private void handleGroupNotify(long msgId, long sendTime, GroupMsg groupMsg) {
        Logger.log("接收到组相关消息:GroupMsg{unFrindIds=" + Arrays.toString(groupMsg.unFrindIds) + ", type="
                + groupMsg.type + ", grpId=" + groupMsg.grpId + ", grpName='" + groupMsg.grpName + "', fromId="
                + groupMsg.fromId + ", toIds=" + Arrays.toString(groupMsg.toIds) + ", blakIds="
                + Arrays.toString(groupMsg.blakIds) + "}");
        switch (groupMsg.type) {
            case GROUPMSGJOIN:
            case GROUPMSGINVITE:
                //被邀请的人加入群聊或群主拉人入群都要监听
                callbackManager.onGroupMemberAdded(msgId, groupMsg.grpId, groupMsg.toIds, sendTime);
                break;
            case GROUPMSGEXIT:
                //有人离开或被踢出群监听
                callbackManager.onGroupMemberExited(msgId, groupMsg.grpId, groupMsg.toIds, groupMsg.fromId > 0, sendTime);
                break;
            case GROUPREMOVE:
                callbackManager.onGroupRemoved(groupMsg.grpId);
                break;
            case GROUPMSGCHGIMG:
            case GROUPMSGRENAME:
            case GROUPUPDATE:
                callbackManager.onGroupUpdated(groupMsg.grpId);
                break;
        }
    }

    /**
     * Forwards accepted, invited and refused friend notifications with the whole RelationInfoMsg;
     * other relation types are logged and dropped.
     */
    private void handleRelationNotify(long msgId, long sendTime, RelationInfoMsg relationInfoMsg) {
        Logger.log("接收到好友关系链的相关消息:RelationInfoMsg{type=" + relationInfoMsg.type + ", flags="
                + relationInfoMsg.flags + ", fromId=" + relationInfoMsg.fromId + ", toId=" + relationInfoMsg.toId
                + ", strGameId='" + relationInfoMsg.strGameId + "'}");
        switch (relationInfoMsg.type) {
            case FriendMsgAccepted:
                callbackManager.onFriendAccepted(msgId, sendTime, relationInfoMsg);
                break;
            case FriendMsgInvite:
                callbackManager.onFriendInvite(msgId, sendTime, relationInfoMsg);
                break;
            case FriendMsgRefused:
                callbackManager.onFriendRefused(msgId, sendTime, relationInfoMsg);
                break;
        }
    }

    /**
     * Turns a group reply from the server into one callback per command, passing null as the error
     * text on retCode 0 and the server's retString otherwise.
     */
    private void handleGroupPack(GroupPack groupPack) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        GroupHead head = groupPack.head;
        Logger.log("接收到的服务器的组相关消息:GroupHead{grpCmd=" + head.grpCmd + ", version=" + (int) head.version
                + ", grpId=" + head.grpId + ", seqNo=" + head.seqNo + ", seqCnt=" + head.seqCnt + ", retCode="
                + head.retCode + ", retString='" + head.retString + "'}");
        int retCode = head.retCode;
        String retStr = head.retString;
        int seqNo = head.seqNo;
        int seqCnt = head.seqCnt;
        long grpId = head.grpId;
        // Replies may be split into several packs; last is true only on the final one, e.g. seqNo
        // 2 of seqCnt 3 gives false, and only the group list callback receives it.
        boolean last = seqNo == seqCnt;
        byte[] data = groupPack.data;
        switch (head.grpCmd) {
            case GROUPSCCREATE:
                // The body is decoded before retCode is checked, so the group id from the body is
                // reported on both success and failure.
                SCGroupCreate scGroupCreate = PackCodec.decode(communicator, data, SCGroupCreate.class);
                long mGrpId = scGroupCreate.grpId;
                if (retCode == 0) {
                    Logger.log("创建一个组 组id[" + mGrpId + "]");
                    callbackManager.onCreateGroupCallBack(mGrpId, null);
                } else {
                    Logger.log("创建一个组失败  组id[" + mGrpId + "]");
                    callbackManager.onCreateGroupCallBack(mGrpId, retStr);
                }
                break;
            case GROUPSCINVITE:
                if (retCode == 0) {
                    Logger.log("发送组邀请成功");
                    callbackManager.onGroupInviteResult(null);
                } else {
                    Logger.log("发送组邀请失败");
                    callbackManager.onGroupInviteResult(retStr);
                }
                break;
            case GROUPSCEXIT:
                if (retCode == 0) {
                    Logger.log("退出组成功");
                    callbackManager.onExitGroupResult(null);
                } else {
                    Logger.log("退出组失败");
                    callbackManager.onExitGroupResult(retStr);
                }
                break;
            case GROUPSCQUERY:
                SCGroupQuery scGroupQuery = PackCodec.decode(communicator, data, SCGroupQuery.class);
                if (retCode == 0) {
                    GroupInfo[] grpInfoList = scGroupQuery.grpInfoList;
                    Logger.log("获取组列表成功" + Arrays.toString(grpInfoList));
                    callbackManager.onGroupListResult(grpInfoList, scGroupQuery.md5Str, null, last);
                } else {
                    Logger.log("获取组列表失败");
                    callbackManager.onGroupListResult(null, null, retStr, last);
                }
                break;
            case GROUPSCQUERYSINGLE:
                if (retCode == 0) {
                    // The single-group body is decoded only on success; on failure the group id
                    // comes from the header instead.
                    SCGroupQuerySingle scGroupQuerySingle = PackCodec.decode(communicator, data, SCGroupQuerySingle.class);
                    GroupInfo grpInfo = scGroupQuerySingle.grpInfo;
                    String md5Str = scGroupQuerySingle.md5Str;
                    callbackManager.onGroupSingleResult(grpInfo, md5Str, grpInfo.grpId, null);
                } else {
                    callbackManager.onGroupSingleResult(null, null, grpId, retStr);
                }
                break;
            case GROUPSCRENAME:
                if (retCode == 0) {
                    Logger.log("更名成功！");
                    callbackManager.onRenameGroupResult(null);
                } else {
                    Logger.log("更名失败\t" + retStr);
                    callbackManager.onRenameGroupResult(retStr);
                }
                break;
            case GROUPSCJOIN:
                if (retCode == 0) {
                    Logger.log("加入组成功");
                    callbackManager.onJoinGroupResult(null);
                } else {
                    Logger.log("加入组失败\t" + retStr);
                    callbackManager.onJoinGroupResult(retStr);
                }
                break;
            case GROUPSCKICK:
                if (retCode == 0) {
                    Logger.log("踢人成功！");
                    callbackManager.onKickResult(null);
                } else {
                    Logger.log("踢人失败\t" + retStr);
                    callbackManager.onKickResult(retStr);
                }
                break;
            case GROUPSCCHGIMG:
                if (retCode == 0) {
                    Logger.log("组头像更改成功！");
                    callbackManager.onGroupImageResult(null);
                } else {
                    Logger.log("组头像更改失败\t" + retStr);
                    callbackManager.onGroupImageResult(retStr);
                }
                break;
        }
    }

    /**
     * Decodes a pushed message's routing data once and dispatches by message type to text, profile
     * change, group, stream, system notice, announcement, do-not-disturb, friend-relation and
     * magic-expression handling; unlisted types are logged only.
     */
    private void handlePushMsg(SCPushMsg scPushMsg) throws IOException, ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        MsgInfo msgInfo = scPushMsg.info;
        Logger.log("接收到的服务器的推送消息:MsgInfo{type=" + msgInfo.type + ", msgId=" + msgInfo.msgId + ", sendTime="
                + msgInfo.sendTime + ", fromId=IdInfo{uuid=" + msgInfo.fromId.uuid + ", type=" + msgInfo.fromId.type
                + ", id='" + msgInfo.fromId.id + "'}, toId=IdInfo{uuid=" + msgInfo.toId.uuid + ", type="
                + msgInfo.toId.type + ", id='" + msgInfo.toId.id + "'}, groupId=" + msgInfo.groupId + ", msgFlags="
                + msgInfo.msgFlags + ", expireTimeLen=" + msgInfo.expireTimeLen + "}");
        MSGTYPE type = msgInfo.type;
        long fromId = msgInfo.fromId.uuid;
        // toId becomes the recipient's uuid only when the id string is that uuid in decimal, e.g.
        // uuid 42 with id "42" gives 42, while id "abc" gives 0.
        long toId = msgInfo.toId.id.equals(String.valueOf(msgInfo.toId.uuid)) ? msgInfo.toId.uuid : 0;
        long msgId = msgInfo.msgId;
        long groupId = msgInfo.groupId;
        // Server times are in seconds and callbacks expect milliseconds, so 1000 s becomes 1000000
        // ms; the long field keeps the product from overflowing.
        long sendTime = msgInfo.sendTime * 1000;
        byte[] data = scPushMsg.data;
        int msgFlags = msgInfo.msgFlags;
        // Both flags come from the same MsgInfoFlag value, so at most one of isNotice and isReply
        // is true.
        boolean isNotice = MsgInfoFlag.createMsgInfoFlag(msgFlags) == MsgInfoFlag.MSG_NOTICE;
        boolean isReply = MsgInfoFlag.createMsgInfoFlag(msgFlags) == MsgInfoFlag.MSG_REPLY;
        switch (type) {
            case MSGSTRING:
                String s = new String(data, "UTF-8");
                Logger.log("用户[" + fromId + "]发来消息\t消息:" + s);
                // The last argument false marks plain text; the magic-expression case passes true
                // through the same callback.
                callbackManager.onStringMessage(s, msgId, groupId, fromId, toId, isReply, isNotice, sendTime, false);
                break;
            case MSGUISNTF:
                Logger.log("接收到好友[" + fromId + "]资料变更的消息");
                if (callbackManager != null) {
                    callbackManager.onUserInfoChanged(fromId);
                }
                break;
            case MSGGRPNTF://组通知
                GroupMsg groupMsg = PackCodec.decode(communicator, data, GroupMsg.class);
                handleGroupNotify(msgId, sendTime, groupMsg);
                break;
            case MSGSTREAM://接收到了流文件消息
                //解析StreamData,看看是否分包了
                handleFileMessage(msgInfo.toId.uuid, msgId, groupId, fromId, toId, isReply, isNotice, sendTime, data);
                break;
            case MSGSYSNTF://系统通知消息
                TeleTextData teleTextData = PackCodec.decode(communicator, data, TeleTextData.class);
                Logger.log("接收到的服务器[系统通知消息] TeleTextData{title='" + teleTextData.title + "', picUrl='"
                        + teleTextData.picUrl + "', textData='" + teleTextData.textData + "'}");
                callbackManager.onSystemNotice(msgId, teleTextData.title, teleTextData.textData, teleTextData.picUrl, sendTime);
                break;
            case MSGANCENTF://公告消息
                TeleTextData teleTextData1 = PackCodec.decode(communicator, data, TeleTextData.class);
                Logger.log("接收到的服务器[公告消息]" + groupId + "|" + fromId + " TeleTextData{title='"
                        + teleTextData1.title + "', picUrl='" + teleTextData1.picUrl + "', textData='"
                        + teleTextData1.textData + "'}");
                callbackManager.onAnnouncement(msgId, groupId, fromId, teleTextData1.title, teleTextData1.textData, teleTextData1.picUrl, sendTime);
                break;
            case MSGDNMCNTF:
                callbackManager.onDisturbNotify(sendTime);
                break;
            case MSGNETFRIENDNTF://好友关系链的相关消息
                RelationInfoMsg relationInfoMsg = PackCodec.decode(communicator, data, RelationInfoMsg.class);
                handleRelationNotify(msgId, sendTime, relationInfoMsg);
                break;
            case MSGMGKEXPR://魔法表情消息
                MgkExprInfo mgkExprInfo = PackCodec.decode(communicator, data, MgkExprInfo.class);
                Logger.log("接收到" + groupId + "|" + fromId + "发给" + toId + "的魔法表情>>key:" + mgkExprInfo.fileKey + "url:" + mgkExprInfo.fileUrl);
                // A magic expression is delivered as a string message whose text is the
                // expression's fileUrl.
                callbackManager.onStringMessage(mgkExprInfo.fileUrl, msgId, groupId, fromId, toId, isReply, isNotice, sendTime, true);
                break;
        }
    }

    /**
     * Decodes one framed payload into a Package, decrypts its header and body, and dispatches on
     * the command; the header supplies the retCode and retStr used by the login and send-result
     * replies.
     */
    private void handlePackage(ByteBuffer inBuf) throws IOException, ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Package sc = PackCodec.decode(communicator, inBuf);
        Logger.log("接收到的服务器的消息:Package{uuid=" + sc.uuid + ", seqNo=" + sc.seqNo + ", command=" + sc.command
                + ", encodeType=" + (int) sc.encodeType + "}");
        if (sc == null) {
            return;
        }

        // 获取秘钥并且解密首包
        byte encodeType = sc.encodeType;
        byte[] head = sc.head;
        byte[] key = null;
        // encodeType 2 selects keyV2 and 1 selects keyV1; any other value leaves key null and both
        // parts are decoded as they arrived.
        if (encodeType == 2) {
            key = ConfigConstants.keyV2;
        } else if (encodeType == 1) {
            key = ConfigConstants.keyV1;
        }

        // Header and body are decrypted separately with the same key, each over its own full
        // length.
        if (key != null && head != null) {
            head = CryptJni.decryptV2(key, head, head.length);
        }

        Header headData = PackCodec.decode(communicator, head, Header.class);
        byte[] body = sc.body;

        // 解密包体
        if ((key != null) && (body != null)) {
            body = CryptJni.decryptV2(key, body, body.length);
        }

        int retCode = headData.retCode;
        String retStr = headData.retStr;

        CMD command = sc.command;
        // A command the decoder could not map leaves the package unhandled, after the header and
        // body were already decrypted.
        if (command == null) {
            return;
        }
        switch (command) {
            case CMDSCSysError://系统异常
            case CMDSCReLogin://需要重新登录
                // Clearing running makes readFully return -1 after its next read, so the receive
                // loop ends and the channel is closed; needsRelogin tells the owner a new login is
                // required.
                running = false;
                needsRelogin = true;
                break;
            case CMDSCKeyError://密钥错误
                running = false;
                break;
            case CMDSCUserInfoOp://资料相关
                UserInfoOpPack userInfoOpPack = PackCodec.decode(communicator, body, UserInfoOpPack.class);
                handleUserInfoPack(userInfoOpPack);
                break;
            case CMDSCLogin://登录回包
                SCLogin sc_login = null;
                if (retCode == 0) {
                    // The login body is decoded only on success, so a failed login reaches the
                    // callback with a null result and the server's error text.
                    sc_login = PackCodec.decode(communicator, body, SCLogin.class);
                }
                callbackManager.onLoginResult(sc_login, retStr);
                break;
            case CMDSCGroupOp://组相关
                GroupPack groupPack = PackCodec.decode(communicator, body, GroupPack.class);
                handleGroupPack(groupPack);
                break;
            case CMDSCSearchOp:
                SearchPack searchPack = PackCodec.decode(communicator, body, SearchPack.class);
                handleSearchPack(searchPack);
                break;
            case CMDSCGameDataOp:
                GameDataPack gameDataPack = PackCodec.decode(communicator, body, GameDataPack.class);
                handleGameDataPack(gameDataPack);
                break;
            case CMDSCFriendListOp:
                RelationListOpPack relationListOpPack = PackCodec.decode(communicator, body, RelationListOpPack.class);
                handleRelationListPack(relationListOpPack);
                break;
            case CMDSCPushMsg://服务端推送消息
                SCPushMsg scPushMsg = PackCodec.decode(communicator, body, SCPushMsg.class);
                handlePushMsg(scPushMsg);
                break;
            case CMDSCSendMsg://服务端通知消息发送结果 回包
                SCSendMsg scSendMsg = PackCodec.decode(communicator, body, SCSendMsg.class);
                Logger.log("消息ID:[" + scSendMsg.msgId + "]发送成功!!!");
                if (retCode == 0) {
                    // The cast to long happens before multiplying, so a seconds value such as
                    // 1700000000 is not multiplied in 32-bit int arithmetic.
                    callbackManager.onSendMsgResult(scSendMsg.msgId, null, ((long) headData.currTime) * 1000);
                } else {
                    callbackManager.onSendMsgResult(scSendMsg.msgId, retStr, ((long) headData.currTime) * 1000);
                }

                break;
            case CMDCSAckMsg:
                Logger.log("接收到CMDCSAckMsg包转发给服务器...");
                // The payload buffer was allocated at exactly its frame length, so limit and
                // array() cover the same bytes that were received.
                int len = inBuf.limit();
                // The acknowledgement is sent back in the same frame layout run reads: 4 marker
                // bytes, a 4-byte length that counts itself (len + 4), then the payload, len + 8
                // bytes in total.
                ByteBuffer sendBuf = ByteBuffer
                        .allocate(len + 8);
                sendBuf.putInt(0xffffffff);
                sendBuf.putInt(len + 4);
                sendBuf.put(inBuf.array());
                // flip sets the limit to the bytes written and the position to 0, so the
                // dispatcher sends the whole frame.
                sendBuf.flip();
                dispatcher.sendBufferedPackage(sendBuf, sc, null);
                break;
        }
    }

    /**
     * Only requests the stop; readFully notices it after its next read that returns bytes, and run
     * then closes the channel.
     */
    public void stop() {
        this.running = false;
    }

    /**
     * Reports game-data replies; the rank-list bodies are decoded before retCode is checked, and
     * on failure the callbacks get a null list and rank 0.
     */
    public void handleGameDataPack(GameDataPack gameDataPack) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        GameDataOpHead head = gameDataPack.head;
        Logger.log("接收到的服务器的游戏数据相关消息:GameDataOpHead [gameCmd=" + head.gameCmd + ", gameId=" + head.gameId
                + ", version=" + (int) head.version + ", retCode=" + head.retCode + ", retString=" + head.retString
                + "]");
        int retCode = head.retCode;
        String retStr = head.retString;
        byte[] data = gameDataPack.data;
        String gameId = head.gameId;
        boolean glob;
        switch (head.gameCmd) {
            case GDSCUPDATEGAMEDATA:
                if (retCode == 0) {
                    Logger.log("更新用户游戏信息成功！");
                    callbackManager.onUpdateGameDataResult(null);
                } else {
                    Logger.log("更新用户游戏信息失败！");
                    callbackManager.onUpdateGameDataResult(retStr);
                }
                break;
            case GDSCGETFRDRANKLIST:
                SCGetRankList scGetRankList = PackCodec.decode(communicator, data, SCGetRankList.class);
                if (retCode == 0) {
                    Logger.log("获取好友排行成功！");
                    callbackManager.onFriendRankResult(scGetRankList.userDataSeq, scGetRankList.selfRank, null);
                } else {
                    Logger.log("获取好友排行失败！");
                    callbackManager.onFriendRankResult(null, 0, retStr);
                }
                break;
            case GDSCGETGAMERANKLIST:
                SCGetGameRankList scGetGameRankList = PackCodec.decode(communicator, data, SCGetGameRankList.class);
                if (retCode == 0) {
                    Logger.log("获取全服排行成功！");
                    callbackManager.onGameRankResult(scGetGameRankList.userDataSeq, scGetGameRankList.selfRank, null);
                } else {
                    Logger.log("获取全服排行失败！");
                    callbackManager.onGameRankResult(null, 0, retStr);
                }
                break;
            case GDSCRCMDFRD:
                // An empty gameId marks a platform-wide recommendation request; any other id is a
                // same-game one, and both success and failure follow this split.
                glob = gameId.equals("");
                if (retCode == 0) {
                    SCGetRCMDFrd rcmdFrd = PackCodec.decode(communicator, data, SCGetRCMDFrd.class);
                    if (glob) {
                        Logger.log("获取全平台玩家成功！" + rcmdFrd);
                        callbackManager.onGlobalRecommendResult(rcmdFrd.userDataSeq, null);
                    } else {
                        Logger.log("获取同游戏玩家成功！" + rcmdFrd);
                        callbackManager.onSameGameRecommendResult(rcmdFrd.userDataSeq, null);
                    }
                } else {
                    if (glob) {
                        Logger.log("获取全平台玩家失败！");
                        // The cast gives the null an array type so the call resolves to the
                        // array-taking callback.
                        callbackManager.onGlobalRecommendResult((UserGameDetailData[]) null, null);
                    } else {
                        Logger.log("获取同游戏玩家失败！");
                        callbackManager.onSameGameRecommendResult((UserGameDetailData[]) null, null);
                    }
                }
                break;
        }
    }

    /**
     * Reports relation-list replies with null error text on success; only the list query and the
     * recommendation reply decode a body, and only when retCode is 0.
     */
    public void handleRelationListPack(RelationListOpPack relationListOpPack) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        RelationListOpHead head = relationListOpPack.head;
        Logger.log("接收到的服务器的好友相关消息:RelationListOpHead [command=" + head.command + ", version="
                + (int) head.version + ", retCode=" + head.retCode + ", retStr=" + head.retStr + ", msgSrcFlags="
                + head.msgSrcFlags + ", flags=" + head.flags + "]");
        int retCode = head.retCode;
        String retStr = head.retStr;
        byte[] data = relationListOpPack.data;
        switch (head.command) {
            case CMDSCInviteFriend:
                if (retCode == 0) {
                    Logger.log("邀请好友成功！");
                    callbackManager.onInviteFriendResult(null);
                } else {
                    Logger.log("邀请好友失败\t" + retStr);
                    callbackManager.onInviteFriendResult(retStr);
                }
                break;
            case CMDSCDoAddFriend:
                if (retCode == 0) {
                    Logger.log("添加好友成功！");
                    callbackManager.onAddFriendResult(null);
                } else {
                    Logger.log("添加好友失败\t" + retStr);
                    callbackManager.onAddFriendResult(retStr);
                }
                break;
            case CMDSCDelFriend:
                if (retCode == 0) {
                    Logger.log("删除好友成功！");
                    callbackManager.onDelFriendResult(null);
                } else {
                    Logger.log("删除好友失败\t" + retStr);
                    callbackManager.onDelFriendResult(retStr);
                }
                break;
            case CMDSCDelFromBlackList:
                if (retCode == 0) {
                    Logger.log("从黑名单中删除好友成功！");
                    callbackManager.onDelBlackResult(null);
                } else {
                    Logger.log("从黑名单中删除好友失败\t" + retStr);
                    callbackManager.onDelBlackResult(retStr);
                }
                break;
            case CMDSCAdd2BlackList:
                if (retCode == 0) {
                    Logger.log("添加好友到黑名单成功！");
                    callbackManager.onAddBlackResult(null);
                } else {
                    Logger.log("添加好友到黑名单失败\t" + retStr);
                    callbackManager.onAddBlackResult(retStr);
                }
                break;
            case CMDSCQueryRelationList:
                if (retCode == 0) {
                    Logger.log("查询好友列表信息成功！");
                    SCRelationListQuery scRelationListQuery = PackCodec.decode(communicator, data, SCRelationListQuery.class);
                    // The black list, friend list and group list of one query arrive together in
                    // one callback.
                    callbackManager.onRelationListResult(scRelationListQuery.blackList, scRelationListQuery.FriendSeq, scRelationListQuery.GroupSeq, null);
                } else {
                    Logger.log("查询好友列表信息失败\t" + retStr);
                    callbackManager.onRelationListResult(null, null, null, retStr);
                }
                break;
            case CMDSCRefuseFriend:
                if (retCode == 0) {
                    Logger.log("拒绝添加好友成功！");
                    callbackManager.onRefuseFriendResult(null);
                } else {
                    Logger.log("拒绝添加好友失败\t" + retStr);
                    callbackManager.onRefuseFriendResult(retStr);
                }
                break;
            case CMDSCGetRecmdFrdInfo:
                if (retCode == 0) {
                    Logger.log("推荐好友获取成功！");
                    SCGetRecmdFrdRsp scGetRecmdFrdRsp = PackCodec.decode(communicator, data, SCGetRecmdFrdRsp.class);
                    callbackManager.onRecommendFriendResult(scGetRecmdFrdRsp.infos, null);
                } else {
                    Logger.log("推荐好友获取失败\t" + retStr);
                    callbackManager.onRecommendFriendResult((UserInfo[]) null, retStr);
                }
                break;
        }
    }

    /**
     * Handles user searches by nickname, turning the returned string ids into numeric uuids for
     * the callback.
     */
    public void handleSearchPack(SearchPack pack) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        SearchHead head = pack.head;
        Logger.log("接收到的服务器的搜索用户相关消息:SearchHead{cmd=" + head.cmd + ", retCode=" + head.retCode
                + ", retStr='" + head.retStr + "'}");
        switch (head.cmd) {
            case SCSEARCHUSERNICKNAME:
                if (head.retCode == 0) {
                    byte[] data = pack.data;
                    SCSearchUsrNickName scSearchUsrNickName = PackCodec.decode(communicator, data, SCSearchUsrNickName.class);
                    String[] _uuids = scSearchUsrNickName.userIds;
                    // A missing id list becomes an empty array, so the callback still gets a
                    // non-null result on success.
                    long[] uuids = new long[_uuids == null ? 0 : _uuids.length];
                    Logger.log("接收到的服务器的搜索用户成功相关消息:" + uuids.length + "条。" + Arrays.toString(_uuids));
                    for (int i = 0; i < uuids.length; i++) {
                        String uuid = _uuids[i];
                        // Non-numeric ids become 0 so positions stay aligned with the server's
                        // list, e.g. ["123", "x"] gives [123, 0].
                        if (StringUtils.isNumeric(uuid)) {
                            uuids[i] = Long.parseLong(uuid);
                        } else {
                            uuids[i] = 0;
                        }
                    }
                    callbackManager.onSearchResult(uuids, null);
                } else {
                    callbackManager.onSearchResult((long[]) null, head.retStr);
                }
                break;
        }
    }


    /**
     * Reports user-info replies; the query body is decoded only when retCode is 0, and a failure
     * passes a null UserInfo array with the error text.
     */
    public void handleUserInfoPack(UserInfoOpPack userInfoOpPack) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        UserInfoOpHead head = userInfoOpPack.head;
        Logger.log("接收到的服务器的用户资料相关消息:UserInfoOpHead{cmd=" + head.cmd + ", version=" + (int) head.version
                + ", seqNo=" + head.seqNo + ", seqCnt=" + head.seqCnt + ", retCode=" + head.retCode + ", retStr='"
                + head.retStr + "'}");
        int retCode = head.retCode;
        String retStr = head.retStr;
        byte[] data = userInfoOpPack.data;
        switch (head.cmd) {
            case UISSCUPDATEUSERINFO:
                if (retCode == 0) {
                    Logger.log("更新用户资料成功！");
                    callbackManager.onUpdateUserInfoResult(null);
                } else {
                    Logger.log("更新用户资料失败\t" + retStr);
                    callbackManager.onUpdateUserInfoResult(retStr);
                }
                break;
            case UISSCSELECTUSERINFO:
                if (retCode == 0) {
                    Logger.log("查询用户资料成功！");
                    SCSelectUserInfo scSelectUserInfo = PackCodec.decode(communicator, data, SCSelectUserInfo.class);
                    callbackManager.onQueryUserInfoResult(scSelectUserInfo.userInfos, null);
                } else {
                    Logger.log("查询用户资料失败\t" + retStr);
                    callbackManager.onQueryUserInfoResult((UserInfo[]) null, retStr);
                }
                break;
        }
    }


    /**
     * Receive loop: reads the 4-byte marker, the 4-byte length and then the payload, hands each
     * payload to handlePackage, and closes the channel when the loop ends for any reason.
     */
    @Override
    public void run() {
        // Resetting the flag lets a receiver that was stopped earlier run again on a new channel.
        running = true;
        // One 4-byte buffer is reused for both the marker and the length, with readFully rewinding
        // it each time.
        ByteBuffer buffer = ByteBuffer.allocate(4);
        try {
            for (; readFully(socketChannel, buffer) != -1; ) {
                try {
                    buffer.position(0);
                    int prefix = buffer.getInt();
                    // Without the expected marker the 4 bytes are discarded and the next 4 are
                    // tried, so the reader resynchronises in 4-byte steps.
                    if (prefix != 0xffffffff) {
                        Logger.log("读取占位符失败:" + prefix);
                        buffer.clear();
                        continue;
                    }

                    if (readFully(socketChannel, buffer) == -1) break;
                    int bufLen = buffer.getInt();
                    // The length field counts its own 4 bytes, so a value of 104 means a 100-byte
                    // payload follows.
                    bufLen -= 4;

                    // A length of 4 or less leaves no payload; it is logged and the loop expects a
                    // new marker next.
                    if (bufLen > 0) {
                        ByteBuffer inBuf = ByteBuffer.allocate(bufLen);
                        if (readFully(socketChannel, inBuf) == -1) break;
                        handlePackage(inBuf);
                        inBuf.clear();
                    } else {
                        Logger.log("buffer长度不正确\t" + bufLen);
                    }
                } catch (ClosedChannelException cce) {
                    cce.printStackTrace();
                    Logger.log("接收消息过程中出错:" + cce.getMessage());
                    this.running = false;

                } catch (IOException ee) {
                    ee.printStackTrace();
                    Logger.log("接收消息过程中出错:" + ee.getMessage());
                    this.running = false;
                } catch (Exception e) {
                    // Decode and callback errors for a single package are logged and the loop
                    // continues with the next frame.
                    Logger.log("在接收消息的线程中发生错误:" + e.getMessage() + "接收消息会继续运行....");
                }
                buffer.clear();
            }

        } catch (Exception e) {
            Logger.log("接收消息失败" + e.getMessage());
            e.printStackTrace();
        } finally {
            // The channel is closed here whether the loop ended normally or by an exception, and
            // running is left false.
            try {
                this.running = false;
                buffer.clear();
                if (socketChannel != null && socketChannel.isOpen()) {
                    socketChannel.close();
                }
            } catch (Exception e) {
                Logger.log(e.toString());
            }
        }
        Logger.log("接收消息的线程停止...");
    }

    /**
     * Only the communicator and callback manager are set here; the channel and dispatcher must be
     * supplied through the setters before run starts.
     */
    public MessageReceiver(Communicator communicator, MessageCallBackManager callbackManager) {
        this.communicator = communicator;
        this.callbackManager = callbackManager;
    }

    public void setDispatcher(CorrespondenceClient dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void setSelector(Selector selector) {
        this.selector = selector;
    }

    /**
     * Must be called before run, which reads from this channel and closes it when the loop ends.
     */
    public void setSocketChannel(SocketChannel socketChannel) {
        this.socketChannel = socketChannel;
    }
}
