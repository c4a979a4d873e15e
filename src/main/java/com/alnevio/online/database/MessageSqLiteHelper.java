package com.alnevio.online.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;

import com.alnevio.correspondence.utils.Utils;
import com.alnevio.online.app.AppContext;
import com.alnevio.online.domain.Message2;
import com.alnevio.online.enums.MessageType;
import com.alnevio.online.enums.NoticeType;
import com.alnevio.online.util.DebugLog;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.util.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 與联络人相關聯訊息
 */
public class MessageSqLiteHelper extends BaseSqLiteHelper {

    /**
     * Every method works on table t_message. Most of them limit rows to the signed-in account
     * through t_user_id.
     */
    public MessageSqLiteHelper(Context context) {
        super(context);
    }

    /*****************************************************************************************************
     * 辅助方法 *
     *****************************************************************************************************/
    /**
     * 透過指標創立一訊息物件，創立的時機為相關操作從本機資料庫撈出相對應之值
     * 將該資料撈出，並且填入一新建立之空白訊息物件
     * 
     * @param cursor 指標
     * @return 一則新的訊息
     */
    private Message2 fromCursor(Cursor cursor) {
        Message2 message = new Message2();

        message.setUserId(cursor.getInt(cursor.getColumnIndex("t_user_id")));
        message.setMsgId(cursor.getLong(cursor.getColumnIndex("t_msg_id")));
        message.setFromUserId(cursor.getLong(cursor.getColumnIndex("t_from_user_id")));
        message.setToUserId(cursor.getLong(cursor.getColumnIndex("t_to_user_id")));
        message.setMessageType(NoticeType.fromValue(cursor.getInt(cursor.getColumnIndex("t_type"))));
        MessageType type = MessageType.fromValue(cursor.getInt(cursor.getColumnIndex("t_content_type")));
        message.setMsgContentType(type);
        String msgContent = cursor.getString(cursor.getColumnIndex("t_content"));
        message.setContent(msgContent);
        message.setTitle(cursor.getString(cursor.getColumnIndex("t_title")));
        message.setReplay(cursor.getInt(cursor.getColumnIndex("t_is_reply")) == 1);
        message.setTime(cursor.getLong(cursor.getColumnIndex("t_data")));
        message.setRead(cursor.getInt(cursor.getColumnIndex("t_isread")) == 1);
        // Marks the message as the account's own when the sender equals the owning account stored
        // in t_user_id.
        message.setOneSelf(message.getFromUserId()==message.getUserId());
        message.setStatus(cursor.getInt(cursor.getColumnIndex("t_status")));
        message.setGroupId(cursor.getLong(cursor.getColumnIndex("t_group_id")));
        message.setSingleRead(cursor.getInt(cursor.getColumnIndex("t_is_single_read")) == 1);
        message.setReservedInt(cursor.getInt(cursor.getColumnIndex("t_reserved_int")));
        String reserved = cursor.getString(cursor.getColumnIndex("t_reserved"));
        message.setReserved(reserved);

        if (type == MessageType.VOICE) { //语音消息 ,尝试替换播放时长
            // The stored t_reserved value is replaced by a duration measured from the file at the
            // content path, so every voice row read here opens that file.
            reserved = getVoiceDuration(msgContent);
            message.setReserved(reserved);
            // Every failure string from getVoiceDuration lacks the ″ mark, so a voice row whose
            // file cannot be read is given status 2, the same value markSendingAsFailed writes.
            if (!reserved.contains("″")) {
                message.setStatus(2);
            }
        } else if (type == MessageType.PIC
                || type == MessageType.GIF) { // 图片
            // A picture or GIF with status 1 whose local file at the content path no longer exists
            // is shown with the t_reserved value as its content. An empty content is left
            // unchanged.
            if (message.getStatus() == 1 &&
                    !StringUtils.isEmpty(msgContent) &&
                    !new File(msgContent).exists()) {
                message.setContent(reserved);
            }
        }
       return message;
    }
    
