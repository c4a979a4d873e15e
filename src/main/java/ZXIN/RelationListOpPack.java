/*
 * Pairs a RelationListOpHead with an opaque byte payload. They are marshalled head first, then the
 * bytes as a sequence through ByteSeqHelper. Reading builds a fresh head and fills it from the
 * stream before the payload is read, mirroring the write order.
 */
package ZXIN;

public class RelationListOpPack implements java.io.Serializable, Cloneable
{
    public RelationListOpHead head;

    /**
     * equals compares this by content with Arrays.equals, so two packs holding distinct arrays
     * with identical bytes are equal.
     */
    public byte[] data;

    public RelationListOpPack()
    {
    }

    public RelationListOpPack(RelationListOpHead head, byte[] data)
    {
        this.head = head;
        this.data = data;
    }

    @Override
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        RelationListOpPack _r = null;
        if(rhs instanceof RelationListOpPack)
        {
            _r = (RelationListOpPack)rhs;
        }

        if(_r != null)
        {
            // Null-tolerant head comparison: two null heads match, but a single null does not.
            // Non-null heads are compared field by field through RelationListOpHead.equals.
            if(head != _r.head && (head == null || _r.head == null || !head.equals(_r.head)))
            {
                return false;
            }
            if(!java.util.Arrays.equals(data, _r.data))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::RelationListOpPack");
        __h = IceInternal.HashUtil.hashAdd(__h, head);
        __h = IceInternal.HashUtil.hashAdd(__h, data);
        return __h;
    }

    @Override
    public Object
    clone()
    {
        Object o = null;
        try
        {
            // Shallow copy: the clone shares both the head object and the data array with the
            // original, so a change made through one pack shows in the other.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    public void
    ice_write(Ice.OutputStream __os)
    {
        // head must be non-null before writing, since its own write method is called on it.
        head.ice_write(__os);
        ZXIN.ByteSeqHelper.write(__os, data);
    }

    public void
    ice_read(Ice.InputStream __is)
    {
        // A new head is allocated on every read, so a header object held elsewhere is replaced
        // rather than overwritten.
        head = new RelationListOpHead();
        head.ice_read(__is);
        data = ZXIN.ByteSeqHelper.read(__is);
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        head.__write(__os);
        ZXIN.ByteSeqHelper.write(__os, data);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        head = new RelationListOpHead();
        head.__read(__is);
        data = ZXIN.ByteSeqHelper.read(__is);
    }

    public static final long serialVersionUID = 433534900L;
}
