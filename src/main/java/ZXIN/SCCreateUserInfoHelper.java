/*
 * Writes an SCCreateUserInfo through its ice_write and reads one into a new instance. FSize marks
 * optional values of this type as size-prefixed.
 */
package ZXIN;

public final class SCCreateUserInfoHelper
{
    public static void
    write(Ice.OutputStream __out, SCCreateUserInfo __v)
    {
        __v.ice_write(__out);
    }

    public static SCCreateUserInfo
    read(Ice.InputStream __in)
    {
        SCCreateUserInfo __v = new SCCreateUserInfo();
        __v.ice_read(__in);
        return __v;
    }

    public static Ice.OptionalFormat
    optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
