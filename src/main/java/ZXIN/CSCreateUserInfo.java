/*
 * Wraps one raw java.util.Map, userKeyInfos, and encodes it through KeyValueDictHelper on both the
 * internal BasicStream and the public Ice stream API. equals accepts the same map reference, or
 * two non-null maps that Map.equals finds equal. hashCode mixes in the type name and then the map.
 */
package ZXIN;

public class CSCreateUserInfo implements java.io.Serializable, java.lang.Cloneable
{
    /**
     * Raw type: the key and value types are set only by what KeyValueDictHelper reads and writes.
     */
    public java.util.Map userKeyInfos;

    public CSCreateUserInfo()
    {
    }

    public CSCreateUserInfo(java.util.Map userKeyInfos)
    {
        this.userKeyInfos = userKeyInfos;
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        userKeyInfos = ZXIN.KeyValueDictHelper.read(__is);
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        ZXIN.KeyValueDictHelper.write(__os, userKeyInfos);
    }

    public Object
    clone()
    {
        Object o = null;
        try
        {
            // Shallow copy: the clone and the original hold the same map, so a put on one is
            // visible through the other.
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
        CSCreateUserInfo _r = null;
        if(rhs instanceof CSCreateUserInfo)
        {
            _r = (CSCreateUserInfo)rhs;
        }

        if(_r != null)
        {
            if(userKeyInfos != _r.userKeyInfos)
            {
                // A null map equals only another null map. Otherwise the check falls to
                // Map.equals, which compares entries regardless of the map implementation.
                if(userKeyInfos == null || _r.userKeyInfos == null || !userKeyInfos.equals(_r.userKeyInfos))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public int
    hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSCreateUserInfo");
        __h = IceInternal.HashUtil.hashAdd(__h, userKeyInfos);
        return __h;
    }

    public static final long serialVersionUID = 1019281625L;

    public void ice_read(Ice.InputStream __is)
    {
        // Assigns whatever map KeyValueDictHelper returns, replacing the reference instead of
        // merging into the current map.
        userKeyInfos = ZXIN.KeyValueDictHelper.read(__is);
    }

    public void ice_write(Ice.OutputStream __os)
    {
        ZXIN.KeyValueDictHelper.write(__os, userKeyInfos);
    }
}
