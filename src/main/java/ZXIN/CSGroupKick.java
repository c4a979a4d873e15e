/*
 * Message carrying a room id and an array of member ids, serialized by both Ice codecs as the long
 * followed by the id sequence. Readers must mirror that order. Equality and hashing cover the id
 * and the array contents.
 */
package ZXIN;

/**
 * Remove members from a room (host only).
 */
public class CSGroupKick implements java.lang.Cloneable, java.io.Serializable
{
    public long grpId;

    public long[] kickIds;

    public CSGroupKick()
    {
    }

    public CSGroupKick(long grpId, long[] kickIds)
    {
        this.grpId = grpId;
        // The array is stored by reference, not copied, so the caller's later edits to it show in
        // this message.
        this.kickIds = kickIds;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(this.grpId);
        LongSeqHelper.write(__os, this.kickIds);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.grpId = __is.readLong();
        // Read after the id, mirroring __write.
        this.kickIds = LongSeqHelper.read(__is);
    }

    @Override
    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: kickIds is shared between the clone and the original.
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
        CSGroupKick _r = null;
        if(rhs instanceof CSGroupKick)
        {
            _r = (CSGroupKick)rhs;
        }

        if(_r != null)
        {
            if(this.grpId != _r.grpId)
            {
                return false;
            }
            // An empty array and a null array differ under Arrays.equals, so a message whose ids
            // were never set is not equal to one with an empty list.
            if(!java.util.Arrays.equals(this.kickIds, _r.kickIds))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSGroupKick");
        __h = IceInternal.HashUtil.hashAdd(__h, this.grpId);
        __h = IceInternal.HashUtil.hashAdd(__h, this.kickIds);
        return __h;
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(this.grpId);
        LongSeqHelper.write(__os, this.kickIds);
    }

    public void ice_read(Ice.InputStream __is)
    {
        this.grpId = __is.readLong();
        this.kickIds = LongSeqHelper.read(__is);
    }

    public static final long serialVersionUID = 1659430140L;
}
