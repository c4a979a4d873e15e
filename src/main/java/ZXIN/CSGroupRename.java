/*
 * Request pairing a room id with a new name string. Both codecs write the long and then the
 * string, and read them back in the same order. Equality and hashing use both fields.
 */
package ZXIN;

/**
 * Rename a room (host only).
 */
public class CSGroupRename implements java.lang.Cloneable, java.io.Serializable
{
    public long grpId;

    public String grpName;

    public CSGroupRename()
    {
    }

    public CSGroupRename(long grpId, String grpName)
    {
        this.grpId = grpId;
        // grpName is kept as given, including null or empty; nothing here checks its length or
        // content.
        this.grpName = grpName;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(this.grpId);
        __os.writeString(this.grpName);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.grpId = __is.readLong();
        // A read overwrites both fields, so an existing instance can be reused for the next
        // decoded message.
        this.grpName = __is.readString();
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
        CSGroupRename _r = null;
        if(rhs instanceof CSGroupRename)
        {
            _r = (CSGroupRename)rhs;
        }

        if(_r != null)
        {
            if(this.grpId != _r.grpId)
            {
                return false;
            }
            if(this.grpName != _r.grpName)
            {
                // Names are compared case-sensitively by String.equals, so renaming to "Team" and
                // renaming to "team" are different requests.
                if(this.grpName == null || _r.grpName == null || !this.grpName.equals(_r.grpName))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSGroupRename");
        // The hash follows field order and uses the same two fields that equals compares.
        __h = IceInternal.HashUtil.hashAdd(__h, this.grpId);
        __h = IceInternal.HashUtil.hashAdd(__h, this.grpName);
        return __h;
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(this.grpId);
        __os.writeString(this.grpName);
    }

    public void ice_read(Ice.InputStream __is)
    {
        this.grpId = __is.readLong();
        this.grpName = __is.readString();
    }

    /**
     * Serialization id checked when deserializing through java.io.
     */
    public static final long serialVersionUID = 770218915L;
}
