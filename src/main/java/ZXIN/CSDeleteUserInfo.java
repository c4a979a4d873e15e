/*
 * Wraps an array of long user ids and encodes it through LongSeqHelper on both the internal
 * BasicStream and the public Ice stream API. equals uses Arrays.equals, so two null arrays are
 * equal, arrays of different lengths are not, and element order matters. clone shares the array.
 */
package ZXIN;

public class CSDeleteUserInfo implements java.io.Serializable, java.lang.Cloneable
{
    /**
     * May be null. Duplicate ids are kept as they are, since nothing here filters or sorts them.
     */
    public long[] userIds;

    public CSDeleteUserInfo()
    {
    }

    public CSDeleteUserInfo(long[] userIds)
    {
        this.userIds = userIds;
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        userIds = ZXIN.LongSeqHelper.read(__is);
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        ZXIN.LongSeqHelper.write(__os, userIds);
    }

    public Object
    clone()
    {
        Object o = null;
        try
        {
            // Shallow copy: both objects refer to one userIds array, so changing an element
            // through one is seen by the other.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        CSDeleteUserInfo _r = null;
        if(rhs instanceof CSDeleteUserInfo)
        {
            _r = (CSDeleteUserInfo)rhs;
        }

        if(_r != null)
        {
            if(!java.util.Arrays.equals(userIds, _r.userIds))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int
    hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSDeleteUserInfo");
        __h = IceInternal.HashUtil.hashAdd(__h, userIds);
        return __h;
    }

    public static final long serialVersionUID = -1879110928L;

    public void ice_read(Ice.InputStream __is)
    {
        // Replaces the array reference with the one LongSeqHelper returns.
        userIds = ZXIN.LongSeqHelper.read(__is);
    }

    public void ice_write(Ice.OutputStream __os)
    {
        ZXIN.LongSeqHelper.write(__os, userIds);
    }
}
