/*
 * Reads a new SCFriendRefused through ice_read and writes one through ice_write; optionalFormat
 * reports FSize, the size-prefixed layout for optional members.
 */
package ZXIN;

public final class SCFriendRefusedHelper
{
    public static SCFriendRefused read(Ice.InputStream in)
    {
        SCFriendRefused v = new SCFriendRefused();
        v.ice_read(in);
        return v;
    }

    public static void write(Ice.OutputStream out, SCFriendRefused v)
    {
        v.ice_write(out);
    }

    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
