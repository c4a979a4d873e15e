/*
 * Writes an SCBlackListDel through its ice_write and reads one into a new instance. FSize marks
 * optional values of this type as size-prefixed.
 */
package ZXIN;

public final class SCBlackListDelHelper
{
    public static void
    write(Ice.OutputStream __out, SCBlackListDel __v)
    {
        __v.ice_write(__out);
    }

    public static SCBlackListDel
    read(Ice.InputStream __in)
    {
        SCBlackListDel __v = new SCBlackListDel();
        __v.ice_read(__in);
        return __v;
    }

    public static Ice.OptionalFormat
    optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
