/*
 * Static wrappers that read a new reserve record from a stream or write one by delegation,
 * declared as size-prefixed for optional use.
 */
package ZXIN;

public final class UserInfoReserveHelper
{
    public static ZXIN.UserInfoReserve
    read(Ice.InputStream __is)
    {
        ZXIN.UserInfoReserve v = new ZXIN.UserInfoReserve();
        v.ice_read(__is);
        return v;
    }

    public static void
    write(Ice.OutputStream __os, ZXIN.UserInfoReserve v)
    {
        v.ice_write(__os);
    }

    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
