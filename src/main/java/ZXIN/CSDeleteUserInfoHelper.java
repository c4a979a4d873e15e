/*
 * Static adapters that write or read a CSDeleteUserInfo through the public Ice streams by
 * delegating to its ice_write or ice_read. read always builds a fresh instance. optionalFormat
 * reports FSize.
 */
package ZXIN;

final public class CSDeleteUserInfoHelper
{
    public static void
    write(Ice.OutputStream __os, ZXIN.CSDeleteUserInfo __v)
    {
        __v.ice_write(__os);
    }

    public static ZXIN.CSDeleteUserInfo
    read(Ice.InputStream __is)
    {
        ZXIN.CSDeleteUserInfo __v = new ZXIN.CSDeleteUserInfo();
        __v.ice_read(__is);
        return __v;
    }

    public static Ice.OptionalFormat
    optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
