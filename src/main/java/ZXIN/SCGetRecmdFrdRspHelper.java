/*
 * Static codec entry points: read returns a new SCGetRecmdFrdRsp filled by ice_read, and write
 * hands a non-null value to ice_write.
 */
package ZXIN;

public final class SCGetRecmdFrdRspHelper
{
    public static SCGetRecmdFrdRsp read(Ice.InputStream in)
    {
        SCGetRecmdFrdRsp v = new SCGetRecmdFrdRsp();
        v.ice_read(in);
        return v;
    }

    public static void write(Ice.OutputStream out, SCGetRecmdFrdRsp v)
    {
        v.ice_write(out);
    }

    public static Ice.OptionalFormat optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }
}
