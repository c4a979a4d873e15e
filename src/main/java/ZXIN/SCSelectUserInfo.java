package ZXIN;

/**
 * Holds one user sequence. Because equals checks the exact type, it never equals an
 * SCSelectUserKey holding the same array.
 */
public class SCSelectUserInfo implements java.lang.Cloneable, java.io.Serializable
{
    public UserInfo[] userInfos;

    public SCSelectUserInfo()
    {
    }

    public SCSelectUserInfo(UserInfo[] userInfos)
    {
        this.userInfos = userInfos;
    }

    /**
     * Helper method to write the parts of this value onto a stream.
     **/
    public void __write(IceInternal.BasicStream __os)
    {
        // Both write paths must encode userInfos identically so that either read method can decode
        // it.
        UserInfoSeqHelper.write(__os, this.userInfos);
    }

    /**
     * Helper method to read the parts of this value from a stream.
     **/
    public void __read(IceInternal.BasicStream __is)
    {
        this.userInfos = UserInfoSeqHelper.read(__is);
    }

    @Override
    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try 
        {
            // Shallow copy: the array and its elements are shared with the clone.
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
        SCSelectUserInfo _r = null;
        if(rhs instanceof SCSelectUserInfo)
        {
            _r = (SCSelectUserInfo)rhs;
        }

        if(_r != null)
        {
            if(!java.util.Arrays.equals(this.userInfos, _r.userInfos))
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
        // The type name keeps this hash apart from SCSelectUserKey with the same contents.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::SCSelectUserInfo");
        __h = IceInternal.HashUtil.hashAdd(__h, this.userInfos);
        return __h;
    }

    /**
     * Write the struct to the stream.
     * @param __os The stream to write to.
     **/
    public void ice_write(Ice.OutputStream __os)
    {
        UserInfoSeqHelper.write(__os, this.userInfos);
    }

    /**
     * Read the struct from the stream.
     * @param __is The stream to read from.
     **/
    public void ice_read(Ice.InputStream __is)
    {
        this.userInfos = UserInfoSeqHelper.read(__is);
    }

    public static final long serialVersionUID = -1014930750L;
}
