/*
 * Enumerates two message kinds with wire values 1 and 2 and converts them to and from Ice streams.
 * Writing sends the int value with 2, the largest value, as the bound. Reading goes through
 * validate, which turns any value that valueOf cannot map into an Ice.MarshalException.
 */
package ZXIN;

public enum UISMsgType implements java.io.Serializable
{
    UISUPDATE(1),
    UISDELUSER(2);

    public int value()
    {
        return _value;
    }

    /**
     * Returns null for any other value, such as 0 or 3. Stream decoding goes through validate
     * instead, so it never yields null.
     */
    public static UISMsgType
    valueOf(int __v)
    {
        switch(__v)
        {
        case 1:
            return UISUPDATE;
        case 2:
            return UISDELUSER;
        }
        return null;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // The bound 2 is the same in all four stream methods, so the writer and reader agree on
        // how the value is sized.
        __os.writeEnum(_value, 2);
    }

    public void
    ice_write(Ice.OutputStream __os)
    {
        __os.writeEnum(_value, 2);
    }

    public static UISMsgType
    __read(IceInternal.BasicStream __is)
    {
        return validate(__is.readEnum(2));
    }

    public static UISMsgType
    ice_read(Ice.InputStream __is)
    {
        return validate(__is.readEnum(2));
    }

    // Maps a wire value to its enumerator, rejecting unknown values.
    private static UISMsgType
    validate(int __v)
    {
        UISMsgType result = UISMsgType.valueOf(__v);
        if(result == null)
        {
            throw new Ice.MarshalException("enumerator value " + __v + " is out of range");
        }
        return result;
    }

    private
    UISMsgType(int __v)
    {
        _value = __v;
    }

    private final int _value;
}
