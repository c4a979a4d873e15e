/*
 * Carries a list of group info records and a string, encoded as the sequence via
 * GroupInfoSeqHelper and then the string, in both read/write pairs. equals checks the array by
 * content and the string with a null-aware comparison, and hashCode folds in the scoped type name
 * and both fields.
 */
package ZXIN;

public class SCGroupQuery implements java.lang.Cloneable, java.io.Serializable
{
    public GroupInfo[] grpInfoList;

    public String md5Str;

    public SCGroupQuery()
    {
    }

    public SCGroupQuery(GroupInfo[] grpInfoList, String md5Str)
    {
        this.grpInfoList = grpInfoList;
        this.md5Str = md5Str;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // The string follows the whole sequence on the wire, so read order must match the writers
        // exactly.
        this.grpInfoList = GroupInfoSeqHelper.read(__is);
        this.md5Str = __is.readString();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        GroupInfoSeqHelper.write(__os, this.grpInfoList);
        __os.writeString(this.md5Str);
    }

    /**
     * Shallow copy: grpInfoList is shared between the original and the clone.
     */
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
        SCGroupQuery __h = null;
        if(__rhs instanceof SCGroupQuery)
        {
            __h = (SCGroupQuery)__rhs;
        }
        if(__h == null)
        {
            return false;
        }

        // Element-wise comparison via each GroupInfo's equals; null and empty arrays are not
        // equal.
        if(!java.util.Arrays.equals(this.grpInfoList, __h.grpInfoList))
        {
            return false;
        }
        // The same reference, including both null, is equal; otherwise a null on either side fails
        // the inner check before String.equals is called.
        if(this.md5Str != __h.md5Str)
        {
            if(this.md5Str == null || __h.md5Str == null || !this.md5Str.equals(__h.md5Str))
            {
                return false;
            }
        }

        return true;
    }

    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::SCGroupQuery");
        __h = IceInternal.HashUtil.hashAdd(__h, this.grpInfoList);
        __h = IceInternal.HashUtil.hashAdd(__h, this.md5Str);
        return __h;
    }

    public void ice_read(Ice.InputStream __is)
    {
        this.grpInfoList = GroupInfoSeqHelper.read(__is);
        this.md5Str = __is.readString();
    }

    public void ice_write(Ice.OutputStream __os)
    {
        GroupInfoSeqHelper.write(__os, this.grpInfoList);
        __os.writeString(this.md5Str);
    }

    public static final long serialVersionUID = -996578997L;
}
