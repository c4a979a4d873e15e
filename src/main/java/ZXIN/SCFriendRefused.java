/*
 * Same shape as the friend-delete message: a friend id and an opaque byte sequence, encoded as
 * long then byte sequence by both read/write pairs. Value semantics come from equals and hashCode
 * over those two fields, with the scoped type name also mixed into the hash.
 */
package ZXIN;

public class SCFriendRefused implements java.lang.Cloneable, java.io.Serializable
{
    public long friendId;

    public byte[] reserve;

    public SCFriendRefused()
    {
    }

    public SCFriendRefused(long friendId, byte[] reserve)
    {
        this.friendId = friendId;
        this.reserve = reserve;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // Decoding is positional, so reordering these two reads without changing every write
        // breaks compatibility with the sender.
        this.friendId = __is.readLong();
        this.reserve = ByteSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(this.friendId);
        ByteSeqHelper.write(__os, this.reserve);
    }

    /**
     * Object.clone gives a shallow copy; the reserve array is shared, not duplicated.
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
        SCFriendRefused __h = null;
        if(__rhs instanceof SCFriendRefused)
        {
            __h = (SCFriendRefused)__rhs;
        }
        if(__h == null)
        {
            return false;
        }

        if(this.friendId != __h.friendId)
        {
            return false;
        }
        // Compares contents, not identity; null and an empty array are not equal.
        if(!java.util.Arrays.equals(this.reserve, __h.reserve))
        {
            return false;
        }

        return true;
    }

    public int hashCode()
    {
        int __h = 5381;
        // The type name goes in first, so equal field values under different struct types start
        // from different seeds.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::SCFriendRefused");
        __h = IceInternal.HashUtil.hashAdd(__h, this.friendId);
        __h = IceInternal.HashUtil.hashAdd(__h, this.reserve);
        return __h;
    }

    public void ice_read(Ice.InputStream __is)
    {
        this.friendId = __is.readLong();
        this.reserve = ByteSeqHelper.read(__is);
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(this.friendId);
        ByteSeqHelper.write(__os, this.reserve);
    }

    public static final long serialVersionUID = 429442597L;
}
