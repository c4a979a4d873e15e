/*
 * Static Ice stream adapters: read fills a new SCSelectFriendInfo through ice_read, write calls
 * ice_write on the value, so a null value throws; the format is FSize.
 */
package ZXIN;

public final class SCSelectFriendInfoHelper
{
    public static SCSelectFriendInfo
    read(Ice.InputStream __in)
    {
        SCSelectFriendInfo __v = new SCSelectFriendInfo();
        __v.ice_read(__in);
        return __v;
    }

    public static void
    write(Ice.OutputStream __out, SCSelectFriendInfo __v)
    {
        __v.ice_write(__out);
    }

    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