    /**
     * 透過音檔來得知該音檔的時間長度
     * 
     * @param voiceFile 音檔
     * @return 音檔播放時長
     */
    public static String getVoiceDuration(File voiceFile) {
        return getVoiceDuration(voiceFile.getAbsoluteFile().toString());
    }    
    
    /**
     * 透過音檔來得知該音檔的時間長度
     * 
     * @param path 音檔路徑
     * @return 音檔播放時長
     */
    public static String getVoiceDuration(String path) {
        // Returns a seconds label ending in ″, or a localized error string that has no ″.
        // fromCursor tells the two apart by that mark.
        String duration = null;
        if (StringUtils.isEmpty(path)) {
            duration = LocalizedStrings.getString("failed");
        }
        else if (!new File(path).exists()) {
            duration = LocalizedStrings.getString("file_not_exists");
        }
        else {
            MediaPlayer plr = new MediaPlayer();
            try {
                plr.setDataSource(path);
                plr.prepare();
                int dur = plr.getDuration();
                // dur / 1000 is integer division, so seconds are truncated: 2500 ms gives "2″" and
                // 59999 ms gives "59″". The round call does not change the value.
                duration = Math.round((int) (dur / 1000)) + "″";

                // Clips from 1 to 1000 ms show "1″" rather than "0″". A reported duration of 0
                // still gives "0″".
                if (dur > 0 && dur <= 1000) {
                    duration = "1″";
                }

                // The label never goes above "60″". Anything from 60000 ms up is capped there.
                if (dur >= 60000) {
                    duration = "60″";
                }
            }
            catch (Exception e) {
                DebugLog.logDebug(e.toString());
                duration = LocalizedStrings.getString("failed");
            }
            finally {
                // The player is released on success and on failure, so no native player is left
                // open.
                plr.release();
            }
        }

        return duration;
    }

