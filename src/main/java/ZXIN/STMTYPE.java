/*
 * Maps four stream data kinds to the integer codes 1 to 4 and marshals them as Ice enums through
 * either stream API. Both readers check the decoded code with valueOf and reject anything outside
 * 1..4 with a MarshalException.
 */
package ZXIN;

/**
 * 流数据类型
 *
 **/
public enum STMTYPE implements java.io.Serializable
{
    STREAMPTT(1),
    STREAMPIC(2),
    STREAMGRF(3),
    STREAMZIPH(4);

    public int value()
    {
        return __value;
    }

    /**
     * Returns null rather than throwing for an unknown code such as 0 or 5, and the readers below
     * turn that null into a MarshalException.
     */
    public static STMTYPE valueOf(int __v)
    {
        STMTYPE __e;
        switch(__v)
        {
        case 1:
            __e = STREAMPTT;
            break;
        case 2:
            __e = STREAMPIC;
            break;
        case 3:
            __e = STREAMGRF;
            break;
        case 4:
            __e = STREAMZIPH;
            break;
        default:
            __e = null;
            break;
        }
        return __e;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // The second argument is the largest enumerator value, which the stream uses to size the
        // encoded enum, so it has to track the highest code.
        __os.writeEnum(value(), 4);
    }

    public static STMTYPE __read(IceInternal.BasicStream __is)
    {
        int __v = __is.readEnum(4);
        STMTYPE __e = valueOf(__v);
        if(__e == null)
        {
            throw new Ice.MarshalException("enumerator value " + __v + " is out of range");
        }
        return __e;
    }

    public void ice_write(Ice.OutputStream __os)
    {
        __os.writeEnum(value(), 4);
    }

    public static STMTYPE ice_read(Ice.InputStream __is)
    {
        int __v = __is.readEnum(4);
        STMTYPE __e = valueOf(__v);
        if(__e == null)
        {
            throw new Ice.MarshalException("enumerator value " + __v + " is out of range");
        }
        return __e;
    }

    private STMTYPE(int __v)
    {
        __value = __v;
    }

    private final int __value;
}
