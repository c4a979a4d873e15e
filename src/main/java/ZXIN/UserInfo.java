/*
 * Holds a user's IdInfo, a map and reserved bytes, and encodes them on Ice streams in that order
 * through two read/write pairs. The nested IdInfo uses its own read and write methods, the map
 * uses KeyValueDictHelper, and the bytes use ByteSeqHelper. equals and hashCode cover the same
 * three fields, and clone is shallow.
 */
package ZXIN;

public class UserInfo implements java.lang.Cloneable, java.io.Serializable
{
    public IdInfo userIdinfo;

    //
    // key-value
    //
    public java.util.Map userKeyInfos;

    //
    // 预留字段
    //
    public byte[] userInfoReserve;

    public UserInfo()
    {
    }

    /**
     * Keeps all three references as given, with no copying or null checks.
     */
    public UserInfo(IdInfo userIdinfo, java.util.Map userKeyInfos, byte[] userInfoReserve)
    {
        this.userIdinfo = userIdinfo;
        this.userKeyInfos = userKeyInfos;
        this.userInfoReserve = userInfoReserve;
    }

    /**
     * A fresh IdInfo is created on every read, so an IdInfo shared with a shallow clone keeps its
     * old contents.
     */
    public void
    __read(IceInternal.BasicStream __is)
    {
        this.userIdinfo = new IdInfo();
        this.userIdinfo.__read(__is);
        this.userKeyInfos = ZXIN.KeyValueDictHelper.read(__is);
        this.userInfoReserve = ByteSeqHelper.read(__is);
    }

    /**
     * userIdinfo is called directly, so it must be set; a null value throws NullPointerException
     * before anything is written.
     */
    public void
    __write(IceInternal.BasicStream __os)
    {
        this.userIdinfo.__write(__os);
        ZXIN.KeyValueDictHelper.write(__os, this.userKeyInfos);
        ByteSeqHelper.write(__os, this.userInfoReserve);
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

    /**
     * userIdinfo and userKeyInfos match when both are null or both are equal. userKeyInfos uses
     * Map.equals, and userInfoReserve is compared by content.
     */
    @Override
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        UserInfo _r = null;
        if(rhs instanceof UserInfo)
        {
            _r = (UserInfo)rhs;
        }

        if(_r != null)
        {
            if(this.userIdinfo != _r.userIdinfo && (this.userIdinfo == null || _r.userIdinfo == null || !this.userIdinfo.equals(_r.userIdinfo)))
            {
                return false;
            }
            if(this.userKeyInfos != _r.userKeyInfos && (this.userKeyInfos == null || _r.userKeyInfos == null || !this.userKeyInfos.equals(_r.userKeyInfos)))
            {
                return false;
            }
            if(!java.util.Arrays.equals(this.userInfoReserve, _r.userInfoReserve))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Mixes the type id string and the three compared fields into a seed of 5381.
     */
    @Override
    public int
    hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::UserInfo");
        __h = IceInternal.HashUtil.hashAdd(__h, this.userIdinfo);
        __h = IceInternal.HashUtil.hashAdd(__h, this.userKeyInfos);
        __h = IceInternal.HashUtil.hashAdd(__h, this.userInfoReserve);
        return __h;
    }

    /**
     * Same order as __read on Ice.InputStream. A failure part-way leaves the earlier fields
     * already replaced.
     */
    public void
    ice_read(Ice.InputStream __is)
    {
        this.userIdinfo = new IdInfo();
        this.userIdinfo.ice_read(__is);
        this.userKeyInfos = ZXIN.KeyValueDictHelper.read(__is);
        this.userInfoReserve = ByteSeqHelper.read(__is);
    }

    /**
     * Same order and same non-null requirement on userIdinfo as __write.
     */
    public void
    ice_write(Ice.OutputStream __os)
    {
        this.userIdinfo.ice_write(__os);
        ZXIN.KeyValueDictHelper.write(__os, this.userKeyInfos);
        ByteSeqHelper.write(__os, this.userInfoReserve);
    }

    public static final long serialVersionUID = -494633664L;
}
