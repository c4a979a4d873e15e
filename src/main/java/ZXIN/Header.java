/*
 * Holds a request envelope made of an application id, a user id, a time, a result code and a
 * message. It serializes these field by field in a fixed order: appId, userId, currTime, retCode,
 * retStr. The BasicStream pair and the Ice stream pair both use that order, so a change to one
 * write must be mirrored in its read and in the other API. equals and hashCode cover all five
 * fields, with null-tolerant checks for the two reference fields.
 */
package ZXIN;

/**
 * Head of every Package, serialized into Package.head. currTime is in seconds; retCode 0 means success.
 */
public class Header implements java.lang.Cloneable, java.io.Serializable
{
    public int appId;

    /**
     * Must be non-null when writing, since both write methods call into it directly; every read
     * replaces it with a new IdInfo.
     */
    public IdInfo userId;

    public long currTime;

    public int retCode;

    public String retStr;

    public Header()
    {
    }

    public Header(int appId, IdInfo userId, long currTime, int retCode, String retStr)
    {
        this.appId = appId;
        this.userId = userId;
        this.currTime = currTime;
        this.retCode = retCode;
        this.retStr = retStr;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeInt(this.appId);
        this.userId.__write(__os);
        __os.writeLong(this.currTime);
        __os.writeInt(this.retCode);
        __os.writeString(this.retStr);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.appId = __is.readInt();
        // A fresh IdInfo is built on every read, so an IdInfo that another Header still refers to
        // is never overwritten.
        this.userId = new IdInfo();
        this.userId.__read(__is);
        this.currTime = __is.readLong();
        this.retCode = __is.readInt();
        this.retStr = __is.readString();
    }

    @Override
    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // This is a shallow copy: the clone shares the userId object, so changing its fields
            // affects both Headers.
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
        Header _r = null;
        if(rhs instanceof Header)
        {
            _r = (Header)rhs;
        }

        if(_r != null)
        {
            if(this.appId != _r.appId)
            {
                return false;
            }
            if(this.userId != _r.userId)
            {
                if(this.userId == null || _r.userId == null || !this.userId.equals(_r.userId))
                {
                    return false;
                }
            }
            if(this.currTime != _r.currTime)
            {
                return false;
            }
            if(this.retCode != _r.retCode)
            {
                return false;
            }
            // Checking the reference first lets two null strings count as equal, while one null
            // and one non-null string are unequal.
            if(this.retStr != _r.retStr)
            {
                if(this.retStr == null || _r.retStr == null || !this.retStr.equals(_r.retStr))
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
        // The type name is mixed in before the fields, so the hash depends on the type name as
        // well as the field values.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::Header");
        __h = IceInternal.HashUtil.hashAdd(__h, this.appId);
        __h = IceInternal.HashUtil.hashAdd(__h, this.userId);
        __h = IceInternal.HashUtil.hashAdd(__h, this.currTime);
        __h = IceInternal.HashUtil.hashAdd(__h, this.retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, this.retStr);
        return __h;
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeInt(this.appId);
        // The order here must match ice_read; a field written out of order would shift every later
        // field on the reading side.
        this.userId.ice_write(__os);
        __os.writeLong(this.currTime);
        __os.writeInt(this.retCode);
        __os.writeString(this.retStr);
    }

    public void ice_read(Ice.InputStream __is)
    {
        this.appId = __is.readInt();
        this.userId = new IdInfo();
        this.userId.ice_read(__is);
        this.currTime = __is.readLong();
        this.retCode = __is.readInt();
        this.retStr = __is.readString();
    }

    public static final long serialVersionUID = 1776201207L;
}
