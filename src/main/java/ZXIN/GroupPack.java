/*
 * Pairs a GroupHead with an opaque byte array and writes them in that order: the head first, then
 * the bytes as a length-prefixed sequence. The read methods consume the same order into a fresh
 * GroupHead and a new array, and equals and hashCode cover both fields.
 */
package ZXIN;

/**
 * Body of a CMDCSGroupOp/CMDSCGroupOp package: the head and the serialized command struct.
 */
public class GroupPack implements java.lang.Cloneable, java.io.Serializable
{
    public GroupHead head;

    /**
     * These bytes are opaque to this class: equality compares them by content, and the wire form
     * is simply the length-prefixed byte sequence.
     */
    public byte[] data;

    public GroupPack()
    {
    }

    public GroupPack(GroupHead head, byte[] data)
    {
        this.head = head;
        this.data = data;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // head must be non-null before either write method runs, because it is dereferenced
        // directly.
        this.head.__write(__os);
        ByteSeqHelper.write(__os, this.data);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.head = new GroupHead();
        this.head.__read(__is);
        this.data = ByteSeqHelper.read(__is);
    }

    @Override
    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // This is a shallow copy: the clone shares the same GroupHead and byte array, so a
            // change made in place to either one shows in both packs.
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
        GroupPack _r = null;
        if(rhs instanceof GroupPack)
        {
            _r = (GroupPack)rhs;
        }

        if(_r != null)
        {
            // The same reference, including both null, passes; otherwise both must be non-null and
            // equal.
            if(this.head != _r.head)
            {
                if(this.head == null || _r.head == null || !this.head.equals(_r.head))
                {
                    return false;
                }
            }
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::GroupPack");
        __h = IceInternal.HashUtil.hashAdd(__h, this.head);
        __h = IceInternal.HashUtil.hashAdd(__h, this.data);
        return __h;
    }

    public void ice_write(Ice.OutputStream __os)
    {
        this.head.ice_write(__os);
        ByteSeqHelper.write(__os, this.data);
    }

    public void ice_read(Ice.InputStream __is)
    {
        this.head = new GroupHead();
        this.head.ice_read(__is);
        this.data = ByteSeqHelper.read(__is);
    }

    public static final long serialVersionUID = 2078573117L;
}
