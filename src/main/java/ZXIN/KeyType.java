/*
 * Names the thirteen keys of the user-info map with the wire values 1 to 13, and converts them to
 * and from Ice streams. Reading a number outside 1 to 13 raises MarshalException instead of
 * returning null.
 */
package ZXIN;

/**
 * Keys of the user info map (KeyValueDictHelper); wire values start at 1.
 */
public enum KeyType implements java.io.Serializable
{
    UISUSERDEFAULT(1),
    UISNICKNAME(2),
    UISSEX(3),
    UISAGE(4),
    UISLOCATION(5),
    UISSIGNATURE(6),
    UISHEADIMAG(7),
    UISLVL(8),
    UISCREDITS(9),
    UISVIP(10),
    UISBAIDULBSID(11),
    UISEXPS(12),
    UISLASTPLAYGAME(13);

    public int value()
    {
        return _value;
    }

    /**
     * A plain lookup that yields null for unknown numbers such as 0 or 14; only the stream readers
     * turn that null into an exception.
     */
    public static KeyType valueOf(int __v)
    {
        switch(__v)
        {
        case 1:
            return UISUSERDEFAULT;
        case 2:
            return UISNICKNAME;
        case 3:
            return UISSEX;
        case 4:
            return UISAGE;
        case 5:
            return UISLOCATION;
        case 6:
            return UISSIGNATURE;
        case 7:
            return UISHEADIMAG;
        case 8:
            return UISLVL;
        case 9:
            return UISCREDITS;
        case 10:
            return UISVIP;
        case 11:
            return UISBAIDULBSID;
        case 12:
            return UISEXPS;
        case 13:
            return UISLASTPLAYGAME;
        }
        return null;
    }

    public static KeyType ice_read(Ice.InputStream __is)
    {
        // 13 is the largest enumerator, so adding a key means raising this bound in all four
        // stream methods together.
        return valueOfChecked(__is.readEnum(13));
    }

    public static KeyType __read(IceInternal.BasicStream __is)
    {
        return valueOfChecked(__is.readEnum(13));
    }

    private static KeyType valueOfChecked(int __v)
    {
        final KeyType e = valueOf(__v);
        if(e == null)
        {
            throw new Ice.MarshalException("enumerator value " + __v + " is out of range");
        }
        return e;
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeEnum(value(), 13);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(value(), 13);
    }

    private KeyType(int __v)
    {
        _value = __v;
    }

    /**
     * Each constant's wire number is fixed, and ordinal() differs from it by one: UISUSERDEFAULT
     * has ordinal 0 but value 1. Use value() for anything sent.
     */
    private final int _value;
}
