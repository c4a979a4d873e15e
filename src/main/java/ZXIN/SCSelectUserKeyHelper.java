/*
 * Static Ice stream adapters: read fills a new SCSelectUserKey through ice_read, write calls
 * ice_write on the given value, and the optional format is FSize.
 */
package ZXIN;

public final class SCSelectUserKeyHelper
{
    public static SCSelectUserKey
    read(Ice.InputStream __in)
    {
        SCSelectUserKey __v = new SCSelectUserKey();
        __v.ice_read(__in);
        return __v;
    }

    public static void
    write(Ice.OutputStream __out, SCSelectUserKey __v)
    {
        __v.ice_write(__out);
    }

    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