    /**
     *  普通私聊 
     */
    /**
     * 统计用户未读信息数量
     * 
     * @param userId {@link long userId} 用户id
     * @return {@link int }
     */
    public int countUnread(long userId) {
        // Counts unread one-to-one chat rows (t_group_id 0) exchanged with userId in either
        // direction. Returns 0 when the query fails.
        int count = 0;
        Cursor cursor = null;
        try {
        	long lastUserId = AppContext.getInstance().getUserInfo().getSdkUserId();
            StringBuilder sb = new StringBuilder();
            sb.append("t_type=" + NoticeType.CHAT.getValue());
            sb.append(" and t_user_id=" + lastUserId);
            sb.append(" and t_isread=0");
            sb.append(" and t_group_id=0"); //群聊id为0
            sb.append(" and (t_from_user_id=" + userId);
            sb.append(" or t_to_user_id=" + userId + ")");
            cursor = this.query("t_message", null, sb.toString(), null, null, null, null);
            count = cursor.getCount();
        } catch (Exception e) {
            DebugLog.logException(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * 获取群最新消息
     * 
     * @param groupId {@link long} 群组Id
     * @return {@link Message2 }
     */
    public Message2 getLatestGroupMessage(long groupId) {
        Message2 latestMessage = null;
        Cursor cursor = null;
        try {
        	long lastUserId = AppContext.getInstance().getUserInfo().getSdkUserId();
            StringBuilder sb = new StringBuilder();
            sb.append("t_type=" + NoticeType.CHAT.getValue());
            sb.append(" and t_user_id=" + lastUserId); // 登入id
            sb.append(" and t_group_id=" + groupId);	// 群组id
            // Newest first with limit 1, so the loop runs at most once. The result stays null when
            // the group has no chat rows.
            cursor = this.query("t_message", null, sb.toString(), null, null, null, "t_data desc", "1");
            while (cursor.moveToNext()) {
                latestMessage = fromCursor(cursor);
            }

        } catch (Exception e) {
            DebugLog.logException(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return latestMessage;
    }

    /**
     * 获取某种类型最新的消息
     * 
     * @return {@link Message2 } 消息
     */
    public Message2 getLatestByType(NoticeType type) {
        Message2 latestMessage = null;
        Cursor cursor = null;
        try {
            long lastUserId = AppContext.getInstance().getUserInfo().getSdkUserId();
            StringBuilder sb = new StringBuilder();
            sb.append("t_type=" + type.getValue()); // 消息类型
            sb.append(" and t_user_id=" + lastUserId); // 用户id
            cursor = this.query("t_message", null, sb.toString(), null, null, null, "t_data desc", "1");
            while (cursor.moveToNext()) {
                latestMessage = fromCursor(cursor);
            }

        } catch (Exception e) {
            DebugLog.logException(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return latestMessage;
    }

    /**
     * 获取好友邀请消息列表
     * 
     * @return {@link LinkedList} 站内信集合
     */
    public LinkedList<Message2> getFriendInvites() {
        LinkedList<Message2> messages = new LinkedList<Message2>();
        Cursor cursor = null;
        try {
            // The rows are read oldest first and each one goes to the front of the list, so the
            // returned list is newest first. An error leaves the list empty or partly filled.
            cursor = this.query("t_message", null, "t_user_id = ? and t_type=?",
                    new String[] { String.valueOf(AppContext.getInstance().getUserInfo().getSdkUserId()),
                            String.valueOf(NoticeType.FRIEND_INVITE.getValue()) }
                    , null
                    , null, "t_data asc");
            while (cursor.moveToNext()) {
                Message2 message = fromCursor(cursor);
                messages.addFirst(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return messages;
    }

    /**
     * 获取两个用户之间的消息列表
     * 
     * @param userId {@link long userId} 用户id
     * @param lastTime {@link long lastTime} 截止时间 消息的creation-date必须小于这个时间
     * @param messageList {@link Map[K,V]} Key 消息记录id Value null:记录不存在 否则记录存在
     * @return {@link LinkedList} 消息列表
     */
    public LinkedList<Message2> getSingleMessages(long userId,
            long lastTime, Map<Long, Message2> messageList) {
        LinkedList<Message2> messages = new LinkedList<Message2>();
        Cursor cursor = null;
        try {
        	long lastUserId = AppContext.getInstance().getUserInfo().getSdkUserId();//获取登入id
            StringBuilder selectionBuilder = new StringBuilder();
            selectionBuilder.append("t_type=" + NoticeType.CHAT.getValue()); //聊天信息
            selectionBuilder.append(" and t_user_id=" + lastUserId); //登入id
            selectionBuilder.append(" and t_group_id=0"); //群聊id为0
            selectionBuilder.append(" and (t_from_user_id=" + userId);
            selectionBuilder.append(" or t_to_user_id=" + userId + ")");

            String selection = selectionBuilder.toString();
            // When lastTime is 0 or less there is no time bound, and the newest page is loaded. A
            // positive value loads only rows strictly older than it.
            if (lastTime > 0) {
                selectionBuilder.setLength(0);
                selectionBuilder.append(selection);
                selectionBuilder.append(" and ");
                selectionBuilder.append("t_data<" + lastTime);
                selection = selectionBuilder.toString();
            }
            // Returns at most 15 rows, the newest ones under the bound. addFirst reverses them, so
            // the list is oldest first. For the next page, pass the time of the list's first
            // element as lastTime.
            cursor = this.query("t_message", null, selection, null, null, null, "t_data desc", "15");
            while (cursor.moveToNext()) {
                Message2 message = fromCursor(cursor);
                messages.addFirst(message);

                // 判断消息记录是否存在
                long msgId = message.getMsgId();
                // Only ids the caller already placed in messageList are filled in. No new keys are
                // added, so a key still mapped to null means that id was not on this page.
                if (messageList.containsKey(msgId)) {
                    messageList.put(msgId, message);
                }
            }

        } catch (Exception e) {
            DebugLog.logException(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return messages;
    }

    /**
     * 获取最近聊天的联系人
     * 
     * @return {@link Map} 信息集合
     */
    public Map<Long, Message2> getLatestSingleMessages() {
        Map<Long, Message2> userMessages = new HashMap<Long, Message2>();
        Cursor cursor = null;
        try {
        	long lastUserId = AppContext.getInstance().getUserInfo().getSdkUserId();
            StringBuilder selectionBuilder = new StringBuilder();
            selectionBuilder.append("t_type=" + NoticeType.CHAT.getValue());
            selectionBuilder.append(" and t_user_id=" + lastUserId);
            selectionBuilder.append(" and t_group_id=0"); //群聊id为0
            String selection = selectionBuilder.toString();

            // Reads one row per stored chat message, not one per contact, and runs a further query
            // for each row. Repeated contacts overwrite the same key with the same latest message.
            cursor = this.query("t_message", new String[] {
                    "t_from_user_id", "t_to_user_id" },
                    selection, null, null, null, null);
            while (cursor.moveToNext()) {
                // 不管是from 还是to 只要不是自己的id 都是联系人id
                long fromUserId = cursor.getLong(cursor
                        .getColumnIndex("t_from_user_id"));
                long toUserId = cursor.getLong(cursor
                        .getColumnIndex("t_to_user_id"));
                // Whichever side is not the signed-in account is the contact. For a message the
                // account sent to itself, the recipient (the account itself) is used.
                long userId = lastUserId != fromUserId ? fromUserId : toUserId;
                Message2 message = getLatestSingleMessage(userId);
                if (message != null) {
                    userMessages.put(userId, message);
                }
            }

        } catch (Exception e) {
            DebugLog.logException(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return userMessages;
    }

    /**
     * 获取某个固定用户最新的一条消息
     * 
     * @param userId {@link long userId} 用户id
     * @return {@link Message2} 消息
     */
    public Message2 getLatestSingleMessage(long userId) {
        Message2 latestMessage = null;
        Cursor cursor = null;
        try {
            long lastUserId = AppContext.getInstance().getUserInfo().getSdkUserId();
            StringBuilder sb = new StringBuilder();
            sb.append("t_type=" + NoticeType.CHAT.getValue());
            sb.append(" and t_user_id=" + lastUserId); // 登入id
            sb.append(" and t_group_id=0"); //群聊id为0
            sb.append(" and (t_from_user_id=" + userId);
            sb.append(" or t_to_user_id=" + userId + ")");
            cursor = this.query("t_message", null, sb.toString(), null, null, null, "t_data desc", "1");
            while (cursor.moveToNext()) {
                latestMessage = fromCursor(cursor);
            }

        } catch (Exception e) {
            DebugLog.logException(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return latestMessage;
    }

    /**
     * 获取群组的消息列表
     * 
     * @param groupId {@link long} 群组id
     * @param lastTime {@link long} 截止时间
     * @param messageList {@link Map[K,V]} Key 消息记录id Value null:记录不存在 否则记录存在
     * @return {@link LinkedList} 消息列表
     */
    public LinkedList<Message2> getGroupMessages(long groupId,
            long lastTime, Map<Long, Message2> messageList) {
        LinkedList<Message2> messages = new LinkedList<Message2>();
        Cursor cursor = null;
        try {
            long lastUserId = AppContext.getInstance().getUserInfo().getSdkUserId();
            StringBuilder selectionBuilder = new StringBuilder();
            selectionBuilder.append("t_type=" + NoticeType.CHAT.getValue()); //聊天信息
            selectionBuilder.append(" and t_user_id=" + lastUserId); //登入id
            selectionBuilder.append(" and t_group_id=" + groupId); //群聊id
            String selection = selectionBuilder.toString();
            // Same paging rule as getSingleMessages: 0 or less means no time bound, and a positive
            // value means strictly older rows.
            if (lastTime > 0) {
                selectionBuilder.setLength(0);
                selectionBuilder.append(selection);
                selectionBuilder.append(" and ");
                selectionBuilder.append("t_data<" + lastTime);
                selection = selectionBuilder.toString();
            }

            // Up to 15 rows, newest under the bound, returned oldest first because of addFirst.
            cursor = this.query("t_message", null, selection,
                    null, null, null, "t_data desc", "15");
            while (cursor.moveToNext()) {
                Message2 message = fromCursor(cursor);
                messages.addFirst(message);

                // 判断消息记录是否存在
                long msgId = message.getMsgId();
                if (messageList.containsKey(msgId)) {
                    messageList.put(msgId, message);
                }
            }
        } catch (Exception e) {
            DebugLog.logDebug(e.toString());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return messages;
    }

    /**
     * 获取最近聊天群组
     * 
     * @return {@link Map} 信息集合
     */
    public Map<Long, Message2> getLatestGroupMessages() {
        Map<Long, Message2> userMessages = new HashMap<Long, Message2>();
        Cursor cursor = null;
        try {
            // 根据消息表中t_group_id分组查询
        	long lastUserId = AppContext.getInstance().getUserInfo().getSdkUserId();
            StringBuilder selectionBuilder = new StringBuilder();
            selectionBuilder.append("t_type=" + NoticeType.CHAT.getValue()); //聊天信息
            selectionBuilder.append(" and t_user_id=" + lastUserId); //登入id
            selectionBuilder.append(" and t_group_id>0"); //存在聊天群组的id
            String selection = selectionBuilder.toString();

            // Grouped by group id, so one row comes back per group. The map is keyed by group id.
            cursor = this.query("t_message", new String[] { "t_group_id" }, selection, null, "t_group_id", null, null);
            long userId = AppContext.getInstance().getCurrentUserId();
            while (cursor.moveToNext()) {
                long groupId = cursor.getLong(cursor.getColumnIndex("t_group_id"));

                // 排除掉自己的ID
                if (groupId != userId) {
                    Message2 message = getLatestGroupMessage(groupId);
                    if (message != null) {
                        userMessages.put(groupId, message);
                    }
                }
            }

        } catch (Exception e) {
            DebugLog.logException(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return userMessages;
    }

    /**
     * 获取某种类型的消息列表
     * 
     * @param messageTypeEnum {@link NoticeType } 消息类型
     * @param lstTime {@link long } 截止时间 消息的creation-date必须小于这个时间
     * 
     * @return {@link LinkedList } 消息列表
     */
    public LinkedList<Message2> getMessagesByType(NoticeType messageTypeEnum, long lstTime) {
        Cursor cursor = null;
        LinkedList<Message2> messages = new LinkedList<Message2>();
        try {
        	long lastUserId = AppContext.getInstance().getUserInfo().getSdkUserId();
            StringBuilder selectionBuilder = new StringBuilder();
            selectionBuilder.append("t_type=" + messageTypeEnum.getValue()); //信息类型
            selectionBuilder.append(" and t_user_id=" + lastUserId); //使用者id
            String selection = selectionBuilder.toString();
            if (lstTime > 0) {
                selectionBuilder.setLength(0);
                selectionBuilder.append(selection);
                selectionBuilder.append(" and ");
                selectionBuilder.append("t_data<" + lstTime);
                selection = selectionBuilder.toString();
            }
            // Unlike the chat lists, this list uses add, so it stays newest first. Same 15-row
            // page and lstTime rule.
            cursor = this.query("t_message", null, selection, null, null, null, "t_data desc", "15");
            while (cursor.moveToNext()) {
                Message2 message = fromCursor(cursor);
                messages.add(message);
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return messages;
    }

    /*****************************************************************************************************
     * 刪除 *
     *****************************************************************************************************/
    /**
     * 删除某一個對話視窗
     * 
     * @param userId {@link long } who
     */
    public void deleteChatWith(long userId) {
        // Removes only the signed-in account's one-to-one chat rows with userId, in both
        // directions. Group rows are kept, and failures are only logged.
        try {
        	long lastUserId = AppContext.getInstance().getUserInfo().getSdkUserId();
            StringBuilder selection = new StringBuilder();
            selection.append("t_type=" + NoticeType.CHAT.getValue()); // 消息类型：
            selection.append(" and t_user_id=" + lastUserId); // 用戶id
            selection.append(" and t_group_id=0"); //群聊id为0
            selection.append(" and (t_from_user_id=" + userId); // 來源用戶id
            selection.append(" or t_to_user_id=" + userId + ")"); // 發送給誰
            database.delete("t_message", selection.toString(), null);
        } catch (Exception e) {
            DebugLog.logException(e);
        }
    }

    /*****************************************************************************************************
     * 增加 *
     *****************************************************************************************************/
    /**
     * 保存消息,如果已有该消息则更新
     * 
     * @param message
     */
    synchronized public void saveMessage(Message2 message) {
        // The method is synchronized, so the check in hasMessage and the insert are not
        // interleaved by another saveMessage call on this helper.
        try {
        	long lastUserId = AppContext.getInstance().getUserInfo().getSdkUserId();
            ContentValues values = new ContentValues();
            long msgId = message.getMsgId();
            // An id of 0 or less is replaced by one from Utils.createMsgID. It is written back to
            // the message only on the insert path.
            if (msgId <= 0) {
                msgId = Utils.createMsgID(lastUserId);
            }
            if (this.hasMessage(msgId)) {
                // An existing row gets only the fields updateMessage writes. Type, sender,
                // recipient, group and reply flag keep their stored values.
                this.updateMessage( message);
            } else {
                message.setMsgId(msgId);
                values.put("t_msg_id", message.getMsgId()); //訊息id
                values.put("t_type", message.getMessageType().getValue()); //訊息類別
                values.put("t_content_type", message.getMsgContentType().getValue()); //訊息內容類別
                values.put("t_content", message.getContent()); //訊息内容
                values.put("t_from_user_id", message.getFromUserId()); //訊息來源id
                values.put("t_to_user_id", message.getToUserId()); //訊息目標id
                // The owner column is always the signed-in account, whatever user id the message
                // object carries.
                values.put("t_user_id", lastUserId);	//訊息擁有者id
                values.put("t_isread", message.isRead()); 
                values.put("t_status", message.getStatus()); //訊息發送狀態
                values.put("t_group_id", message.getGroupId()); //訊息群聊id
                values.put("t_reserved", message.getReserved()); //訊息副本內容
                values.put("t_reserved_int", message.getReservedInt());
                values.put("t_title", message.getTitle()); //訊息抬頭
                values.put("t_is_single_read", message.isSingleRead());
                values.put("t_is_reply", message.isReplay());
                final long time = message.getTime();
                // A time of -1 means "now". Any other value, including 0, is stored as given.
                values.put("t_data"
                        , time == -1 ? System.currentTimeMillis() : time);
                database.insert("t_message", null, values);
            }

        } catch (Exception e) {
            DebugLog.logException(e);
        }
    }
    
    /*****************************************************************************************************
     * 查詢 *
     *****************************************************************************************************/
    /**
     * 查詢是否已有此筆訊息
     * 
     * @param msgId : 訊息id
     * @return
     */
    public boolean hasMessage(long msgId) {
        Cursor cursor = null;
        try {
            // Matches on message id alone, across every account's rows.
            cursor = query("t_message", null, "t_msg_id=?",
                    new String[] { msgId + "" }, null, null, null);

            if (cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /*****************************************************************************************************
     * 删除站内信 *
     *****************************************************************************************************/
    /**
     * 删除一种类型的站内信
     * 
     * @param noticeType {@link NoticeType} 通知类型
     * @return {@link boolean } 执行结果
     */
    public boolean deleteByType(NoticeType noticeType) {
        // Removes every row of this notice type owned by the signed-in account.
        try {
            long lastUserId = AppContext.getInstance().getUserInfo().getSdkUserId();
            StringBuilder selection = new StringBuilder();
            selection.append("t_type=" + noticeType.getValue());
            selection.append(" and t_user_id=" + lastUserId);
            database.delete("t_message", selection.toString(), null);
        } catch (Exception e) {
            DebugLog.logException(e);
        }
        return false;
    }

    /**
     * 是否已有该用户发来的同类型消息
     */
    public boolean hasMessageFrom(Message2 m) {
        // Matches type and sender only, across every account's rows, regardless of recipient or
        // read state.
        Cursor cursor = null;
        try {
            cursor = query("t_message", null, "t_type=? and t_from_user_id =?", new String[] {
                    m.getMessageType().getValue()+"",m.getFromUserId()+ "" }, null, null, null);

            if (cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }
    
    /**
     * Counts unread chat rows of the signed-in account in one group. Returns 0 when the query
     * fails.
     */
    public int countUnreadInGroup(long groupId) {
    	int count = 0;
        Cursor cursor = null;
        try {
            long lastUserId = AppContext.getInstance().getUserInfo().getSdkUserId();
            StringBuilder sb = new StringBuilder();
            sb.append("t_type=" + NoticeType.CHAT.getValue());
            sb.append(" and t_user_id=" + lastUserId);
            sb.append(" and t_isread=0");
            sb.append(" and t_group_id=" + groupId);
          
            cursor = this.query("t_message", null, sb.toString(), null, null, null, null);
            count = cursor.getCount();
        } catch (Exception e) {
            DebugLog.logException(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return count;
    }

    /*****************************************************************************************************
     * 删除 *
     *****************************************************************************************************/
    /**
     * @param msgId {@link long } 要删除的记录
     * @return {@link boolean } 执行结果
     */
    public boolean deleteById(long msgId) {
        try {
            // Returns true only if at least one row was removed. A missing id and an error both
            // give false.
            int n = database.delete("t_message", "t_msg_id = ?",
                    new String[] { msgId + "" });
            if (n > 0) {
                return true;
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        }
        return false;
    }

    /**
     * 删除群组的记录
     * 
     * @param groupId
     */
    public void deleteGroup(long groupId) {
        // Removes only the signed-in account's chat rows for this group. Other notice types that
        // share the group id are kept.
        try {
        	long lastUserId = AppContext.getInstance().getUserInfo().getSdkUserId();
            StringBuilder selection = new StringBuilder();
            selection.append("t_type=" + NoticeType.CHAT.getValue());
            selection.append(" and t_user_id=" + lastUserId);
            selection.append(" and t_group_id=" + groupId);
            database.delete("t_message", selection.toString(), null);
        } catch (Exception e) {
            DebugLog.logException(e);
        }
    }
    
    /**
     * 删除所有消息
     */
    public void deleteAll() {
        try {
        	long lastUserId = AppContext.getInstance().getUserInfo().getSdkUserId();
            // Removes every row owned by the signed-in account, of every type. Other accounts'
            // rows stay.
            database.delete("t_message", "t_user_id = ?",
                    new String[] { lastUserId + "" });
        } catch (Exception e) {
            DebugLog.logException(e);
        }
    }
    

    /*****************************************************************************************************
     * 修改 *
     *****************************************************************************************************/
    /**
     * 将所有发送中的消息设置为发送失败
     * 
     * @return {@link boolean} 执行结果
     */
    public boolean markSendingAsFailed() {
        try {
            ContentValues values = new ContentValues();
            // Every row with status 0 becomes status 2, for all accounts. Returns true only if at
            // least one row changed.
            values.put("t_status", 2);
            long n = database.update("t_message", values, "t_status = ?",
                    new String[] { "0" });
            if (n > 0) {
                return true;
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        }
        return false;
    }
    
    //修改時間
    public boolean updateTime(Message2 m) {
        try {
            ContentValues values = new ContentValues();
            values.put("t_data", m.getTime());
            // Pairs with hasMessageFrom. The time is set on every row with this type and sender,
            // not on one message id.
            long n = database.update("t_message", values, "t_type=? and t_from_user_id =?",
                    new String[] {m.getMessageType().getValue()+"", m.getFromUserId()+""});
            if (n > 0) {
                return true;
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        }
        return false;
    }
    
    /**
     * 单独聊天对话读取
     * @return {@link boolean} 执行结果
     */
    public boolean markChatRead(long userId) {
       // Sets t_isread on the signed-in account's unread one-to-one chats with userId. Returns
       // true whenever the statement runs, even if no row changed.
       try {
        	long lastUserId = AppContext.getInstance().getUserInfo().getSdkUserId();
            StringBuilder sb = new StringBuilder();
            sb.append("update t_message set ");
            sb.append("t_isread=1");
            sb.append(" where t_type=" + NoticeType.CHAT.getValue());
            sb.append(" and t_user_id=" + lastUserId);
            sb.append(" and t_isread = 0");
            sb.append(" and t_group_id=0"); //群聊id为0
            sb.append(" and (t_from_user_id=" + userId);
            sb.append(" or t_to_user_id=" + userId + ")");
          
            database.execSQL(sb.toString());
            return true;
        } catch (Exception e) {
            DebugLog.logException(e);
        }
        return false;
    }

    /**
     * 将一个群组的消息标识为已读
     * 
     * @param groupId
     * @return {@link boolean} 执行结果
     */
    public boolean markGroupRead(long groupId) {

        // Returns true whenever the statement runs, whether or not any unread rows existed in the
        // group.
        try {
        	long lastUserId = AppContext.getInstance().getUserInfo().getSdkUserId();
            StringBuilder sb = new StringBuilder();
            sb.append("update t_message set ");
            sb.append("t_isread=1");
            sb.append(" where t_type=" + NoticeType.CHAT.getValue());
            sb.append(" and t_user_id=" + lastUserId);
            sb.append(" and t_isread = 0");
            sb.append(" and t_group_id=" + groupId);
            database.execSQL(sb.toString());
            return true;
        } catch (Exception e) {
            DebugLog.logException(e);
        }
        return false;
    }
    
    /**
     * 根据messageId更新消息(补全消息字段数据，如：时间、内容、语音时长等字段)
     * 
     * @param message 要更新的消息
     * @return {@link boolean} 执行结果
     */
    public boolean updateMessage(Message2 message) {
        try {
            ContentValues values = new ContentValues();
            values.put("t_status", message.getStatus());
            values.put("t_content", message.getContent());
            values.put("t_reserved", message.getReserved()); 
            values.put("t_reserved_int", message.getReservedInt());
            values.put("t_data", message.getTime());
            values.put("t_title", message.getTitle());
            values.put("t_isread", message.isRead());
            values.put("t_is_single_read", message.isSingleRead());

            // Limited to the signed-in account and this message id. Returns false when no such row
            // exists.
            long n = database.update("t_message", values, "t_user_id = ? and t_msg_id = ?",
                    new String[] { AppContext.getInstance().getUserInfo().getSdkUserId()+"",  message.getMsgId()+""});
            if (n > 0) {
                return true;
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        }
        return false;
    }

    
    
    /**
     * 将某条消息标识为已读
     * 
     * @param msgId
     * @return {@link boolean} 执行结果
     */
    public boolean markReadById(long msgId) {

        // Matches by message id alone across all accounts. Returns true even when the id is
        // absent.
        try {
            StringBuilder selection = new StringBuilder();
            selection.append("update t_message set ");
            selection.append("t_isread=1");
            selection.append(" where t_msg_id=" + msgId);
            database.execSQL(selection.toString());
            return true;
        } catch (Exception e) {
            DebugLog.logException(e);
        }
        return false;
    }
    
    
    /**
     * 将某条消息标识为单独已读
     * 
     * @param msgId
     * @return {@link boolean} 执行结果
     */
    public boolean markSingleReadById(long msgId) {

        // Sets only t_is_single_read. t_isread is left as it was. Returns true even when the id is
        // absent.
        try {
            StringBuilder selection = new StringBuilder();
            selection.append("update t_message set ");
            selection.append("t_is_single_read=1");
            selection.append(" where t_msg_id=" + msgId);
            database.execSQL(selection.toString());
            return true;
        } catch (Exception e) {
            DebugLog.logException(e);
        }
        return false;
    }
    

}
