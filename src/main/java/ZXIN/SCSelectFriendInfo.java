package ZXIN;

/**
 * Friend info reply: an md5 string followed by a sequence of user entries.
 */
public class SCSelectFriendInfo implements java.lang.Cloneable, java.io.Serializable
{
    public String md5;

    public UserInfo[] userInfos;

    public SCSelectFriendInfo()
    {
    }

    public SCSelectFriendInfo(String md5, UserInfo[] userInfos)
    {
        this.md5 = md5;
        this.userInfos = userInfos;
    }

    /**
     * Helper method to write the parts of this value onto a stream.
     **/
    public void __write(IceInternal.BasicStream __os)
    {
        // md5 is always written before userInfos, and both read methods depend on that order.
        __os.writeString(this.md5);
        UserInfoSeqHelper.write(__os, this.userInfos);
    }

    /**
     * Helper method to read the parts of this value from a stream.
     **/
    public void __read(IceInternal.BasicStream __is)
    {
        this.md5 = __is.readString();
        this.userInfos = UserInfoSeqHelper.read(__is);
    }

    @Override
    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try 
        {
            // Shallow copy: the userInfos array and its UserInfo elements are shared.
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
        SCSelectFriendInfo _r = null;
        if(rhs instanceof SCSelectFriendInfo)
        {
            _r = (SCSelectFriendInfo)rhs;
        }

        if(_r != null)
        {
            // The identity test covers both fields being null. If only one side is null, the
            // objects are unequal.
            if(this.md5 != _r.md5)
            {
                if(this.md5 == null || _r.md5 == null || !this.md5.equals(_r.md5))
                {
                    return false;
                }
            }
            // Entries are compared in order with UserInfo.equals.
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::SCSelectFriendInfo");
        __h = IceInternal.HashUtil.hashAdd(__h, this.md5);
        __h = IceInternal.HashUtil.hashAdd(__h, this.userInfos);
        return __h;
    }

    /**
     * Write the struct to the stream.
     * @param __os The stream to write to.
     **/
    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeString(this.md5);
        UserInfoSeqHelper.write(__os, this.userInfos);
    }

    /**
     * Read the struct from the stream.
     * @param __is The stream to read from.
     **/
    public void ice_read(Ice.InputStream __is)
    {
        this.md5 = __is.readString();
        this.userInfos = UserInfoSeqHelper.read(__is);
    }

    public static final long serialVersionUID = 386501850L;
}
