/*
 * Carries one framed unit: a uuid, sequence number, CMD command, encoding byte and two opaque byte
 * arrays, head and body. Equality, hashing and the four Ice marshal methods all walk these six
 * fields in the same order, and the byte arrays go through ByteSeqHelper on both stream APIs.
 */
package ZXIN;

public class Package
    implements Cloneable, java.io.Serializable
{
    public long uuid;

    public int seqNo;

    public CMD command;

    public byte encodeType;

    public byte[] head;

    public byte[] body;

    /**
     * Leaves command, head and body null and the numbers zero; command must be set before any
     * write, which calls a method on it.
     */
    public Package()
    {
    }

    public Package(long uuid, int seqNo, CMD command, byte encodeType, byte[] head, byte[] body)
    {
        this.uuid = uuid;
        this.seqNo = seqNo;
        this.command = command;
        this.encodeType = encodeType;
        this.head = head;
        this.body = body;
    }

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        Package _r = null;
        if(rhs instanceof Package)
        {
            _r = (Package)rhs;
        }

        if(_r != null)
        {
            if(uuid != _r.uuid)
            {
                return false;
            }
            if(seqNo != _r.seqNo)
            {
                return false;
            }
            if(command != _r.command)
            {
                if(command == null || _r.command == null || !command.equals(_r.command))
                {
                    return false;
                }
            }
            if(encodeType != _r.encodeType)
            {
                return false;
            }
            // Arrays.equals compares contents, so two packages holding distinct but identical
            // arrays are equal, and two null arrays also match.
            if(!java.util.Arrays.equals(head, _r.head))
            {
                return false;
            }
            if(!java.util.Arrays.equals(body, _r.body))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::Package");
        __h = IceInternal.HashUtil.hashAdd(__h, uuid);
        __h = IceInternal.HashUtil.hashAdd(__h, seqNo);
        __h = IceInternal.HashUtil.hashAdd(__h, command);
        __h = IceInternal.HashUtil.hashAdd(__h, encodeType);
        __h = IceInternal.HashUtil.hashAdd(__h, head);
        __h = IceInternal.HashUtil.hashAdd(__h, body);
        return __h;
    }

    /**
     * Shallow copy: head and body arrays are shared with the original, so editing bytes in the
     * clone edits the source too.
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
        // Reads must follow write order exactly, uuid, seqNo, command, encodeType, head, body, or
        // every later field is decoded from the wrong bytes.
        this.uuid = __is.readLong();
        this.seqNo = __is.readInt();
        this.command = CMD.ice_read(__is);
        this.encodeType = __is.readByte();
        this.head = ByteSeqHelper.read(__is);
        this.body = ByteSeqHelper.read(__is);
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(this.uuid);
        __os.writeInt(this.seqNo);
        this.command.ice_write(__os);
        __os.writeByte(this.encodeType);
        ByteSeqHelper.write(__os, this.head);
        ByteSeqHelper.write(__os, this.body);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.uuid = __is.readLong();
        this.seqNo = __is.readInt();
        this.command = CMD.__read(__is);
        this.encodeType = __is.readByte();
        this.head = ByteSeqHelper.read(__is);
        this.body = ByteSeqHelper.read(__is);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(this.uuid);
        __os.writeInt(this.seqNo);
        this.command.__write(__os);
        __os.writeByte(this.encodeType);
        ByteSeqHelper.write(__os, this.head);
        ByteSeqHelper.write(__os, this.body);
    }

    public static final long serialVersionUID = 1700237886L;
}
