/*
 * Request carrying an IdInfo struct and an opaque reserve byte array. Writing delegates the nested
 * struct to its own codec and then sends the array through ByteSeqHelper. Reading builds a fresh
 * IdInfo before filling it, then reads the array. equals compares the struct with IdInfo.equals
 * and the bytes by content.
 */
package ZXIN;

/**
 * Ask for recommended friends of a user.
 */
public class CSGetRecmdFrdInfo implements java.lang.Cloneable, java.io.Serializable
{
    public IdInfo userId;

    public byte[] reserve;

    public CSGetRecmdFrdInfo()
    {
    }

    public CSGetRecmdFrdInfo(IdInfo userId, byte[] reserve)
    {
        this.userId = userId;
        this.reserve = reserve;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // userId must be non-null here, because its own write method is called on it directly;
        // reserve then goes through the shared byte-sequence helper.
        this.userId.__write(__os);
        ByteSeqHelper.write(__os, this.reserve);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.userId = new IdInfo();
        this.userId.__read(__is);
        this.reserve = ByteSeqHelper.read(__is);
    }

    @Override
    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // The copy is shallow: it shares the same IdInfo instance and reserve array, so
            // changing either through the clone also changes the original.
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
        CSGetRecmdFrdInfo _r = null;
        if(rhs instanceof CSGetRecmdFrdInfo)
        {
            _r = (CSGetRecmdFrdInfo)rhs;
        }

        if(_r != null)
        {
            if(this.userId != _r.userId)
            {
                if(this.userId == null || _r.userId == null || !this.userId.equals(_r.userId))
                {
                    return false;
                }
            }
            // Arrays.equals compares contents, so two distinct arrays with the same bytes match,
            // and two null arrays also match.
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSGetRecmdFrdInfo");
        __h = IceInternal.HashUtil.hashAdd(__h, this.userId);
        __h = IceInternal.HashUtil.hashAdd(__h, this.reserve);
        return __h;
    }

    public void ice_write(Ice.OutputStream __os)
    {
        this.userId.ice_write(__os);
        ByteSeqHelper.write(__os, this.reserve);
    }

    public void ice_read(Ice.InputStream __is)
    {
        this.userId = new IdInfo();
        this.userId.ice_read(__is);
        this.reserve = ByteSeqHelper.read(__is);
    }

    public static final long serialVersionUID = 1888077107L;
}
