/*
 * Writes a SearchHead through its ice_write and reads one into a freshly built instance; optional
 * members use the FSize format.
 */
package ZXIN;

public final class SearchHeadHelper
{
    public static void write(Ice.OutputStream __os, SearchHead __v)
    {
        __v.ice_write(__os);
    }

    public static SearchHead read(Ice.InputStream __is)
    {
        SearchHead __v = new SearchHead();
        __v.ice_read(__is);
        return __v;
    }

    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
