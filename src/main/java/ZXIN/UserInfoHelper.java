/*
 * Static helpers that write a UserInfo to an Ice output stream, or create a new one and fill it
 * from an input stream.
 */
package ZXIN;

public final class UserInfoHelper
{
    public static void
    write(Ice.OutputStream __os, ZXIN.UserInfo __v)
    {
        __v.ice_write(__os);
    }

    public static ZXIN.UserInfo
    read(Ice.InputStream __is)
    {
        ZXIN.UserInfo __v = new ZXIN.UserInfo();
        __v.ice_read(__is);
        return __v;
    }

    public static Ice.OptionalFormat optionalFormat(){return Ice.OptionalFormat.FSize;}
}
