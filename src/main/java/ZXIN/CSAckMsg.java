/*
 * Holds a pair of long indexes, bgnIdx then endIdx, and moves them through Ice streams in that
 * fixed order. __read and __write work on the internal BasicStream, and ice_read and ice_write
 * work on the public Ice.InputStream and OutputStream. equals and hashCode both use only the two
 * fields, so instances with equal indexes compare equal and hash alike.
 */
package ZXIN;

public class CSAckMsg implements java.io.Serializable, java.lang.Cloneable
{
    public long bgnIdx;

    public long endIdx;

    public CSAckMsg()
    {
    }

    public CSAckMsg(long bgnIdx, long endIdx)
    {
        this.bgnIdx = bgnIdx;
        this.endIdx = endIdx;
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        // This field order is the wire layout and has to match __write, ice_read and ice_write.
        bgnIdx = __is.readLong();
        endIdx = __is.readLong();
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(bgnIdx);
        __os.writeLong(endIdx);
    }

    public Object
    clone()
    {
        Object o = null;
        try
        {
            // Object.clone copies field by field. Both fields are primitive, so the copy shares
            // nothing with the original.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        CSAckMsg _r = null;
        if(rhs instanceof CSAckMsg)
        {
            _r = (CSAckMsg)rhs;
        }

        if(_r != null)
        {
            if(bgnIdx != _r.bgnIdx)
            {
                return false;
            }
            if(endIdx != _r.endIdx)
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int
    hashCode()
    {
        int __h = 5381;
        // The type name is mixed in before the fields, so a different struct type holding the same
        // two longs is not bound to produce this hash.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSAckMsg");
        __h = IceInternal.HashUtil.hashAdd(__h, bgnIdx);
        __h = IceInternal.HashUtil.hashAdd(__h, endIdx);
        return __h;
    }

    public static final long serialVersionUID = 1312037738L;

    public void ice_read(Ice.InputStream __is)
    {
        bgnIdx = __is.readLong();
        endIdx = __is.readLong();
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(bgnIdx);
        __os.writeLong(endIdx);
    }
}
