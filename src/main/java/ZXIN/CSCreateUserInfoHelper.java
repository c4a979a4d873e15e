/*
 * Static adapters that write or read a CSCreateUserInfo through the public Ice streams by
 * delegating to its ice_write or ice_read. read always builds a fresh instance. optionalFormat
 * reports FSize.
 */
package ZXIN;

final public class CSCreateUserInfoHelper
{
    public static void
    write(Ice.OutputStream __os, ZXIN.CSCreateUserInfo __v)
    {
        __v.ice_write(__os);
    }

    public static ZXIN.CSCreateUserInfo
    read(Ice.InputStream __is)
    {
        ZXIN.CSCreateUserInfo __v = new ZXIN.CSCreateUserInfo();
        __v.ice_read(__is);
        return __v;
    }

    public static Ice.OptionalFormat
    optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
