/*
 * Message pairing a room id (a long) with raw image bytes, encodable through either Ice stream API
 * in the order id, then bytes. Each read assigns a newly decoded array, replacing any earlier one.
 * equals and hashCode cover both fields.
 */
package ZXIN;

/**
 * Change the image of a room; grpImage is an encapsulated byte sequence.
 */
public class CSGroupChgImg implements java.lang.Cloneable, java.io.Serializable
{
    public long grpId;

    public byte[] grpImage;

    public CSGroupChgImg()
    {
    }

    public CSGroupChgImg(long grpId, byte[] grpImage)
    {
        this.grpId = grpId;
        this.grpImage = grpImage;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(this.grpId);
        ByteSeqHelper.write(__os, this.grpImage);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        this.grpId = __is.readLong();
        // Must come after the long, matching __write; swapping the two reads would misread the
        // stream.
        this.grpImage = ByteSeqHelper.read(__is);
    }

    @Override
    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Shallow copy: the clone and the original point at the same grpImage array.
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
        CSGroupChgImg _r = null;
        if(rhs instanceof CSGroupChgImg)
        {
            _r = (CSGroupChgImg)rhs;
        }

        if(_r != null)
        {
            if(this.grpId != _r.grpId)
            {
                return false;
            }
            // Byte content decides equality, not array identity; for example, two messages for
            // room 7 with separately decoded but identical images compare equal.
            if(!java.util.Arrays.equals(this.grpImage, _r.grpImage))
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
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSGroupChgImg");
        __h = IceInternal.HashUtil.hashAdd(__h, this.grpId);
        __h = IceInternal.HashUtil.hashAdd(__h, this.grpImage);
        return __h;
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(this.grpId);
        ByteSeqHelper.write(__os, this.grpImage);
    }

    public void ice_read(Ice.InputStream __is)
    {
        this.grpId = __is.readLong();
        this.grpImage = ByteSeqHelper.read(__is);
    }

    /**
     * Fixed id for Java serialization; changing it makes previously serialized instances fail to
     * deserialize.
     */
    public static final long serialVersionUID = 950712274L;
}
