/*
 * Carries a sequence of user info records and an opaque byte sequence, encoded in that order by
 * UserInfoSeqHelper and ByteSeqHelper in both read/write pairs. equals compares both arrays by
 * content, hashCode folds in the scoped type name and both fields, and clone shares both arrays
 * with the copy.
 */
package ZXIN;

public class SCGetRecmdFrdRsp implements java.lang.Cloneable, java.io.Serializable
{
    public UserInfo[] infos;

    public byte[] reserve;

    public SCGetRecmdFrdRsp()
    {
    }

    public SCGetRecmdFrdRsp(UserInfo[] infos, byte[] reserve)
    {
        this.infos = infos;
        this.reserve = reserve;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // Positional decoding: the info sequence must be consumed before the reserve bytes,
        // matching the write side.
        this.infos = UserInfoSeqHelper.read(__is);
        this.reserve = ByteSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        UserInfoSeqHelper.write(__os, this.infos);
        ByteSeqHelper.write(__os, this.reserve);
    }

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
        SCGetRecmdFrdRsp __h = null;
        if(__rhs instanceof SCGetRecmdFrdRsp)
        {
            __h = (SCGetRecmdFrdRsp)__rhs;
        }
        if(__h == null)
        {
            return false;
        }

        // Each UserInfo is compared with its own equals; lengths must also match.
        if(!java.util.Arrays.equals(this.infos, __h.infos))
        {
            return false;
        }
        // A null reserve differs from a zero-length reserve here.
        if(!java.util.Arrays.equals(this.reserve, __h.reserve))
        {
            return false;
        }

        return true;
    }

    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::SCGetRecmdFrdRsp");
        __h = IceInternal.HashUtil.hashAdd(__h, this.infos);
        __h = IceInternal.HashUtil.hashAdd(__h, this.reserve);
        return __h;
    }

    public void ice_read(Ice.InputStream __is)
    {
        this.infos = UserInfoSeqHelper.read(__is);
        this.reserve = ByteSeqHelper.read(__is);
    }

    public void ice_write(Ice.OutputStream __os)
    {
        UserInfoSeqHelper.write(__os, this.infos);
        ByteSeqHelper.write(__os, this.reserve);
    }

    /**
     * Serializable identifier; a changed value rejects objects serialized before.
     */
    public static final long serialVersionUID = -1734824791L;
}
