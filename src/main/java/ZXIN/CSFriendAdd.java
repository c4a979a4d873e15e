/*
 * Carries userId, friendId and an opaque reserve byte array, encoded in that order through
 * BasicStream or the public Ice stream API. It has the same layout as CSFriendDel, CSFriendRefused
 * and both black-list types, so the stream bytes do not name the type. equals and hashCode cover
 * all three fields.
 */
package ZXIN;

public class CSFriendAdd implements java.io.Serializable, java.lang.Cloneable
{
    public long userId;

    public long friendId;

    /**
     * Nullable. equals compares it by content, and clone copies only the reference.
     */
    public byte[] reserve;

    public CSFriendAdd()
    {
    }

    public CSFriendAdd(long userId, long friendId, byte[] reserve)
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
        // The two longs come first and reserve last. This order is shared by all four encoding
        // methods.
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
            // The clone shares reserve with the original, so edits to the bytes show up in both.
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
        CSFriendAdd _r = null;
        if(rhs instanceof CSFriendAdd)
        {
            _r = (CSFriendAdd)rhs;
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
            // Arrays.equals makes two null arrays equal and a null array unequal to an empty one.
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSFriendAdd");
        __h = IceInternal.HashUtil.hashAdd(__h, userId);
        __h = IceInternal.HashUtil.hashAdd(__h, friendId);
        __h = IceInternal.HashUtil.hashAdd(__h, reserve);
        return __h;
    }

    public static final long serialVersionUID = -439515351L;

    public void ice_read(Ice.InputStream __is)
    {
        // Mirrors __read over Ice.InputStream, so the two must change together.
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
