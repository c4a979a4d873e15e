/*
 * Holds a head record plus a raw byte payload and moves the pair through Ice streams. Both read
 * paths build a fresh head before filling it, then read the payload. Both write paths emit the
 * head first and the payload second, so encoded data is only readable when that order is kept.
 * equals, hashCode and clone give value semantics over the same two fields.
 */
package ZXIN;

import java.io.Serializable;

public class UserInfoOpPack implements java.lang.Cloneable, Serializable
{
    public static final long serialVersionUID = -437145777L;

    public UserInfoOpHead head;

    public byte[] data;

    public UserInfoOpPack()
    {
    }

    public UserInfoOpPack(UserInfoOpHead head, byte[] data)
    {
        this.head = head;
        this.data = data;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        UserInfoOpPack _r = null;
        if(rhs instanceof UserInfoOpPack)
        {
            _r = (UserInfoOpPack)rhs;
        }

        if(_r != null)
        {
            // Null-safe head comparison: two nulls match, one null does not, and otherwise head's
            // own equals decides.
            if(this.head != _r.head && (this.head == null || _r.head == null || !this.head.equals(_r.head)))
            {
                return false;
            }
            // The payload is compared by content, and two null arrays count as equal.
            if(!java.util.Arrays.equals(this.data, _r.data))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::UserInfoOpPack");
        __h = IceInternal.HashUtil.hashAdd(__h, head);
        __h = IceInternal.HashUtil.hashAdd(__h, data);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: the clone shares the same head object and data array with the
            // original.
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
        head = new UserInfoOpHead();
        head.ice_read(__is__);
        data = ZXIN.ByteSeqHelper.read(__is__);
    }

    public void
    ice_write(Ice.OutputStream __os__)
    {
        // A null head throws NullPointerException here, so head must be set before writing.
        head.ice_write(__os__);
        ZXIN.ByteSeqHelper.write(__os__, data);
    }

    /** @hidden */
    public void
    __read(IceInternal.BasicStream __is)
    {
        head = new UserInfoOpHead();
        head.__read(__is);
        data = ZXIN.ByteSeqHelper.read(__is);
    }

    /** @hidden */
    public void
    __write(IceInternal.BasicStream __os)
    {
        head.__write(__os);
        ZXIN.ByteSeqHelper.write(__os, data);
    }
}
