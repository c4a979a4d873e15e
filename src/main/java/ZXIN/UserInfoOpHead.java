/*
 * Holds the header of a user-info operation, made of a UserInfoOpCmd, a short, three ints and a
 * string, and encodes it on Ice streams in that order. The no-argument constructor presets seqNo
 * and seqCnt to 1, retCode to 0 and retStr to the empty string, but leaves cmd null. Both write
 * methods call cmd directly, so cmd must be set before writing. equals, hashCode and clone cover
 * the same six fields.
 */
package ZXIN;

public class UserInfoOpHead implements java.lang.Cloneable, java.io.Serializable
{
    //
    //操作命令
    //
    public UserInfoOpCmd cmd;

    //
    //协议版本
    //
    public short version;

    //
    //序列号
    //
    public int seqNo;

    //
    // seq的数量大小
    //
    public int seqCnt;

    //
    // 返回值
    //
    public int retCode;

    //
    // 返回描述
    //
    public String retStr;

    /**
     * cmd stays null and version stays 0. Writing such a head throws NullPointerException at its
     * first step.
     */
    public UserInfoOpHead()
    {
        this.seqNo = 1;
        this.seqCnt = 1;
        this.retCode = 0;
        this.retStr = "";
    }

    /**
     * Takes every value as given with no defaults applied, so retStr may be null here, unlike with
     * the no-argument form.
     */
    public UserInfoOpHead(UserInfoOpCmd cmd, short version, int seqNo, int seqCnt, int retCode, String retStr)
    {
        this.cmd = cmd;
        this.version = version;
        this.seqNo = seqNo;
        this.seqCnt = seqCnt;
        this.retCode = retCode;
        this.retStr = retStr;
    }

    /**
     * An unknown cmd code makes UserInfoOpCmd.__read throw Ice.MarshalException before any
     * assignment, so all six fields keep their previous values.
     */
    public void
    __read(IceInternal.BasicStream __is)
    {
        this.cmd = UserInfoOpCmd.__read(__is);
        this.version = __is.readShort();
        this.seqNo = __is.readInt();
        this.seqCnt = __is.readInt();
        this.retCode = __is.readInt();
        this.retStr = __is.readString();
    }

    /**
     * Writes in the order __read expects. cmd must be non-null.
     */
    public void
    __write(IceInternal.BasicStream __os)
    {
        this.cmd.__write(__os);
        __os.writeShort(this.version);
        __os.writeInt(this.seqNo);
        __os.writeInt(this.seqCnt);
        __os.writeInt(this.retCode);
        __os.writeString(this.retStr);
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

    /**
     * cmd is an enum, so its equals matches only the same constant. Both null also match. The
     * numeric fields compare by value, and retStr follows the null rule used for the other object
     * fields.
     */
    @Override
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        UserInfoOpHead _r = null;
        if(rhs instanceof UserInfoOpHead)
        {
            _r = (UserInfoOpHead)rhs;
        }

        if(_r != null)
        {
            if(this.cmd != _r.cmd && (this.cmd == null || _r.cmd == null || !this.cmd.equals(_r.cmd)))
            {
                return false;
            }
            if(this.version != _r.version)
            {
                return false;
            }
            if(this.seqNo != _r.seqNo)
            {
                return false;
            }
            if(this.seqCnt != _r.seqCnt)
            {
                return false;
            }
            if(this.retCode != _r.retCode)
            {
                return false;
            }
            if(this.retStr != _r.retStr && (this.retStr == null || _r.retStr == null || !this.retStr.equals(_r.retStr)))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Mixes the type id string and all six compared fields into a seed of 5381.
     */
    @Override
    public int
    hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::UserInfoOpHead");
        __h = IceInternal.HashUtil.hashAdd(__h, this.cmd);
        __h = IceInternal.HashUtil.hashAdd(__h, this.version);
        __h = IceInternal.HashUtil.hashAdd(__h, this.seqNo);
        __h = IceInternal.HashUtil.hashAdd(__h, this.seqCnt);
        __h = IceInternal.HashUtil.hashAdd(__h, this.retCode);
        __h = IceInternal.HashUtil.hashAdd(__h, this.retStr);
        return __h;
    }

    /**
     * Same order as __read on Ice.InputStream. An unknown cmd throws before any field changes.
     */
    public void
    ice_read(Ice.InputStream __is)
    {
        this.cmd = UserInfoOpCmd.ice_read(__is);
        this.version = __is.readShort();
        this.seqNo = __is.readInt();
        this.seqCnt = __is.readInt();
        this.retCode = __is.readInt();
        this.retStr = __is.readString();
    }

    /**
     * Same order and same non-null requirement on cmd as __write.
     */
    public void
    ice_write(Ice.OutputStream __os)
    {
        this.cmd.ice_write(__os);
        __os.writeShort(this.version);
        __os.writeInt(this.seqNo);
        __os.writeInt(this.seqCnt);
        __os.writeInt(this.retCode);
        __os.writeString(this.retStr);
    }

    public static final long serialVersionUID = 356059766L;
}
