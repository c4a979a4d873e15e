/*
 * Carries userId, friendId and an opaque reserve byte array, and writes them in that order through
 * BasicStream or the public Ice stream API. The layout matches CSFriendAdd's exactly, so only the
 * surrounding context tells the two apart. equals and hashCode cover all three fields, comparing
 * reserve by content.
 */
package ZXIN;

public class CSFriendDel implements java.io.Serializable, java.lang.Cloneable
{
    public long userId;

    public long friendId;

    /**
     * Nullable. A null array and an empty array are not equal here.
     */
    public byte[] reserve;

    public CSFriendDel()
    {
    }

    public CSFriendDel(long userId, long friendId, byte[] reserve)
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
        // reserve follows both longs. The same order is required in __write, ice_read and
        // ice_write.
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
            // Field-by-field copy, so the clone's reserve is the same array object as the
            // original's.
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
        CSFriendDel _r = null;
        if(rhs instanceof CSFriendDel)
        {
            _r = (CSFriendDel)rhs;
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
            // Compares array contents, not references.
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSFriendDel");
        __h = IceInternal.HashUtil.hashAdd(__h, userId);
        __h = IceInternal.HashUtil.hashAdd(__h, friendId);
        __h = IceInternal.HashUtil.hashAdd(__h, reserve);
        return __h;
    }

    public static final long serialVersionUID = -2121903675L;

    public void ice_read(Ice.InputStream __is)
    {
        // Mirrors __read over Ice.InputStream.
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
