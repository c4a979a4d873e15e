/*
 * Holds userId, friendId and a reserve byte array, and writes them in that order through
 * BasicStream or the public Ice stream API. This is the same field layout as CSBlackListAdd, so
 * the encoded bytes alone do not show which of the two types was written. equals and hashCode
 * cover all three fields, and reserve is compared by content.
 */
package ZXIN;

public class CSBlackListDel implements java.io.Serializable, java.lang.Cloneable
{
    public long userId;

    public long friendId;

    /**
     * Null is allowed. Two nulls compare equal, and null against any array, even an empty one,
     * does not.
     */
    public byte[] reserve;

    public CSBlackListDel()
    {
    }

    public CSBlackListDel(long userId, long friendId, byte[] reserve)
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
        // Read after userId and friendId, matching the order used by __write.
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
            // The clone keeps the same reserve array reference, not a copy of its bytes.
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
        CSBlackListDel _r = null;
        if(rhs instanceof CSBlackListDel)
        {
            _r = (CSBlackListDel)rhs;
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
            // Content comparison: new byte[]{1} and another new byte[]{1} are equal here.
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSBlackListDel");
        __h = IceInternal.HashUtil.hashAdd(__h, userId);
        __h = IceInternal.HashUtil.hashAdd(__h, friendId);
        __h = IceInternal.HashUtil.hashAdd(__h, reserve);
        return __h;
    }

    public static final long serialVersionUID = 132323666L;

    public void ice_read(Ice.InputStream __is)
    {
        // Repeats __read field for field over Ice.InputStream, so the two read paths must stay in
        // step.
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
