/*
 * Wraps a single group id and encodes it as one long on Ice streams through either read/write
 * pair. equals and hashCode depend only on that id, with the scoped type name also mixed into the
 * hash.
 */
package ZXIN;

public class SCGroupCreate implements java.lang.Cloneable, java.io.Serializable
{
    public long grpId;

    public SCGroupCreate()
    {
    }

    public SCGroupCreate(long grpId)
    {
        this.grpId = grpId;
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // A single long, so the encoded form is always eight bytes.
        this.grpId = __is.readLong();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(this.grpId);
    }

    /**
     * With only a primitive field, the shallow copy from Object.clone is already independent of
     * the original.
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
        SCGroupCreate __h = null;
        if(__rhs instanceof SCGroupCreate)
        {
            __h = (SCGroupCreate)__rhs;
        }
        if(__h == null)
        {
            return false;
        }

        if(this.grpId != __h.grpId)
        {
            return false;
        }

        return true;
    }

    public int hashCode()
    {
        int __h = 5381;
        // The type name is folded in first; two structs holding the same id under different types
        // start from different seeds.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::SCGroupCreate");
        __h = IceInternal.HashUtil.hashAdd(__h, this.grpId);
        return __h;
    }

    public void ice_read(Ice.InputStream __is)
    {
        this.grpId = __is.readLong();
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(this.grpId);
    }

    public static final long serialVersionUID = 833370762L;
}
