/*
 * Carries one string and two byte arrays and encodes them through either Ice stream type. The read
 * and write pairs walk the fields in the fixed order reserve1, reserve2, reserve3. Each reader
 * must mirror its writer, or later fields decode from the wrong bytes. equals and hashCode use the
 * same three fields, so equal objects hash alike, and clone is shallow.
 */
package ZXIN;

import java.io.Serializable;

public class UserInfoReserve implements java.lang.Cloneable, Serializable
{
    public static final long serialVersionUID = 475448518L;

    public String reserve1;

    public byte[] reserve2;

    public byte[] reserve3;

    public UserInfoReserve()
    {
    }

    public UserInfoReserve(String reserve1, byte[] reserve2, byte[] reserve3)
    {
        this.reserve1 = reserve1;
        this.reserve2 = reserve2;
        this.reserve3 = reserve3;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        UserInfoReserve _r = null;
        if(rhs instanceof UserInfoReserve)
        {
            _r = (UserInfoReserve)rhs;
        }

        if(_r != null)
        {
            // Strings match when both are null, or both are non-null and equal; a single null is a
            // mismatch.
            if(this.reserve1 != _r.reserve1 &&
               (this.reserve1 == null || _r.reserve1 == null ||
               !this.reserve1.equals(_r.reserve1)))
            {
                return false;
            }
            // Arrays.equals compares contents, so distinct arrays holding the same bytes are
            // equal.
            if(!java.util.Arrays.equals(this.reserve2, _r.reserve2))
            {
                return false;
            }
            if(!java.util.Arrays.equals(this.reserve3, _r.reserve3))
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
        // The hash starts at 5381, adds the type id, then adds each field in declaration order.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::UserInfoReserve");
        __h = IceInternal.HashUtil.hashAdd(__h, reserve1);
        __h = IceInternal.HashUtil.hashAdd(__h, reserve2);
        __h = IceInternal.HashUtil.hashAdd(__h, reserve3);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // This cannot fail because the class implements Cloneable; the copy shares both arrays
            // with the original.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    public void
    ice_read(Ice.InputStream __is__)
    {
        reserve1 = __is__.readString();
        reserve2 = ZXIN.ByteSeqHelper.read(__is__);
        reserve3 = ZXIN.ByteSeqHelper.read(__is__);
    }

    public void
    ice_write(Ice.OutputStream __os__)
    {
        __os__.writeString(reserve1);
        ZXIN.ByteSeqHelper.write(__os__, reserve2);
        ZXIN.ByteSeqHelper.write(__os__, reserve3);
    }

    /** @hidden */
    public void
    __read(IceInternal.BasicStream __is)
    {
        // Uses the same field order as ice_read, for the internal stream path.
        reserve1 = __is.readString();
        reserve2 = ZXIN.ByteSeqHelper.read(__is);
        reserve3 = ZXIN.ByteSeqHelper.read(__is);
    }

    /** @hidden */
    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeString(reserve1);
        ZXIN.ByteSeqHelper.write(__os, reserve2);
        ZXIN.ByteSeqHelper.write(__os, reserve3);
    }
}
