/*
 * Maps the seven room-notice kinds to the fixed integers 1 to 7 that go on the wire, and reads and
 * writes them through both Ice stream APIs. A read rejects any number outside 1 to 7 with
 * MarshalException.
 */
package ZXIN;

/**
 * Type of a room notice (GroupMsg) pushed to the members of a room.
 */
public enum GroupMsgType implements java.io.Serializable
{
    GROUPMSGJOIN(1),
    GROUPMSGINVITE(2),
    GROUPMSGEXIT(3),
    GROUPREMOVE(4),
    GROUPMSGCHGIMG(5),
    GROUPMSGRENAME(6),
    GROUPUPDATE(7);

    public int value()
    {
        return _value;
    }

    /**
     * An unknown number gives null rather than an exception; for example, valueOf(8) returns null.
     * Only the stream readers, through valueOfChecked, turn that null into an error.
     */
    public static GroupMsgType valueOf(int __v)
    {
        switch(__v)
        {
        case 1:
            return GROUPMSGJOIN;
        case 2:
            return GROUPMSGINVITE;
        case 3:
            return GROUPMSGEXIT;
        case 4:
            return GROUPREMOVE;
        case 5:
            return GROUPMSGCHGIMG;
        case 6:
            return GROUPMSGRENAME;
        case 7:
            return GROUPUPDATE;
        }
        return null;
    }

    public static GroupMsgType ice_read(Ice.InputStream __is)
    {
        // 7 is the largest enumerator, and the write methods below pass the same bound, so the two
        // sides must be kept equal.
        return valueOfChecked(__is.readEnum(7));
    }

    public static GroupMsgType __read(IceInternal.BasicStream __is)
    {
        return valueOfChecked(__is.readEnum(7));
    }

    private static GroupMsgType valueOfChecked(int __v)
    {
        final GroupMsgType e = valueOf(__v);
        if(e == null)
        {
            throw new Ice.MarshalException("enumerator value " + __v + " is out of range");
        }
        return e;
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeEnum(value(), 7);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(value(), 7);
    }

    private GroupMsgType(int __v)
    {
        _value = __v;
    }

    private final int _value;
}
