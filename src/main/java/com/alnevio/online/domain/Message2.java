/*
 * Holds one chat or notice message: its ids, notice and content types, text, read and playback
 * flags, a status code and two reserved slots. setTime stores the timestamp and also fixes
 * showTime, a string formatted against the clock at that moment. copyFrom copies the
 * content-related fields from another message while keeping this one's ids, times and flags.
 */
package com.alnevio.online.domain;

import com.alnevio.online.enums.MessageType;
import com.alnevio.online.enums.NoticeType;
import com.alnevio.online.util.StringUtils;
import com.alnevio.online.util.TimeUtils;

public class Message2 {
    private long msgId;
    /**
     * messageType holds a NoticeType while msgContentType holds a MessageType; both stay null
     * until set or copied.
     */
    private NoticeType messageType;
    private MessageType msgContentType;
    private String title;
    /**
     * content starts empty and setContent turns null into an empty string, though copyFrom copies
     * the source value as it is.
     */
    private String content = "";
    /**
     * isRead and isSingleRead are separate flags, each with its own setter; copyFrom copies
     * neither.
     */
    private boolean isRead = false;
    private boolean isSingleRead = false;
    private long groupId = 0;
    private long fromUserId = 0;
    private long toUserId = 0;
    private long userId = 0;
    private boolean isOneSelf;
    private boolean isPlaying = false;
    private String showTime;
    /**
     * Stays -1 until setTime is called; showTime stays null until then.
     */
    private long time = -1;
    /**
     * reserved starts empty, but setReserved stores null as given, unlike setContent.
     */
    private String reserved = "";
    private int reservedInt = 0;
    /**
     * status defaults to 1 and reservedInt to 0; copyFrom carries status over but not reservedInt.
     */
    private int status = 1;
    private boolean isReplay = false;

    public int getStatus() {
        return status;
    }

    public void setContent(String content) {
        this.content = StringUtils.nullToEmpty(content);
    }

    public void setReplay(boolean isReplay) {
        this.isReplay = isReplay;
    }

    /**
     * Copies eight fields: groupId, messageType, content, fromUserId, status, reserved, title and
     * msgContentType. msgId, toUserId, userId, time, showTime, reservedInt and the boolean flags
     * are kept; a null pojo throws NullPointerException.
     */
    public void copyFrom(Message2 pojo) {
        groupId = pojo.getGroupId();
        messageType = pojo.getMessageType();
        content = pojo.getContent();
        fromUserId = pojo.getFromUserId();
        status = pojo.getStatus();
        reserved = pojo.getReserved();
        title = pojo.getTitle();
        msgContentType = pojo.getMsgContentType();
    }

    public void setMessageType(NoticeType messageType) {
        this.messageType = messageType;
    }

    public void setMsgContentType(MessageType msgContentType) {
        this.msgContentType = msgContentType;
    }

    /**
     * An int argument picks this overload and a long one picks setUserId(long); both store into
     * the same long field.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setToUserId(long toUserId) {
        this.toUserId = toUserId;
    }

    public long getToUserId() {
        return toUserId;
    }

    public NoticeType getMessageType() {
        return messageType;
    }

    public MessageType getMsgContentType() {
        return msgContentType;
    }

    public String getContent() {
        return content;
    }

    public boolean isReplay() {
        return isReplay;
    }

    public int getReservedInt() {
        return reservedInt;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getShowTime() {
        return showTime;
    }

    public boolean isRead() {
        return isRead;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOneSelf(boolean oneSelf) {
        isOneSelf = oneSelf;
    }

    public void setReservedInt(int reservedInt) {
        this.reservedInt = reservedInt;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

    public String getReserved() {
        return reserved;
    }

    public boolean isOneSelf() {
        return isOneSelf;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public long getTime() {
        return time;
    }

    public void setSingleRead(boolean singleRead) {
        isSingleRead = singleRead;
    }

    public void setTime(long timeMills) {
        // showTime is computed once against the current clock, so it is not refreshed as time
        // passes; calling setTime again recomputes it.
        this.showTime = TimeUtils.formatMessageTime(System.currentTimeMillis(), timeMills);
        this.time = timeMills;
    }

    public boolean isSingleRead() {
        return isSingleRead;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long group) {
        this.groupId = group;
    }

    @Override
    public String toString() {
        // The label is "Message", and every field is printed.
        return "Message{" +
                "msgId=" + msgId +
                ", messageType=" + messageType +
                ", msgContentType=" + msgContentType +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", isRead=" + isRead +
                ", isSingleRead=" + isSingleRead +
                ", groupId=" + groupId +
                ", fromUserId=" + fromUserId +
                ", toUserId=" + toUserId +
                ", userId=" + userId +
                ", isOneSelf=" + isOneSelf +
                ", isPlaying=" + isPlaying +
                ", showTime='" + showTime + '\'' +
                ", time=" + time +
                ", reserved='" + reserved + '\'' +
                ", reservedInt=" + reservedInt +
                ", status=" + status +
                ", isReplay=" + isReplay +
                '}';
    }
}
