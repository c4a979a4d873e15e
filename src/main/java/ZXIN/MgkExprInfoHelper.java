/*
 * Reads and writes MgkExprInfo on the public Ice stream API through its own methods; read always
 * builds a new instance, write needs a non-null value.
 */
package ZXIN;

public final class MgkExprInfoHelper
{
    public static void write(Ice.OutputStream __out, MgkExprInfo __v)
    {
        __v.ice_write(__out);
    }
    
    public static MgkExprInfo read(Ice.InputStream __in)
    {
        MgkExprInfo __v = new MgkExprInfo();
        __v.ice_read(__in);
        return __v;
    }
    
    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
