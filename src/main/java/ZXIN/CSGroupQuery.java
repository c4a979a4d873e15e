/*
 * One-string message: md5Str is written and read as an Ice string by both stream codecs, and it
 * alone decides equality and the hash.
 */
package ZXIN;

/**
 * Query every room of the sender.
 */
public class CSGroupQuery implements java.lang.Cloneable, java.io.Serializable
{
    public String md5Str;

    public CSGroupQuery()
    {
    }

    public CSGroupQuery(String md5Str)
    {
        // Stored as given; null is allowed here, and equals handles it without throwing.
        this.md5Str = md5Str;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeString(this.md5Str);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.md5Str = __is.readString();
    }

    @Override
    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // The shallow copy shares the String, which cannot change because Strings are
            // immutable.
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
        CSGroupQuery _r = null;
        if(rhs instanceof CSGroupQuery)
        {
            _r = (CSGroupQuery)rhs;
        }

        if(_r != null)
        {
            // Two nulls match through the reference check, and one null against a value fails;
            // otherwise the text must match character for character.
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSGroupQuery");
        // The hash is built from the type name and then md5Str, so it agrees with equals: equal
        // strings give equal hashes.
        __h = IceInternal.HashUtil.hashAdd(__h, this.md5Str);
        return __h;
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeString(this.md5Str);
    }

    public void ice_read(Ice.InputStream __is)
    {
        this.md5Str = __is.readString();
    }

    public static final long serialVersionUID = 1621148264L;
}
