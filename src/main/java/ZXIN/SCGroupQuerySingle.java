/*
 * Carries one group record and a string through Ice streams as a value struct with field-wise
 * equality and hashing. Both stream paths, BasicStream through __write/__read and the public Ice
 * streams through ice_write/ice_read, put grpInfo first and md5Str second. Each reader must take
 * them back in that same order.
 */
package ZXIN;

public class SCGroupQuerySingle implements java.lang.Cloneable, java.io.Serializable
{
    public GroupInfo grpInfo;

    public String md5Str;

    public SCGroupQuerySingle()
    {
    }

    public SCGroupQuerySingle(GroupInfo grpInfo, String md5Str)
    {
        this.grpInfo = grpInfo;
        this.md5Str = md5Str;
    }

    /**
     * Helper method to write the parts of this value onto a stream.
     **/
    public void __write(IceInternal.BasicStream __os)
    {
        // grpInfo must be non-null here, because its own writer is called on it directly.
        this.grpInfo.__write(__os);
        __os.writeString(this.md5Str);
    }

    /**
     * Helper method to read the parts of this value from a stream.
     **/
    public void __read(IceInternal.BasicStream __is)
    {
        // Each read creates a new GroupInfo, so decoding never alters a GroupInfo object that was
        // held here before.
        this.grpInfo = new GroupInfo();
        this.grpInfo.__read(__is);
        this.md5Str = __is.readString();
    }

    @Override
    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try 
        {
            // Object.clone copies fields by reference, so the clone shares the same GroupInfo
            // instance with this one.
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
        SCGroupQuerySingle _r = null;
        if(rhs instanceof SCGroupQuerySingle)
        {
            _r = (SCGroupQuerySingle)rhs;
        }

        if(_r != null)
        {
            // References are compared first, so two null fields count as equal, while one null
            // field makes the structs unequal.
            if(this.grpInfo != _r.grpInfo)
            {
                if(this.grpInfo == null || _r.grpInfo == null || !this.grpInfo.equals(_r.grpInfo))
                {
                    return false;
                }
            }
            if(this.md5Str != _r.md5Str)
            {
                if(this.md5Str == null || _r.md5Str == null || !this.md5Str.equals(_r.md5Str))
                {
                    return false;
                }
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
        // The type id is mixed in before the fields, so the hash depends on the type name as well
        // as on the field values.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::SCGroupQuerySingle");
        __h = IceInternal.HashUtil.hashAdd(__h, this.grpInfo);
        __h = IceInternal.HashUtil.hashAdd(__h, this.md5Str);
        return __h;
    }

    /**
     * Write the struct to the stream.
     * @param __os The stream to write to.
     **/
    public void ice_write(Ice.OutputStream __os)
    {
        this.grpInfo.ice_write(__os);
        __os.writeString(this.md5Str);
    }

    /**
     * Read the struct from the stream.
     * @param __is The stream to read from.
     **/
    public void ice_read(Ice.InputStream __is)
    {
        this.grpInfo = new GroupInfo();
        this.grpInfo.ice_read(__is);
        this.md5Str = __is.readString();
    }

    public static final long serialVersionUID = 1637055315L;
}
