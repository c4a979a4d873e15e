/*
 * Carries two long ids, userId and friendId, plus an opaque reserve byte array, and encodes them
 * in that order through either BasicStream or the public Ice stream API. reserve goes through
 * ByteSeqHelper after the two longs. equals compares the ids by value and reserve by content, but
 * clone copies only the array reference.
 */
package ZXIN;

public class CSBlackListAdd implements java.io.Serializable, java.lang.Cloneable
{
    public long userId;

    public long friendId;

    /**
     * May be null. equals treats two null arrays as equal and a null array against a non-null one
     * as different.
     */
    public byte[] reserve;

    public CSBlackListAdd()
    {
    }

    public CSBlackListAdd(long userId, long friendId, byte[] reserve)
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
        // reserve is read last, after both 8-byte longs. Reordering these reads would break
        // agreement with bytes written by __write or ice_write.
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
            // Shallow copy: the clone and the original share one reserve array, so writing into
            // the bytes of one changes the other.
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
        CSBlackListAdd _r = null;
        if(rhs instanceof CSBlackListAdd)
        {
            _r = (CSBlackListAdd)rhs;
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
            // Arrays.equals compares contents, so two distinct arrays holding the same bytes count
            // as equal.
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSBlackListAdd");
        __h = IceInternal.HashUtil.hashAdd(__h, userId);
        __h = IceInternal.HashUtil.hashAdd(__h, friendId);
        __h = IceInternal.HashUtil.hashAdd(__h, reserve);
        return __h;
    }

    public static final long serialVersionUID = 2004997758L;

    /**
     * Same layout as __read, through the public stream API. Any change to the field order has to
     * be made in all four encoding methods.
     */
    public void ice_read(Ice.InputStream __is)
    {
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
