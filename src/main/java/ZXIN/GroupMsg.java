/*
 * Holds a room notice: three arrays of user ids, the notice type, the room id and name, and the
 * acting user, and moves it over the wire with either stream API. The fields go out in declaration
 * order, with unFrindIds first and blakIds last, and every read method must follow that order.
 * equals compares the id arrays by content and the rest field by field, and hashCode mixes the
 * same fields in the same order.
 */
package ZXIN;

/**
 * Room notice carried in a MSGGRPNTF message. toIds are the members the notice is about; fromId is the one who acted (0 for the server).
 */
public class GroupMsg implements java.lang.Cloneable, java.io.Serializable
{
    /**
     * The first of three id arrays, each encoded by LongSeqHelper; this class gives no meaning to
     * its entries.
     */
    public long[] unFrindIds;

    /**
     * Must be non-null before writing, because the write methods call it.
     */
    public GroupMsgType type;

    public long grpId;

    public String grpName;

    /**
     * A plain long written between grpName and toIds; 0 is accepted like any other value.
     */
    public long fromId;

    public long[] toIds;

    /**
     * The last field on the wire, after toIds.
     */
    public long[] blakIds;

    public GroupMsg()
    {
    }

    public GroupMsg(long[] unFrindIds, GroupMsgType type, long grpId, String grpName, long fromId, long[] toIds, long[] blakIds)
    {
        this.unFrindIds = unFrindIds;
        this.type = type;
        this.grpId = grpId;
        this.grpName = grpName;
        this.fromId = fromId;
        this.toIds = toIds;
        this.blakIds = blakIds;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        LongSeqHelper.write(__os, this.unFrindIds);
        // type encodes itself; a null type throws NullPointerException after unFrindIds has
        // already been written.
        this.type.__write(__os);
        __os.writeLong(this.grpId);
        __os.writeString(this.grpName);
        __os.writeLong(this.fromId);
        LongSeqHelper.write(__os, this.toIds);
        LongSeqHelper.write(__os, this.blakIds);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.unFrindIds = LongSeqHelper.read(__is);
        // GroupMsgType reads itself and must come second, after unFrindIds, to keep the layout.
        this.type = GroupMsgType.__read(__is);
        this.grpId = __is.readLong();
        this.grpName = __is.readString();
        this.fromId = __is.readLong();
        this.toIds = LongSeqHelper.read(__is);
        this.blakIds = LongSeqHelper.read(__is);
    }

    @Override
    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: the clone shares all three id arrays with this message.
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
        GroupMsg _r = null;
        if(rhs instanceof GroupMsg)
        {
            _r = (GroupMsg)rhs;
        }

        if(_r != null)
        {
            // Arrays.equals treats two nulls as equal but a null and an empty array as different,
            // so for example unFrindIds null against long[0] makes the messages unequal.
            if(!java.util.Arrays.equals(this.unFrindIds, _r.unFrindIds))
            {
                return false;
            }
            // Identical or both-null types match; otherwise GroupMsgType.equals decides.
            if(this.type != _r.type)
            {
                if(this.type == null || _r.type == null || !this.type.equals(_r.type))
                {
                    return false;
                }
            }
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
            if(this.fromId != _r.fromId)
            {
                return false;
            }
            if(!java.util.Arrays.equals(this.toIds, _r.toIds))
            {
                return false;
            }
            if(!java.util.Arrays.equals(this.blakIds, _r.blakIds))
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
        // Arrays go into the hash in the same positions that equals checks them.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::GroupMsg");
        __h = IceInternal.HashUtil.hashAdd(__h, this.unFrindIds);
        __h = IceInternal.HashUtil.hashAdd(__h, this.type);
        __h = IceInternal.HashUtil.hashAdd(__h, this.grpId);
        __h = IceInternal.HashUtil.hashAdd(__h, this.grpName);
        __h = IceInternal.HashUtil.hashAdd(__h, this.fromId);
        __h = IceInternal.HashUtil.hashAdd(__h, this.toIds);
        __h = IceInternal.HashUtil.hashAdd(__h, this.blakIds);
        return __h;
    }

    public void ice_write(Ice.OutputStream __os)
    {
        LongSeqHelper.write(__os, this.unFrindIds);
        this.type.ice_write(__os);
        __os.writeLong(this.grpId);
        __os.writeString(this.grpName);
        __os.writeLong(this.fromId);
        LongSeqHelper.write(__os, this.toIds);
        LongSeqHelper.write(__os, this.blakIds);
    }

    public void ice_read(Ice.InputStream __is)
    {
        // Fields are replaced one by one, so if a read throws midway this object keeps a mix of
        // new and old values.
        this.unFrindIds = LongSeqHelper.read(__is);
        this.type = GroupMsgType.ice_read(__is);
        this.grpId = __is.readLong();
        this.grpName = __is.readString();
        this.fromId = __is.readLong();
        this.toIds = LongSeqHelper.read(__is);
        this.blakIds = LongSeqHelper.read(__is);
    }

    public static final long serialVersionUID = 832857966L;
}
