/*
 * Static wrappers that write and read a UISMsgType on Ice streams by delegating to the enum's own
 * ice_write and ice_read.
 */
package ZXIN;

public final class UISMsgTypeHelper
{
    public static void
    write(Ice.OutputStream __os, ZXIN.UISMsgType __v)
    {
        __v.ice_write(__os);
    }

    public static ZXIN.UISMsgType
    read(Ice.InputStream __is)
    {
        return UISMsgType.ice_read(__is);
    }

    public static Ice.OptionalFormat optionalFormat(){return Ice.OptionalFormat.Size;}
}
