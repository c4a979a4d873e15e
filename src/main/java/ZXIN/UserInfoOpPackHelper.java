/*
 * Reads a pack into a newly built instance, writes one by delegating to it, and marks it as
 * size-prefixed when optional.
 */
package ZXIN;

public final class UserInfoOpPackHelper
{
    public static ZXIN.UserInfoOpPack
    read(Ice.InputStream __is)
    {
        ZXIN.UserInfoOpPack v = new ZXIN.UserInfoOpPack();
        v.ice_read(__is);
        return v;
    }

    public static void
    write(Ice.OutputStream __os, ZXIN.UserInfoOpPack v)
    {
        v.ice_write(__os);
    }

    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
