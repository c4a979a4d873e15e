/*
 * Static helpers that write a UserInfoOpHead to an Ice output stream, or read a new one whose
 * constructor presets are then overwritten by ice_read.
 */
package ZXIN;

public final class UserInfoOpHeadHelper
{
    public static void
    write(Ice.OutputStream __os, ZXIN.UserInfoOpHead __v)
    {
        __v.ice_write(__os);
    }

    public static ZXIN.UserInfoOpHead
    read(Ice.InputStream __is)
    {
        ZXIN.UserInfoOpHead __v = new ZXIN.UserInfoOpHead();
        __v.ice_read(__is);
        return __v;
    }

    public static Ice.OptionalFormat optionalFormat(){return Ice.OptionalFormat.FSize;}
}
