/*
 * Two search command codes, 1 and 101, marshalled as Ice enums; both readers map the wire value
 * back through valueOf and reject any other value.
 */
package ZXIN;

public enum SearchCMD implements java.io.Serializable
{
    CSSEARCHUSERNICKNAME(1),
    SCSEARCHUSERNICKNAME(101);

    public int value()
    {
        return __value;
    }

    /**
     * Only 1 and 101 are recognised, so values in between such as 2 or 100 return null; the code
     * space has a gap.
     */
    public static SearchCMD valueOf(int __v)
    {
        SearchCMD __e;
        switch(__v)
        {
        case 1:
            __e = CSSEARCHUSERNICKNAME;
            break;
        case 101:
            __e = SCSEARCHUSERNICKNAME;
            break;
        default:
            __e = null;
            break;
        }
        return __e;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // 101 is the highest code and is passed as the largest enumerator value, not as a count of
        // members.
        __os.writeEnum(value(), 101);
    }

    public static SearchCMD __read(IceInternal.BasicStream __is)
    {
        int __v = __is.readEnum(101);
        SearchCMD __e = valueOf(__v);
        if(__e == null)
        {
            throw new Ice.MarshalException("enumerator value " + __v + " is out of range");
        }
        return __e;
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeEnum(value(), 101);
    }

    public static SearchCMD ice_read(Ice.InputStream __is)
    {
        int __v = __is.readEnum(101);
        SearchCMD __e = valueOf(__v);
        if(__e == null)
        {
            throw new Ice.MarshalException("enumerator value " + __v + " is out of range");
        }
        return __e;
    }

    private SearchCMD(int __v)
    {
        __value = __v;
    }

    private final int __value;
}
