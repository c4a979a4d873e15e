/*
 * Holds one relation message: its RelationMsgType, an int of flags, sender and receiver ids as
 * longs and a game id string, with value equality, hashing and Ice marshaling. Every marshal
 * method keeps the order type, flags, fromId, toId, strGameId, and equals and hashCode use the
 * same five fields, so equal messages hash alike.
 */
package ZXIN;

public class RelationInfoMsg
    implements Cloneable, java.io.Serializable
{
    public RelationMsgType type;

    public int flags;

    public long fromId;

    public long toId;

    public String strGameId;

    /**
     * type is left null and must be set before writing; flags and strGameId get 0 and an empty
     * string, while fromId and toId stay at the long default of 0.
     */
    public RelationInfoMsg()
    {
        this.flags = 0;
        this.strGameId = "";
    }

    public RelationInfoMsg(RelationMsgType type, int flags, long fromId, long toId, String strGameId)
    {
        this.type = type;
        this.flags = flags;
        this.fromId = fromId;
        this.toId = toId;
        this.strGameId = strGameId;
    }

    /**
     * type and strGameId compare null-safely, null matching null; the numeric fields compare
     * directly, and any difference returns false.
     */
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        RelationInfoMsg _r = null;
        if(rhs instanceof RelationInfoMsg)
        {
            _r = (RelationInfoMsg)rhs;
        }

        if(_r != null)
        {
            if(type != _r.type)
            {
                if(type == null || _r.type == null || !type.equals(_r.type))
                {
                    return false;
                }
            }
            if(flags != _r.flags)
            {
                return false;
            }
            if(fromId != _r.fromId)
            {
                return false;
            }
            if(toId != _r.toId)
            {
                return false;
            }
            if(strGameId != _r.strGameId)
            {
                if(strGameId == null || _r.strGameId == null || !strGameId.equals(_r.strGameId))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::RelationInfoMsg");
        __h = IceInternal.HashUtil.hashAdd(__h, type);
        __h = IceInternal.HashUtil.hashAdd(__h, flags);
        __h = IceInternal.HashUtil.hashAdd(__h, fromId);
        __h = IceInternal.HashUtil.hashAdd(__h, toId);
        __h = IceInternal.HashUtil.hashAdd(__h, strGameId);
        return __h;
    }

    /**
     * Object.clone copies fields shallowly, so the clone shares the original's type and strGameId
     * references.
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

    public void ice_read(Ice.InputStream __is)
    {
        // Fields are consumed in exactly the order the writers emit them; reordering either side
        // shifts every later field.
        this.type = RelationMsgType.ice_read(__is);
        this.flags = __is.readInt();
        this.fromId = __is.readLong();
        this.toId = __is.readLong();
        this.strGameId = __is.readString();
    }

    public void ice_write(Ice.OutputStream __os)
    {
        // type must be non-null here, since it writes itself through its own method.
        this.type.ice_write(__os);
        __os.writeInt(this.flags);
        __os.writeLong(this.fromId);
        __os.writeLong(this.toId);
        __os.writeString(this.strGameId);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.type = RelationMsgType.__read(__is);
        this.flags = __is.readInt();
        this.fromId = __is.readLong();
        this.toId = __is.readLong();
        this.strGameId = __is.readString();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        this.type.__write(__os);
        __os.writeInt(this.flags);
        __os.writeLong(this.fromId);
        __os.writeLong(this.toId);
        __os.writeString(this.strGameId);
    }

    public static final long serialVersionUID = -26907612L;
}
