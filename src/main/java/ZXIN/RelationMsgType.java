/*
 * Enumerates three friend-request message kinds with wire values 1 to 3. It converts between those
 * numbers and enumerators the same way the command enum does: value() for writing, valueOf(int)
 * for lookup, and validate to reject anything else with Ice.MarshalException.
 */
package ZXIN;

public enum RelationMsgType implements java.io.Serializable
{
    FriendMsgInvite(0x00000001),
    FriendMsgAccepted(0x00000002),
    FriendMsgRefused(0x00000003);

    public int
    value()
    {
        return _v;
    }

    public static RelationMsgType
    valueOf(int v)
    {
        switch(v)
        {
        case 1:
            return FriendMsgInvite;
        case 2:
            return FriendMsgAccepted;
        case 3:
            return FriendMsgRefused;
        }
        // Any value outside 1-3, including 0 and negatives, yields null here.
        return null;
    }

    private
    RelationMsgType(int v)
    {
        _v = v;
    }

    // Maps a wire value to its enumerator, rejecting unknown values.
    private static RelationMsgType
    validate(int v)
    {
        RelationMsgType type = valueOf(v);
        if(type == null)
        {
            throw new Ice.MarshalException("enumerator value " + v + " is out of range");
        }
        return type;
    }

    public static RelationMsgType
    ice_read(Ice.InputStream is)
    {
        // The bound 3 is the largest enumerator value and must match the bound the write methods
        // below pass.
        return validate(is.readEnum(3));
    }

    public void
    ice_write(Ice.OutputStream os)
    {
        os.writeEnum(value(), 3);
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(value(), 3);
    }

    public static RelationMsgType
    __read(IceInternal.BasicStream __is)
    {
        return validate(__is.readEnum(3));
    }

    private final int _v;
}
