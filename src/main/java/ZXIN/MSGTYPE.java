/*
 * Enumerates message kinds with fixed wire values 1 through 9 and converts them to and from Ice
 * streams; reads map the stored integer through valueOf and reject unknown numbers, writes send
 * value().
 */
package ZXIN;

public enum MSGTYPE implements java.io.Serializable
{
    MSGSTRING(1),
    MSGSTREAM(2),
    MSGGRPNTF(3),
    MSGSYSNTF(4),
    MSGDNMCNTF(5),
    MSGNETFRIENDNTF(6),
    MSGUISNTF(7),
    MSGMGKEXPR(8),
    MSGANCENTF(9);

    public int value()
    {
        return _value;
    }

    /**
     * Overloads the inherited valueOf(String) and returns null for any number outside 1..9, e.g.
     * valueOf(0) is null.
     */
    public static MSGTYPE valueOf(int __v)
    {
        MSGTYPE __r = null;
        switch(__v)
        {
        case 1:
            __r = MSGSTRING;
            break;
        case 2:
            __r = MSGSTREAM;
            break;
        case 3:
            __r = MSGGRPNTF;
            break;
        case 4:
            __r = MSGSYSNTF;
            break;
        case 5:
            __r = MSGDNMCNTF;
            break;
        case 6:
            __r = MSGNETFRIENDNTF;
            break;
        case 7:
            __r = MSGUISNTF;
            break;
        case 8:
            __r = MSGMGKEXPR;
            break;
        case 9:
            __r = MSGANCENTF;
            break;
        }
        return __r;
    }

    public static MSGTYPE ice_read(Ice.InputStream __is)
    {
        // 9 is the largest enumerator value; the stream uses it to choose the encoding, so reader
        // and writer must pass the same number.
        return valueOfChecked(__is.readEnum(9));
    }

    public static MSGTYPE __read(IceInternal.BasicStream __is)
    {
        return valueOfChecked(__is.readEnum(9));
    }

    /**
     * Turns a null from valueOf into Ice.MarshalException; reading 10 fails with "enumerator value
     * 10 is out of range".
     */
    private static MSGTYPE valueOfChecked(int __v)
    {
        final MSGTYPE e = valueOf(__v);
        if(e == null)
        {
            throw new Ice.MarshalException("enumerator value " + __v + " is out of range");
        }
        return e;
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeEnum(value(), 9);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(value(), 9);
    }

    private MSGTYPE(int __v)
    {
        _value = __v;
    }

    private final int _value;
}
