/*
 * Static Ice stream adapters: read fills a new SCSearchUsrNickName through ice_read, write calls
 * ice_write on the given value, and the optional format is FSize.
 */
package ZXIN;

public final class SCSearchUsrNickNameHelper
{
    public static SCSearchUsrNickName
    read(Ice.InputStream __in)
    {
        SCSearchUsrNickName __v = new SCSearchUsrNickName();
        __v.ice_read(__in);
        return __v;
    }

    public static void
    write(Ice.OutputStream __out, SCSearchUsrNickName __v)
    {
        __v.ice_write(__out);
    }

    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
