/*
 * Receives server pushes through one method per kind of push. Most methods carry the msgId and
 * sendTime of the pushed message.
 */
package com.alnevio.correspondence.interfaces;

import ZXIN.RelationInfoMsg;

/**
 * Messages the server pushes without a request: chat text and magic faces, room and friend notices,
 * system notices and announcements. Times are in ms.
 */
public interface OnPushListener {

    /**
     * isMagicFace marks s as a magic face rather than plain chat text, so one method serves both
     * kinds.
     */
    void onStringMessage(String s, long msgId, long groupId, long fromId, long toId, boolean isReply, boolean isNotice, long sendTime, boolean isMagicFace);

    /**
     * Only the id arrives, so a receiver that needs the new data must request it, e.g. through
     * selectUserInfo.
     */
    void onUserInfoChanged(long userId);

    void onSystemNotice(long msgId, String title, String text, String picUrl, long sendTime);

    void onAnnouncement(long msgId, long groupId, long fromId, String title, String text, String picUrl, long sendTime);

    void onDisturbNotify(long sendTime);

    void onFriendInvite(long msgId, long sendTime, RelationInfoMsg msg);

    void onFriendAccepted(long msgId, long sendTime, RelationInfoMsg msg);

    void onFriendRefused(long msgId, long sendTime, RelationInfoMsg msg);

    void onGroupMemberAdded(long msgId, long grpId, long[] ids, long sendTime);

    /**
     * ids lists every member who left in this one push, so one call can cover several users.
     */
    void onGroupMemberExited(long msgId, long grpId, long[] ids, boolean byHost, long sendTime);

    /**
     * Removal and update carry only the group id and no message id or time; fresh group data must
     * be requested, e.g. with sendGetGroupInfo.
     */
    void onGroupRemoved(long grpId);

    void onGroupUpdated(long grpId);
}
