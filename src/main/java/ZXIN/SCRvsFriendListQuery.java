package ZXIN;

/**
 * Reverse-friend id list plus an opaque reserve byte block.
 */
public class SCRvsFriendListQuery implements java.lang.Cloneable, java.io.Serializable
{
    public long[] rvsfriendId;

    public byte[] reserve;

    public SCRvsFriendListQuery()
    {
    }

    public SCRvsFriendListQuery(long[] rvsfriendId, byte[] reserve)
    {
        this.rvsfriendId = rvsfriendId;
        this.reserve = reserve;
    }

    /**
     * Helper method to write the parts of this value onto a stream.
     **/
    public void __write(IceInternal.BasicStream __os)
    {
        // Ids always precede reserve. Both read methods take them in the same order, and any
        // change must be made in all four methods.
        LongSeqHelper.write(__os, this.rvsfriendId);
        ByteSeqHelper.write(__os, this.reserve);
    }

    /**
     * Helper method to read the parts of this value from a stream.
     **/
    public void __read(IceInternal.BasicStream __is)
    {
        this.rvsfriendId = LongSeqHelper.read(__is);
        this.reserve = ByteSeqHelper.read(__is);
    }

    @Override
    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try 
        {
            // Shallow copy: both arrays are shared with the clone.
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
        SCRvsFriendListQuery _r = null;
        if(rhs instanceof SCRvsFriendListQuery)
        {
            _r = (SCRvsFriendListQuery)rhs;
        }

        if(_r != null)
        {
            // Id order counts, so the same ids in a different order make two objects unequal.
            if(!java.util.Arrays.equals(this.rvsfriendId, _r.rvsfriendId))
            {
                return false;
            }
            if(!java.util.Arrays.equals(this.reserve, _r.reserve))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::SCRvsFriendListQuery");
        __h = IceInternal.HashUtil.hashAdd(__h, this.rvsfriendId);
        __h = IceInternal.HashUtil.hashAdd(__h, this.reserve);
        return __h;
    }

    /**
     * Write the struct to the stream.
     * @param __os The stream to write to.
     **/
    public void ice_write(Ice.OutputStream __os)
    {
        LongSeqHelper.write(__os, this.rvsfriendId);
        ByteSeqHelper.write(__os, this.reserve);
    }

    /**
     * Read the struct from the stream.
     * @param __is The stream to read from.
     **/
    public void ice_read(Ice.InputStream __is)
    {
        this.rvsfriendId = LongSeqHelper.read(__is);
        this.reserve = ByteSeqHelper.read(__is);
    }

    /**
     * Any long is valid here, negative included. Changing it breaks deserialization of stored
     * instances.
     */
    public static final long serialVersionUID = -515267013L;
}
