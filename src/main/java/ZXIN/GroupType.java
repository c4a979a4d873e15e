/*
 * Lists the one room kind, COMMONGROUP, with wire value 1, and converts it to and from Ice
 * streams. Any other number read from a stream raises MarshalException.
 */
package ZXIN;

/**
 * Kind of room a CSGroupCreate asks for.
 */
public enum GroupType implements java.io.Serializable
{
    COMMONGROUP(1);

    public int value()
    {
        return _value;
    }

    /**
     * Unknown values give null; for example, valueOf(2) returns null. Only the stream readers turn
     * that null into an exception.
     */
    public static GroupType valueOf(int __v)
    {
        switch(__v)
        {
        case 1:
            return COMMONGROUP;
        }
        return null;
    }

    public static GroupType ice_read(Ice.InputStream __is)
    {
        // 1 is the largest enumerator, and it matches the bound the writers pass.
        return valueOfChecked(__is.readEnum(1));
    }

    public static GroupType __read(IceInternal.BasicStream __is)
    {
        return valueOfChecked(__is.readEnum(1));
    }

    private static GroupType valueOfChecked(int __v)
    {
        final GroupType e = valueOf(__v);
        if(e == null)
        {
            throw new Ice.MarshalException("enumerator value " + __v + " is out of range");
        }
        return e;
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeEnum(value(), 1);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(value(), 1);
    }

    private GroupType(int __v)
    {
        _value = __v;
    }

    private final int _value;
}
