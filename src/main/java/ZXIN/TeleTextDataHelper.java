/*
 * Writes a TeleTextData through its ice_write and reads one into a freshly built instance;
 * optional members use the FSize format.
 */
package ZXIN;

public final class TeleTextDataHelper
{
    public static void write(Ice.OutputStream __os, TeleTextData __v)
    {
        __v.ice_write(__os);
    }

    public static TeleTextData read(Ice.InputStream __is)
    {
        TeleTextData __v = new TeleTextData();
        __v.ice_read(__is);
        return __v;
    }

    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
