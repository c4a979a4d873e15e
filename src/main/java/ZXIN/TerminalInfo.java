/*
 * Holds one device record of seven fields (four strings, two shorts, then one more string) and
 * moves it to and from Ice streams. Both read/write pairs put the fields on the stream in one
 * fixed order, so a reader must take them in exactly the order the writer gave them. Reordering
 * one side alone shifts every later field. equals, hashCode and clone all work over the same seven
 * members, and equals and hashCode cover identical fields.
 */
package ZXIN;

public class TerminalInfo implements java.lang.Cloneable, java.io.Serializable
{
    public String imei;

    public String models;

    public String manufactor;

    public String system;

    public short width;

    public short height;

    public String extraInfo;

    public TerminalInfo()
    {
    }

    /**
     * Stores each argument as given, with no checks or copying, so null strings are kept as null.
     */
    public TerminalInfo(String imei, String models, String manufactor, String system, short width, short height, String extraInfo)
    {
        this.imei = imei;
        this.models = models;
        this.manufactor = manufactor;
        this.system = system;
        this.width = width;
        this.height = height;
        this.extraInfo = extraInfo;
    }

    /**
     * Reads in write order: four strings, two shorts, one string. Each field is overwritten in
     * place, so a reused instance keeps nothing from its previous contents.
     */
    public void
    __read(IceInternal.BasicStream __is)
    {
        this.imei = __is.readString();
        this.models = __is.readString();
        this.manufactor = __is.readString();
        this.system = __is.readString();
        this.width = __is.readShort();
        this.height = __is.readShort();
        this.extraInfo = __is.readString();
    }

    /**
     * Must match __read field for field. Any change to this sequence needs the same change in
     * __read, ice_read and ice_write, or a peer reading the bytes will misplace every field after
     * the change.
     */
    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeString(this.imei);
        __os.writeString(this.models);
        __os.writeString(this.manufactor);
        __os.writeString(this.system);
        __os.writeShort(this.width);
        __os.writeShort(this.height);
        __os.writeString(this.extraInfo);
    }

    /**
     * Object.clone makes a shallow copy, so the copy shares the same String references. Strings
     * cannot change, so sharing them has no visible effect. Because the class implements
     * Cloneable, super.clone does not throw here.
     */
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

    /**
     * Strings match when both are null or both are equal. For example, imei null on both sides
     * passes the first check because this.imei != _r.imei is false, while null against "x" fails.
     * width and height compare by value. A null rhs or one of another type gives false.
     */
    @Override
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        TerminalInfo _r = null;
        if(rhs instanceof TerminalInfo)
        {
            _r = (TerminalInfo)rhs;
        }

        if(_r != null)
        {
            if(this.imei != _r.imei && (this.imei == null || _r.imei == null || !this.imei.equals(_r.imei)))
            {
                return false;
            }
            if(this.models != _r.models && (this.models == null || _r.models == null || !this.models.equals(_r.models)))
            {
                return false;
            }
            if(this.manufactor != _r.manufactor && (this.manufactor == null || _r.manufactor == null || !this.manufactor.equals(_r.manufactor)))
            {
                return false;
            }
            if(this.system != _r.system && (this.system == null || _r.system == null || !this.system.equals(_r.system)))
            {
                return false;
            }
            if(this.width != _r.width)
            {
                return false;
            }
            if(this.height != _r.height)
            {
                return false;
            }
            if(this.extraInfo != _r.extraInfo && (this.extraInfo == null || _r.extraInfo == null || !this.extraInfo.equals(_r.extraInfo)))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Starts from 5381, mixes in the type id string, then mixes each field in declaration order
     * through HashUtil.hashAdd. Every field that equals compares feeds the result.
     */
    @Override
    public int
    hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::TerminalInfo");
        __h = IceInternal.HashUtil.hashAdd(__h, this.imei);
        __h = IceInternal.HashUtil.hashAdd(__h, this.models);
        __h = IceInternal.HashUtil.hashAdd(__h, this.manufactor);
        __h = IceInternal.HashUtil.hashAdd(__h, this.system);
        __h = IceInternal.HashUtil.hashAdd(__h, this.width);
        __h = IceInternal.HashUtil.hashAdd(__h, this.height);
        __h = IceInternal.HashUtil.hashAdd(__h, this.extraInfo);
        return __h;
    }

    /**
     * Same field order as __read, but on the Ice.InputStream API. If a read throws part-way, the
     * fields already read have been replaced.
     */
    public void
    ice_read(Ice.InputStream __is)
    {
        this.imei = __is.readString();
        this.models = __is.readString();
        this.manufactor = __is.readString();
        this.system = __is.readString();
        this.width = __is.readShort();
        this.height = __is.readShort();
        this.extraInfo = __is.readString();
    }

    /**
     * Writes the same sequence as __write through the Ice.OutputStream API. It must stay in step
     * with ice_read.
     */
    public void
    ice_write(Ice.OutputStream __os)
    {
        __os.writeString(this.imei);
        __os.writeString(this.models);
        __os.writeString(this.manufactor);
        __os.writeString(this.system);
        __os.writeShort(this.width);
        __os.writeShort(this.height);
        __os.writeString(this.extraInfo);
    }

    /**
     * Fixed so that Java serialization checks this value rather than one computed from the class
     * shape.
     */
    public static final long serialVersionUID = -870727611L;
}
