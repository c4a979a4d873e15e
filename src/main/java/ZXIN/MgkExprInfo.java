/*
 * Holds two strings, fileUrl and fileKey, with value equality, hashing and Ice marshaling. Both
 * read methods and both write methods handle fileUrl first and fileKey second, and the wire layout
 * depends on that order.
 */
package ZXIN;

public class MgkExprInfo
    implements Cloneable, java.io.Serializable
{
    public String fileUrl;

    public String fileKey;

    /**
     * Defaults to empty strings, so a fresh instance has both fields set rather than null.
     */
    public MgkExprInfo()
    {
        this.fileUrl = "";
        this.fileKey = "";
    }

    public MgkExprInfo(String fileUrl, String fileKey)
    {
        this.fileUrl = fileUrl;
        this.fileKey = fileKey;
    }

    /**
     * Two null fields count as equal; a null against a non-null value does not.
     */
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        MgkExprInfo _r = null;
        if(rhs instanceof MgkExprInfo)
        {
            _r = (MgkExprInfo)rhs;
        }

        if(_r != null)
        {
            if(fileUrl != _r.fileUrl)
            {
                if(fileUrl == null || _r.fileUrl == null || !fileUrl.equals(_r.fileUrl))
                {
                    return false;
                }
            }
            if(fileKey != _r.fileKey)
            {
                if(fileKey == null || _r.fileKey == null || !fileKey.equals(_r.fileKey))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Seeded with 5381 and the type id, then the same two fields equals checks, so equal values
     * hash alike.
     */
    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::MgkExprInfo");
        __h = IceInternal.HashUtil.hashAdd(__h, fileUrl);
        __h = IceInternal.HashUtil.hashAdd(__h, fileKey);
        return __h;
    }

    /**
     * Object.clone copies fields shallowly, which is enough here since both fields are immutable
     * Strings.
     */
    public Object clone()
    {
        Object o = null;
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

    /**
     * Swapping these two reads would exchange url and key on the receiving side.
     */
    public void ice_read(Ice.InputStream __is)
    {
        this.fileUrl = __is.readString();
        this.fileKey = __is.readString();
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeString(this.fileUrl);
        __os.writeString(this.fileKey);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.fileUrl = __is.readString();
        this.fileKey = __is.readString();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeString(this.fileUrl);
        __os.writeString(this.fileKey);
    }

    public static final long serialVersionUID = -2005864286L;
}
