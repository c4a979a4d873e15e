/*
 * Reads and writes NtfCfgChgEnumType on the public Ice stream API through the enum's own methods;
 * unlike the struct and sequence helpers it reports Size as its optional format.
 */
package ZXIN;

public final class NtfCfgChgEnumTypeHelper
{
    public static void write(Ice.OutputStream __out, NtfCfgChgEnumType __v)
    {
        __v.ice_write(__out);
    }
    
    public static NtfCfgChgEnumType read(Ice.InputStream __in)
    {
        return NtfCfgChgEnumType.ice_read(__in);
    }
    
    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.Size;
    }
}
