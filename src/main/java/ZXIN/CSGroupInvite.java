/*
 * Message naming a room id and an array of user ids. Both codecs write the long and then the id
 * sequence, and both read them back in that same order. equals and hashCode cover both fields,
 * with the array compared by content.
 */
package ZXIN;

/**
 * Add users to a room.
 */
public class CSGroupInvite implements java.lang.Cloneable, java.io.Serializable
{
    public long grpId;

    public long[] toIds;

    public CSGroupInvite()
    {
    }

    public CSGroupInvite(long grpId, long[] toIds)
    {
        this.grpId = grpId;
        this.toIds = toIds;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(this.grpId);
        LongSeqHelper.write(__os, this.toIds);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.grpId = __is.readLong();
        // Each read replaces toIds with a fresh array; an array held earlier is not filled in
        // place.
        this.toIds = LongSeqHelper.read(__is);
    }

    @Override
    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // The clone shares the toIds array with the original, so changes to its elements show
            // in both.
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
        CSGroupInvite _r = null;
        if(rhs instanceof CSGroupInvite)
        {
            _r = (CSGroupInvite)rhs;
        }

        if(_r != null)
        {
            if(this.grpId != _r.grpId)
            {
                return false;
            }
            // Duplicate or reordered ids make instances unequal: {5, 5} differs from {5}, and {5,
            // 6} differs from {6, 5}.
            if(!java.util.Arrays.equals(this.toIds, _r.toIds))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSGroupInvite");
        __h = IceInternal.HashUtil.hashAdd(__h, this.grpId);
        __h = IceInternal.HashUtil.hashAdd(__h, this.toIds);
        return __h;
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(this.grpId);
        // Kept after the long in both codecs so that each reader finds the sequence where it
        // expects it.
        LongSeqHelper.write(__os, this.toIds);
    }

    public void ice_read(Ice.InputStream __is)
    {
        this.grpId = __is.readLong();
        this.toIds = LongSeqHelper.read(__is);
    }

    public static final long serialVersionUID = 865591098L;
}
