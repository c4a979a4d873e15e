/*
 * Converts room commands to and from their int codes for either stream API. valueOf returns null
 * for any unassigned code, such as 10 or 100, while the read methods go through valueOfChecked and
 * throw MarshalException instead. Writing sends value() with 109 as the largest code, so reads and
 * writes agree on one range.
 */
package ZXIN;

/**
 * Room command of a GroupHead. Each GROUPSC value is its GROUPCS counterpart plus 100.
 */
public enum GroupCmd implements java.io.Serializable
{
    /**
     * Only codes 1 to 9 and 101 to 109 are assigned; the codes in between have no constant.
     */
    GROUPCSCREATE(1),
    GROUPCSINVITE(2),
    GROUPCSEXIT(3),
    GROUPCSQUERY(4),
    GROUPCSQUERYSINGLE(5),
    GROUPCSRENAME(6),
    GROUPCSJOIN(7),
    GROUPCSKICK(8),
    GROUPCSCHGIMG(9),
    GROUPSCCREATE(101),
    GROUPSCINVITE(102),
    GROUPSCEXIT(103),
    GROUPSCQUERY(104),
    GROUPSCQUERYSINGLE(105),
    GROUPSCRENAME(106),
    GROUPSCJOIN(107),
    GROUPSCKICK(108),
    GROUPSCCHGIMG(109);

    public int value()
    {
        return _value;
    }

    /**
     * The switch lists every assigned code, so a new constant needs a case here as well, or it
     * reads back as null or fails.
     */
    public static GroupCmd valueOf(int __v)
    {
        switch(__v)
        {
        case 1:
            return GROUPCSCREATE;
        case 2:
            return GROUPCSINVITE;
        case 3:
            return GROUPCSEXIT;
        case 4:
            return GROUPCSQUERY;
        case 5:
            return GROUPCSQUERYSINGLE;
        case 6:
            return GROUPCSRENAME;
        case 7:
            return GROUPCSJOIN;
        case 8:
            return GROUPCSKICK;
        case 9:
            return GROUPCSCHGIMG;
        case 101:
            return GROUPSCCREATE;
        case 102:
            return GROUPSCINVITE;
        case 103:
            return GROUPSCEXIT;
        case 104:
            return GROUPSCQUERY;
        case 105:
            return GROUPSCQUERYSINGLE;
        case 106:
            return GROUPSCRENAME;
        case 107:
            return GROUPSCJOIN;
        case 108:
            return GROUPSCKICK;
        case 109:
            return GROUPSCCHGIMG;
        }
        return null;
    }

    public static GroupCmd ice_read(Ice.InputStream __is)
    {
        // 109 is the largest code, GROUPSCCHGIMG. A constant with a higher code needs this bound
        // raised in all four read and write methods.
        return valueOfChecked(__is.readEnum(109));
    }

    public static GroupCmd __read(IceInternal.BasicStream __is)
    {
        return valueOfChecked(__is.readEnum(109));
    }

    private static GroupCmd valueOfChecked(int __v)
    {
        // valueOf's null for an unknown code is turned into an exception, so callers of the read
        // methods never receive null.
        final GroupCmd e = valueOf(__v);
        if(e == null)
        {
            throw new Ice.MarshalException("enumerator value " + __v + " is out of range");
        }
        return e;
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeEnum(value(), 109);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(value(), 109);
    }

    private GroupCmd(int __v)
    {
        _value = __v;
    }

    private final int _value;
}
