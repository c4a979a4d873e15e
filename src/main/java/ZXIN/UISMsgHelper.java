/*
 * Static entry points that write a UISMsg to an Ice output stream, or build a fresh one and fill
 * it from an input stream.
 */
package ZXIN;

public final class UISMsgHelper
{
    public static void
    write(Ice.OutputStream __os, ZXIN.UISMsg __v)
    {
        __v.ice_write(__os);
    }

    public static ZXIN.UISMsg
    read(Ice.InputStream __is)
    {
        ZXIN.UISMsg __v = new ZXIN.UISMsg();
        __v.ice_read(__is);
        return __v;
    }

    public static Ice.OptionalFormat optionalFormat(){return Ice.OptionalFormat.FSize;}
}
