/*
 * Carries a message made of a UISMsgType, a long sender value, a KeyType array and raw bytes, and
 * encodes them on Ice streams in that order. The enum is written through its own methods, and both
 * arrays go through their sequence helpers. Reading mirrors the same order. clone is shallow, so a
 * copy shares the keys and reserve arrays with the original.
 */
package ZXIN;

public class UISMsg implements java.lang.Cloneable, java.io.Serializable
{
    public UISMsgType type;

    public long fromId;

    public KeyType[] keys;

    public byte[] reserve;

    public UISMsg()
    {
    }

    /**
     * Keeps the array references as passed, so later changes to the caller's arrays show through
     * this object.
     */
    public UISMsg(UISMsgType type, long fromId, KeyType[] keys, byte[] reserve)
    {
        this.type = type;
        this.fromId = fromId;
        this.keys = keys;
        this.reserve = reserve;
    }

    /**
     * UISMsgType.__read rejects an unknown enumerator with Ice.MarshalException before fromId is
     * read, so a bad type leaves all four fields unchanged.
     */
    public void
    __read(IceInternal.BasicStream __is)
    {
        this.type = UISMsgType.__read(__is);
        this.fromId = __is.readLong();
        this.keys = KeyTypeSeqHelper.read(__is);
        this.reserve = ByteSeqHelper.read(__is);
    }

    /**
     * type must be non-null: its __write is called on it directly, so a message with no type
     * throws NullPointerException before anything is written.
     */
    public void
    __write(IceInternal.BasicStream __os)
    {
        this.type.__write(__os);
        __os.writeLong(this.fromId);
        KeyTypeSeqHelper.write(__os, this.keys);
        ByteSeqHelper.write(__os, this.reserve);
    }

    @Override
    public java.lang.Object
    clone()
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

    /**
     * keys and reserve compare by content through Arrays.equals. Two distinct arrays with the same
     * elements match, and two null arrays match. type uses the same null rule as the other object
     * fields.
     */
    @Override
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        UISMsg _r = null;
        if(rhs instanceof UISMsg)
        {
            _r = (UISMsg)rhs;
        }

        if(_r != null)
        {
            if(this.type != _r.type && (this.type == null || _r.type == null || !this.type.equals(_r.type)))
            {
                return false;
            }
            if(this.fromId != _r.fromId)
            {
                return false;
            }
            if(!java.util.Arrays.equals(this.keys, _r.keys))
            {
                return false;
            }
            if(!java.util.Arrays.equals(this.reserve, _r.reserve))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Mixes the type id string, then each of the four compared fields, into a seed of 5381.
     */
    @Override
    public int
    hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::UISMsg");
        __h = IceInternal.HashUtil.hashAdd(__h, this.type);
        __h = IceInternal.HashUtil.hashAdd(__h, this.fromId);
        __h = IceInternal.HashUtil.hashAdd(__h, this.keys);
        __h = IceInternal.HashUtil.hashAdd(__h, this.reserve);
        return __h;
    }

    /**
     * Mirrors __read on Ice.InputStream. An out-of-range type throws before any field changes.
     */
    public void
    ice_read(Ice.InputStream __is)
    {
        this.type = UISMsgType.ice_read(__is);
        this.fromId = __is.readLong();
        this.keys = KeyTypeSeqHelper.read(__is);
        this.reserve = ByteSeqHelper.read(__is);
    }

    /**
     * Same order and same non-null requirement on type as __write.
     */
    public void
    ice_write(Ice.OutputStream __os)
    {
        this.type.ice_write(__os);
        __os.writeLong(this.fromId);
        KeyTypeSeqHelper.write(__os, this.keys);
        ByteSeqHelper.write(__os, this.reserve);
    }

    public static final long serialVersionUID = -354281153L;
}
