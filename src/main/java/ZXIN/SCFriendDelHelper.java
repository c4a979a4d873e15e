/*
 * Decodes a new SCFriendDel via ice_read and encodes a given non-null one via ice_write, for use
 * by other stream code.
 */
package ZXIN;

public final class SCFriendDelHelper
{
    public static SCFriendDel read(Ice.InputStream in)
    {
        SCFriendDel v = new SCFriendDel();
        v.ice_read(in);
        return v;
    }

    public static void write(Ice.OutputStream out, SCFriendDel v)
    {
        v.ice_write(out);
    }

    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
