/*
 * Static Ice stream adapters: read fills a new SCSelectUserInfo through ice_read, write calls
 * ice_write on the given value, and the optional format is FSize.
 */
package ZXIN;

public final class SCSelectUserInfoHelper
{
    public static SCSelectUserInfo
    read(Ice.InputStream __in)
    {
        SCSelectUserInfo __v = new SCSelectUserInfo();
        __v.ice_read(__in);
        return __v;
    }

    public static void
    write(Ice.OutputStream __out, SCSelectUserInfo __v)
    {
        __v.ice_write(__out);
    }

    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
