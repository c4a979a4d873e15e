/*
 * Holds the common header of a relation-list operation: the command, a version, a result code with
 * its text, and two integer flag words. equals and hashCode cover the same six fields, and clone
 * copies them. Two pairs of read/write methods marshal the fields in one fixed order, one pair for
 * Ice.InputStream/OutputStream and one for IceInternal.BasicStream.
 */
package ZXIN;

public class RelationListOpHead implements java.io.Serializable, Cloneable
{
    /**
     * The no-argument constructor leaves this null. It must be set before any write method runs,
     * because both call the command's own write method directly.
     */
    public RelationListCmd command;

    public short version;

    public int retCode;

    public String retStr;

    public int msgSrcFlags;

    public int flags;

    /**
     * Gives retStr an empty string instead of null. version keeps Java's default 0, and command
     * stays null.
     */
    public RelationListOpHead()
    {
        this.retCode = 0;
        this.retStr = "";
        this.msgSrcFlags = 0;
        this.flags = 0;
    }

    public RelationListOpHead(RelationListCmd command, short version, int retCode, String retStr, int msgSrcFlags, int flags)
    {
        this.command = command;
        this.version = version;
        this.retCode = retCode;
        this.retStr = retStr;
        this.msgSrcFlags = msgSrcFlags;
        this.flags = flags;
    }

    @Override
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        RelationListOpHead _r = null;
        if(rhs instanceof RelationListOpHead)
        {
            _r = (RelationListOpHead)rhs;
        }

        if(_r != null)
        {
            // References are compared first, so two null commands match while a single null makes
            // the headers unequal. retStr uses the same null-tolerant test.
            if(command != _r.command && (command == null || _r.command == null || !command.equals(_r.command)))
            {
                return false;
            }
            if(version != _r.version)
            {
                return false;
            }
            if(retCode != _r.retCode)
            {
                return false;
            }
            if(retStr != _r.retStr && (retStr == null || _r.retStr == null || !retStr.equals(_r.retStr)))
            {
                return false;
            }
            if(msgSrcFlags != _r.msgSrcFlags)
            {
                return false;
            }
            if(flags != _r.flags)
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
        // The type id is mixed in before the fields, which are then added in declaration order.
        // These are the same six fields that equals checks.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::RelationListOpHead");
        __h = IceInternal.HashUtil.hashAdd(__h, command);
        __h = IceInternal.HashUtil.hashAdd(__h, version);
        __h = IceInternal.HashUtil.hashAdd(__h, retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, retStr);
        __h = IceInternal.HashUtil.hashAdd(__h, msgSrcFlags);
        __h = IceInternal.HashUtil.hashAdd(__h, flags);
        return __h;
    }

    @Override
    public Object
    clone()
    {
        Object o = null;
        try
        {
            // Object.clone makes a shallow copy, so command and retStr are shared with the
            // original. Both point at immutable objects.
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
        // Field order must match the read methods exactly: command, version, retCode, retStr,
        // msgSrcFlags, flags. The stream carries no field names.
        command.ice_write(__os);
        __os.writeShort(version);
        __os.writeInt(retCode);
        __os.writeString(retStr);
        __os.writeInt(msgSrcFlags);
        __os.writeInt(flags);
    }

    public void
    ice_read(Ice.InputStream __is)
    {
        // An unknown command code throws Ice.MarshalException before any later field is read, so
        // the remaining fields keep whatever values they had.
        command = RelationListCmd.ice_read(__is);
        version = __is.readShort();
        retCode = __is.readInt();
        retStr = __is.readString();
        msgSrcFlags = __is.readInt();
        flags = __is.readInt();
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // Same layout as ice_write, through the BasicStream API.
        command.__write(__os);
        __os.writeShort(version);
        __os.writeInt(retCode);
        __os.writeString(retStr);
        __os.writeInt(msgSrcFlags);
        __os.writeInt(flags);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        command = RelationListCmd.__read(__is);
        version = __is.readShort();
        retCode = __is.readInt();
        retStr = __is.readString();
        msgSrcFlags = __is.readInt();
        flags = __is.readInt();
    }

    public static final long serialVersionUID = 1737276259L;
}
