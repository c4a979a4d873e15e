/*
 * Holds a nickname search with its paging numbers and converts it to and from the wire with either
 * stream API. The fields always go out and come back as nickName, pageSize, pageIndex, and equals
 * and hashCode cover the same three fields. No method checks the paging values.
 */
package ZXIN;

/**
 * Search users by nickname: page pageIndex (from 0) of pageSize results.
 */
public class CSSearchUsrNickName implements java.lang.Cloneable, java.io.Serializable
{
    public String nickName;

    /**
     * Written as a plain int with no range check. For example, pageSize 20 with pageIndex 2 asks
     * for results 40 to 59, counting from 0.
     */
    public int pageSize;

    public int pageIndex;

    public CSSearchUsrNickName()
    {
    }

    public CSSearchUsrNickName(String nickName, int pageSize, int pageIndex)
    {
        this.nickName = nickName;
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // This field order is the wire layout. __read, ice_write and ice_read must all keep it, or
        // every later field is read from the wrong bytes.
        __os.writeString(this.nickName);
        __os.writeInt(this.pageSize);
        __os.writeInt(this.pageIndex);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.nickName = __is.readString();
        this.pageSize = __is.readInt();
        this.pageIndex = __is.readInt();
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
        CSSearchUsrNickName _r = null;
        if(rhs instanceof CSSearchUsrNickName)
        {
            _r = (CSSearchUsrNickName)rhs;
        }

        if(_r != null)
        {
            // If the references are identical, or both are null, the names match. Otherwise a null
            // on one side, or different text, makes the values unequal.
            if(this.nickName != _r.nickName)
            {
                if(this.nickName == null || _r.nickName == null || !this.nickName.equals(_r.nickName))
                {
                    return false;
                }
            }
            if(this.pageSize != _r.pageSize)
            {
                return false;
            }
            if(this.pageIndex != _r.pageIndex)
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSSearchUsrNickName");
        // The hash follows the same field order as equals, so equal values always hash the same.
        __h = IceInternal.HashUtil.hashAdd(__h, this.nickName);
        __h = IceInternal.HashUtil.hashAdd(__h, this.pageSize);
        __h = IceInternal.HashUtil.hashAdd(__h, this.pageIndex);
        return __h;
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeString(this.nickName);
        __os.writeInt(this.pageSize);
        __os.writeInt(this.pageIndex);
    }

    public void ice_read(Ice.InputStream __is)
    {
        this.nickName = __is.readString();
        this.pageSize = __is.readInt();
        this.pageIndex = __is.readInt();
    }

    public static final long serialVersionUID = 719628326L;
}
