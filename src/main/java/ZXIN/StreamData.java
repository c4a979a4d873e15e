/*
 * Pairs a StreamInfo with a raw byte payload, written info first and then the bytes via
 * ByteSeqHelper, in the same way for both stream APIs. Reading allocates a fresh StreamInfo and
 * replaces the payload array. Equality compares info by value and data by array content.
 */
package ZXIN;

/**
 * 流数据
 * 
 **/
public class StreamData implements java.io.Serializable, Cloneable
{
    public StreamData()
    {
    }

    /**
     * The references are kept as given, so the caller's array is not copied.
     */
    public StreamData(StreamInfo info, byte[] data)
    {
        this.info = info;
        this.data = data;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // info must be set before writing, because the default constructor leaves it null. Its
        // type field must also be set, since StreamInfo writes type first.
        info.__write(__os);
        ByteSeqHelper.write(__os, data);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        info = new StreamInfo();
        info.__read(__is);
        data = ByteSeqHelper.read(__is);
    }

    public void ice_write(Ice.OutputStream __outS)
    {
        info.ice_write(__outS);
        ByteSeqHelper.write(__outS, data);
    }

    public void ice_read(Ice.InputStream __inS)
    {
        info = new StreamInfo();
        info.ice_read(__inS);
        data = ByteSeqHelper.read(__inS);
    }

    /**
     * The shallow copy shares info and the data array, so changing either through the clone also
     * changes the original.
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
        StreamData _r = null;
        if(rhs instanceof StreamData)
        {
            _r = (StreamData)rhs;
        }

        if(_r != null)
        {
            if(info != _r.info)
            {
                if(info == null || _r.info == null || !info.equals(_r.info))
                {
                    return false;
                }
            }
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::StreamData");
        __h = IceInternal.HashUtil.hashAdd(__h, info);
        __h = IceInternal.HashUtil.hashAdd(__h, data);
        return __h;
    }

    public StreamInfo info;

    public byte data[];

    public static final long serialVersionUID = 475398332L;
}
