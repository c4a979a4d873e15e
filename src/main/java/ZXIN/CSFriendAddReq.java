/*
 * Carries userId, friendId, a strGameId string and an opaque reserve byte array, encoded in that
 * order through BasicStream or the public Ice stream API. Unlike CSFriendAdd, it places a string
 * between the ids and reserve, so the two layouts differ. equals compares the string by value with
 * null handled explicitly and reserve by content. hashCode mixes in the type name, then each field
 * in declaration order.
 */
package ZXIN;

public class CSFriendAddReq implements java.io.Serializable, java.lang.Cloneable
{
    public long userId;

    public long friendId;

    /**
     * May be null in memory. equals treats two nulls as equal and null against any string as
     * different.
     */
    public String strGameId;

    public byte[] reserve;

    public CSFriendAddReq()
    {
    }

    public CSFriendAddReq(long userId, long friendId, String strGameId, byte[] reserve)
    {
        this.userId = userId;
        this.friendId = friendId;
        this.strGameId = strGameId;
        this.reserve = reserve;
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        userId = __is.readLong();
        friendId = __is.readLong();
        // The string is read third, between friendId and reserve. Moving it would misalign every
        // later read.
        strGameId = __is.readString();
        reserve = ZXIN.ByteSeqHelper.read(__is);
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(userId);
        __os.writeLong(friendId);
        __os.writeString(strGameId);
        ZXIN.ByteSeqHelper.write(__os, reserve);
    }

    public Object
    clone()
    {
        Object o = null;
        try
        {
            // Shallow copy: the String needs no copy since strings are immutable, but reserve is
            // shared with the original.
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
        CSFriendAddReq _r = null;
        if(rhs instanceof CSFriendAddReq)
        {
            _r = (CSFriendAddReq)rhs;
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
            if(strGameId != _r.strGameId)
            {
                // Reached only when the references differ. A null on either side fails, otherwise
                // String.equals decides, so "a" built separately from another "a" still matches.
                if(strGameId == null || _r.strGameId == null || !strGameId.equals(_r.strGameId))
                {
                    return false;
                }
            }
            // Content comparison of the reserve bytes, so two null arrays are equal.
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSFriendAddReq");
        __h = IceInternal.HashUtil.hashAdd(__h, userId);
        __h = IceInternal.HashUtil.hashAdd(__h, friendId);
        // Mixed in between friendId and reserve, the same order as the fields.
        __h = IceInternal.HashUtil.hashAdd(__h, strGameId);
        __h = IceInternal.HashUtil.hashAdd(__h, reserve);
        return __h;
    }

    public static final long serialVersionUID = 582441662L;

    public void ice_read(Ice.InputStream __is)
    {
        userId = __is.readLong();
        friendId = __is.readLong();
        // Same order as __read: two longs, the string, then reserve.
        strGameId = __is.readString();
        reserve = ZXIN.ByteSeqHelper.read(__is);
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(userId);
        __os.writeLong(friendId);
        __os.writeString(strGameId);
        ZXIN.ByteSeqHelper.write(__os, reserve);
    }
}
