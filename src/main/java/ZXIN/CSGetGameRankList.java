/*
 * Request message pairing a user id with an attribute key, readable and writable through both the
 * internal BasicStream and the public Ice stream API. Each codec puts the long first and the
 * string second, and each reader must follow that same order. Equality and hashing cover both
 * fields.
 */
package ZXIN;

/**
 * Rank of every player of a game by the game attribute attriKey.
 */
public class CSGetGameRankList implements java.lang.Cloneable, java.io.Serializable
{
    public long userId;

    public String attriKey;

    public CSGetGameRankList()
    {
    }

    public CSGetGameRankList(long userId, String attriKey)
    {
        this.userId = userId;
        this.attriKey = attriKey;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(this.userId);
        __os.writeString(this.attriKey);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // Reads must follow the write order exactly: the eight-byte long is consumed before the
        // string's size and characters.
        this.userId = __is.readLong();
        this.attriKey = __is.readString();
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

    @Override
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        CSGetGameRankList _r = null;
        if(rhs instanceof CSGetGameRankList)
        {
            _r = (CSGetGameRankList)rhs;
        }

        if(_r != null)
        {
            // The primitive id is compared before the string, so a different userId returns false
            // without touching attriKey.
            if(this.userId != _r.userId)
            {
                return false;
            }
            if(this.attriKey != _r.attriKey)
            {
                if(this.attriKey == null || _r.attriKey == null || !this.attriKey.equals(_r.attriKey))
                {
                    return false;
                }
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
        // Seeding with the type name keeps this hash apart from CSGetFrdRankList, whose fields are
        // identical in type and order.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSGetGameRankList");
        __h = IceInternal.HashUtil.hashAdd(__h, this.userId);
        __h = IceInternal.HashUtil.hashAdd(__h, this.attriKey);
        return __h;
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(this.userId);
        __os.writeString(this.attriKey);
    }

    public void ice_read(Ice.InputStream __is)
    {
        this.userId = __is.readLong();
        this.attriKey = __is.readString();
    }

    public static final long serialVersionUID = 1095204704L;
}
