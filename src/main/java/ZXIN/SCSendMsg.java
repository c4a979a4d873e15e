package ZXIN;

/**
 * Reply to a send, carrying only the message id.
 */
public class SCSendMsg implements java.lang.Cloneable, java.io.Serializable
{
    public long msgId;

    public SCSendMsg()
    {
    }

    public SCSendMsg(long msgId)
    {
        this.msgId = msgId;
    }

    /**
     * Helper method to write the parts of this value onto a stream.
     **/
    public void __write(IceInternal.BasicStream __os)
    {
        // A long is 8 bytes, so this struct always encodes to exactly 8 bytes.
        __os.writeLong(this.msgId);
    }

    /**
     * Helper method to read the parts of this value from a stream.
     **/
    public void __read(IceInternal.BasicStream __is)
    {
        this.msgId = __is.readLong();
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

    @Override
    public boolean 
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SCSendMsg _r = null;
        if(rhs instanceof SCSendMsg)
        {
            _r = (SCSendMsg)rhs;
        }

        if(_r != null)
        {
            // msgId alone decides equality.
            if(this.msgId != _r.msgId)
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
        // The type name is mixed in so an SCSendMsg does not hash like other one-long structs.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::SCSendMsg");
        __h = IceInternal.HashUtil.hashAdd(__h, this.msgId);
        return __h;
    }

    /**
     * Write the struct to the stream.
     * @param __os The stream to write to.
     **/
    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(this.msgId);
    }

    /**
     * Read the struct from the stream.
     * @param __is The stream to read from.
     **/
    public void ice_read(Ice.InputStream __is)
    {
        this.msgId = __is.readLong();
    }

    /**
     * Changing this value breaks Java deserialization of previously stored instances.
     */
    public static final long serialVersionUID = 1322424776L;
}
