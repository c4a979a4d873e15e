/*
 * Message naming one room id plus the md5Str string, encoded as a long followed by a string by
 * both the internal and the public Ice codecs. Readers consume the fields in the same order, and
 * equals and hashCode cover both fields.
 */
package ZXIN;

/**
 * Query one room.
 */
public class CSGroupQuerySingle implements java.lang.Cloneable, java.io.Serializable
{
    public long grpId;

    public String md5Str;

    public CSGroupQuerySingle()
    {
    }

    public CSGroupQuerySingle(long grpId, String md5Str)
    {
        this.grpId = grpId;
        this.md5Str = md5Str;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(this.grpId);
        __os.writeString(this.md5Str);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.grpId = __is.readLong();
        // The string is read after the eight-byte id; reading it first would take the id's bytes
        // as the string's size and text.
        this.md5Str = __is.readString();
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
        CSGroupQuerySingle _r = null;
        if(rhs instanceof CSGroupQuerySingle)
        {
            _r = (CSGroupQuerySingle)rhs;
        }

        if(_r != null)
        {
            // The cheap primitive comparison runs before the string comparison, so a mismatched
            // room id returns false at once.
            if(this.grpId != _r.grpId)
            {
                return false;
            }
            // Identical references, including two nulls, skip the content check.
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
        // Seeded with the type name, then grpId, then md5Str; equal instances therefore always
        // produce equal hashes.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSGroupQuerySingle");
        __h = IceInternal.HashUtil.hashAdd(__h, this.grpId);
        __h = IceInternal.HashUtil.hashAdd(__h, this.md5Str);
        return __h;
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(this.grpId);
        __os.writeString(this.md5Str);
    }

    public void ice_read(Ice.InputStream __is)
    {
        this.grpId = __is.readLong();
        this.md5Str = __is.readString();
    }

    public static final long serialVersionUID = 1592843526L;
}
