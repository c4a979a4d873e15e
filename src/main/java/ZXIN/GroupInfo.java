/*
 * Describes a room with its id, name, host, head-image URLs, member map and member limit, and
 * moves it over the wire in that order with either stream API. The URLs travel through
 * StringSeqHelper and the members through LongLongDictHelper, and both must read back in the same
 * positions. equals compares the URL array by content and the member map with Map.equals.
 */
package ZXIN;

/**
 * A room. grpMems maps each member id (Long) to the time it joined (Long, seconds).
 */
public class GroupInfo implements java.lang.Cloneable, java.io.Serializable
{
    public long grpId;

    public String grpName;

    public long grpHostId;

    /**
     * Compared element by element in equals; a null array matches only another null.
     */
    public String[] grpHeadImageUrls;

    /**
     * A raw Map with no compile-time key or value types. Map.equals ignores entry order, so maps
     * built in a different order still compare equal.
     */
    public java.util.Map grpMems;

    /**
     * Written after the members as a plain int. Nothing in this class compares it with the number
     * of entries in grpMems.
     */
    public int grpMemsLimit;

    public GroupInfo()
    {
    }

    public GroupInfo(long grpId, String grpName, long grpHostId, String[] grpHeadImageUrls, java.util.Map grpMems, int grpMemsLimit)
    {
        this.grpId = grpId;
        this.grpName = grpName;
        this.grpHostId = grpHostId;
        this.grpHeadImageUrls = grpHeadImageUrls;
        this.grpMems = grpMems;
        this.grpMemsLimit = grpMemsLimit;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(this.grpId);
        __os.writeString(this.grpName);
        __os.writeLong(this.grpHostId);
        // The URLs and then the member map follow grpHostId; StringSeqHelper and
        // LongLongDictHelper do the encoding.
        StringSeqHelper.write(__os, this.grpHeadImageUrls);
        LongLongDictHelper.write(__os, this.grpMems);
        __os.writeInt(this.grpMemsLimit);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.grpId = __is.readLong();
        this.grpName = __is.readString();
        this.grpHostId = __is.readLong();
        this.grpHeadImageUrls = StringSeqHelper.read(__is);
        this.grpMems = LongLongDictHelper.read(__is);
        // Read last, mirroring __write; reading out of order would shift every later field.
        this.grpMemsLimit = __is.readInt();
    }

    @Override
    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: the clone shares the grpHeadImageUrls array and the grpMems map, so
            // changing one room's members changes the other's.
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
        GroupInfo _r = null;
        if(rhs instanceof GroupInfo)
        {
            _r = (GroupInfo)rhs;
        }

        if(_r != null)
        {
            if(this.grpId != _r.grpId)
            {
                return false;
            }
            if(this.grpName != _r.grpName)
            {
                if(this.grpName == null || _r.grpName == null || !this.grpName.equals(_r.grpName))
                {
                    return false;
                }
            }
            if(this.grpHostId != _r.grpHostId)
            {
                return false;
            }
            // Content comparison of the two string arrays, including their order.
            if(!java.util.Arrays.equals(this.grpHeadImageUrls, _r.grpHeadImageUrls))
            {
                return false;
            }
            // Identical references or two nulls match; otherwise the maps' own equals decides.
            if(this.grpMems != _r.grpMems)
            {
                if(this.grpMems == null || _r.grpMems == null || !this.grpMems.equals(_r.grpMems))
                {
                    return false;
                }
            }
            if(this.grpMemsLimit != _r.grpMemsLimit)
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::GroupInfo");
        __h = IceInternal.HashUtil.hashAdd(__h, this.grpId);
        __h = IceInternal.HashUtil.hashAdd(__h, this.grpName);
        __h = IceInternal.HashUtil.hashAdd(__h, this.grpHostId);
        __h = IceInternal.HashUtil.hashAdd(__h, this.grpHeadImageUrls);
        __h = IceInternal.HashUtil.hashAdd(__h, this.grpMems);
        __h = IceInternal.HashUtil.hashAdd(__h, this.grpMemsLimit);
        return __h;
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(this.grpId);
        __os.writeString(this.grpName);
        __os.writeLong(this.grpHostId);
        StringSeqHelper.write(__os, this.grpHeadImageUrls);
        LongLongDictHelper.write(__os, this.grpMems);
        __os.writeInt(this.grpMemsLimit);
    }

    public void ice_read(Ice.InputStream __is)
    {
        this.grpId = __is.readLong();
        this.grpName = __is.readString();
        this.grpHostId = __is.readLong();
        this.grpHeadImageUrls = StringSeqHelper.read(__is);
        this.grpMems = LongLongDictHelper.read(__is);
        this.grpMemsLimit = __is.readInt();
    }

    public static final long serialVersionUID = 666103113L;
}
