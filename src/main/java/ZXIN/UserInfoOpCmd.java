/*
 * Lists the operation codes in two groups and converts them to and from Ice streams. The first
 * group is 1 to 6 plus 60. The second is the same codes plus 100, that is 101 to 106 plus 160. The
 * int value is written with 160, the largest code, as the bound, and reading maps it back through
 * validate.
 */
package ZXIN;

public enum UserInfoOpCmd implements java.io.Serializable
{
    UISCSCREATEUSERINFO(1),
    UISCSDELETEUSERINFO(2),
    UISCSUPDATEUSERINFO(3),
    UISCSSELECTUSERINFO(4),
    UISCSSELECTUSERKEY(5),
    UISCSSELECTFRIENDINFO(6),
    UISSCCREATEUSERINFO(101),
    UISSCDELETEUSERINFO(102),
    UISSCUPDATEUSERINFO(103),
    UISSCSELECTUSERINFO(104),
    UISSCSELECTUSERKEY(105),
    UISSCSELECTFRIENDINFO(106),
    UISCSLOADFROMMYSQL(60),
    UISSCLOADFROMMYSQL(160);

    public int value()
    {
        return _value;
    }

    /**
     * The codes are not contiguous, so gaps such as 7, 59 or 100 return null, just as negatives
     * do.
     */
    public static UserInfoOpCmd
    valueOf(int __v)
    {
        switch(__v)
        {
        case 1:
            return UISCSCREATEUSERINFO;
        case 2:
            return UISCSDELETEUSERINFO;
        case 3:
            return UISCSUPDATEUSERINFO;
        case 4:
            return UISCSSELECTUSERINFO;
        case 5:
            return UISCSSELECTUSERKEY;
        case 6:
            return UISCSSELECTFRIENDINFO;
        case 101:
            return UISSCCREATEUSERINFO;
        case 102:
            return UISSCDELETEUSERINFO;
        case 103:
            return UISSCUPDATEUSERINFO;
        case 104:
            return UISSCSELECTUSERINFO;
        case 105:
            return UISSCSELECTUSERKEY;
        case 106:
            return UISSCSELECTFRIENDINFO;
        case 60:
            return UISCSLOADFROMMYSQL;
        case 160:
            return UISSCLOADFROMMYSQL;
        }
        return null;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // 160 is the largest code, and all four stream methods pass this same bound, so the writer
        // and reader agree on how the value is sized.
        __os.writeEnum(_value, 160);
    }

    public void
    ice_write(Ice.OutputStream __os)
    {
        __os.writeEnum(_value, 160);
    }

    public static UserInfoOpCmd
    __read(IceInternal.BasicStream __is)
    {
        return validate(__is.readEnum(160));
    }

    public static UserInfoOpCmd
    ice_read(Ice.InputStream __is)
    {
        return validate(__is.readEnum(160));
    }

    // Maps a wire value to its enumerator, rejecting unknown values.
    private static UserInfoOpCmd
    validate(int __v)
    {
        UserInfoOpCmd result = UserInfoOpCmd.valueOf(__v);
        // For example, a wire value of 100 maps to null and throws "enumerator value 100 is out of
        // range".
        if(result == null)
        {
            throw new Ice.MarshalException("enumerator value " + __v + " is out of range");
        }
        return result;
    }

    private
    UserInfoOpCmd(int __v)
    {
        _value = __v;
    }

    private final int _value;
}
