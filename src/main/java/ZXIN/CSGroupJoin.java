/*
 * Message with one room id, encoded as a single long through either the internal BasicStream or
 * the public Ice stream API.
 */
package ZXIN;

/**
 * Join a room.
 */
public class CSGroupJoin implements java.lang.Cloneable, java.io.Serializable
{
    public long grpId;

    public CSGroupJoin()
    {
    }

    public CSGroupJoin(long grpId)
    {
        // Any long is accepted; no range check is made on the id.
        this.grpId = grpId;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(this.grpId);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.grpId = __is.readLong();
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
        CSGroupJoin _r = null;
        if(rhs instanceof CSGroupJoin)
        {
            _r = (CSGroupJoin)rhs;
        }

        if(_r != null)
        {
            // Only the id is compared, so two join requests for room 42 are equal even when they
            // were created separately.
            if(this.grpId != _r.grpId)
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
        // Mixing in the type name first gives this hash a different seed from CSGroupExit, which
        // has the same single field.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSGroupJoin");
        __h = IceInternal.HashUtil.hashAdd(__h, this.grpId);
        return __h;
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(this.grpId);
    }

    public void ice_read(Ice.InputStream __is)
    {
        this.grpId = __is.readLong();
    }

    /**
     * Java serialization checks this id; a different value on the reading side rejects the stream.
     */
    public static final long serialVersionUID = 1415373614L;
}
