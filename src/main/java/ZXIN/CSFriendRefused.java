/*
 * Holds userId, friendId and an opaque reserve byte array, encoded in that order through
 * BasicStream or the public Ice stream API. The layout is identical to CSFriendAdd and
 * CSFriendDel, so the encoded bytes alone do not reveal which type was written. equals checks both
 * ids by value and reserve by content, and clone leaves reserve shared.
 */
package ZXIN;

public class CSFriendRefused implements java.io.Serializable, java.lang.Cloneable
{
    public long userId;

    public long friendId;

    /**
     * May be null. Two null arrays are equal, while null and new byte[0] are not.
     */
    public byte[] reserve;

    public CSFriendRefused()
    {
    }

    public CSFriendRefused(long userId, long friendId, byte[] reserve)
    {
        this.userId = userId;
        this.friendId = friendId;
        this.reserve = reserve;
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        userId = __is.readLong();
        friendId = __is.readLong();
        // Read after the two longs. Changing this order in one encoding method alone would misread
        // every stream written by the others.
        reserve = ZXIN.ByteSeqHelper.read(__is);
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(userId);
        __os.writeLong(friendId);
        ZXIN.ByteSeqHelper.write(__os, reserve);
    }

    public Object
    clone()
    {
        Object o = null;
        try
        {
            // Shallow copy: writing into the clone's reserve bytes also changes the original's.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        CSFriendRefused _r = null;
        if(rhs instanceof CSFriendRefused)
        {
            _r = (CSFriendRefused)rhs;
        }

        if(_r != null)
        {
            if(userId != _r.userId)
            {
                return false;
            }
            if(friendId != _r.friendId)
            {
                return false;
            }
            // Arrays.equals walks both arrays element by element, so equal bytes in distinct
            // arrays still match.
            if(!java.util.Arrays.equals(reserve, _r.reserve))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int
    hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSFriendRefused");
        __h = IceInternal.HashUtil.hashAdd(__h, userId);
        __h = IceInternal.HashUtil.hashAdd(__h, friendId);
        __h = IceInternal.HashUtil.hashAdd(__h, reserve);
        return __h;
    }

    public static final long serialVersionUID = -285523522L;

    public void ice_read(Ice.InputStream __is)
    {
        // Same field order as __read, over the public Ice stream type.
        userId = __is.readLong();
        friendId = __is.readLong();
        reserve = ZXIN.ByteSeqHelper.read(__is);
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(userId);
        __os.writeLong(friendId);
        ZXIN.ByteSeqHelper.write(__os, reserve);
    }
}
