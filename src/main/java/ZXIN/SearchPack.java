/*
 * Pairs a SearchHead with a byte payload, marshalling the header fields first and then the bytes
 * through ByteSeqHelper. Reading builds a new SearchHead each time instead of reusing the old one.
 * Equality compares the header by value and the payload by content.
 */
package ZXIN;

public class SearchPack implements java.io.Serializable, Cloneable
{
    public SearchPack()
    {
    }

    /**
     * Both arguments are stored by reference, so later changes to the caller's array show up in
     * this pack.
     */
    public SearchPack(SearchHead head, byte[] data)
    {
        this.head = head;
        this.data = data;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // head must be non-null here, since the header is written by calling into it.
        head.__write(__os);
        ByteSeqHelper.write(__os, data);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        head = new SearchHead();
        head.__read(__is);
        data = ByteSeqHelper.read(__is);
    }

    public void ice_write(Ice.OutputStream __outS)
    {
        head.ice_write(__outS);
        ByteSeqHelper.write(__outS, data);
    }

    public void ice_read(Ice.InputStream __inS)
    {
        head = new SearchHead();
        head.ice_read(__inS);
        data = ByteSeqHelper.read(__inS);
    }

    /**
     * The shallow copy shares the same head object and the same data array with the original.
     */
    public Object clone()
    {
        Object o = null;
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

    public boolean equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        SearchPack _r = null;
        if(rhs instanceof SearchPack)
        {
            _r = (SearchPack)rhs;
        }

        if(_r != null)
        {
            if(head != _r.head)
            {
                if(head == null || _r.head == null || !head.equals(_r.head))
                {
                    return false;
                }
            }
            // Arrays.equals compares contents, so separately allocated but identical payloads are
            // equal, and two null arrays are also equal.
            if(!java.util.Arrays.equals(data, _r.data))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::SearchPack");
        __h = IceInternal.HashUtil.hashAdd(__h, head);
        __h = IceInternal.HashUtil.hashAdd(__h, data);
        return __h;
    }

    public SearchHead head;

    public byte data[];

    public static final long serialVersionUID = 2100220193L;
}
