/*
 * Lists kinds of configuration-change notice with wire values 1 through 4 and converts them to and
 * from Ice streams, mapping numbers through valueOf and rejecting any value outside that range
 * with Ice.MarshalException.
 */
package ZXIN;

public enum NtfCfgChgEnumType implements java.io.Serializable
{
    NTFEVENTRULECHG(1),
    NTFUSERLVLRULECHG(2),
    NTFHONORRULECHG(3),
    NTFGROUPLVLRULECHG(4);

    public int value()
    {
        return _value;
    }

    /**
     * Returns null for unknown numbers, e.g. valueOf(5); only the stream readers turn that into an
     * exception.
     */
    public static NtfCfgChgEnumType valueOf(int __v)
    {
        NtfCfgChgEnumType __r = null;
        switch(__v)
        {
        case 1:
            __r = NTFEVENTRULECHG;
            break;
        case 2:
            __r = NTFUSERLVLRULECHG;
            break;
        case 3:
            __r = NTFHONORRULECHG;
            break;
        case 4:
            __r = NTFGROUPLVLRULECHG;
            break;
        }
        return __r;
    }

    public static NtfCfgChgEnumType ice_read(Ice.InputStream __is)
    {
        // 4 is the highest value and must match what the writer passes to writeEnum.
        return valueOfChecked(__is.readEnum(4));
    }

    public static NtfCfgChgEnumType __read(IceInternal.BasicStream __is)
    {
        return valueOfChecked(__is.readEnum(4));
    }

    private static NtfCfgChgEnumType valueOfChecked(int __v)
    {
        final NtfCfgChgEnumType e = valueOf(__v);
        if(e == null)
        {
            throw new Ice.MarshalException("enumerator value " + __v + " is out of range");
        }
        return e;
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeEnum(value(), 4);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(value(), 4);
    }

    private NtfCfgChgEnumType(int __v)
    {
        _value = __v;
    }

    private final int _value;
}
