/*
 * Maps the one game kind to its int code and back, and reads or writes it as an enum value on
 * either stream API. Reads go through valueOfChecked, so an unknown code fails instead of giving
 * null.
 */
package ZXIN;

/**
 * Kind of game of a UserGameDetailData record.
 */
public enum GameType implements java.io.Serializable
{
    GAMEDEFAULT(0);

    public int value()
    {
        return _value;
    }

    /**
     * Only 0 maps to a constant; every other int returns null.
     */
    public static GameType valueOf(int __v)
    {
        switch(__v)
        {
        case 0:
            return GAMEDEFAULT;
        }
        return null;
    }

    public static GameType ice_read(Ice.InputStream __is)
    {
        // 0 is passed as the largest enumerator because GAMEDEFAULT is the only one; it must rise
        // if a constant with a higher code is added.
        return valueOfChecked(__is.readEnum(0));
    }

    public static GameType __read(IceInternal.BasicStream __is)
    {
        return valueOfChecked(__is.readEnum(0));
    }

    private static GameType valueOfChecked(int __v)
    {
        final GameType e = valueOf(__v);
        if(e == null)
        {
            // An unknown code read from the wire, for example 5, throws MarshalException here.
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

    private GameType(int __v)
    {
        _value = __v;
    }

    private final int _value;
}
