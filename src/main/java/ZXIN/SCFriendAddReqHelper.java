/*
 * Decodes a new SCFriendAddReq through ice_read and encodes a given non-null one through
 * ice_write, for use by other stream code.
 */
package ZXIN;

public final class SCFriendAddReqHelper
{
    public static SCFriendAddReq read(Ice.InputStream in)
    {
        SCFriendAddReq v = new SCFriendAddReq();
        v.ice_read(in);
        return v;
    }

    public static void write(Ice.OutputStream out, SCFriendAddReq v)
    {
        v.ice_write(out);
    }

    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
