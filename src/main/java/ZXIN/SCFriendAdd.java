/*
 * Carries one friend id plus an opaque reserve byte array for a friend-add message. It provides
 * content-based equality, hashing, shallow cloning, and marshalling to both Ice stream APIs. Every
 * read and write path handles the id as a 64-bit long, followed by the reserve as a byte sequence.
 */
package ZXIN;

public class SCFriendAdd implements java.io.Serializable, Cloneable
{
    public long friendId;

    /**
     * Compared by content in equals, and shared rather than copied by clone.
     */
    public byte[] reserve;

    public SCFriendAdd()
    {
    }

    public SCFriendAdd(long friendId, byte[] reserve)
    {
        this.friendId = friendId;
        this.reserve = reserve;
    }

    @Override
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SCFriendAdd _r = null;
        if(rhs instanceof SCFriendAdd)
        {
            _r = (SCFriendAdd)rhs;
        }

        if(_r != null)
        {
            if(friendId != _r.friendId)
            {
                return false;
            }
            // Arrays.equals compares the bytes by content and treats two null arrays as equal.
            if(!java.util.Arrays.equals(reserve, _r.reserve))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public int
    hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::SCFriendAdd");
        __h = IceInternal.HashUtil.hashAdd(__h, friendId);
        __h = IceInternal.HashUtil.hashAdd(__h, reserve);
        return __h;
    }

    @Override
    public Object
    clone()
    {
        Object o = null;
        try
        {
            // The clone shares the reserve array with the original, so writing into it through
            // either object affects both.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    public void
    ice_write(Ice.OutputStream __os)
    {
        // friendId precedes reserve, and both read methods rely on that order.
        __os.writeLong(friendId);
        ZXIN.ByteSeqHelper.write(__os, reserve);
    }

    public void
    ice_read(Ice.InputStream __is)
    {
        friendId = __is.readLong();
        reserve = ZXIN.ByteSeqHelper.read(__is);
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(friendId);
        ZXIN.ByteSeqHelper.write(__os, reserve);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        friendId = __is.readLong();
        reserve = ZXIN.ByteSeqHelper.read(__is);
    }

    public static final long serialVersionUID = 1199096242L;
}
