/*
 * Writes an SCBlackListAdd through its ice_write and reads one into a new instance. FSize marks
 * optional values of this type as size-prefixed.
 */
package ZXIN;

public final class SCBlackListAddHelper
{
    public static void
    write(Ice.OutputStream __out, SCBlackListAdd __v)
    {
        __v.ice_write(__out);
    }

    public static SCBlackListAdd
    read(Ice.InputStream __in)
    {
        SCBlackListAdd __v = new SCBlackListAdd();
        __v.ice_read(__in);
        return __v;
    }

    public static Ice.OptionalFormat
    optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
