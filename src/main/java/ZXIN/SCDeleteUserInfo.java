/*
 * Wraps an array of 64-bit user ids for a delete-user message. It offers content-based equality,
 * hashing, a shallow clone, and marshalling as a long sequence through LongSeqHelper on both Ice
 * stream APIs.
 */
package ZXIN;

public class SCDeleteUserInfo implements java.io.Serializable, Cloneable
{
    /**
     * Ids here are longs, unlike the string id in SCCreateUserInfo. For equals, a null array and
     * an empty array are not equal.
     */
    public long[] userIds;

    public SCDeleteUserInfo()
    {
    }

    public SCDeleteUserInfo(long[] userIds)
    {
        this.userIds = userIds;
    }

    @Override
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SCDeleteUserInfo _r = null;
        if(rhs instanceof SCDeleteUserInfo)
        {
            _r = (SCDeleteUserInfo)rhs;
        }

        if(_r != null)
        {
            // Arrays.equals matches arrays of the same length with equal elements in the same
            // order, so [1, 2] differs from [2, 1].
            if(!java.util.Arrays.equals(userIds, _r.userIds))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::SCDeleteUserInfo");
        __h = IceInternal.HashUtil.hashAdd(__h, userIds);
        return __h;
    }

    @Override
    public Object
    clone()
    {
        Object o = null;
        try
        {
            // The clone shares the userIds array with the original.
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
        // Both write paths use LongSeqHelper, so the layout matches what both read paths expect.
        ZXIN.LongSeqHelper.write(__os, userIds);
    }

    public void
    ice_read(Ice.InputStream __is)
    {
        userIds = ZXIN.LongSeqHelper.read(__is);
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        ZXIN.LongSeqHelper.write(__os, userIds);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        userIds = ZXIN.LongSeqHelper.read(__is);
    }

    public static final long serialVersionUID = -329365264L;
}
