/*
 * Marshals a SearchCMD by delegating to the enum's own ice_write and ice_read, and reports the
 * Size format for optional members.
 */
package ZXIN;

public final class SearchCMDHelper
{
    public static void write(Ice.OutputStream __os, SearchCMD __v)
    {
        __v.ice_write(__os);
    }

    public static SearchCMD read(Ice.InputStream __is)
    {
        return SearchCMD.ice_read(__is);
    }

    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.Size;
    }
}
