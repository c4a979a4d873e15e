/*
 * Writes an SCFriendAdd through its ice_write and reads one into a new instance. FSize marks
 * optional values of this type as size-prefixed.
 */
package ZXIN;

public final class SCFriendAddHelper
{
    public static void
    write(Ice.OutputStream __out, SCFriendAdd __v)
    {
        __v.ice_write(__out);
    }

    public static SCFriendAdd
    read(Ice.InputStream __in)
    {
        SCFriendAdd __v = new SCFriendAdd();
        __v.ice_read(__in);
        return __v;
    }

    public static Ice.OptionalFormat
    optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
