/*
 * Static wrappers that write and read a UserInfoOpCmd on Ice streams through the enum's ice_write
 * and ice_read.
 */
package ZXIN;

public final class UserInfoOpCmdHelper
{
    public static void
    write(Ice.OutputStream __os, ZXIN.UserInfoOpCmd __v)
    {
        __v.ice_write(__os);
    }

    public static ZXIN.UserInfoOpCmd
    read(Ice.InputStream __is)
    {
        return UserInfoOpCmd.ice_read(__is);
    }

    public static Ice.OptionalFormat optionalFormat(){return Ice.OptionalFormat.Size;}
}
