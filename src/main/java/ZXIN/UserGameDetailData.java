/*
 * Holds one user's record for one game and encodes it on Ice streams. The record is an IdInfo, a
 * game id string, a GameType, a long, two maps and reserved bytes. Both read/write pairs use the
 * same field order. The nested IdInfo and GameType use their own methods, while the maps and bytes
 * use ZXIN helper classes. equals compares maps with Map.equals and the bytes by content. clone is
 * shallow, so a copy shares the IdInfo, both maps and the array with the original.
 */
package ZXIN;

public class UserGameDetailData implements java.lang.Cloneable, java.io.Serializable
{
    public IdInfo userId;

    public String gameId;

    public GameType gType;

    //
    // 最近一次游戏时间
    //
    public long latestPlayGameTime;

    //
    // 属性信息
    //
    public java.util.Map gameAttri;

    //
    // 其他属性信息
    //
    public java.util.Map otherAttri;

    //
    // 预留字段
    //
    public byte[] reserved;

    public UserGameDetailData()
    {
    }

    /**
     * Stores references without copying, so a map or array the caller changes later also changes
     * inside this object.
     */
    public UserGameDetailData(IdInfo userId, String gameId, GameType gType, long latestPlayGameTime, java.util.Map gameAttri, java.util.Map otherAttri, byte[] reserved)
    {
        this.userId = userId;
        this.gameId = gameId;
        this.gType = gType;
        this.latestPlayGameTime = latestPlayGameTime;
        this.gameAttri = gameAttri;
        this.otherAttri = otherAttri;
        this.reserved = reserved;
    }

    /**
     * Fills a new IdInfo rather than the existing one, so a shallow clone that shares the old
     * IdInfo is not altered by this read. gameAttri and otherAttri use different dictionary
     * helpers. Swapping the two lines, or the matching write lines, would decode one map's bytes
     * as the other's.
     */
    public void
    __read(IceInternal.BasicStream __is)
    {
        this.userId = new IdInfo();
        this.userId.__read(__is);
        this.gameId = __is.readString();
        this.gType = GameType.__read(__is);
        this.latestPlayGameTime = __is.readLong();
        this.gameAttri = ZXIN.StringLongDictHelper.read(__is);
        this.otherAttri = ZXIN.StringStringDictHelper.read(__is);
        this.reserved = ByteSeqHelper.read(__is);
    }

    /**
     * userId and gType are called directly, so both must be non-null or this throws
     * NullPointerException. If gType is null, userId and gameId have already been written.
     */
    public void
    __write(IceInternal.BasicStream __os)
    {
        this.userId.__write(__os);
        __os.writeString(this.gameId);
        this.gType.__write(__os);
        __os.writeLong(this.latestPlayGameTime);
        ZXIN.StringLongDictHelper.write(__os, this.gameAttri);
        ZXIN.StringStringDictHelper.write(__os, this.otherAttri);
        ByteSeqHelper.write(__os, this.reserved);
    }

    /**
     * Shallow copy: the clone and the original hold the same IdInfo, maps and byte array, so
     * mutating one through the other is visible.
     */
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
     * userId, gameId, gType and both maps match when both are null or both are equal; one null
     * alone fails. The maps compare entry by entry through Map.equals, so two maps with the same
     * mappings match even when their classes differ. reserved compares byte by byte.
     */
    @Override
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        UserGameDetailData _r = null;
        if(rhs instanceof UserGameDetailData)
        {
            _r = (UserGameDetailData)rhs;
        }

        if(_r != null)
        {
            if(this.userId != _r.userId && (this.userId == null || _r.userId == null || !this.userId.equals(_r.userId)))
            {
                return false;
            }
            if(this.gameId != _r.gameId && (this.gameId == null || _r.gameId == null || !this.gameId.equals(_r.gameId)))
            {
                return false;
            }
            if(this.gType != _r.gType && (this.gType == null || _r.gType == null || !this.gType.equals(_r.gType)))
            {
                return false;
            }
            if(this.latestPlayGameTime != _r.latestPlayGameTime)
            {
                return false;
            }
            if(this.gameAttri != _r.gameAttri && (this.gameAttri == null || _r.gameAttri == null || !this.gameAttri.equals(_r.gameAttri)))
            {
                return false;
            }
            if(this.otherAttri != _r.otherAttri && (this.otherAttri == null || _r.otherAttri == null || !this.otherAttri.equals(_r.otherAttri)))
            {
                return false;
            }
            if(!java.util.Arrays.equals(this.reserved, _r.reserved))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Mixes the type id string and then all seven compared fields, in declaration order, into a
     * seed of 5381.
     */
    @Override
    public int
    hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::UserGameDetailData");
        __h = IceInternal.HashUtil.hashAdd(__h, this.userId);
        __h = IceInternal.HashUtil.hashAdd(__h, this.gameId);
        __h = IceInternal.HashUtil.hashAdd(__h, this.gType);
        __h = IceInternal.HashUtil.hashAdd(__h, this.latestPlayGameTime);
        __h = IceInternal.HashUtil.hashAdd(__h, this.gameAttri);
        __h = IceInternal.HashUtil.hashAdd(__h, this.otherAttri);
        __h = IceInternal.HashUtil.hashAdd(__h, this.reserved);
        return __h;
    }

    /**
     * Mirrors __read on Ice.InputStream. If any step throws, the fields read before it have
     * already been replaced, so the object is left partly updated.
     */
    public void
    ice_read(Ice.InputStream __is)
    {
        this.userId = new IdInfo();
        this.userId.ice_read(__is);
        this.gameId = __is.readString();
        this.gType = GameType.ice_read(__is);
        this.latestPlayGameTime = __is.readLong();
        this.gameAttri = ZXIN.StringLongDictHelper.read(__is);
        this.otherAttri = ZXIN.StringStringDictHelper.read(__is);
        this.reserved = ByteSeqHelper.read(__is);
    }

    /**
     * Same order and same non-null requirement on userId and gType as __write.
     */
    public void
    ice_write(Ice.OutputStream __os)
    {
        this.userId.ice_write(__os);
        __os.writeString(this.gameId);
        this.gType.ice_write(__os);
        __os.writeLong(this.latestPlayGameTime);
        ZXIN.StringLongDictHelper.write(__os, this.gameAttri);
        ZXIN.StringStringDictHelper.write(__os, this.otherAttri);
        ByteSeqHelper.write(__os, this.reserved);
    }

    public static final long serialVersionUID = 1409241981L;
}
