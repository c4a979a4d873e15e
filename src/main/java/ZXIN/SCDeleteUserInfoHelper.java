/*
 * Writes an SCDeleteUserInfo through its ice_write and reads one into a new instance. FSize marks
 * optional values of this type as size-prefixed.
 */
package ZXIN;

public final class SCDeleteUserInfoHelper
{
    public static void
    write(Ice.OutputStream __out, SCDeleteUserInfo __v)
    {
        __v.ice_write(__out);
    }

    public static SCDeleteUserInfo
    read(Ice.InputStream __in)
    {
        SCDeleteUserInfo __v = new SCDeleteUserInfo();
        __v.ice_read(__in);
        return __v;
    }

    public static Ice.OptionalFormat
    optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
