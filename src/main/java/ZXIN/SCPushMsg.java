package ZXIN;

/**
 * Push message: a MsgInfo header followed by raw payload bytes.
 */
public class SCPushMsg implements java.lang.Cloneable, java.io.Serializable
{
    public MsgInfo info;

    public byte[] data;

    public SCPushMsg()
    {
    }

    public SCPushMsg(MsgInfo info, byte[] data)
    {
        this.info = info;
        this.data = data;
    }

    /**
     * Helper method to write the parts of this value onto a stream.
     **/
    public void __write(IceInternal.BasicStream __os)
    {
        // info must be non-null here. The header always precedes the payload, and readers decode
        // in this same order.
        this.info.__write(__os);
        ByteSeqHelper.write(__os, this.data);
    }

    /**
     * Helper method to read the parts of this value from a stream.
     **/
    public void __read(IceInternal.BasicStream __is)
    {
        // A fresh MsgInfo is made per read, so a header shared with a clone is not mutated.
        this.info = new MsgInfo();
        this.info.__read(__is);
        this.data = ByteSeqHelper.read(__is);
    }

    @Override
    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try 
        {
            // Shallow copy: info and data are shared with the original.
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
        SCPushMsg _r = null;
        if(rhs instanceof SCPushMsg)
        {
            _r = (SCPushMsg)rhs;
        }

        if(_r != null)
        {
            if(this.info != _r.info)
            {
                if(this.info == null || _r.info == null || !this.info.equals(_r.info))
                {
                    return false;
                }
            }
            // The payload is compared byte by byte. Null equals only null, never an empty array.
            if(!java.util.Arrays.equals(this.data, _r.data))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::SCPushMsg");
        __h = IceInternal.HashUtil.hashAdd(__h, this.info);
        __h = IceInternal.HashUtil.hashAdd(__h, this.data);
        return __h;
    }

    /**
     * Write the struct to the stream.
     * @param __os The stream to write to.
     **/
    public void ice_write(Ice.OutputStream __os)
    {
        this.info.ice_write(__os);
        ByteSeqHelper.write(__os, this.data);
    }

    /**
     * Read the struct from the stream.
     * @param __is The stream to read from.
     **/
    public void ice_read(Ice.InputStream __is)
    {
        this.info = new MsgInfo();
        this.info.ice_read(__is);
        this.data = ByteSeqHelper.read(__is);
    }

    public static final long serialVersionUID = 692927431L;
}
