/*
 * Bundles a user's numeric uuid, its IDTYPE and a string id, and moves them across Ice streams in
 * the order uuid, type, id. Reads decode the type through IDTYPE, so an unknown kind fails the
 * whole read with MarshalException. equals and hashCode cover all three fields.
 */
package ZXIN;

/**
 * A user id: the numeric uuid, its kind and an optional string form.
 */
public class IdInfo implements java.lang.Cloneable, java.io.Serializable
{
    public long uuid;

    /**
     * Must be non-null before writing, since both write methods call it directly.
     */
    public IDTYPE type;

    public String id;

    public IdInfo()
    {
    }

    public IdInfo(long uuid, IDTYPE type, String id)
    {
        this.uuid = uuid;
        this.type = type;
        this.id = id;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(this.uuid);
        this.type.__write(__os);
        __os.writeString(this.id);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.uuid = __is.readLong();
        // Any type value other than 0 throws MarshalException here, leaving this object holding
        // the uuid already read and its old id.
        this.type = IDTYPE.__read(__is);
        this.id = __is.readString();
    }

    @Override
    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // This is a shallow copy, but the fields are a primitive, an enum constant and a
            // String, so the clone shares nothing that can be changed in place.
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
        IdInfo _r = null;
        if(rhs instanceof IdInfo)
        {
            _r = (IdInfo)rhs;
        }

        if(_r != null)
        {
            if(this.uuid != _r.uuid)
            {
                return false;
            }
            // Enum constants are unique, so two non-null types are equal only when this reference
            // test already passes.
            if(this.type != _r.type)
            {
                if(this.type == null || _r.type == null || !this.type.equals(_r.type))
                {
                    return false;
                }
            }
            if(this.id != _r.id)
            {
                if(this.id == null || _r.id == null || !this.id.equals(_r.id))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::IdInfo");
        __h = IceInternal.HashUtil.hashAdd(__h, this.uuid);
        __h = IceInternal.HashUtil.hashAdd(__h, this.type);
        __h = IceInternal.HashUtil.hashAdd(__h, this.id);
        return __h;
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(this.uuid);
        this.type.ice_write(__os);
        __os.writeString(this.id);
    }

    public void ice_read(Ice.InputStream __is)
    {
        this.uuid = __is.readLong();
        this.type = IDTYPE.ice_read(__is);
        this.id = __is.readString();
    }

    public static final long serialVersionUID = 1071147775L;
}
