/*
 * Carries a friend id, a game id string and an opaque byte sequence, and encodes or decodes them
 * on Ice streams in the fixed order long, string, byte sequence. Both read/write pairs, one for
 * the internal BasicStream and one for the public stream types, follow that order, and equals,
 * hashCode and clone treat the object as a plain value.
 */
package ZXIN;

public class SCFriendAddReq implements java.lang.Cloneable, java.io.Serializable
{
    public long friendId;

    public String strGameId;

    public byte[] reserve;

    public SCFriendAddReq()
    {
    }

    public SCFriendAddReq(long friendId, String strGameId, byte[] reserve)
    {
        this.friendId = friendId;
        this.strGameId = strGameId;
        this.reserve = reserve;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // Fields carry no tags on the wire, so this read order must match every write method here
        // and the peer's layout.
        this.friendId = __is.readLong();
        this.strGameId = __is.readString();
        this.reserve = ByteSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(this.friendId);
        __os.writeString(this.strGameId);
        ByteSeqHelper.write(__os, this.reserve);
    }

    /**
     * Shallow copy: the clone shares the same reserve array, so writing into its bytes affects
     * both objects.
     */
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    public boolean equals(java.lang.Object __rhs)
    {
        if(this == __rhs)
        {
            return true;
        }
        SCFriendAddReq __h = null;
        if(__rhs instanceof SCFriendAddReq)
        {
            __h = (SCFriendAddReq)__rhs;
        }
        if(__h == null)
        {
            return false;
        }

        if(this.friendId != __h.friendId)
        {
            return false;
        }
        if(this.strGameId != __h.strGameId)
        {
            // Reached only when the references differ, so a null on one side alone means unequal.
            if(this.strGameId == null || __h.strGameId == null || !this.strGameId.equals(__h.strGameId))
            {
                return false;
            }
        }
        // Arrays.equals treats null and a zero-length array as different.
        if(!java.util.Arrays.equals(this.reserve, __h.reserve))
        {
            return false;
        }

        return true;
    }

    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::SCFriendAddReq");
        __h = IceInternal.HashUtil.hashAdd(__h, this.friendId);
        __h = IceInternal.HashUtil.hashAdd(__h, this.strGameId);
        __h = IceInternal.HashUtil.hashAdd(__h, this.reserve);
        return __h;
    }

    public void ice_read(Ice.InputStream __is)
    {
        this.friendId = __is.readLong();
        this.strGameId = __is.readString();
        this.reserve = ByteSeqHelper.read(__is);
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(this.friendId);
        __os.writeString(this.strGameId);
        ByteSeqHelper.write(__os, this.reserve);
    }

    public static final long serialVersionUID = 1198071877L;
}
