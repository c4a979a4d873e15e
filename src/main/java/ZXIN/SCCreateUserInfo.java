/*
 * Wraps one user id string for a create-user message. It gives value equality over that string,
 * hashing, a shallow clone, and matching read/write methods for both Ice stream APIs.
 */
package ZXIN;

public class SCCreateUserInfo implements java.io.Serializable, Cloneable
{
    public String userId;

    public SCCreateUserInfo()
    {
    }

    public SCCreateUserInfo(String userId)
    {
        this.userId = userId;
    }

    @Override
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SCCreateUserInfo _r = null;
        if(rhs instanceof SCCreateUserInfo)
        {
            _r = (SCCreateUserInfo)rhs;
        }

        if(_r != null)
        {
            // Null-tolerant comparison: two null ids are equal, and a null and a non-null id are
            // not.
            if(userId != _r.userId && (userId == null || _r.userId == null || !userId.equals(_r.userId)))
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
        // The type id is mixed in first, so equal strings in different message types are less
        // likely to share a hash.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::SCCreateUserInfo");
        __h = IceInternal.HashUtil.hashAdd(__h, userId);
        return __h;
    }

    @Override
    public Object
    clone()
    {
        Object o = null;
        try
        {
            // A shallow copy shares the id string, which is immutable.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    public void
    ice_write(Ice.OutputStream __os)
    {
        // The single string is the whole wire form, so each read method must read exactly one
        // string.
        __os.writeString(userId);
    }

    public void
    ice_read(Ice.InputStream __is)
    {
        userId = __is.readString();
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeString(userId);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        userId = __is.readString();
    }

    public static final long serialVersionUID = 336614558L;
}
