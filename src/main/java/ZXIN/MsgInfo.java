/*
 * Describes one message: its MSGTYPE, id, send time, sender and receiver IdInfo, group id, flags
 * and expire length, with value equality, hashing and Ice marshaling. All four marshal methods
 * keep one field order, type, msgId, sendTime, fromId, toId, groupId, msgFlags, expireTimeLen, and
 * reader and writer must stay in step because the stream carries no field names. equals and
 * hashCode cover the same eight fields, so equal messages hash alike.
 */
package ZXIN;

public class MsgInfo
    implements Cloneable, java.io.Serializable
{
    public MSGTYPE type;

    public long msgId;

    public long sendTime;

    public IdInfo fromId;

    public IdInfo toId;

    public long groupId;

    public int msgFlags;

    public int expireTimeLen;

    /**
     * Only the three numeric fields with declared defaults are set; type, fromId and toId stay
     * null and must be assigned before any write, which calls methods on them.
     */
    public MsgInfo()
    {
        this.groupId = 0L;
        this.msgFlags = 0;
        this.expireTimeLen = 0;
    }

    public MsgInfo(MSGTYPE type, long msgId, long sendTime, IdInfo fromId, IdInfo toId, long groupId, int msgFlags, int expireTimeLen)
    {
        this.type = type;
        this.msgId = msgId;
        this.sendTime = sendTime;
        this.fromId = fromId;
        this.toId = toId;
        this.groupId = groupId;
        this.msgFlags = msgFlags;
        this.expireTimeLen = expireTimeLen;
    }

    /**
     * Reference fields compare null-safely, both null meaning equal; primitives compare by value,
     * and the first difference returns false.
     */
    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        MsgInfo _r = null;
        if(rhs instanceof MsgInfo)
        {
            _r = (MsgInfo)rhs;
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
            if(msgId != _r.msgId)
            {
                return false;
            }
            if(sendTime != _r.sendTime)
            {
                return false;
            }
            if(fromId != _r.fromId)
            {
                if(fromId == null || _r.fromId == null || !fromId.equals(_r.fromId))
                {
                    return false;
                }
            }
            if(toId != _r.toId)
            {
                if(toId == null || _r.toId == null || !toId.equals(_r.toId))
                {
                    return false;
                }
            }
            if(groupId != _r.groupId)
            {
                return false;
            }
            if(msgFlags != _r.msgFlags)
            {
                return false;
            }
            if(expireTimeLen != _r.expireTimeLen)
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        // Adding a field here without adding it to equals, or the reverse, would let equal
        // messages get different hashes.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::MsgInfo");
        __h = IceInternal.HashUtil.hashAdd(__h, type);
        __h = IceInternal.HashUtil.hashAdd(__h, msgId);
        __h = IceInternal.HashUtil.hashAdd(__h, sendTime);
        __h = IceInternal.HashUtil.hashAdd(__h, fromId);
        __h = IceInternal.HashUtil.hashAdd(__h, toId);
        __h = IceInternal.HashUtil.hashAdd(__h, groupId);
        __h = IceInternal.HashUtil.hashAdd(__h, msgFlags);
        __h = IceInternal.HashUtil.hashAdd(__h, expireTimeLen);
        return __h;
    }

    /**
     * Shallow copy: the clone shares the same fromId and toId objects, so changing an IdInfo
     * through the clone changes it in the original too.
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
        // An unknown type number raises Ice.MarshalException here, before any later field is read.
        this.type = MSGTYPE.ice_read(__is);
        this.msgId = __is.readLong();
        this.sendTime = __is.readLong();
        // A new IdInfo is allocated on each read, so IdInfo objects taken from this message before
        // the read are left unchanged.
        this.fromId = new IdInfo();
        this.fromId.ice_read(__is);
        this.toId = new IdInfo();
        this.toId.ice_read(__is);
        this.groupId = __is.readLong();
        this.msgFlags = __is.readInt();
        this.expireTimeLen = __is.readInt();
    }

    public void ice_write(Ice.OutputStream __os)
    {
        // type, fromId and toId must be non-null here, since each is written by calling its own
        // method.
        this.type.ice_write(__os);
        __os.writeLong(this.msgId);
        __os.writeLong(this.sendTime);
        this.fromId.ice_write(__os);
        this.toId.ice_write(__os);
        __os.writeLong(this.groupId);
        __os.writeInt(this.msgFlags);
        __os.writeInt(this.expireTimeLen);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.type = MSGTYPE.__read(__is);
        this.msgId = __is.readLong();
        this.sendTime = __is.readLong();
        this.fromId = new IdInfo();
        this.fromId.__read(__is);
        this.toId = new IdInfo();
        this.toId.__read(__is);
        this.groupId = __is.readLong();
        this.msgFlags = __is.readInt();
        this.expireTimeLen = __is.readInt();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        this.type.__write(__os);
        __os.writeLong(this.msgId);
        __os.writeLong(this.sendTime);
        this.fromId.__write(__os);
        this.toId.__write(__os);
        __os.writeLong(this.groupId);
        __os.writeInt(this.msgFlags);
        __os.writeInt(this.expireTimeLen);
    }

    public static final long serialVersionUID = 995662788L;
}
