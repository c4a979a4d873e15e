/*
 * Names the command codes carried over Ice streams: client-to-server constants use codes 1 to 13,
 * and server-to-client constants use codes 1001 to 1013. Each constant stores its fixed code.
 * value() returns that code, and both write methods put it on the stream. valueOf(int) maps a code
 * back to its constant and returns null for any unlisted number. ice_read and __read turn that
 * null into an Ice.MarshalException. Every read and write passes 1013, the largest code, as the
 * enum bound, so both ends agree on the encoding.
 */
package ZXIN;

public enum CMD implements java.io.Serializable
{
    /**
     * The client-to-server codes skip 8, 9 and 10, and no constant's code equals its ordinal, so
     * ordinal() can never stand in for value().
     */
    CMDCSLogin(1),
    CMDCSHello(2),
    CMDCSSendMsg(3),
    CMDCSGroupOp(4),
    CMDCSAckMsg(5),
    CMDCSGameDataOp(6),
    CMDCSFriendListOp(7),
    CMDCSUserInfoOp(11),
    CMDCSSearchOp(12),
    CMDCSAccessCTalk(13),
    CMDSCLogin(1001),
    CMDSCHello(1002),
    CMDSCSendMsg(1003),
    CMDSCPushMsg(1004),
    CMDSCGroupOp(1005),
    CMDSCReLogin(1006),
    CMDSCKeyError(1007),
    CMDSCSysError(1008),
    CMDSCGameDataOp(1009),
    CMDSCFriendListOp(1010),
    CMDSCUserInfoOp(1011),
    CMDSCSearchOp(1012),
    CMDSCAccessCTalk(1013);

    public int
    value()
    {
        return _v;
    }

    public static CMD
    valueOf(int v)
    {
        // A switch is used instead of indexing by ordinal because the codes are sparse. For
        // example, 12 returns CMDCSSearchOp, while 8 or 1014 falls through to null.
        switch(v)
        {
        case 1:
            return CMDCSLogin;
        case 2:
            return CMDCSHello;
        case 3:
            return CMDCSSendMsg;
        case 4:
            return CMDCSGroupOp;
        case 5:
            return CMDCSAckMsg;
        case 6:
            return CMDCSGameDataOp;
        case 7:
            return CMDCSFriendListOp;
        case 11:
            return CMDCSUserInfoOp;
        case 12:
            return CMDCSSearchOp;
        case 13:
            return CMDCSAccessCTalk;
        case 1001:
            return CMDSCLogin;
        case 1002:
            return CMDSCHello;
        case 1003:
            return CMDSCSendMsg;
        case 1004:
            return CMDSCPushMsg;
        case 1005:
            return CMDSCGroupOp;
        case 1006:
            return CMDSCReLogin;
        case 1007:
            return CMDSCKeyError;
        case 1008:
            return CMDSCSysError;
        case 1009:
            return CMDSCGameDataOp;
        case 1010:
            return CMDSCFriendListOp;
        case 1011:
            return CMDSCUserInfoOp;
        case 1012:
            return CMDSCSearchOp;
        case 1013:
            return CMDSCAccessCTalk;
        }
        return null;
    }

    public static CMD
    ice_read(Ice.InputStream __is)
    {
        // The bound 1013 has to stay equal to the largest code. A constant added above it would
        // need this bound and the other three raised to match.
        int v = __is.readEnum(1013);
        CMD e = valueOf(v);
        if(e == null)
        {
            throw new Ice.MarshalException("enumerator value " + v + " is out of range");
        }
        return e;
    }

    public void
    ice_write(Ice.OutputStream __os)
    {
        // Writes the code, not the ordinal, so CMDSCLogin goes out as 1001 rather than 10.
        __os.writeEnum(value(), 1013);
    }

    public static CMD
    __read(IceInternal.BasicStream __is)
    {
        int v = __is.readEnum(1013);
        CMD e = valueOf(v);
        if(e == null)
        {
            throw new Ice.MarshalException("enumerator value " + v + " is out of range");
        }
        return e;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(value(), 1013);
    }

    private
    CMD(int v)
    {
        _v = v;
    }

    /**
     * The constant's wire code, set once by the private constructor and never changed.
     */
    private final int _v;
}
