/*
 * Holds a STMTYPE plus six further fields, packSeq, length, packNum, flags, fileUrl and fileKey,
 * for streamed data. Both stream APIs write and read all seven in declaration order, type first,
 * using a short, an int, a short and a byte for the numeric fields and then two strings. Both
 * sides must keep that exact order and those widths. equals and hashCode cover every field.
 */
package ZXIN;

/**
 * 流数据解析信息
 * 
 **/
public class StreamInfo implements java.io.Serializable, Cloneable
{
    /**
     * Defaults start packSeq at 1 rather than 0 and leave type null, so writing fails until type
     * is assigned, because type is written first.
     */
    public StreamInfo()
    {
        this.packSeq = 1;
        this.length = 0;
        this.packNum = 0;
        this.flags = 0;
        this.fileUrl = "";
        this.fileKey = "";
    }

    /**
     * packSeq, packNum and flags are signed Java types, so a flags value of 0xFF is held as -1 and
     * written as that single byte. packSeq and packNum only hold -32768 to 32767.
     */
    public StreamInfo(STMTYPE type, short packSeq, int length, short packNum, byte flags, String fileUrl, String fileKey)
    {
        this.type = type;
        this.packSeq = packSeq;
        this.length = length;
        this.packNum = packNum;
        this.flags = flags;
        this.fileUrl = fileUrl;
        this.fileKey = fileKey;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        type.__write(__os);
        __os.writeShort(packSeq);
        __os.writeInt(length);
        __os.writeShort(packNum);
        __os.writeByte(flags);
        __os.writeString(fileUrl);
        __os.writeString(fileKey);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // Fields are read in the order they are written. An unknown type code throws before type
        // is assigned, so the instance keeps its earlier values.
        type = STMTYPE.__read(__is);
        packSeq = __is.readShort();
        length = __is.readInt();
        packNum = __is.readShort();
        flags = __is.readByte();
        fileUrl = __is.readString();
        fileKey = __is.readString();
    }

    public void ice_write(Ice.OutputStream __outS)
    {
        type.ice_write(__outS);
        __outS.writeShort(packSeq);
        __outS.writeInt(length);
        __outS.writeShort(packNum);
        __outS.writeByte(flags);
        __outS.writeString(fileUrl);
        __outS.writeString(fileKey);
    }

    public void ice_read(Ice.InputStream __inS)
    {
        type = STMTYPE.ice_read(__inS);
        packSeq = __inS.readShort();
        length = __inS.readInt();
        packNum = __inS.readShort();
        flags = __inS.readByte();
        fileUrl = __inS.readString();
        fileKey = __inS.readString();
    }

    /**
     * All fields are primitives, an enum or Strings, so the shallow copy shares nothing mutable.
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
        StreamInfo _r = null;
        if(rhs instanceof StreamInfo)
        {
            _r = (StreamInfo)rhs;
        }

        if(_r != null)
        {
            if(type != _r.type)
            {
                if(type == null || _r.type == null || !type.equals(_r.type))
                {
                    return false;
                }
            }
            // Primitive fields are compared directly, while the String fields below use a
            // null-safe equals, so two null strings match.
            if(packSeq != _r.packSeq)
            {
                return false;
            }
            if(length != _r.length)
            {
                return false;
            }
            if(packNum != _r.packNum)
            {
                return false;
            }
            if(flags != _r.flags)
            {
                return false;
            }
            if(fileUrl != _r.fileUrl)
            {
                if(fileUrl == null || _r.fileUrl == null || !fileUrl.equals(_r.fileUrl))
                {
                    return false;
                }
            }
            if(fileKey != _r.fileKey)
            {
                if(fileKey == null || _r.fileKey == null || !fileKey.equals(_r.fileKey))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public int hashCode()
    {
        int __h = 5381;
        // hashAdd is applied in field order after the type id, so reordering these calls changes
        // the hash values produced.
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::StreamInfo");
        __h = IceInternal.HashUtil.hashAdd(__h, type);
        __h = IceInternal.HashUtil.hashAdd(__h, packSeq);
        __h = IceInternal.HashUtil.hashAdd(__h, length);
        __h = IceInternal.HashUtil.hashAdd(__h, packNum);
        __h = IceInternal.HashUtil.hashAdd(__h, flags);
        __h = IceInternal.HashUtil.hashAdd(__h, fileUrl);
        __h = IceInternal.HashUtil.hashAdd(__h, fileKey);
        return __h;
    }

    /**
     * Reading rejects any code outside 1..4, so after a successful read this is one of the four
     * STMTYPE constants.
     */
    public STMTYPE type;

    public short packSeq;

    public int length;

    public short packNum;

    public byte flags;

    public String fileUrl;

    public String fileKey;

    public static final long serialVersionUID = -663660243L;
}
