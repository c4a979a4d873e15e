/*
 * Holds two 64-bit values and a byte cookie exchanged over Ice, with equality based on contents.
 * Both stream paths write serverCurrTime, then serverSwitch, then the cookie as a byte sequence,
 * and the readers decode in exactly that order. Reordering either side alone would misread every
 * later field.
 */
package ZXIN;

public class SCLogin implements java.lang.Cloneable, java.io.Serializable
{
    public long serverCurrTime;

    public long serverSwitch;

    /**
     * Compared by contents, not identity; to Arrays.equals an empty array and null are different
     * values.
     */
    public byte[] loginCookie;

    public SCLogin()
    {
    }

    public SCLogin(long serverCurrTime, long serverSwitch, byte[] loginCookie)
    {
        this.serverCurrTime = serverCurrTime;
        this.serverSwitch = serverSwitch;
        this.loginCookie = loginCookie;
    }

    /**
     * Helper method to write the parts of this value onto a stream.
     **/
    public void __write(IceInternal.BasicStream __os)
    {
        // __write and ice_write must keep the same field order, because a reader on either path
        // expects the same layout.
        __os.writeLong(this.serverCurrTime);
        __os.writeLong(this.serverSwitch);
        ByteSeqHelper.write(__os, this.loginCookie);
    }

    /**
     * Helper method to read the parts of this value from a stream.
     **/
    public void __read(IceInternal.BasicStream __is)
    {
        this.serverCurrTime = __is.readLong();
        this.serverSwitch = __is.readLong();
        this.loginCookie = ByteSeqHelper.read(__is);
    }

    @Override
    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try 
        {
            // The clone is shallow and shares the loginCookie array, so writing into one object's
            // cookie bytes changes the other's.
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
        SCLogin _r = null;
        if(rhs instanceof SCLogin)
        {
            _r = (SCLogin)rhs;
        }

        if(_r != null)
        {
            if(this.serverCurrTime != _r.serverCurrTime)
            {
                return false;
            }
            if(this.serverSwitch != _r.serverSwitch)
            {
                return false;
            }
            // Arrays.equals compares the length and then each byte, so two separate arrays holding
            // the same bytes count as equal.
            if(!java.util.Arrays.equals(this.loginCookie, _r.loginCookie))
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
        // Hashes the type id and then each field that equals compares, so objects equal under
        // equals get equal hashes while both methods cover the same fields.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::SCLogin");
        __h = IceInternal.HashUtil.hashAdd(__h, this.serverCurrTime);
        __h = IceInternal.HashUtil.hashAdd(__h, this.serverSwitch);
        __h = IceInternal.HashUtil.hashAdd(__h, this.loginCookie);
        return __h;
    }

    /**
     * Write the struct to the stream.
     * @param __os The stream to write to.
     **/
    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(this.serverCurrTime);
        __os.writeLong(this.serverSwitch);
        ByteSeqHelper.write(__os, this.loginCookie);
    }

    /**
     * Read the struct from the stream.
     * @param __is The stream to read from.
     **/
    public void ice_read(Ice.InputStream __is)
    {
        this.serverCurrTime = __is.readLong();
        this.serverSwitch = __is.readLong();
        this.loginCookie = ByteSeqHelper.read(__is);
    }

    public static final long serialVersionUID = 364817388L;
}
