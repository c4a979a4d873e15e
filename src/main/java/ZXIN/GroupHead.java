/*
 * Holds the command, version, room id, part numbering and result of a room request or answer, and
 * moves them over the wire in a fixed order with either stream API. The command is encoded by
 * GroupCmd itself, and the rest are plain numbers and a string. equals and hashCode cover all
 * seven fields, so two parts of one answer differ at least in seqNo.
 */
package ZXIN;

/**
 * Head of a room request or answer. seqNo runs from 1 to seqCnt over the parts of one answer.
 */
public class GroupHead implements java.lang.Cloneable, java.io.Serializable
{
    /**
     * Must be non-null before writing, since the write methods call it first.
     */
    public GroupCmd grpCmd;

    public short version;

    /**
     * Sent as a long right after version.
     */
    public long grpId;

    /**
     * Nothing here checks that seqNo stays within 1 to seqCnt; both are plain ints. For example,
     * the second of three parts carries seqNo 2 and seqCnt 3.
     */
    public int seqNo;

    public int seqCnt;

    /**
     * retCode and retString travel together at the end of the head. No code here gives meaning to
     * any value.
     */
    public int retCode;

    public String retString;

    public GroupHead()
    {
    }

    public GroupHead(GroupCmd grpCmd, short version, long grpId, int seqNo, int seqCnt, int retCode, String retString)
    {
        this.grpCmd = grpCmd;
        this.version = version;
        this.grpId = grpId;
        this.seqNo = seqNo;
        this.seqCnt = seqCnt;
        this.retCode = retCode;
        this.retString = retString;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // The write order grpCmd, version, grpId, seqNo, seqCnt, retCode, retString is the wire
        // layout; all four read and write methods must keep it.
        this.grpCmd.__write(__os);
        __os.writeShort(this.version);
        __os.writeLong(this.grpId);
        __os.writeInt(this.seqNo);
        __os.writeInt(this.seqCnt);
        __os.writeInt(this.retCode);
        __os.writeString(this.retString);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // GroupCmd.__read throws MarshalException for an unknown code, so a bad command stops the
        // read before the remaining fields are touched.
        this.grpCmd = GroupCmd.__read(__is);
        this.version = __is.readShort();
        this.grpId = __is.readLong();
        this.seqNo = __is.readInt();
        this.seqCnt = __is.readInt();
        this.retCode = __is.readInt();
        this.retString = __is.readString();
    }

    @Override
    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // A shallow copy, but apart from the enum and string, which this class never changes,
            // every field is primitive, so the copy is independent.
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
        GroupHead _r = null;
        if(rhs instanceof GroupHead)
        {
            _r = (GroupHead)rhs;
        }

        if(_r != null)
        {
            // Two null commands count as equal; a null on only one side does not.
            if(this.grpCmd != _r.grpCmd)
            {
                if(this.grpCmd == null || _r.grpCmd == null || !this.grpCmd.equals(_r.grpCmd))
                {
                    return false;
                }
            }
            if(this.version != _r.version)
            {
                return false;
            }
            if(this.grpId != _r.grpId)
            {
                return false;
            }
            if(this.seqNo != _r.seqNo)
            {
                return false;
            }
            if(this.seqCnt != _r.seqCnt)
            {
                return false;
            }
            if(this.retCode != _r.retCode)
            {
                return false;
            }
            if(this.retString != _r.retString)
            {
                if(this.retString == null || _r.retString == null || !this.retString.equals(_r.retString))
                {
                    return false;
                }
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
        // The type name goes in first, then the fields in declaration order, matching equals.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::GroupHead");
        __h = IceInternal.HashUtil.hashAdd(__h, this.grpCmd);
        __h = IceInternal.HashUtil.hashAdd(__h, this.version);
        __h = IceInternal.HashUtil.hashAdd(__h, this.grpId);
        __h = IceInternal.HashUtil.hashAdd(__h, this.seqNo);
        __h = IceInternal.HashUtil.hashAdd(__h, this.seqCnt);
        __h = IceInternal.HashUtil.hashAdd(__h, this.retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, this.retString);
        return __h;
    }

    public void ice_write(Ice.OutputStream __os)
    {
        this.grpCmd.ice_write(__os);
        __os.writeShort(this.version);
        __os.writeLong(this.grpId);
        __os.writeInt(this.seqNo);
        __os.writeInt(this.seqCnt);
        __os.writeInt(this.retCode);
        __os.writeString(this.retString);
    }

    public void ice_read(Ice.InputStream __is)
    {
        this.grpCmd = GroupCmd.ice_read(__is);
        this.version = __is.readShort();
        this.grpId = __is.readLong();
        this.seqNo = __is.readInt();
        this.seqCnt = __is.readInt();
        this.retCode = __is.readInt();
        this.retString = __is.readString();
    }

    public static final long serialVersionUID = 1271474818L;
}
