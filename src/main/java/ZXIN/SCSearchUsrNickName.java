package ZXIN;

/**
 * Holds only a sequence of user id strings.
 */
public class SCSearchUsrNickName implements java.lang.Cloneable, java.io.Serializable
{
    public String[] userIds;

    public SCSearchUsrNickName()
    {
    }

    public SCSearchUsrNickName(String[] userIds)
    {
        this.userIds = userIds;
    }

    /**
     * Helper method to write the parts of this value onto a stream.
     **/
    public void __write(IceInternal.BasicStream __os)
    {
        // Both write paths use the same sequence encoding and must stay matched with both read
        // methods.
        StringSeqHelper.write(__os, this.userIds);
    }

    /**
     * Helper method to read the parts of this value from a stream.
     **/
    public void __read(IceInternal.BasicStream __is)
    {
        this.userIds = StringSeqHelper.read(__is);
    }

    @Override
    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try 
        {
            // Shallow copy: the userIds array is shared with the clone.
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
        SCSearchUsrNickName _r = null;
        if(rhs instanceof SCSearchUsrNickName)
        {
            _r = (SCSearchUsrNickName)rhs;
        }

        if(_r != null)
        {
            // Elements are compared with String.equals, in order. A null element matches only a
            // null element, and a null array matches only a null array.
            if(!java.util.Arrays.equals(this.userIds, _r.userIds))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::SCSearchUsrNickName");
        __h = IceInternal.HashUtil.hashAdd(__h, this.userIds);
        return __h;
    }

    /**
     * Write the struct to the stream.
     * @param __os The stream to write to.
     **/
    public void ice_write(Ice.OutputStream __os)
    {
        StringSeqHelper.write(__os, this.userIds);
    }

    /**
     * Read the struct from the stream.
     * @param __is The stream to read from.
     **/
    public void ice_read(Ice.InputStream __is)
    {
        this.userIds = StringSeqHelper.read(__is);
    }

    public static final long serialVersionUID = 1076458660L;
}
