/*
 * Maps the int msgFlags of a message to a named flag; each flag is a single bit: 1, 2 or 4.
 */
package com.alnevio.correspondence.client.type;

/**
 * Values of MsgInfo.msgFlags: a reply, a notice, a message the server keeps for no offline user.
 */
public enum MsgInfoFlag {

    MSG_REPLY(1),

    MSG_NOTICE(2),

    MSG_NOT_OFFLINE(4);

    private final int value;

    MsgInfoFlag(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The flag whose value is msgFlags, or null for any other value (0: a plain message).
     */
    public static MsgInfoFlag createMsgInfoFlag(int msgFlags) {
        // The whole value must match, so a combination such as 3 (reply and notice) returns null,
        // as 0 does.
        for (MsgInfoFlag flag : values()) {
            if (flag.value == msgFlags) {
                return flag;
            }
        }
        return null;
    }
}
