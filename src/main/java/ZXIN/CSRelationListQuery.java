/*
 * Carries a user id and an opaque byte block as one request value, and converts it to and from the
 * wire with either stream API. Both write methods send userId first and then reserve, and both
 * read methods take them back in that order, so all four must change together. equals and hashCode
 * cover both fields and compare reserve by content.
 */
package ZXIN;

/**
 * Query the friends, friend groups and black list of a user.
 */
public class CSRelationListQuery implements java.lang.Cloneable, java.io.Serializable
{
    public long userId;

    /**
     * Passed through as raw bytes; nothing in this class looks inside it.
     */
    public byte[] reserve;

    public CSRelationListQuery()
    {
    }

    public CSRelationListQuery(long userId, byte[] reserve)
    {
        this.userId = userId;
        this.reserve = reserve;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(this.userId);
        ByteSeqHelper.write(__os, this.reserve);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.userId = __is.readLong();
        this.reserve = ByteSeqHelper.read(__is);
    }

    @Override
    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Object.clone is shallow, so the copy shares this object's reserve array, and
            // changing its bytes changes both.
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
        CSRelationListQuery _r = null;
        if(rhs instanceof CSRelationListQuery)
        {
            _r = (CSRelationListQuery)rhs;
        }

        if(_r != null)
        {
            if(this.userId != _r.userId)
            {
                return false;
            }
            // Arrays.equals compares contents, so two separately built arrays with the same bytes
            // match, and two nulls match too.
            if(!java.util.Arrays.equals(this.reserve, _r.reserve))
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
        // The type name is mixed in first, so another struct type with the same field values tends
        // to hash differently.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSRelationListQuery");
        __h = IceInternal.HashUtil.hashAdd(__h, this.userId);
        __h = IceInternal.HashUtil.hashAdd(__h, this.reserve);
        return __h;
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(this.userId);
        ByteSeqHelper.write(__os, this.reserve);
    }

    public void ice_read(Ice.InputStream __is)
    {
        this.userId = __is.readLong();
        this.reserve = ByteSeqHelper.read(__is);
    }

    public static final long serialVersionUID = 1527732693L;
}
