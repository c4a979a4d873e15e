/*
 * Login request bundling a TerminalInfo struct, two longs, two strings and two byte arrays. Both
 * codecs write the terminal info first through its own write method, then clientTime,
 * clientSwitch, token, password, loginKey and reserve, and the readers consume them in exactly
 * that sequence, allocating a new TerminalInfo before filling it. equals compares every field: the
 * nested struct and the strings null-safely, the arrays by content. hashCode folds in the same
 * fields in declaration order.
 */
package ZXIN;

/**
 * Login request; the user id travels in Package.uuid and the Header.
 */
public class CSLogin implements java.lang.Cloneable, java.io.Serializable
{
    public TerminalInfo terminalInfo;

    public long clientTime;

    public long clientSwitch;

    public String token;

    public String password;

    public byte[] loginKey;

    public byte[] reserve;

    public CSLogin()
    {
    }

    /**
     * The arrays and the TerminalInfo are stored by reference, so the caller's instances become
     * this message's state.
     */
    public CSLogin(TerminalInfo terminalInfo, long clientTime, long clientSwitch, String token, String password, byte[] loginKey, byte[] reserve)
    {
        this.terminalInfo = terminalInfo;
        this.clientTime = clientTime;
        this.clientSwitch = clientSwitch;
        this.token = token;
        this.password = password;
        this.loginKey = loginKey;
        this.reserve = reserve;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // terminalInfo must be non-null before writing, because its own write method is called on
        // it directly.
        this.terminalInfo.__write(__os);
        __os.writeLong(this.clientTime);
        __os.writeLong(this.clientSwitch);
        __os.writeString(this.token);
        __os.writeString(this.password);
        // The two byte arrays go through the shared helper, each as its own sequence, loginKey
        // before reserve.
        ByteSeqHelper.write(__os, this.loginKey);
        ByteSeqHelper.write(__os, this.reserve);
    }

    public void __read(IceInternal.BasicStream __is)
    {
        // A new TerminalInfo is allocated on every read, so a struct held from a previous message
        // is not overwritten.
        this.terminalInfo = new TerminalInfo();
        this.terminalInfo.__read(__is);
        this.clientTime = __is.readLong();
        this.clientSwitch = __is.readLong();
        this.token = __is.readString();
        this.password = __is.readString();
        this.loginKey = ByteSeqHelper.read(__is);
        this.reserve = ByteSeqHelper.read(__is);
    }

    @Override
    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // The copy is shallow: terminalInfo, loginKey and reserve are shared with the
            // original.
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
        CSLogin _r = null;
        if(rhs instanceof CSLogin)
        {
            _r = (CSLogin)rhs;
        }

        if(_r != null)
        {
            if(this.terminalInfo != _r.terminalInfo)
            {
                if(this.terminalInfo == null || _r.terminalInfo == null || !this.terminalInfo.equals(_r.terminalInfo))
                {
                    return false;
                }
            }
            // The two longs are compared directly; for example, the same token with clientTime
            // 1000 versus 1001 makes instances unequal.
            if(this.clientTime != _r.clientTime)
            {
                return false;
            }
            if(this.clientSwitch != _r.clientSwitch)
            {
                return false;
            }
            if(this.token != _r.token)
            {
                if(this.token == null || _r.token == null || !this.token.equals(_r.token))
                {
                    return false;
                }
            }
            if(this.password != _r.password)
            {
                if(this.password == null || _r.password == null || !this.password.equals(_r.password))
                {
                    return false;
                }
            }
            // Arrays.equals makes content decide, so two separately decoded loginKey arrays with
            // the same bytes compare equal.
            if(!java.util.Arrays.equals(this.loginKey, _r.loginKey))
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
        // Seeded with the type name, so the hash starts from a value specific to this message
        // type.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::CSLogin");
        __h = IceInternal.HashUtil.hashAdd(__h, this.terminalInfo);
        __h = IceInternal.HashUtil.hashAdd(__h, this.clientTime);
        __h = IceInternal.HashUtil.hashAdd(__h, this.clientSwitch);
        __h = IceInternal.HashUtil.hashAdd(__h, this.token);
        __h = IceInternal.HashUtil.hashAdd(__h, this.password);
        __h = IceInternal.HashUtil.hashAdd(__h, this.loginKey);
        __h = IceInternal.HashUtil.hashAdd(__h, this.reserve);
        return __h;
    }

    public void ice_write(Ice.OutputStream __os)
    {
        this.terminalInfo.ice_write(__os);
        __os.writeLong(this.clientTime);
        __os.writeLong(this.clientSwitch);
        __os.writeString(this.token);
        __os.writeString(this.password);
        ByteSeqHelper.write(__os, this.loginKey);
        ByteSeqHelper.write(__os, this.reserve);
    }

    public void ice_read(Ice.InputStream __is)
    {
        // Mirrors __read for the public stream API; any change to field order must be made in all
        // four codec methods at once.
        this.terminalInfo = new TerminalInfo();
        this.terminalInfo.ice_read(__is);
        this.clientTime = __is.readLong();
        this.clientSwitch = __is.readLong();
        this.token = __is.readString();
        this.password = __is.readString();
        this.loginKey = ByteSeqHelper.read(__is);
        this.reserve = ByteSeqHelper.read(__is);
    }

    public static final long serialVersionUID = 1333713354L;
}
