/*
 * Defines the single user-id kind, IDNA, sent as 0, with converters between the enum and Ice
 * streams. Reading any other number fails with MarshalException.
 */
package ZXIN;

/**
 * Kind of user id. IDNA: the platform account id carried in uuid.
 */
public enum IDTYPE implements java.io.Serializable
{
    IDNA(0);

    public int value()
    {
        return _value;
    }

    /**
     * Looks up a wire number; anything but 0 gives null, for example valueOf(1).
     */
    public static IDTYPE valueOf(int __v)
    {
        switch(__v)
        {
        case 0:
            return IDNA;
        }
        return null;
    }

    public static IDTYPE ice_read(Ice.InputStream __is)
    {
        // 0 is both the only and the largest enumerator, and it is the bound the writers also
        // pass.
        return valueOfChecked(__is.readEnum(0));
    }

    public static IDTYPE __read(IceInternal.BasicStream __is)
    {
        return valueOfChecked(__is.readEnum(0));
    }

    private static IDTYPE valueOfChecked(int __v)
    {
        final IDTYPE e = valueOf(__v);
        if(e == null)
        {
            throw new Ice.MarshalException("enumerator value " + __v + " is out of range");
        }
        return e;
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeEnum(value(), 0);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(value(), 0);
    }

    private IDTYPE(int __v)
    {
        _value = __v;
    }

    private final int _value;
}
